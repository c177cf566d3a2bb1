/*
 * Builds the drawer's list from the nav_drawer_labels string array and routes each tap through an
 * inner listener to the host's listener. The host must call setDrawerListener before any tap and
 * setUp once the fragment is attached, because the inner listener and closeDrawer use
 * drawerListener, mDrawerLayout and containerView without null checks. setUp also adds an
 * ActionBarDrawerToggle to the drawer, so the toolbar button opens and closes it.
 */
package com.app.buzzkenya.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.buzzkenya.R;
import com.app.buzzkenya.adapter.NavigationDrawerAdapter;

import java.util.Arrays;

/**
 * The navigation drawer's menu. Its items are numbered as HomeActivity.resetFragment numbers them;
 * a tap tells the listener the position and closes the drawer.
 */
public class FragmentDrawer extends Fragment {

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    private NavigationDrawerAdapter adapter;
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        // Created only in onCreateView, so getNavigationDrawerObject returns null until the view
        // exists.
        adapter = new NavigationDrawerAdapter(getActivity(),
                Arrays.asList(getResources().getStringArray(R.array.nav_drawer_labels)),
                new FragmentDrawerListener() {
                    @Override
                    public void onDrawerItemSelected(View view, int position) {
                        // The host hears the position before the drawer starts closing;
                        // closeDrawer needs setUp to have run.
                        drawerListener.onDrawerItemSelected(view, position);
                        closeDrawer();
                    }
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return layout;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The drawer's own view, looked up in the activity by the id the host passes; closeDrawer
        // closes exactly this view.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        // syncState sets the toolbar icon to match the drawer's open state; posting it defers that
        // to a later pass of the main thread, after the current setup work.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                toggle.syncState();
            }
        });
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        drawerListener = listener;
    }

    public NavigationDrawerAdapter getNavigationDrawerObject() {
        return adapter;
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(containerView);
    }
}

/*
 * Main screen that hosts a navigation drawer and swaps content fragments in a single container.
 * Drawer selections arrive through onDrawerItemSelected and pass via displayView into
 * resetFragment, which maps positions 0 to 5 to the home, categories, favourites, buzz, settings
 * and contact fragments. Home sits at the bottom: other screens replace it on the back stack, and
 * both a back press and a home selection pop the whole stack to bring it back. On home, leaving
 * needs two back presses within two seconds, tracked by a flag that a delayed handler clears.
 */
package com.app.buzzkenya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.buzzkenya.R;
import com.app.buzzkenya.adapter.NavigationDrawerAdapter;
import com.app.buzzkenya.fragment.BuzzFragment;
import com.app.buzzkenya.fragment.CategoriesFragment;
import com.app.buzzkenya.fragment.ContactUsFragment;
import com.app.buzzkenya.fragment.FavouriteFragment;
import com.app.buzzkenya.fragment.HomeViewFragment;
import com.app.buzzkenya.fragment.SettingsFragment;
import com.app.buzzkenya.model.NewsBean;
import com.app.buzzkenya.utility.Common;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    ImageView iconApp;
    FragmentDrawer drawerFragment;
    public ArrayList<NewsBean> newsList;

    TextView txtTitle;
    Fragment currentFragment = null;
    Toolbar mToolbar;
    NavigationDrawerAdapter nav;

    /**
     * Shared across calls: only positions 1 and 2 set it, so other positions pass the previous
     * value, or null before any, to setTitle.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden; the layout's own txttitle and app icon views are used
        // instead and set in onResume.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtTitle = (TextView) findViewById(R.id.txttitle);
        iconApp = (ImageView) findViewById(R.id.iconapp);

        // The drawer fragment is declared in the layout, so it already exists here; it is wired to
        // the drawer layout and toolbar, then this activity is registered to receive item
        // selections.
        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
        nav = drawerFragment.getNavigationDrawerObject();

        // Home is shown first, and position 0 is passed to the drawer adapter's gotoHome.
        displayView(0);
        nav.gotoHome(0);
    }

    /**
     * Acts only when the fragment now in container_body is not already the requested type, so
     * reselecting the current screen does nothing. Non-home screens replace the current one and
     * are added to the back stack under a short name, so a later inclusive pop removes them all.
     * Home just clears the stack and is added only when the container is empty, which happens on
     * first start. The keyboard is hidden first so it does not stay over the new screen.
     */
    private void resetFragment(int pos) {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        Fragment frag = fManager.findFragmentById(R.id.container_body);

        Common.hideSoftKeyBoard(this);

        // Positions outside 0 to 5 match no case and lead only to the title call.
        switch (pos) {

            case 0:
                if (!(frag instanceof HomeViewFragment)) {
                    // Home stays under the back stack, so going to it pops the stack as back does;
                    // only the first start adds it.
                    fManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    if (frag == null) {
                        frag = new HomeViewFragment();
                        fTransaction.add(R.id.container_body, frag);
                        fTransaction.commit();
                    }
                }
                break;
            case 1:
                if (!(frag instanceof CategoriesFragment)) {
                    // Example: from home, choosing 1 replaces home with categories and records it
                    // as cat; choosing 2 then replaces that and records fav. One inclusive pop of
                    // everything reverses both, and home shows again.
                    frag = new CategoriesFragment();
                    fTransaction.replace(R.id.container_body, frag).addToBackStack("cat");
                    fTransaction.commit();
                    title = "Categories";
                }
                break;
            case 2:
                if (!(frag instanceof FavouriteFragment)) {
                    frag = new FavouriteFragment();
                    fTransaction.replace(R.id.container_body, frag).addToBackStack("fav");
                    fTransaction.commit();
                    title = "Favourite";
                }
                break;
            case 3:
                if (!(frag instanceof BuzzFragment)) {
                    frag = new BuzzFragment();
                    fTransaction.replace(R.id.container_body, frag).addToBackStack("buzz");
                    fTransaction.commit();
                }
                break;
            case 4:
                if (!(frag instanceof SettingsFragment)) {
                    frag = new SettingsFragment();
                    fTransaction.replace(R.id.container_body, frag).addToBackStack("sett");
                    fTransaction.commit();
                }
                break;
            case 5:
                if (!(frag instanceof ContactUsFragment)) {
                    Fragment frag1 = new ContactUsFragment();
                    fTransaction.replace(R.id.container_body, frag1).addToBackStack("cont");
                    fTransaction.commit();
                }
                break;
        }

        // Runs on every call, including when no case matched or the title was left unchanged.
        getSupportActionBar().setTitle(title);
    }

    private void displayView(int position) {
        resetFragment(position);

    }

    @Override
    public void onDrawerItemSelected(View view, int position) {

        Log.e("Call yes", "call yes");
        displayView(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("called ", "called onActivityResult in main");
    }

    /**
     * True for two seconds after a first back press on home; a second press in that window
     * finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // The drawer is closed on every back press, before deciding whether to leave.
        drawerFragment.closeDrawer();
        Fragment crf = getSupportFragmentManager().findFragmentById(R.id.container_body);

        if (crf instanceof HomeViewFragment) {
            Log.e("fragment", "Home");
            if (doubleBackToExitPressedOnce) {
                finish();
            } else {
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                // Clears the flag 2000 ms later, so a lone press after that shows the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);

            }
        } else {
            Log.e("fragment", "Not Home");
            // Off home, back returns straight to home rather than one step back: the adapter is
            // given position 0 and the whole back stack is popped, so HomeViewFragment shows
            // again.
            nav.gotoHome(0);
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume hides the text title and shows the app icon in its place.
        txtTitle.setVisibility(View.GONE);
        txtTitle.setText("");
        iconApp.setVisibility(View.VISIBLE);
    }
}

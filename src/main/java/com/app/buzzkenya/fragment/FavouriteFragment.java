/*
 * Shows the bookmarked news items read from the database in a vertical list, or a toast when there
 * are none. onCreateView loads the list once through DbAdapter and hands it, with this fragment as
 * listener, to RecyclerAdapter. The search row is hidden; its search key only logs and consumes
 * the action, and its delete icon empties the search text. Like the contact screen, it borrows the
 * activity's title and icon, which onResume reapplies.
 */
package com.app.buzzkenya.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.buzzkenya.R;
import com.app.buzzkenya.adapter.RecyclerAdapter;
import com.app.buzzkenya.database.DbAdapter;
import com.app.buzzkenya.model.NewsBean;

import java.util.ArrayList;

public class FavouriteFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Context ctx;
    ArrayList<NewsBean> list = new ArrayList<NewsBean>();
    ImageView delete, iconApp;
    EditText editSearch;
    ImageView iconSearch;
    TextView txtTitle;
    LinearLayout linearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite,
                container, false);

        ctx = getActivity();

        iconSearch = (ImageView) view.findViewById(R.id.iconsearch);
        delete = (ImageView) view.findViewById(R.id.icondelete);
        editSearch = (EditText) view.findViewById(R.id.editsearch);

        txtTitle = (TextView) getActivity().findViewById(R.id.txttitle);
        iconApp = (ImageView) getActivity().findViewById(R.id.iconapp);
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Favourite");

        linearLayout = (LinearLayout)view.findViewById(R.id.rlayout1);
        // The search box and delete icon wired below sit in this row, so they stay out of sight
        // while it is hidden.
        linearLayout.setVisibility(View.GONE);

        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(llm);

        DbAdapter dbAdapter = DbAdapter.getInstance(ctx);
        // Read once per view creation; bookmarks changed afterwards appear only when onCreateView
        // runs again.
        list = dbAdapter.getFavouriteList();

        Log.e("List Size", list.size() + "");


        // Any exception while building or attaching the adapter is logged and swallowed, leaving
        // the list blank on screen.
        try {
            if (list.size() > 0) {

                RecyclerAdapter adapter = new RecyclerAdapter(getActivity(), list, this);
                Log.e("Adapter", adapter + "");
                recyclerView.setAdapter(adapter);
            } else if (list.size() == 0) {

                Toast.makeText(ctx, "No Bookmark Exist", Toast.LENGTH_LONG).show();

            }

        } catch (Exception e) {

            Log.e("Exception", e + "");
        }

        editSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed and nothing filters the list;
                // other actions return false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    Log.e("Inside search", "click on search");
                    handled = true;
                }
                return handled;
            }
        });


        delete.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Favourite");
    }

    @Override
    public void onClick(View v) {

        // Clicks from views whose id differs from the delete icon's are ignored; the delete icon
        // clears the search text without touching the list.
        if (v.getId() == delete.getId()) {

            Log.e("Inside click", "delete");
            editSearch.setText("");

        }
    }
}

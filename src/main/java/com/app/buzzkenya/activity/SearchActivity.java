/*
 * Hosts a SearchFragment for the keyword from the SearchKeyword intent extra, passing it on under
 * the argument key SearchKey. The fragment fills the layout's container_body, and the back control
 * finishes the activity.
 */
package com.app.buzzkenya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.buzzkenya.R;
import com.app.buzzkenya.fragment.SearchFragment;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout back;
    Intent i;
    public String SearchKeyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        i = getIntent();
        SearchKeyword = i.getStringExtra("SearchKeyword");

        back = (RelativeLayout) findViewById(R.id.iconback);

        Fragment search = new SearchFragment();

        Bundle bundle = new Bundle();
        bundle.putString("SearchKey", SearchKeyword);
        search.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace rather than add, so if onCreate runs again with a restored fragment in the
        // container, that fragment is swapped for a new one instead of being stacked under it.
        fragmentTransaction.replace(R.id.container_body, search);
        fragmentTransaction.commit();

        back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

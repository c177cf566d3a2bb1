/*
 * Shows one category's items by reading the category name and id from the launching intent. The
 * decoded name goes in the header, and a SingleCategoryFragment is hosted with the id as its
 * argument. The back control only finishes the activity.
 */
package com.app.buzzkenya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.buzzkenya.R;
import com.app.buzzkenya.fragment.SingleCategoryFragment;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout back;
    TextView headerCategory;

    Intent i;
    public String categoryname, categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The search layout is reused, so it must provide header, iconback and container_body.
        setContentView(R.layout.activity_search);

        i = getIntent();
        headerCategory = (TextView) findViewById(R.id.header);
        categoryname = i.getStringExtra("CategoryName");

        categoryId = i.getStringExtra("CategoryId");

        Log.e("Category Name",categoryname);
        // Html.fromHtml decodes entities and drops tags; joining it with an empty string turns the
        // styled result into plain text.
        headerCategory.setText( "" + Html.fromHtml(categoryname));

        back = (RelativeLayout) findViewById(R.id.iconback);

        Fragment search = new SingleCategoryFragment();

        Bundle bundle = new Bundle();
        // The argument key is CategoryID, which differs in case from the intent extra CategoryId.
        bundle.putString("CategoryID", categoryId);
        search.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, search);
        fragmentTransaction.commit();

        back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

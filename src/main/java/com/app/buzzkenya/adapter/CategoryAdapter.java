/*
 * Feeds an AdapterView from an ArrayList of CategoryBean, inflating category_list_item only when
 * no recycled row is passed in as convertView. Each bind sets the name, decoded from HTML, and
 * replaces the row's click listener. A recycled row therefore always opens the category it now
 * shows, and it passes that category's name and id as the "CategoryName" and "CategoryId" extras.
 */
package com.app.buzzkenya.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.CategoryActivity;
import com.app.buzzkenya.model.CategoryBean;

import java.util.ArrayList;

/**
 * One row per category; a tap opens CategoryActivity with that category's posts.
 */
public class CategoryAdapter extends BaseAdapter {

    private Context ctx;
    private ArrayList<CategoryBean> categoryList;

    public CategoryAdapter(Context ctx, ArrayList<CategoryBean> categoryList) {
        this.ctx = ctx;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // No stable ids: the id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given one; only a fresh row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.category_list_item, parent, false);
        }
        // Final so the click listener captures the bean from this bind, not whatever the row shows
        // later.
        final CategoryBean category = categoryList.get(position);
        ((TextView) convertView.findViewById(R.id.lblCategoryName)).setText(Html.fromHtml(category.getName()));
        // Set on every bind, replacing the listener from the row's previous position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ctx, CategoryActivity.class);
                i.putExtra("CategoryName", category.getName());
                i.putExtra("CategoryId", category.getId());
                ctx.startActivity(i);
            }
        });
        return convertView;
    }
}

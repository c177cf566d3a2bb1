/*
 * Binds an ArrayList of NewsBean to home_list_item rows: title and category decoded from HTML, the
 * date reformatted, and the image loaded by Ion. The list is held by reference, so changes the
 * caller makes to its items only appear after getImage or another notify call. The fragment passed
 * in decides which screen a tap opens. Only the non-favourite path adds the category and position
 * extras.
 */
package com.app.buzzkenya.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.SelectFavouriteActivity;
import com.app.buzzkenya.activity.SelectHomeActivity;
import com.app.buzzkenya.fragment.FavouriteFragment;
import com.app.buzzkenya.model.NewsBean;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

/**
 * One home_list_item row per post. A tap opens the post: a bookmark from FavouriteFragment in
 * SelectFavouriteActivity, any other post in SelectHomeActivity.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    /**
     * Index 0 is blank so the month number indexes directly: "07" parses to 7, which gives "July".
     */
    String month[] = {"", "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private Context ctx;
    private ArrayList<NewsBean> newsList;
    private Fragment fragment;

    public RecyclerAdapter(Context ctx, ArrayList<NewsBean> newsList, Fragment fragment) {
        this.ctx = ctx;
        this.newsList = newsList;
        this.fragment = fragment;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView lblCategory, lblTitle, lblTime;

        ViewHolder(View row) {
            super(row);
            imageView = (ImageView) row.findViewById(R.id.imageView);
            lblCategory = (TextView) row.findViewById(R.id.lblCategory);
            lblTitle = (TextView) row.findViewById(R.id.lblTitle);
            lblTime = (TextView) row.findViewById(R.id.lblTime);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.home_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewsBean news = newsList.get(position);
        // Concatenating with "" turns the Spanned into a plain String, which drops any HTML
        // styling.
        holder.lblTitle.setText(Html.fromHtml(news.getTitle()) + "");
        holder.lblCategory.setText(Html.fromHtml(news.getCategory()));
        // Expects the date to start with yyyy-MM-dd; "2017-07-24T10:00:00" gives
        // ["2017","07","24"], and the next line shows "24 July 2017". A date shorter than ten
        // characters throws.
        String date[] = news.getDate().substring(0, 10).split("-");
        holder.lblTime.setText(date[2] + " " + month[Integer.parseInt(date[1])] + " " + date[0]);
        if (news.getImage_path() != "") {
            // Shows bg while the image loads and app_icon if the load fails.
            Ion.with(holder.imageView).placeholder(R.mipmap.bg).error(R.mipmap.app_icon)
                    .load(news.getImage_path());
        } else {
            holder.imageView.setImageResource(R.mipmap.bg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // A bookmark list is recognised by the fragment's type alone.
                if (fragment instanceof FavouriteFragment) {
                    i = new Intent(ctx, SelectFavouriteActivity.class);
                } else {
                    i = new Intent(ctx, SelectHomeActivity.class);
                    i.putExtra("Category", news.getCategory());
                    // The row's index in this adapter's list.
                    i.putExtra("Position", position);
                    i.putExtra("hello", "hello");
                }
                // Sent on both paths; NewsBean is Serializable, so it can travel as an extra.
                i.putExtra("News", news);
                ctx.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /** Called once an image path has arrived: the rows show the new image. */
    public void getImage() {
        notifyDataSetChanged();
    }
}

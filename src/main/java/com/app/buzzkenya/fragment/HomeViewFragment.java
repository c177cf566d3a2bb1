/*
 * Shows a paged list of news posts fetched as JSON from a remote posts API, with pull-down to
 * fetch the newest posts and pull-up to fetch the next page. The list of NewsBean objects is kept
 * in a field of the hosting HomeActivity, so a recreated view shows the existing posts without
 * refetching. After every successful list fetch, getDetailsOfPost starts one category request and
 * one media request per post, and each reply fills a field on its post and refreshes the adapter.
 * The search box sends the typed keyword to SearchActivity.
 */
package com.app.buzzkenya.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.HomeActivity;
import com.app.buzzkenya.activity.SearchActivity;
import com.app.buzzkenya.adapter.RecyclerAdapter;
import com.app.buzzkenya.database.DbAdapter;
import com.app.buzzkenya.model.NewsBean;
import com.app.buzzkenya.utility.Common;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeViewFragment extends Fragment  implements View.OnClickListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    RecyclerAdapter adapter = null;
    LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private SwipyRefreshLayout mSwipyRefreshLayout;

    private ArrayList<NewsBean> newsList;

    private Context ctx;
    ImageView iconSearch,iconApp;
    ImageView iconReload;
    EditText editSearch;
    ImageView delete;

    TextView txtTitle;
    int firstVisibleItem, totalItemCount, visibleItemCount;
    private int previousTotal = 0;
    private boolean loading = false;
    private boolean isNetworkError = false;
    private int visibleThreshold = 2;



    /**
     * One-based page number used by getData. A bottom pull raises it before fetching, and any
     * failure lowers it again while it is above 1. Only page 1 shows the progress indicator.
     */
    private int currentPage=1;

    public HomeViewFragment() {
        // Required empty public constructor
    }

   @Override
    public void onPause() {
       Log.e("in pause","");
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("log create","In onCreateView");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_view, container, false);
        // The host activity serves as the context and is later cast to HomeActivity, so this
        // fragment must be attached to a HomeActivity.
        ctx = getActivity();

        // The returned instance is not kept here; the call is made only for its effect.
        DbAdapter.getInstance(ctx);

        linearLayoutManager = new LinearLayoutManager(ctx);
        recyclerView = view.findViewById(R.id.my_recycler_view);

        iconSearch=view.findViewById(R.id.iconsearch);
        delete=view.findViewById(R.id.icondelete);
        editSearch=view.findViewById(R.id.editsearch);
        // Both of these views are looked up in the activity's view hierarchy rather than in this
        // fragment's layout.
        txtTitle=getActivity().findViewById(R.id.txttitle);
        iconApp=getActivity().findViewById(R.id.iconapp);
        iconReload=view.findViewById(R.id.iconreload);
        // Shows the app icon, hides the title and clears the search text. onResume repeats this,
        // so the same state comes back after returning from SearchActivity.
        iconApp.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.GONE);
        editSearch.setText("");

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(linearLayoutManager);

        mSwipyRefreshLayout = view.findViewById(R.id.refresh);
        // BOTH enables pulls from the top and from the bottom, and onRefresh tells them apart by
        // direction.
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipyRefreshLayout.setDistanceToTriggerSync(15);
        // The list is null the first time this fragment is created, and non-null once an earlier
        // getData has stored a non-empty list in the activity.
        newsList = ((HomeActivity) ctx).newsList;

        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {

                // The direction is matched by its enum constant name, TOP or BOTTOM.
                if (swipyRefreshLayoutDirection.toString().equals("TOP")) {

                    Log.e("Layout Direction", "This is in Top");

                    // A top pull starts a request only when the list already holds posts.
                    if (newsList.size()>0)
                    {
                        getNewData();
                    }
                }
                else if(swipyRefreshLayoutDirection.toString().equals("BOTTOM"))
                {
                    Log.e("Layout Direction","This is in Bottom");
                    // getData moves the page number back if the fetch fails, so the next bottom
                    // pull asks for this page again.
                    currentPage++;
                    getData();
                }


            }
        });





        // First creation: getData loads currentPage, which is still 1. The new list is handed to
        // the activity only after a fetch that leaves it non-empty.
        if (newsList == null) {
            newsList = new ArrayList<>();
            getData();

        } else { // View is recreated with the list already held by the activity.
            // The existing list object is reused, so later appends and inserts also show up in the
            // activity's copy.
            adapter = new RecyclerAdapter(ctx, newsList,HomeViewFragment.this);
            recyclerView.setAdapter(adapter);
        }


        // Both views share onClick, which tells them apart by view ID.
        delete.setOnClickListener(this);
        iconReload.setOnClickListener(this);


        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Search, Done, Next and Go all trigger a search, so the keyboard's action key
                // works whichever label it shows.
                if (actionId == EditorInfo.IME_ACTION_SEARCH||actionId == EditorInfo.IME_ACTION_DONE||actionId == EditorInfo.IME_ACTION_NEXT||actionId == EditorInfo.IME_ACTION_GO)
                {

                    Log.e("Inside search","click on search");


                    // Only space characters are stripped before the emptiness check. Input of
                    // three spaces counts as empty, but a tab does not.
                    if(editSearch.getText().toString().replaceAll(" ","").equals(""))
                    {
                        Toast.makeText(ctx,"Enter any text",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // The keyboard is hidden first, using the window token of the field that
                        // fired the action.
                        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        Intent i=new Intent(ctx,SearchActivity.class);
                        // The keyword is passed as typed, including spaces, under the extra key
                        // "SearchKeyword".
                        i.putExtra("SearchKeyword",editSearch.getText().toString());
                        ctx.startActivity(i);
                    }


                    // The action counts as handled even when the empty-input toast is shown, so
                    // the editor does not process it further.
                    handled = true;
                }
                return handled;

            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("log create","In Resume");
        iconApp.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.GONE);
        editSearch.setText("");
    }

    @Override
    public void onClick(View v) {

        // The clicked view is matched by comparing its ID with each field's ID. The checks are
        // independent ifs rather than else-ifs.
        if (v.getId() == delete.getId())
        {

            Log.e("Inside click","delete");
            editSearch.setText("");

        }


        if (v.getId() == editSearch.getId())
        {
            Log.e("Inside click","editSearch");
        }
        // The reload icon is visible only when the list is empty. It retries currentPage, which
        // the failure handling has already moved back.
        if (v.getId() == iconReload.getId())
        {
            getData();
        }
    }

    /**
     * Fetches page currentPage and appends its posts to the end of newsList. On success it shows
     * the list and starts the detail lookups. On failure or when offline, it rolls the page back
     * and shows the reload icon if there is still nothing to display.
     */
    public void getData() {

        Log.d("getdata", "in getdata");

        if (Common.isConnected(ctx)) {

            isNetworkError = false;


            // Later pages show no dialog, because the swipe layout's own spinner is already
            // visible during a bottom pull.
            if (currentPage==1) {
                Common.showProgress(ctx);
            }
            else if (currentPage>1)
            {

            }

            // Ten posts per page. For example, currentPage 3 requests items 21 to 30 in the
            // server's order.
            String url = "https://newssite.example/wp-json/wp/v2/posts?page=" + currentPage + "&per_page=" + 10;
            Log.e("String  url", url);

            Ion.with(this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            loading = false;

                            Log.d("onComplete", "home fragment");

                            // The progress indicator is hidden only if one is currently showing.
                            if (Common.isLoading(ctx)) {
                                Common.hideProgress(ctx);
                            }
                            if (e == null) {
                                if (result != null && result != "") {
                                    Log.e("No Exception. Data is", result);
                                    mSwipyRefreshLayout.setRefreshing(false);
                                    try {
                                        // Each array element becomes one NewsBean. If a
                                        // JSONException stops the loop partway, the posts parsed
                                        // before it stay in the list.
                                        JSONArray root = new JSONArray(result);
                                        for (int i = 0; i < root.length(); i++) {
                                            JSONObject post = root.getJSONObject(i);
                                            NewsBean news = new NewsBean();
                                            news.setId("" + post.getInt("id"));
                                            news.setDate(post.getString("date"));

                                            JSONObject title = post.getJSONObject("title");
                                            news.setTitle(title.getString("rendered"));

                                            JSONObject content = post.getJSONObject("content");
                                            news.setContent(content.getString("rendered"));


                                            news.setLink(post.getString("link"));

                                            JSONArray catNameArray = post.getJSONArray("categories");
                                            // Only the first category ID of each post is kept.
                                            news.setCategory_id("" + catNameArray.getInt(0));

                                            news.setAuthor_id("" + post.getInt("author"));
                                            news.setFeatured_media_id("" + post.getInt("featured_media"));


                                            // Appending at the end keeps the pages in the order
                                            // they were fetched.
                                            newsList.add(news);
                                        }

                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();
                                    }
                                    if (newsList.size()>0)
                                    {
                                        ((HomeActivity)ctx).newsList = newsList;

                                        Log.e("callme","in cal");

                                        // The adapter is created on the first non-empty result.
                                        // After that, the same adapter is told that its shared
                                        // list changed.
                                        if (adapter==null) {
                                            adapter = new RecyclerAdapter(ctx, newsList, HomeViewFragment.this);
                                            recyclerView.setAdapter(adapter);
                                        }
                                        else
                                        {
                                            adapter.notifyDataSetChanged();
                                        }
                                        recyclerView.setVisibility(View.VISIBLE);
                                        mSwipyRefreshLayout.setVisibility(View.VISIBLE);
                                        iconReload.setVisibility(View.GONE);
                                        // Detail lookups run for the whole list, not just the page
                                        // that was added.
                                        getDetailsOfPost(newsList);
                                    }


                                }
                            } else {
                                loading = false;
                                e.printStackTrace();
                                // Rollback example: a bottom pull moves the page from 2 to 3; if
                                // page 3 fails, it goes back to 2, so the next pull asks for 3
                                // again. Page 1 stays at 1.
                                if (currentPage > 1) {
                                    currentPage--;
                                }
                                mSwipyRefreshLayout.setRefreshing(false);

                                Common.showToast(ctx, "Network Error.");

                                Log.e("Exception", "In Exception");

                                // With nothing to show, the list and swipe layout are hidden and
                                // the reload icon takes their place.
                                if (newsList.size()<=0)
                                {
                                    recyclerView.setVisibility(View.GONE);
                                    mSwipyRefreshLayout.setVisibility(View.GONE);
                                    iconReload.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });


        }
        else
        {
            // The offline branch applies the same rollback and empty-list handling as a failed
            // request, but shows no toast.
            loading=false;
            if (currentPage > 1) {
                currentPage--;
            }

            Log.e("Connection","Not Connected."+loading);
            mSwipyRefreshLayout.setRefreshing(false);

            if (newsList.size()<=0)
            {
                recyclerView.setVisibility(View.GONE);
                mSwipyRefreshLayout.setVisibility(View.GONE);
                iconReload.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Fetches the five newest posts and inserts the ones not already in newsList near the top.
     * Duplicates are detected by post ID. currentPage is left unchanged, so paging continues where
     * it was.
     */
    public void getNewData() {

        Log.e("getdata", "in getNewdata");

        if (Common.isConnected(ctx)) {


            // Only the first five posts are compared against the list on each top pull.
            String url = "https://newssite.example/wp-json/wp/v2/posts?page=" + 1 + "&per_page=" + 5;
            Log.e("String  url", url);

            Ion.with(this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {


                            Log.d("onComplete", "home fragment");



                            if (e == null) {
                                Log.e("No Exception. Data is", "here");
                                if (result != null && result != "") {
                                    Log.e("No Exception. Data is", result);
                                    mSwipyRefreshLayout.setRefreshing(false);
                                    try {
                                        JSONArray root = new JSONArray(result);
                                        // number of posts inserted at the top
                                        int j = 0;
                                        for (int i = 0; i < root.length(); i++) {
                                            JSONObject post = root.getJSONObject(i);
                                            NewsBean news = new NewsBean();
                                            news.setId("" + post.getInt("id"));
                                            news.setDate(post.getString("date"));



                                            JSONObject title = post.getJSONObject("title");
                                            news.setTitle(title.getString("rendered"));

                                            JSONObject content = post.getJSONObject("content");
                                            news.setContent(content.getString("rendered"));


                                            news.setLink(post.getString("link"));

                                            JSONArray catNameArray = post.getJSONArray("categories");
                                            news.setCategory_id("" + catNameArray.getInt(0));

                                            news.setAuthor_id("" + post.getInt("author"));
                                            news.setFeatured_media_id("" + post.getInt("featured_media"));

                                            // Linear search of the whole list by ID string, which
                                            // runs once for each post in the response.
                                            boolean seen = false;
                                            for (int k=0;k<newsList.size();k++)
                                            {

                                                if (news.getId().equals(newsList.get(k).getId()))
                                                {
                                                    seen = true;
                                                    break;
                                                }


                                            }
                                            if (!seen)
                                            {
                                                // A new post is inserted at its index in the
                                                // response, not at j. Example: list [B, X] and
                                                // response [A, B, C] with A and C new. A goes to 0,
                                                // giving [A, B, X]; B is skipped; C goes to 2,
                                                // giving [A, B, C, X], which matches the server's
                                                // order.
                                                newsList.add(i,news);
                                                j++;
                                            }



                                        }
                                        // j counts only the posts actually inserted, so a response
                                        // made entirely of known posts triggers this toast.
                                        if (j==0)
                                        {
                                            Toast.makeText(ctx,"No updated news to display.",Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();
                                    }
                                    // From here on the handling matches getData's success path,
                                    // except that the list is not stored back into the activity
                                    // here.
                                    if (newsList.size()>0)
                                    {


                                        if (adapter==null) {
                                            adapter = new RecyclerAdapter(ctx, newsList, HomeViewFragment.this);
                                            recyclerView.setAdapter(adapter);
                                        }
                                        else
                                        {
                                            adapter.notifyDataSetChanged();
                                        }
                                        recyclerView.setVisibility(View.VISIBLE);
                                        mSwipyRefreshLayout.setVisibility(View.VISIBLE);
                                        iconReload.setVisibility(View.GONE);
                                        getDetailsOfPost(newsList);
                                    }



                                }
                            } else {
                                // The top-pull failure path leaves the page number alone, because
                                // this request always asks for page 1.
                                loading = false;
                                e.printStackTrace();
                                mSwipyRefreshLayout.setRefreshing(false);

                                Common.showToast(ctx, "Network Error.");

                                Log.e("Exception", "In Exception");

                                if (newsList.size()<=0)
                                {
                                    recyclerView.setVisibility(View.GONE);
                                    mSwipyRefreshLayout.setVisibility(View.GONE);
                                    iconReload.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });


        }
        else
        {
            loading=false;

            Log.e("Connection","Not Connected."+loading);
            mSwipyRefreshLayout.setRefreshing(false);

            if (newsList.size()<=0)
            {
                recyclerView.setVisibility(View.GONE);
                mSwipyRefreshLayout.setVisibility(View.GONE);
                iconReload.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Starts one category request per post, then one media request per post. The requests run
     * concurrently and their replies arrive in any order, each updating its own post. Each pass
     * reads the list size when it starts.
     */
    private void getDetailsOfPost(ArrayList<NewsBean> newsList)
    {
        for (int i=0;i<newsList.size();i++)
        {
            getCategoryName(i,newsList);
        }

        for (int i=0;i<newsList.size();i++)
        {
            getImagelink(i,newsList);
        }
    }


    /**
     * Looks up the featured image URL for the post at position i. The post is fixed when the
     * request is made, so the result lands on it even if posts were inserted above it meanwhile.
     */
    private void getImagelink(final int i, final ArrayList<NewsBean> newsList) {
        final NewsBean post = newsList.get(i);
        if (Common.isConnected(ctx)) {


            // The image is looked up by the post's featured media ID, which getData and getNewData
            // store as a string.
            String url = "https://newssite.example/wp-json/wp/v2/media/" + newsList.get(i).getFeatured_media_id();

            Ion.with(this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // Every media reply hides the progress indicator, whichever call
                            // showed it.
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && result != "") {
                                    try {
                                        JSONObject root = new JSONObject(result);

                                         String media_type = root.getString("media_type");

                                        // The medium-size URL is read from
                                        // media_details.sizes.medium.source_url. If that chain is
                                        // missing, a JSONException is printed and the post keeps
                                        // no image path.
                                        String imgurl = root.getJSONObject("media_details").getJSONObject("sizes").getJSONObject("medium").getString("source_url");


                                        post.setImage_path(imgurl);
                                        adapter.getImage();


                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();
                                    }
                                }
                            } else {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * Looks up the author's display name by author ID and writes it into the post. Unlike the
     * category and image lookups, the post is read by index when the reply arrives, so it updates
     * whichever post is at position i at that moment.
     */
    private void getAuthorName(final int i, final ArrayList<NewsBean> newsList) {
        if (Common.isConnected(ctx)) {


            String url = "https://newssite.example/wp-json/wp/v2/users/" + newsList.get(i).getAuthor_id();

            Ion.with(this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && result != "") {
                                    try {
                                        JSONObject root = new JSONObject(result);
                                        // The name field of the user JSON becomes the post's
                                        // author name, and then the whole adapter is refreshed.
                                        newsList.get(i).setAuthor(root.getString("name"));
                                        adapter.notifyDataSetChanged();
                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();
                                    }
                                }
                            } else {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * Looks up the category name for the post at position i, using the single category ID stored
     * by the list fetch. The post is captured before the request, so the reply updates that post
     * even if inserts have shifted positions in the meantime.
     */
    private void getCategoryName(final int i, final ArrayList<NewsBean> newsList) {
        final NewsBean post = newsList.get(i);
        if (Common.isConnected(ctx)) {


            // The category is looked up by the post's stored first category ID.
            String url = "https://newssite.example/wp-json/wp/v2/categories/" + newsList.get(i).getCategory_id();

            Ion.with(this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && result != "") {
                                    try {
                                        JSONObject root = new JSONObject(result);
                                        // Each category reply refreshes the whole adapter, so a
                                        // page of ten posts causes ten refreshes from category
                                        // replies alone.
                                        post.setCategory(root.getString("name"));
                                        adapter.notifyDataSetChanged();
                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();
                                    }
                                }
                            } else {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

}

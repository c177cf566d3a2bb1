/*
 * Lists the posts of one category, passed as the "CategoryID" argument, ten per page. Further
 * pages load when the user pulls up from the bottom of the list. getData requests the page in
 * currentPage and appends the parsed posts to newsList. On the first success it creates the
 * adapter, and afterwards it only notifies it. Then getDetailsOfPost fetches a category name and
 * an image for every post in the list. currentPage is shared between the refresh listener, which
 * advances it, and the failure paths in getData, which move it back. When nothing has loaded and a
 * request fails, a reload icon replaces the list.
 */
package com.app.buzzkenya.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.buzzkenya.R;
import com.app.buzzkenya.adapter.RecyclerAdapter;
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

public class SingleCategoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private Context ctx;
    /**
     * Grows page by page and is never cleared in this class. The detail callbacks index into it by
     * position.
     */
    private ArrayList<NewsBean> newsList;
    /**
     * Null until the first page with posts arrives. getData checks for null to decide between
     * creating the adapter and notifying the existing one.
     */
    RecyclerAdapter adapter;
    private ImageView iconReload;
    /**
     * Its bottom pull is the only way to request the next page.
     */
    private SwipyRefreshLayout mSwipyRefreshLayout;
    String categoryKey;
    LinearLayoutManager linearLayoutManager;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private int previousTotal = 0;
    private boolean loading = false;
    private int visibleThreshold = 2;
    /**
     * The page number sent to the server, starting at 1. Only page 1 shows the blocking progress
     * indicator.
     */
    private int currentPage = 1;

    public SingleCategoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_singlecategory, container, false);
        ctx=getActivity();
        if(getArguments()!=null)
        {
            categoryKey=getArguments().getString("CategoryID");
        }
        linearLayoutManager=new LinearLayoutManager(ctx);
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        iconReload=(ImageView)view.findViewById(R.id.iconreload);
        recyclerView.setLayoutManager(linearLayoutManager);
        mSwipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresh);
        // BOTTOM makes the refresh gesture a pull up at the end of the list, which is used here to
        // load more posts rather than to reload.
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        // Sets how far the pull must travel before the library calls onRefresh.
        mSwipyRefreshLayout.setDistanceToTriggerSync(15);
        Log.e("Icon Reload","");
        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The page number goes up before the request. A failed request moves it back, so the
                // next pull asks for the same page; after an empty page it asks for the one after it.
                currentPage=currentPage+1;
                getData();
            }
        });
        // Created before the first getData, so the callback has a list to append to.
        newsList=new ArrayList<>();
        getData();
        // The reload icon retries without changing currentPage, which the failure path has already
        // moved back.
        view.findViewById(R.id.iconreload).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("Clicked me","reload");
                        getData();

                    }
                });



        return view;
    }

    /**
     * Loads the page in currentPage and merges it into the list. Page 1 shows a progress
     * indicator, while later pages rely on the swipe layout's own spinner. Every outcome turns
     * that spinner off except the success that first creates the adapter.
     */
    public void getData()
    {
        if(Common.isConnected(ctx))
        {
            if(currentPage==1)
            {
                Common.showProgress(ctx);
            }
            else if(currentPage>1)
            {
            }
            // For example, categoryKey 5 with currentPage 3 asks for posts 21 to 30 of that
            // category.
            String url="http://news-portal.example/wp-json/wp/v2/posts?filter[cat]="+categoryKey+"&page="+currentPage+"&per_page=10";
            Log.e("String  url",url);
            Ion.with(SingleCategoryFragment.this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            loading=false;
                            Log.d("onComplete","home fragment");
                            // The progress indicator was only shown for page 1, so it is hidden
                            // only when Common reports it as showing.
                            if(Common.isLoading(ctx))
                            {
                                Common.hideProgress(ctx);
                            }

                            if(e==null)
                            {
                                NewsBean newsdetails;
                                // A short body such as "[]" is taken as the end of the category:
                                // the spinner stops and a toast says so.
                                if(result!=null && result!="" && result.length()>20)
                                {
                                    Log.e("No Exception. Data is",result);
                                    try {

                                        JSONArray root =new JSONArray(result);
                                        // Posts are appended after those of earlier pages. A
                                        // JSONException, for example from an empty categories
                                        // array at getInt(0), ends the loop, and the posts read
                                        // before it are kept.
                                        for(int i=0;i<root.length();i++) {
                                            JSONObject post=root.getJSONObject(i);
                                            Log.e("id",""+post.getInt("id"));
                                            // get the news details for each article
                                            newsdetails = new NewsBean();
                                            newsdetails.setId(""+post.getInt("id"));
                                            newsdetails.setDate(post.getString("date"));
                                            newsdetails.setTitle(post.getJSONObject("title").getString("rendered"));
                                            newsdetails.setContent(post.getJSONObject("content").getString("rendered"));
                                            newsdetails.setLink(post.getString("link"));
                                            // get news category id
                                            newsdetails.setCategory_id(""+post.getJSONArray("categories").getInt(0));
                                            // get Author id
                                            newsdetails.setAuthor_id(""+post.getInt("author"));
                                            newsdetails.setFeatured_media_id(""+post.getInt("featured_media"));
                                            // add the news to the news list
                                            newsList.add(newsdetails);

                                        }

                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                        Log.e("In Exception",""+e);
                                    }

                                    if(newsList.size()>0) {
                                        // The first successful page creates and attaches the
                                        // adapter. Later pages reuse it over the same newsList and
                                        // only notify it.
                                        if(adapter==null) {
                                            adapter = new RecyclerAdapter(ctx, newsList, SingleCategoryFragment.this);
                                            recyclerView.setAdapter(adapter);
                                        }
                                        else
                                        {
                                            adapter.notifyDataSetChanged();
                                            mSwipyRefreshLayout.setRefreshing(false);
                                        }
                                        recyclerView.setVisibility(View.VISIBLE);
                                        mSwipyRefreshLayout.setVisibility(View.VISIBLE);
                                        iconReload.setVisibility(View.GONE);
                                        getDetailsOfPost();
                                    }
                                }
                                else
                                {
                                    mSwipyRefreshLayout.setRefreshing(false);
                                    Common.showToast(ctx,"No more results found");
                                }
                            }
                            else
                            {
                                loading=false;
                                e.printStackTrace();
                                // currentPage never drops below 1 here, so a failed first page
                                // retries page 1.
                                if(currentPage>1) {
                                    currentPage=currentPage-1;
                                }
                                mSwipyRefreshLayout.setRefreshing(false);
                                Common.showToast(ctx, "Network Error.");
                                Log.e("Exception","In Exception");
                                // Earlier pages stay on screen after a failure; only an empty list
                                // is swapped for the reload icon. Hiding the swipe layout also
                                // removes the pull-up gesture until a reload succeeds.
                                if(newsList.size()<=0) {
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
            // Offline follows the same path as a network error, but without the toast.
            loading=false;
            if(currentPage>1) {
                currentPage=currentPage-1;
            }
            mSwipyRefreshLayout.setRefreshing(false);
            Log.e("Connection","Not Connected."+loading);
            if(newsList.size()<=0) {
                recyclerView.setVisibility(View.GONE);
                mSwipyRefreshLayout.setVisibility(View.GONE);
                iconReload.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Walks the whole list, not only the page just added. After page 2 (20 posts) it issues 20
     * category and 20 image requests, including repeats for the first 10. Each callback writes
     * only to its own index.
     */
    private void getDetailsOfPost()
    {
        for(int i=0;i<newsList.size();i++)
        {
            getCategoryName(i);
        }
        // get image link
        for(int i=0;i<newsList.size();i++)
        {
            getImagelink(i);
        }
    }
    /**
     * Fetches the featured media of the post at index i and stores the source URL of its medium
     * size. The callback captures the index, so that position must still hold the same post when
     * the response arrives. Offline, the method does nothing.
     */
    private void getImagelink(final int i)
    {
        String authorId=newsList.get(i).getAuthor_id();

        if(Common.isConnected(ctx))
        {

            String url="http://news-portal.example/wp-json/wp/v2/media/"+newsList.get(i).getFeatured_media_id();
            Log.e("value of url",url);
            Ion.with(SingleCategoryFragment.this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.d("onComplete","home fragment");
                            // Unlike getData, this hides the progress indicator without first
                            // checking Common.isLoading.
                            Common.hideProgress(ctx);

                            if(e==null)
                            {
                                if(result!=null && result!="")
                                {
                                    Log.e("No Exception. Data is",result);
                                    try {

                                        JSONObject root =new JSONObject(result);


                                        // A response without media_details.sizes.medium.source_url
                                        // throws JSONException, which is only logged, and the post
                                        // keeps no image path.
                                        String media_type=root.getString("media_type");
                                        JSONObject   media_details=root.getJSONObject("media_details");
                                        JSONObject  sizes=media_details.getJSONObject("sizes");
                                        JSONObject  medium=sizes.getJSONObject("medium");
                                        String imgurl=medium.getString("source_url");
                                        // set the image path to the list
                                        newsList.get(i).setImage_path(imgurl);
                                        // Called once for each post whose medium image URL was
                                        // stored.
                                        adapter.getImage();



                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }



                                }

                            }
                            else
                            {
                                e.printStackTrace();
                            }

                        }
                    });
        }

    }
    /**
     * Resolves the author id of the post at index i to a display name through the users route,
     * stores it, and rebinds the whole list. Network errors and bad JSON are only logged.
     */
    private void getAuthorName(final int i)
    {
        // i value can be used to set the author name to the recycleview
        String authorId=newsList.get(i).getAuthor_id();

        if(Common.isConnected(ctx))
        {

            String url="http://news-portal.example/wp-json/wp/v2/users/"+newsList.get(i).getAuthor_id();
            Ion.with(SingleCategoryFragment.this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.d("onComplete","home fragment");
                            Common.hideProgress(ctx);

                            if(e==null)
                            {
                                if(result!=null && result!="")
                                {
                                    Log.e("No Exception. Data is",result);
                                    try {

                                        JSONObject root =new JSONObject(result);


                                        // set the author name to the list
                                        newsList.get(i).setAuthor(root.getString("name"));
                                        // notify the adapter that the list was updated
                                        adapter.notifyDataSetChanged();



                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }



                                }

                            }
                            else
                            {
                                e.printStackTrace();
                            }

                        }
                    });
        }

    }
    /**
     * Replaces the post's category id with the category's name. Because getDetailsOfPost covers
     * every post, each new page repeats this request for all earlier posts, and each response
     * triggers a full notifyDataSetChanged.
     */
    private void getCategoryName(final int i)
    {
        // i value can be used to set the category name to the recycleview

        if(Common.isConnected(ctx))
        {

            String url="http://news-portal.example/wp-json/wp/v2/categories/"+newsList.get(i).getCategory_id();
            Ion.with(SingleCategoryFragment.this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.d("onComplete","home fragment");
                            Common.hideProgress(ctx);

                            if(e==null)
                            {
                                if(result!=null && result!="")
                                {
                                    Log.e("No Exception. Data is",result);
                                    try {

                                        JSONObject root =new JSONObject(result);
                                        //Set the category name to the list
                                        newsList.get(i).setCategory(root.getString("name"));
                                        // notify the adapter that the list was updated
                                        adapter.notifyDataSetChanged();


                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }



                                }

                            }
                            else
                            {
                                e.printStackTrace();
                            }

                        }
                    });
        }

    }



}

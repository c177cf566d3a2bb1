/*
 * Shows the posts that match a search phrase passed in the fragment's arguments, fetched from the
 * site's JSON posts route and listed in a RecyclerView. getData sends one search request. When
 * that request yields at least one post, it installs a new RecyclerAdapter over newsList, and
 * getDetailsOfPost then starts one category request and one media request per post. Those
 * follow-up callbacks write into the NewsBean at their captured index and refresh the adapter, so
 * the adapter must exist before they start. When offline or after a network error, the list is
 * hidden and the reload icon calls getData again.
 */
package com.app.buzzkenya.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.buzzkenya.R;
import com.app.buzzkenya.adapter.RecyclerAdapter;
import com.app.buzzkenya.model.NewsBean;
import com.app.buzzkenya.utility.Common;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that the fragment itself can serve as the reload icon's listener.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private Context ctx;
    /**
     * Holds the parsed posts in server order. It is created once per view and only ever appended
     * to in this class. The detail requests index into it by position, so entries must keep their
     * positions while those requests are in flight.
     */
    private ArrayList<NewsBean> newsList;
    /**
     * Replaced by a new instance on every successful search. The detail callbacks read this field
     * when they finish, so they update whichever adapter is current at that moment.
     */
    RecyclerAdapter adapter;
    ImageView iconReload;
    /**
     * The search phrase from the "SearchKey" argument. It stays null when the fragment has no
     * arguments.
     */
    String searchkey;
    LinearLayout linearLayout;


    public SearchFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) { }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ctx=getActivity();
        if(getArguments()!=null)
        {
            searchkey=getArguments().getString("SearchKey");
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        linearLayout=(LinearLayout)view.findViewById(R.id.rlayout1);
        // The rlayout1 container from the layout is always hidden on this screen.
        linearLayout.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(mLayoutManager);
        iconReload=(ImageView)view.findViewById(R.id.iconreload);
        // The list must exist before getData runs, because the request callback appends to it.
        newsList=new ArrayList<>();
        iconReload.setOnClickListener(this);
        // Starts the search straight away, so results load every time the view is created.
        getData();

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the reload icon is registered with this listener, and the id check limits the
        // search to clicks on it.
        if(v.getId()==iconReload.getId())
        {
            getData();
        }
    }

    /**
     * Fetches the search results and fills the list. Without a connection it sends no request and
     * only swaps the list for the reload icon. With a connection it shows a progress indicator,
     * which the callback hides before looking at the outcome.
     */
    public void getData()
    {
        if(Common.isConnected(ctx))
        {

            Common.showProgress(ctx);
            // encode the search text so it stays a single query value
            String url="http://news-portal.example/wp-json/wp/v2/posts?search="+Uri.encode(searchkey);
            Log.e("Search Api",url);
            // Ion loads the body as a string and calls onCompleted with either an exception or the
            // result. The timeout is 50000 milliseconds.
            Ion.with(SearchFragment.this)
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
                                NewsBean newsdetails;
                                // A body of 20 characters or fewer, such as the empty array "[]"
                                // (2 characters), is reported as no results and is never parsed.
                                if(result!=null && result!="" && result.length()>20)
                                {
                                    Log.e("No Exception. Data is",result);
                                    try {

                                        // The body is read as a JSON array of post objects. Each
                                        // one is copied into a NewsBean, with its numeric fields
                                        // turned into strings.
                                        JSONArray root =new JSONArray(result);
                                        // Only the first id in the categories array is kept. If
                                        // that array is empty, getInt(0) throws, which ends the
                                        // loop and drops this post and every post after it.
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
                                            // The featured media id is the value that getImagelink
                                            // later requests.
                                            newsdetails.setFeatured_media_id(""+post.getInt("featured_media"));
                                            // add the news to the news list
                                            newsList.add(newsdetails);

                                        }

                                    } catch (JSONException ex) {
                                        // A parse failure is only logged. The size check below
                                        // still shows every post that was added before the
                                        // failure.
                                        ex.printStackTrace();
                                    }

                                    // If nothing was parsed, the screen is left as it was and no
                                    // toast appears.
                                    if(newsList.size()>0) {
                                        Log.e("callme","in cal");
                                        // A fresh adapter is built on every successful search,
                                        // over the same newsList object.
                                        adapter = new RecyclerAdapter(ctx, newsList,SearchFragment.this);
                                        recyclerView.setAdapter(adapter);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        iconReload.setVisibility(View.GONE);
                                        // Runs only after the adapter is set, because the detail
                                        // callbacks call methods on it.
                                        getDetailsOfPost();
                                    }
                                }
                                else
                                {
                                    // The list and the reload icon keep their previous visibility
                                    // in this case.
                                    Toast.makeText(ctx,"No results found",Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                e.printStackTrace();
                                Common.showToast(ctx, "Network Error.");
                                // After a network error the list is hidden and the reload icon
                                // becomes the way to retry.
                                recyclerView.setVisibility(View.GONE);
                                iconReload.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
        else
        {
            // Offline there is no request and no toast; only the reload icon is shown.
            recyclerView.setVisibility(View.GONE);
            iconReload.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Issues every category request first and then every image request, without waiting for any of
     * them. With 10 posts that puts 20 requests in flight. Their callbacks may finish in any
     * order, and each one writes only to its own index.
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
     * Looks up the featured image of the post at index i and stores the source URL of its medium
     * size. The callback captures the index, so it relies on newsList holding the same post at
     * that position when the response arrives. Offline, the method does nothing.
     */
    private void getImagelink(final int i)
    {
        String authorId=newsList.get(i).getAuthor_id();

        if(Common.isConnected(ctx))
        {

            String url="http://news-portal.example/wp-json/wp/v2/media/"+newsList.get(i).getFeatured_media_id();
            Log.e("value of url",url);
            Ion.with(SearchFragment.this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.d("onComplete","home fragment");
                            // Hides the progress indicator again on each detail response, even
                            // though getData has already hidden it.
                            Common.hideProgress(ctx);

                            if(e==null)
                            {
                                if(result!=null && result!="")
                                {
                                    Log.e("No Exception. Data is",result);
                                    try {

                                        JSONObject root =new JSONObject(result);


                                        // Every level of media_details.sizes.medium.source_url
                                        // must be present. A missing level throws JSONException,
                                        // and the post keeps no image path.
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
     * stores it, and refreshes the whole adapter. Errors and bad JSON are only logged, as in the
     * other detail requests.
     */
    private void getAuthorName(final int i)
    {
        // i value can be used to set the author name to the recycleview
        String authorId=newsList.get(i).getAuthor_id();

        if(Common.isConnected(ctx))
        {

            String url="http://news-portal.example/wp-json/wp/v2/users/"+newsList.get(i).getAuthor_id();
            Ion.with(SearchFragment.this)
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
     * Replaces the post's numeric category id with the category's name from the categories route.
     * Each response calls notifyDataSetChanged, so 10 posts cause 10 full rebinds of the list.
     */
    private void getCategoryName(final int i)
    {
        // i value can be used to set the category name to the recycleview

        if(Common.isConnected(ctx))
        {

            String url="http://news-portal.example/wp-json/wp/v2/categories/"+newsList.get(i).getCategory_id();
            Ion.with(SearchFragment.this)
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

/*
 * Shows posts tagged featured from a WordPress REST API in a RecyclerView and sets the activity's
 * shared title bar to "Buzz". onCreateView prepares the list and calls getData, which fetches the
 * posts as JSON, turns each into a NewsBean and installs a RecyclerAdapter. It then calls
 * getDetailsOfPost, which starts one category request and one media request per post. Each
 * callback writes its answer into the same list element by index and refreshes the adapter. The
 * requests run concurrently and can finish in any order, so a row may get its category before its
 * image or the other way round.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.buzzkenya.R;
import com.app.buzzkenya.adapter.RecyclerAdapter;
import com.app.buzzkenya.model.CategoryBean;
import com.app.buzzkenya.model.NewsBean;
import com.app.buzzkenya.utility.Common;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuzzFragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    RecyclerAdapter buzzAdapter;
    /**
     * Replaced by a new list on each successful response; detail callbacks keep a reference to the
     * list they were given and update it by index.
     */
    ArrayList<NewsBean> newsList;
    private ArrayList<CategoryBean>categoryList;

    String selectedCat;
    private Context ctx;
    LinearLayout linearLayout;
    ImageView iconApp;
    TextView txtTitle;

    ArrayList<NewsBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_favourite, container, false);

        // The hosting activity, passed to the Common helpers and to the adapter.
        ctx = getActivity();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);

        // These views are looked up in the activity rather than in this fragment's layout.
        // CategoriesFragment writes to the same two views.
        txtTitle =(TextView)getActivity().findViewById(R.id.txttitle);
        iconApp = (ImageView)getActivity().findViewById(R.id.iconapp);
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Buzz");

        // The inflated layout contains this container, and this screen hides it.
        linearLayout = (LinearLayout) rootView.findViewById(R.id.rlayout1);
        linearLayout.setVisibility(View.GONE);


        // Lets RecyclerView skip relayout of itself when adapter contents change, since its own
        // size does not depend on them.
        recyclerView.setHasFixedSize(true);

        //use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(mLayoutManager);

        // Starts the download at once; the list stays empty until the callback installs an
        // adapter.
        getData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume because CategoriesFragment may have set the shared title views
        // to its own text in the meantime.
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Buzz");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Does nothing, and shows no message, when Common.isConnected reports no connection. Otherwise
     * it shows progress and requests the featured posts as a string with a 50000 ms (50 second)
     * timeout. The callback receives either an exception or the response body.
     */
    public void getData() {
        Log.d("getdata", "in getdata");

        if (Common.isConnected(ctx)) {
            String url = "http://newsportal.example/wp-json/wp/v2/posts?filter[tag]=featured";
            Common.showProgress(ctx);
            Log.e("String  url", url);
            Ion.with(BuzzFragment.this).load(url).setTimeout(50000).asString().setCallback(new


                                                                                                     FutureCallback<String>() {
                                                                                                         @Override
                                                                                                         public void onCompleted(Exception
                                                                                                                                         e, String result) {
                                                                                                             Log.d("onComplete", "home fragment");
                                                                                                             // Hides progress only if Common reports it is still
                                                                                                             // showing.
                                                                                                             if (Common.isLoading(ctx)) {
                                                                                                                 Common.hideProgress(ctx);
                                                                                                             }

                                                                                                             // A non-null e means the request failed, for example
                                                                                                             // by timing out; a null body with no exception
                                                                                                             // leaves the screen unchanged.
                                                                                                             if (e == null) {
                                                                                                                 if (result != null && result != "") {
                                                                                                                     Log.e("No Exception. Data is", result);

                                                                                                                     try {
                                                                                                                         // A fresh list each time, so the adapter built below
                                                                                                                         // never shares rows with an earlier response.
                                                                                                                         newsList = new ArrayList<NewsBean>();

                                                                                                                         JSONArray jsonArray = new JSONArray(result);
                                                                                                                         // An empty array makes get(0) throw JSONException.
                                                                                                                         // The catch then leaves newsList empty, and the code
                                                                                                                         // below takes the "No data to show." branch.
                                                                                                                         Log.e(". Data is", "" + jsonArray.get(0).toString());

                                                                                                                         for (int i = 0; i < jsonArray.length(); i++) {
                                                                                                                             JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                                                                                             NewsBean news = new NewsBean();
                                                                                                                             // Numeric ids are stored as strings, so 1234 becomes
                                                                                                                             // "1234"; later requests append these strings to
                                                                                                                             // endpoint paths.
                                                                                                                             news.setId("" + jsonObject1.getInt("id"));
                                                                                                                             news.setDate(jsonObject1.getString("date"));


                                                                                                                             news.setTitle(jsonObject1.getJSONObject("title").getString("rendered"));
                                                                                                                             news.setContent(((jsonObject1.getJSONObject("content").getString("rendered"))));

                                                                                                                             news.setLink(jsonObject1.getString("link"));
                                                                                                                             // Only the first category id is kept. A post with an
                                                                                                                             // empty categories array, or one missing any key
                                                                                                                             // read here, throws JSONException and ends the loop,
                                                                                                                             // so only the posts parsed before it are shown.
                                                                                                                             news.setCategory_id("" + jsonObject1.getJSONArray("categories").getInt(0));

                                                                                                                             news.setAuthor_id("" + jsonObject1.getInt("author"));
                                                                                                                             // Only the media id is stored here; getImagelink
                                                                                                                             // later resolves it to an image URL.
                                                                                                                             news.setFeatured_media_id("" + jsonObject1.getInt("featured_media"));
                                                                                                                             newsList.add(news);
                                                                                                                             Log.e("Title", news.getTitle());


                                                                                                                         }
                                                                                                                     } catch (JSONException e1) {
                                                                                                                         e1.printStackTrace();
                                                                                                                     }
                                                                                                                     // Detail requests start only after the adapter is
                                                                                                                     // attached, because their callbacks call methods on
                                                                                                                     // buzzAdapter.
                                                                                                                     if (newsList.size() > 0) {
                                                                                                                         Log.e("In buzz Adapter", "Adapter is null");
                                                                                                                         buzzAdapter = new RecyclerAdapter(ctx, newsList, BuzzFragment.this);
                                                                                                                         recyclerView.setAdapter(buzzAdapter);
                                                                                                                         getDetailsOfPost(newsList);

                                                                                                                     } else if (newsList.size() == 0) {
                                                                                                                         Log.e("In buzz Adapter", "Adapter is not null");

                                                                                                                         // An empty adapter is still set, so rows from an
                                                                                                                         // earlier load are cleared before the toast.
                                                                                                                         buzzAdapter = new RecyclerAdapter(ctx, newsList, BuzzFragment.this);
                                                                                                                         recyclerView.setAdapter(buzzAdapter);
                                                                                                                         Common.showToast(ctx, "No data to show.");

                                                                                                                     }
                                                                                                                 }
                                                                                                             } else {
                                                                                                                 // On a network failure a toast is shown and the
                                                                                                                 // RecyclerView keeps whatever adapter it already
                                                                                                                 // had.
                                                                                                                 e.printStackTrace();
                                                                                                                 Log.e("error", "Network Error");
                                                                                                                 Common.showToast(ctx, "Network Error.");
                                                                                                                 Log.e("Exception", "In Exception");

                                                                                                             }
                                                                                                         }
                                                                                                     });
        }
    }

    /**
     * All category requests are issued before any media request, but they run concurrently, so
     * completion order is not fixed. With 3 posts this starts 6 requests.
     */
    private void getDetailsOfPost(ArrayList<NewsBean> newsList){
        for(int i=0; i<newsList.size(); i++){
            getCategoryName(i,newsList);
        }
        for(int i=0; i<newsList.size(); i++){
            getImagelink(i,newsList);
        }
    }

    /**
     * Appends the post's featured_media id to the media endpoint. The callback writes into
     * newsList.get(i), so the list must keep its order and size while requests are in flight.
     */
    private void getImagelink(final int i , final ArrayList<NewsBean> newsList) {
        if (Common.isConnected(ctx)) {
            String url = "http://newsportal.example/wp-json/wp/v2/media/" + newsList.get(i).getFeatured_media_id();
            Ion.with(BuzzFragment.this).load(url).setTimeout(50000).asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    // Unlike getData, this hides progress without first checking Common.isLoading,
                    // and it does so on every completion, including failures.
                    Common.hideProgress(ctx);

                    if (e == null) {
                        if (result != null && result != "") {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A response without media_type throws here and leaves the image
                                // path unset.
                                jsonObject.getString("media_type");
                                // Takes the URL of the medium-size rendition; media with no medium
                                // size throws and keeps no image path.
                                String imgurl = jsonObject.getJSONObject("media_details").getJSONObject("sizes").getJSONObject("medium").getString("source_url");
                                newsList.get(i).setImage_path(imgurl);
                                buzzAdapter.getImage();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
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
     * Looks up the user for the post's author id and stores its name. Unlike the other detail
     * callbacks it does not notify the adapter, so the name appears only when rows are next
     * redrawn.
     */
    private void getAuthorName(final int i , final ArrayList<NewsBean> newsList) {
        if (Common.isConnected(ctx)) {
            String url = "http://newsportal.example/wp-json/wp/v2/users/" + newsList.get(i).getAuthor_id();
            Ion.with(BuzzFragment.this).load(url).setTimeout(50000).asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    Common.hideProgress(ctx);

                    if (e == null) {
                        if (result != null && result != "") {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String authorname = jsonObject.getString("name");
                                newsList.get(i).setAuthor(authorname);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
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
     * Resolves the numeric category id stored by getData into a name. For example, category id "5"
     * is appended to the categories endpoint, and that response's name replaces the category text
     * for post i.
     */
    private void getCategoryName(final int i , final ArrayList<NewsBean> newsList) {
        if (Common.isConnected(ctx)) {
            String url = "http://newsportal.example/wp-json/wp/v2/categories/" + newsList.get(i).getCategory_id();
            Ion.with(BuzzFragment.this).load(url).setTimeout(50000).asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    Common.hideProgress(ctx);

                    if (e == null) {
                        if (result != null && result != "") {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String categoryName = jsonObject.getString("name");
                                newsList.get(i).setCategory(categoryName);
                                // Redraws the whole list once per finished category request, so N
                                // posts cause N full refreshes.
                                buzzAdapter.notifyDataSetChanged();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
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

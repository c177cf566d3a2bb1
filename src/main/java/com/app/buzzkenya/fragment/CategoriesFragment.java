/*
 * Lists the site's categories in a ListView and sets the activity's shared title bar to
 * "Categories". onCreateView starts with an empty categoryList and calls getData. getData requests
 * the first page of up to 100 categories, adds a CategoryBean for each entry and attaches a
 * CategoryAdapter once the list has entries. Nothing is shown when there is no connection or the
 * response has no categories.
 */
package com.app.buzzkenya.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.buzzkenya.R;
import com.app.buzzkenya.adapter.CategoryAdapter;
import com.app.buzzkenya.model.CategoryBean;
import com.app.buzzkenya.utility.Common;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesFragment extends Fragment {

    CategoryAdapter adapter;
    private Context ctx;
    private ListView listView;
    private ArrayList<CategoryBean>categoryList;
    ImageView iconApp;
    TextView txtTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        Log.e("In category" ,"on create view");
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_categories, container, false);
        ctx = getActivity();
        listView = (ListView) view.findViewById(R.id.categorylist);

        // These title views belong to the activity and are shared with BuzzFragment, so both this
        // method and onResume overwrite them.
        txtTitle =(TextView)getActivity().findViewById(R.id.txttitle);
        iconApp = (ImageView)getActivity().findViewById(R.id.iconapp);
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Categories");


        // A fresh list on each view creation, so recreating the view after returning from the back
        // stack does not duplicate categories.
        categoryList = new ArrayList<CategoryBean>();
        if(categoryList.size() > 0)
        {
            Log.e("callme","in cal");
        }
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on resume since BuzzFragment sets the same views to "Buzz".
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Categories");
    }

    /**
     * Does nothing without a connection. With page=1 and per_page=100, only the first 100
     * categories are ever requested.
     */
    public void getData() {
        if(Common.isConnected(ctx)) {
            Common.showProgress(ctx);
            Ion.with(CategoriesFragment.this)
                    .load("http://newsportal.example/wp-json/wp/v2/categories?page=1&per_page=100")
                    .setTimeout(50000)
                    .asString()

                    .setCallback(new

                                         FutureCallback<String>() {
                                             @Override
                                             public void onCompleted(Exception
                                                                             e, String result) {
                                                 Log.d("onComplete", "home fragment");
                                                 // Hides progress unconditionally, whereas
                                                 // BuzzFragment first checks Common.isLoading.
                                                 Common.hideProgress(ctx);

                                                 if (e == null) {
                                                     // Uses equals, so null and empty bodies are both
                                                     // skipped without a message.
                                                     if (result != null && !result.equals("")) {
                                                         Log.e("No Exception. Data is", result);

                                                         try {
                                                           // A body that is not a JSON array throws here, and
                                                           // nothing is shown.
                                                           JSONArray jsonArray = new JSONArray(result);
                                                         for(int i = 0; i<jsonArray.length();i++){
                                                             JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                             Log.e("id" , ""+ jsonObject1.getInt("id"));

                                                             CategoryBean category = new CategoryBean();
                                                             // Each entry needs id, link and name. A missing key
                                                             // throws and skips the adapter step below, so even
                                                             // categories parsed before it are not displayed.
                                                             category.setId("" + jsonObject1.getInt("id"));
                                                             category.setLink(jsonObject1.getString("link"));
                                                             category.setName(jsonObject1.getString("name"));
                                                             categoryList.add(category);


                                                         }
                                                         // The adapter is attached only for a non-empty list,
                                                         // so an empty array leaves the ListView blank with
                                                         // no message.
                                                         if(categoryList.size()>0){
                                                             Log.e("callme","in cal");
                                                             adapter = new CategoryAdapter(ctx, categoryList);
                                                             listView.setAdapter(adapter);
                                                         }

                                                     }
                                                      catch(JSONException e1)
                                                     {
                                                         e1.printStackTrace();
                                                     }
                                                 }
                                         } else

                                     {
                                         // Covers request failures such as the 50-second timeout;
                                         // the ListView is left as it was.
                                         e.printStackTrace();
                                         Log.e("error", "Network Error");
                                         Common.showToast(ctx, "Network Error.");
                                         Log.e("Exception", "In Exception");
                                     }
                                 }
                                 });
                                 }

                                 }
}

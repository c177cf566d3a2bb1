/*
 * Shows a saved news item passed in as a serialized NewsBean under the News extra. The article
 * HTML is run through Common.filterString, parsed with Jsoup and restyled so that images, iframes
 * and caption wrappers fit the screen width, then loaded into a WebView. Title, category, a
 * reformatted date and a header image fill the other views. Tapped http or https links open in
 * ViewLinkActivity instead of loading in place.
 */
package com.app.buzzkenya.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.buzzkenya.R;
import com.app.buzzkenya.model.NewsBean;
import com.app.buzzkenya.utility.Common;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SelectFavouriteActivity extends Activity implements View.OnClickListener {

    ImageView image;
    TextView date;
    TextView writer;
    TextView header;
    TextView title;

    RelativeLayout back;

    private ArrayList<NewsBean> newsList;
    private RecyclerView recyclerView;
    private WebView webView;
    private Context ctx;
    private TextView txtDetails;

    Bundle bundle;
    /**
     * Index 0 is blank so a month number from 1 to 12 can index the array directly.
     */
    String month[] = {"", "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        bundle = getIntent().getExtras();
        setContentView(R.layout.activity_favourite);
        ctx = this;
        back = (RelativeLayout) findViewById(R.id.iconback);


        header = (TextView) findViewById(R.id.header);
        image = (ImageView) findViewById(R.id.img);
        title = (TextView) findViewById(R.id.title);
        date = (TextView) findViewById(R.id.txtdate);
        webView = (WebView) findViewById(R.id.txtmainnews);
        back.setOnClickListener(this);
        // The News extra must be present, and its content, title and date are read without checks.
        final NewsBean news = (NewsBean) bundle.getSerializable("News");
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        Log.e("Contents Are:", news.getContent());
        String data = Common.filterString(news.getContent());
        Document doc = Jsoup.parse(data);
        // The added style element makes links in the article green at 15px.
        doc.head().append("<style \"text/css\">a{color: green; font-size: 15px}</style>");
        // Only img tags whose src contains .png, .jpg, .jpeg or .gif, in any case, are picked;
        // other images keep their size attributes.
        Elements images = doc.select("img[src~=(?i)\\.(png|jpe?g|gif)]");
        Elements iframes = doc.getElementsByTag("iframe");
        Elements anchor = doc.getElementsByTag("a");
        Elements bquotes = doc.getElementsByTag("blockquote");

        for (Element ibquotes : bquotes) {

            ibquotes.attr("style", "color: grey");

        }

        for (Element ianchor : anchor) {
            ianchor.attr("style", "link: green");

        }

        for (Element iframe : iframes) {

            // Empty height and width values replace the fixed size so the max-width of 100% can
            // shrink the frame to the view.
            iframe.attr("height", "");
            iframe.attr("width", "");
            iframe.attr("style", "max-width:100%");

        }


        for (Element image : images) {
            image.attr("height", "");
            image.attr("width", "");
            image.attr("style", "max-width:100%");
            Log.e("src : ", image.attr("src"));
            Log.e("height : ", image.attr("height"));
            Log.e("width : ", image.attr("width"));
            Log.e("alt : ", image.attr("alt"));
            // A div parent whose id contains attachment and whose inline style mentions px gets
            // that style replaced, so the wrapper can shrink along with the image.
            Element div = image.parent();
            if (div.tagName().equals("div")) {
                String stylee = div.attr("style");
                String idd = div.attr("id");
                if (idd.contains("attachment")) {
                    if (stylee.contains("px")) {

                        div.attr("style", "max-width:100%");

                    }
                }

            }


        }

        Log.e("New Content", doc.toString());
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // With a null base URL the HTML is loaded as data, so relative links have no site to
        // resolve against.
        webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null);
        title.setText( "" + Html.fromHtml(news.getTitle()));
        header.setText(news.getCategory());
        // getDate must start with a yyyy-MM-dd stamp: the first ten characters are split on dashes
        // and rebuilt as day, short month name, year, so month 03 parses to 3 and becomes Mar.
        String dte = news.getDate().substring(0, 10);
        Log.e("Date", dte);
        String date1[] = dte.split("-");
        Log.e("Date", date1[0] + date1[1] + date1[2]);

        dte = date1[2] + " " + month[Integer.parseInt(date1[1])] + " " + date1[0];
        date.setText(dte);
        // An empty image path skips loading; otherwise Ion shows bg while loading and app_icon if
        // loading fails.
        if (!"".equals(news.getImage_path())) {
            Log.e("image", news.getImage_path());
            Ion.with(image).placeholder(R.mipmap.bg).error(R.mipmap.app_icon).load(news.getImage_path());
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("In override", "overridden");


                // Returning true tells the WebView the link was handled here; null or other
                // schemes return false and load inside the WebView.
                boolean flag = false;
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent in = new Intent(SelectFavouriteActivity.this, ViewLinkActivity.class);
                    in.putExtra("URL", url);
                    startActivity(in);
                    flag = true;
                }

                return flag;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                return;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                return;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Finishes only when the clicked view has the back control's id.
        if (v.getId() == back.getId()) {
            finish();
        }
    }

}

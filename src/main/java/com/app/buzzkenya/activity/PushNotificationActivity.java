/*
 * Shows one news post opened from a push notification. onCreate binds the views, reads the POST_ID
 * extra and, when it is present, fetches that post as JSON from a REST API, builds a NewsBean and
 * renders it. Rendering rewrites the post HTML with jsoup so images and embeds fit the screen,
 * loads it into the WebView and formats the date. Follow-up requests then fill in the featured
 * image and the category header. The rendered bean stays in the news field, which the share and
 * bookmark handlers read, so they act on whichever post was shown last.
 */
package com.app.buzzkenya.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.buzzkenya.R;
import com.app.buzzkenya.database.DbAdapter;
import com.app.buzzkenya.model.NewsBean;
import com.app.buzzkenya.utility.Common;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements View.OnClickListener so that one onClick method handles the back, share, bookmark,
 * more and send views registered in initView.
 */
public class PushNotificationActivity extends FragmentActivity implements View.OnClickListener{

    WebView webView;
    LinearLayout latestPost;
    ImageView[] imageView = new ImageView[10];
    RelativeLayout back,mainLayout;
    TextView[] lblCategory, lblTitle,lblTime;
    String CategoryKey;
    /**
     * Gets the src of every iframe found by showData. It is appended to on each render and is not
     * cleared in this class, so it grows across renders.
     */
    ArrayList<String> videosrc;
    private ArrayList<String> videoUrlList;
    private RecyclerView recyclerView;
    TextView header, title, writer, date,relatedPost;
    ImageView image,fav, fb, email, twitter, whtsapp;
    private boolean isBack = false;
    ScrollView scrollView;
    LinearLayout llayout;
    LinearLayout youTubeLayout;
    private ArrayList<NewsBean> newsList;
    TextView more;
    private Button send;
    /**
     * The post on screen. It is null until a showData call, and onClick and setData read it, so
     * sharing or bookmarking before the first render acts on nothing.
     */
    NewsBean news = null;
    /**
     * Index 0 is left empty so that a month number parsed from a date (1 to 12) indexes its short
     * name directly.
     */
    String[] month = {"", "Jan", "Feb", "Mar", "Apr", "May", "June",
            "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Holds the rows built by inflateView, one per entry of newsList, so at most ten rows fit.
     */
    View[] myView = new View[10];
    private boolean isPush = false;
    private String postid = "";
    private Intent intent;

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
    }
    private boolean isPaused = false;


    /**
     * The hardware back key always starts HomeActivity before finishing, so the user reaches the
     * home screen even when this screen was the first one launched from a notification.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this,HomeActivity.class);
        startActivity(i);
       finish();
    }

    private TextView txtDetails;

    private static final int RECOVERY_DIALOG_REQUEST = 1;
    FrameLayout customViewContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    View mCustomView;
    private myWebChromeClient mWebChromeClient;
    private myWebViewClient mWebViewClient;
    public View view;

    private Context ctx;
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Hides the scroll container that holds the article, leaving only the views outside it.
     */
    public void hideScroll() {

        findViewById(R.id.scrolllayout).setVisibility(View.GONE);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecthome);
        ctx=this;
        // Views must be bound before any request is made, because the callbacks and showData write
        // into them and showData appends to videosrc, which initView creates.
        initView();

        intent = getIntent();
        // POST_ID is optional. Without it postid stays empty and the check below skips the
        // request, leaving the screen blank.
        if(intent.hasExtra("POST_ID")){
            postid = intent.getStringExtra("POST_ID");
        }
        isPush = intent.getBooleanExtra("isPUSH",false);
        // Always treated as a push launch
        isPush = true;
        if(isPush){
            if(!postid.equalsIgnoreCase("")){
                getDataOfPost(postid);

            }

        }
        // JavaScript and plugins are enabled so that embedded players in the post HTML can run
        // inside the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            // Any http or https link tapped in the article opens in ViewLinkActivity. Returning
            // true stops the WebView from loading that link itself, while other schemes return
            // false and are left to the WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString)
            {
                Log.e("In override", "overridden");
                if (urlNewString!=null && (urlNewString.startsWith("http://") || urlNewString.startsWith("https://")))
                {   Log.e("youtube url", ""+ Uri.parse(urlNewString));
                    Intent i = new Intent(PushNotificationActivity.this,ViewLinkActivity.class);
                    i.putExtra("URL",urlNewString);
                    startActivity(i);
                    return true;
                }
                else
                    return false;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }

    /**
     * Fetches one post by id, maps its JSON into a NewsBean, renders it, then starts the image and
     * category lookups. When the device reports no connection it only logs, and nothing is shown.
     */
    private void getDataOfPost(String id){
        Log.e("Get data", "In get Data");
        if (Common.isConnected(ctx)) {
            Common.showProgress(ctx);
            // The id is passed through Uri.encode, so any reserved characters in the extra are
            // escaped instead of changing the path.
            final String url = "http://news.example/wp-json/wp/v2/posts/" + Uri.encode(id);
            Log.e("String  url", url);
            Ion.with(PushNotificationActivity.this).load(url)
                    .asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e,
                                         String result) {
                    // The dialog is hidden as soon as the callback runs. The isLoading check below
                    // hides it again if it still reports loading.
                    Common.hideProgress(ctx);
                    Log.d("onComplete", "Push Activity");

                    if (Common.isLoading(ctx)) {
                        Common.hideProgress(ctx);
                    }
                    if (e == null) {
                        if (result != null && result != "") {
                            Log.e("No Exception. Data is", result);

                            JSONObject post;
                            try {
                                // Each field read uses a get* call that throws JSONException when
                                // the field is missing or has the wrong type. One absent field
                                // therefore skips showData entirely, and the error is only
                                // printed.
                                post = new JSONObject(result);
                                Log.e("id", post.getInt("id")+"");
                                NewsBean news = new NewsBean();
                                news.setId(post.getInt("id")+"");
                                news.setDate(post.getString("date"));
                                news.setTitle(post.getJSONObject("title").getString("rendered"));
                                news.setContent(post.getJSONObject("content").getString("rendered"));
                                news.setLink(post.getString("link"));
                                // Only the first category id is kept. An empty categories array
                                // throws and ends the parse here.
                                news.setCategory_id(post.getJSONArray("categories").getInt(0) + "");
                                news.setAuthor_id(post.getInt("author") + "");
                                news.setFeatured_media_id(post.getInt("featured_media") + "");
                                // The post is rendered first from its text alone. The featured
                                // image and category name arrive later from separate requests and
                                // update the same views.
                                showData(0,news);
                                getDetailsOfPost(news);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }


                        } else {
                            Common
                                    .showToast(ctx,
                                            "No results found");
                        }
                    } else {
                        e.printStackTrace();
                        Common
                                .showToast(ctx, "Network Error.");
                        Log.e("Exception", "In Exception");
                    }
                }

            });
        } else{
            Log.e("Connection", "Not Connected.");
        }
    }
    /**
     * Renders the bean at index x of newsList. It needs newsList to be filled first, as getData
     * does, and it otherwise matches the two-argument version step for step.
     */
    public void showData(final int x){

        news=newsList.get(x);

        Document doc = Jsoup.parse(Common.filterString(news.getContent()));
        // Adds a style element to the head, so every link in the article is green and 15px unless
        // an inline style overrides it.
        doc.head().append("<style \"text/css\">a{color: green; font-size: 15px}</style>");
        // Matches only img tags whose src contains .png, .jpg, .jpeg or .gif in any letter case.
        // Images with other extensions keep their original size attributes.
        Elements images = doc.select("img[src~=(?i)\\.(png|jpe?g|gif)]");
        Elements iframes = doc.getElementsByTag("iframe");
        Elements anchor = doc.getElementsByTag("a");
        Elements bquotes = doc.getElementsByTag("blockquote");

        for(Element i : bquotes){
            i.attr("style", "color: grey");
        }
        for(Element i : anchor){
            i.attr("style", "link: green");
        }
        // Blanking height and width and setting max-width:100% lets each embed shrink to the
        // WebView width. The src is saved to videosrc before the style is changed.
        for (Element i : iframes) {
            i.attr("height", "");
            i.attr("width", "");
            videosrc.add(i.attr("src"));
            i.attr("style", "max-width:100%");

        }
        for (Element i : images) {

            i.attr("height", "");
            i.attr("width", "");
            i.attr("style", "max-width:100%");
            Log.e("src : ",i.attr("src"));
            Log.e("height : ",i.attr("height"));
            Log.e("width : ",i.attr("width"));
            Log.e("alt : ",i.attr("alt"));
            // Image captions are often wrapped in a div whose id contains "attachment" and whose
            // inline style sets a pixel width. Replacing that style stops the wrapper from forcing
            // horizontal scrolling once the image itself can shrink.
            Element div= i.parent();
            if(div.tagName().equals("div") && div.attr("id").contains("attachment") && div.attr("style").contains("px")){
                div.attr("style","max-width:100%");
            }
        }
        Log.e("New Content", doc.toString());
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // A null base URL means relative links and image paths in the post have no host to resolve
        // against. Only absolute URLs load.
        webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null);
        // Html.fromHtml turns entities in the rendered title into characters before the title is
        // shown as plain text.
        title.setText(Html.fromHtml(news.getTitle())+"");
        // The first ten characters are taken as year-month-day. For example, a date whose month
        // part is "03" splits into three parts, parseInt gives 3, month[3] is "Mar", and the
        // result reads day, "Mar", then year. A shorter string makes substring throw.
        String dte=news.getDate().substring(0, 10);
        Log.e("Date", dte);
        String s[]=dte.split("-");

        Log.e("Date", s[0] + s[1] + s[2]);

        dte=s[2]+ " "+ month[Integer.parseInt(s[1])] + " "+s[0];
        date.setText(dte);
        // The header image is only requested when the bean already has a path. On the push path it
        // is still unset at this point, and getImagelink loads it later.
        if (news.getImage_path() != "") {
            Log.e("image", news.getImage_path());
            Ion.with(image).placeholder(R.mipmap.buzzkenya).error(R.mipmap.buzzkenya)
                    .load(news.getImage_path());
        }
        // Scrolls back to the top so that a new article starts at its title.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
    /**
     * Takes the bean directly instead of reading newsList. The push path uses this version because
     * newsList is never filled there.
     */
    public void showData(final int x, final NewsBean bean){

        news = bean;

        Document doc = Jsoup.parse(Common.filterString(news.getContent()));
        doc.head().append("<style \"text/css\">a{color: green; font-size: 15px}</style>");
        Elements images = doc.select("img[src~=(?i)\\.(png|jpe?g|gif)]");
        Elements iframes = doc.getElementsByTag("iframe");
        Elements anchor = doc.getElementsByTag("a");
        Elements bquotes = doc.getElementsByTag("blockquote");

        for(Element i : bquotes){
            i.attr("style", "color: grey");
        }
        for(Element i : anchor){
            i.attr("style", "link: green");
        }
        for (Element i : iframes) {
            i.attr("height", "");
            i.attr("width", "");
            videosrc.add(i.attr("src"));
            i.attr("style", "max-width:100%");

        }
        for (Element i : images) {

            i.attr("height", "");
            i.attr("width", "");
            i.attr("style", "max-width:100%");
            Log.e("src : ",i.attr("src"));
            Log.e("height : ",i.attr("height"));
            Log.e("width : ",i.attr("width"));
            Log.e("alt : ",i.attr("alt"));
            Element div= i.parent();
            if(div.tagName().equals("div") && div.attr("id").contains("attachment") && div.attr("style").contains("px")){
                div.attr("style","max-width:100%");
            }
        }
        Log.e("New Content", doc.toString());
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null);
        title.setText(Html.fromHtml(news.getTitle())+"");
        String dte=news.getDate().substring(0, 10);
        Log.e("Date", dte);
        String s[]=dte.split("-");

        Log.e("Date", s[0] + s[1] + s[2]);

        dte=s[2]+ " "+ month[Integer.parseInt(s[1])] + " "+s[0];
        date.setText(dte);
        if (news.getImage_path() != "") {
            Log.e("image", news.getImage_path());
            Ion.with(image).placeholder(R.mipmap.buzzkenya).error(R.mipmap.buzzkenya)
                    .load(news.getImage_path());
        }
        scrollView.fullScroll(ScrollView.FOCUS_UP);

    }

    /**
     * Binds every view and registers this activity as the click listener for the share, bookmark,
     * back, more and send views. It must run after setContentView, or each findViewById returns
     * null.
     */
    private void initView() {
        lblCategory = new TextView[10];
        lblTitle = new TextView[10];

        lblTime = new TextView[10];
        webView = (WebView) findViewById(R.id.txtmainnews);
        scrollView = (ScrollView) findViewById(R.id.scrolllayout);
        llayout = (LinearLayout) findViewById(R.id.linearlayout);
        mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
        latestPost = (LinearLayout) findViewById(R.id.layout_latestpost);
        relatedPost = (TextView) findViewById(R.id.relatedpost);

        back = (RelativeLayout) findViewById(R.id.iconback);
        header = (TextView) findViewById(R.id.header);
        image = (ImageView) findViewById(R.id.img);
        title = (TextView) findViewById(R.id.title);
        writer = (TextView) findViewById(R.id.txtwriter);
        date = (TextView) findViewById(R.id.txtdate);
        more = (TextView) findViewById(R.id.txtmore);
        fb = (ImageView) findViewById(R.id.iconfb);
        email = (ImageView) findViewById(R.id.iconmail);
        twitter = (ImageView) findViewById(R.id.icontweet);
        whtsapp = (ImageView) findViewById(R.id.iconwhtsapp);
        fav = (ImageView) findViewById(R.id.iconfav);
        listComments = (ListView) findViewById(R.id.listcomment);
        send = (Button) findViewById(R.id.btnsend);
        videosrc = new ArrayList<String>();
        back.setOnClickListener(this);
        fb.setOnClickListener(this);
        email.setOnClickListener(this);
        twitter.setOnClickListener(this);
        whtsapp.setOnClickListener(this);
        fav.setOnClickListener(this);
        more.setOnClickListener(this);
        send.setOnClickListener(this);

        // The related-posts label is hidden, because this screen does not build that list on its
        // own.
        findViewById(R.id.relatedpost).setVisibility(View.GONE);

    }
    ListView listComments;
    /**
     * Inflates view for Category wise news
     */
    private void inflateView() {
        Log.e("Inflate view", "In inflate view");
        for (int i = 0; i < newsList.size(); i++) {
            myView[i] = LayoutInflater.from(this)
                    .inflate(R.layout.home_list_item, null);
            // Each row is given a fixed height of 550 pixels and the full width of its parent.
            myView[i].setLayoutParams(new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 550));
            latestPost.addView(myView[i]);
            // The row index is stored as a keyed tag, using the row's own id as the key, so a
            // click handler could look up which post the row stands for.
            myView[i].setTag(myView[i].getId(), i);
            TextView lblCategory = (TextView) myView[i].findViewById(R.id.lblCategory);
            TextView lblTitle = (TextView) myView[i].findViewById(R.id.lblTitle);
            TextView lblTime = (TextView) myView[i].findViewById(R.id.lblTime);
            NewsBean nws = newsList.get(i);
            Log.e("Inflate view for loop",nws.getTitle());

            lblCategory.setText(Html.fromHtml(CategoryKey)+"");
            newsList.get(i).setCategory(CategoryKey);
            // Uses the same day, month name, year format as showData, for example month part "11"
            // gives month[11], "Nov".
            String dte=nws.getDate().substring(0, 10);
            String s[]=dte.split("-");

            dte=s[2]+ " "+ month[Integer.parseInt(s[1])] + " "+s[0];
            lblTime.setText(dte);
            lblTitle.setText(Html.fromHtml(nws.getTitle())+"");
            // The listener body is empty, so tapping a row has no effect.
            myView[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }



    }

    /**
     * Method to perform get data request using ION and uses Bean and creates a list for displaying data
     */
    public void getData() {
        Log.e("Get data", "In get Data");
        if (Common.isConnected(ctx)) {
            Common.showProgress(ctx);

            final String url = "http://news.example/wp-json/wp/v2/posts?filter[cat]=" + news.getCategory_id()
                    + "&page=1&per_page=10";

            Log.e("String  url", url);
            // The timeout is 50 * 1000 milliseconds, which is 50 seconds.
            Ion.with(ctx).load(url).setTimeout(50 * 1000)
                    .asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e,
                                        String result) {
                    Common.hideProgress(ctx);
                    Log.d("onComplete", "home fragment");

                    if (Common.isLoading(ctx)) {
                        Common.hideProgress(ctx);
                    }
                    if (e == null) {
                        // A body of 20 characters or fewer, such as an empty JSON array, counts as
                        // "No results found" instead of being parsed.
                        if (result != null && result != "" && result.length() > 20) {
                            Log.e("No Exception. Data is", result);

                            // Each call replaces newsList with a new list, so rows built from an
                            // earlier response still point to the old data only through their
                            // tags.
                            newsList = new ArrayList<>();
                            JSONObject post;
                            JSONArray root = null;
                            try {
                                root = new JSONArray(result);

                                for (int i = 0; i < root.length(); i++) {
                                    post = root.getJSONObject(i);
                                    Log.e("id", post.getInt("id") + "");
                                    NewsBean news = new NewsBean();
                                    news.setId(post.getInt("id") + "");
                                    news.setDate(post.getString("date"));
                                    news.setTitle(post.getJSONObject("title").getString("rendered"));
                                    news.setContent(post.getJSONObject("content").getString("rendered"));
                                    news.setLink(post.getString("link"));
                                    news.setCategory_id(post.getJSONArray("categories").getInt(0) + "");
                                    news.setAuthor_id(post.getInt("author") + "");
                                    news.setFeatured_media_id(post.getInt("featured_media") + "");
                                    newsList.add(news);
                                }
                                Log.e("NewsListSize", newsList.size() + "");
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }


                            // Rows are added only when at least one post parsed. A JSONException
                            // partway through keeps the posts read before it.
                            if (newsList.size() > 0) {
                                inflateView();
                            }

                        } else {
                            Common
                                    .showToast(ctx,
                                            "No results found");
                        }
                    } else {

                        e.printStackTrace();
                        Common
                                .showToast(ctx, "Network Error.");
                        Log.e("Exception", "In Exception");
                    }
                }

            });
        } else{
            Log.e("Connection", "Not Connected.");
        }
    }

    /**
     * Starts two independent requests. Their callbacks can finish in either order, and each one
     * updates a different view.
     */
    private void getDetailsOfPost(NewsBean news){

        getImagelink(news);
        getCategoryName(news);

    }

    /**
     * Looks up the featured media entry and loads its medium-size image into the header ImageView.
     * Any failure only prints a stack trace, and the image keeps its current state.
     */
    private void getImagelink(final NewsBean news) {
        if (Common.isConnected(ctx)) {
            String url = "http://news.example/wp-json/wp/v2/media/" + news.getFeatured_media_id();
            Log.e("value of url", url);
            Ion.with(this).load(url).setTimeout(50 * 1000)
                    .asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e,
                                        String result) {
                    Log.d("onComplete", "home fragment");
                    // The progress dialog is hidden here too, so whichever of the follow-up
                    // requests finishes first closes it.
                    Common.hideProgress(ctx);
                    if (e == null) {
                        if (result != null && result != "") {
                            Log.e("No Exception. Data is", result);

                            JSONObject root, media, sizes, medium;


                            try {
                                root = new JSONObject(result);
                                // media_type is read but not stored. It still throws when the
                                // field is absent, which ends the parse before the image is set.
                                root.getString("media_type");
                                media = root.getJSONObject("media_details");
                                sizes = media.getJSONObject("sizes");

                                // Posts whose media has no "medium" size throw at this point, so
                                // no image path is saved for them.
                                medium = sizes.getJSONObject("medium");
                                String imgurl=medium.getString("source_url");
                                news.setImage_path(imgurl);
                                if (news.getImage_path() != "") {
                                    Log.e("image", news.getImage_path());
                                    // This load uses different placeholder and error drawables
                                    // from the load in showData.
                                    Ion.with(image).placeholder(R.mipmap.bg).error(R.mipmap.app_icon)
                                            .load(news.getImage_path());
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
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
     * Only writes a log line.
     */
    private void performClick() {
        Log.e("jfjgfkjkgk","");
    }
    /**
     * Each check is a separate if rather than an else-if, so every branch compares the clicked id
     * independently. Only the branch whose view was tapped runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == fav.getId()) {
            setData();
        }
        // The on-screen back icon only finishes the activity, unlike the hardware back key, which
        // first opens HomeActivity.
        if (v.getId() == back.getId()) {
            finish();
        }
        // Shares the post link through a plain-text ACTION_SEND aimed at the Facebook app when it
        // is installed. Otherwise it opens the Facebook web sharer in a browser with the link
        // appended. Any exception, including a null news, ends in a toast.
        if (v.getId() == fb.getId()) {
            try {
                Intent fbIntent = new Intent(Intent.ACTION_SEND);
                fbIntent.putExtra(Intent.EXTRA_TEXT, news.getLink());
                fbIntent.setType("text/plain");
                PackageManager packManager = getPackageManager();
                // Lists every activity that can take a plain-text send. The loop below picks the
                // first one whose package starts with the app's prefix and targets it by class
                // name, which skips the chooser.
                List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(fbIntent, PackageManager.MATCH_DEFAULT_ONLY);
                boolean resolved = false;
                for (ResolveInfo resolveInfo : resolvedInfoList) {
                    Log.e("In for","for loop");
                    Log.e("ResolveInfo ",resolveInfo.activityInfo.packageName);
                    if (resolveInfo.activityInfo.packageName.startsWith("com.facebook.katana")) {
                        fbIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        resolved = true;
                        break;
                    }
                }
                if (resolved) {
                    startActivity(fbIntent);
                } else {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + news.getLink();
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                    startActivity(i);
                }
            } catch (Exception e) {
                Log.e("Exception posting on fb", "" + e);
                Toast.makeText(ctx, "Some Problem Occur", Toast.LENGTH_LONG).show();
            }
        }
        // Uses the same pattern as the Facebook branch: it targets the Twitter app directly when
        // it is found, and otherwise opens the web tweet intent with the link as its text.
        if (v.getId() == twitter.getId()) {
            try{
                Intent tweetIntent = new Intent(Intent.ACTION_SEND);
                tweetIntent.putExtra(Intent.EXTRA_TEXT, news.getLink());
                tweetIntent.setType("text/plain");
                PackageManager packManager = getPackageManager();
                List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
                boolean resolved = false;
                for (ResolveInfo resolveInfo : resolvedInfoList) {
                    if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                        tweetIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        resolved = true;
                        break;
                    }
                }
                if (resolved) {
                    startActivity(tweetIntent);
                } else {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + news.getLink()));
                    startActivity(i);
                }
            }catch (Exception e){
                Log.e("Exception sending tweet", ""+e);
                Toast.makeText(ctx, "Some Problem Occur", Toast.LENGTH_LONG).show();
            }
        }

        // ACTION_SENDTO with a mailto URI limits the handlers to email apps. The recipient,
        // subject and body are prefilled, and the chooser lets the user pick an app every time.
        if (v.getId() == email.getId()) {
            try {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "reader@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Headline News");
                emailIntent.putExtra(Intent.EXTRA_TEXT, news.getLink());
                startActivity(Intent.createChooser(emailIntent, "Send via..."));
            }catch (Exception e){
                Log.e("Exception Sending Email", ""+e);
                Toast.makeText(ctx, "Some Problem Occur While Sending Email", Toast.LENGTH_LONG).show();
            }
        }
        // setPackage limits the send to WhatsApp. When it is not installed, startActivity throws,
        // and the catch below shows the "not available" toast.
        if (v.getId() == whtsapp.getId()) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent
                        .putExtra(Intent.EXTRA_SUBJECT, "Sending News Link");
                sendIntent.putExtra(Intent.EXTRA_TEXT, news.getLink());
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");
                startActivity(sendIntent);
            }catch (Exception e){
                Log.e("Exception in WhatsApp", ""+e);
                Toast.makeText(ctx,"WhatsApp not Available", Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Saves the current post as a bookmark. With no post shown it only logs and does nothing.
     */
    public void setData() {
        Log.e("Inside setData", "dhfggh");
        if (news == null) {
            Log.e("Inside setdata", "inside if");
        } else {
            DbAdapter dbAdapter = DbAdapter.getInstance(ctx);
            // setFavouriteList returns 0 when the bookmark is already stored and a non-zero id
            // when a new row is saved, and the two toasts below follow that split.
            Long id=dbAdapter.setFavouriteList(news);
            if(id==0) {
                Toast.makeText(ctx, "Bookmark already exists", Toast.LENGTH_LONG).show();
            }
            if(id!=0){
                Toast.makeText(ctx, "Bookmark saved", Toast.LENGTH_LONG).show();

            }
            Log.e("Inside setdata", "inside else");
        }

    }


    /**
     * Only stores the given view in the public view field.
     */
    public void showVideo(View view)
    {
        this.view=view;

    }
    /**
     * Fetches the category by the bean's first category id, stores its name in the bean and shows
     * it in the header. Failures only print a stack trace, so the header keeps its layout text.
     */
    private void getCategoryName(final NewsBean news){

        if (Common.isConnected(ctx)) {
            String url="http://news.example/wp-json/wp/v2/categories/"
                    + news.getCategory_id();

            Ion.with(this).load(url).setTimeout(50 * 1000)
                    .asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e,
                                        String result) {
                    Common.hideProgress(ctx);
                    if (e == null) {
                        if (result != null && result != "") {
                            JSONObject root;
                            try {
                                root = new JSONObject(result);
                                news.setCategory(root.getString("name"));
                                header.setText(news.getCategory());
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
     * Adds no overrides, so it behaves exactly like the base WebChromeClient.
     */
    class myWebChromeClient extends WebChromeClient {
    }

    class myWebViewClient extends WebViewClient {
    }
}

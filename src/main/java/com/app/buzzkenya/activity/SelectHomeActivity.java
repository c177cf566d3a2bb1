/*
 * Shows one news post and a list of related posts from the same category. onCreate takes the post
 * from the launching intent, cleans its HTML with a Jsoup whitelist, resizes images and iframes to
 * fit the screen, and loads the result into a WebView along with the title, a formatted date and a
 * header image. It then fetches up to ten posts of that category into newsList, adds a tappable
 * row for each one except the open post, and requests each row's featured-image thumbnail
 * separately. Tapping a row calls showData, which renders that entry of newsList and rebuilds the
 * rows without fetching again. The share buttons and the bookmark button all act on whichever post
 * is currently in the news field.
 */
package com.app.buzzkenya.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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
import com.app.buzzkenya.fragment.VideoFragment;
import com.app.buzzkenya.model.NewsBean;
import com.app.buzzkenya.utility.Common;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class SelectHomeActivity extends FragmentActivity implements
		View.OnClickListener {

	private myWebChromeClient mWebChromeClient;
	private myWebViewClient mWebViewClient;
	FrameLayout customViewContainer; // To play a video on full screen
	WebView webView; // contains the main news
	private Button send; // send button for post comment
	ImageView fb; // fb button on the page
	ImageView email; // email button on the page
	ImageView twitter; // tweet button on the page
	ImageView whtsapp; // whatsapp button on the page
	ImageView fav; // add to favourite button on the page
	TextView date; // date of the news
	TextView header; // the category name to which news belongs
	TextView title; // the title of the news item
	TextView writer; // name of the writer
	TextView more; // more button
	TextView relatedPost; // to display 'related posts'
	ListView listComments; // list of comments
	ImageView image;

	RelativeLayout back = null;
	RelativeLayout mainLayout = null;
	LinearLayout youTubeLayout = null;
	LinearLayout llayout = null;

	NewsBean news = null;

	Bundle bundle;
	String CategoryKey;

	ScrollView scrollView;
	TextView[] lblCategory, lblTitle, lblTime;
	LinearLayout latestPost;
	private ArrayList<NewsBean> newsList;

	private boolean isPaused = false;
	private boolean isBack = false;

	private RecyclerView recyclerView;
	private TextView txtDetails;
	/**
	 * Slots line up with newsList positions, so a slot stays null at the open post's position. The
	 * ten slots match the per_page=10 that getData asks for.
	 */
	ImageView[] imageView = new ImageView[10];
	View[] myView = new View[10];

	ArrayList<String> videosrc;
	private ArrayList<String> videoUrlList;
	View mCustomView;
	private static final int RECOVERY_DIALOG_REQUEST = 1;
	WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * Index 0 is empty so a parsed month number indexes the array directly: a month part of "03"
	 * parses to 3 and gives "Mar".
	 */
	String month[] = { "", "Jan", "Feb", "Mar", "Apr", "May", "June", "July",
			"Aug", "Sep", "Oct", "Nov", "Dec" };

	private Context ctx;
	public View view;

	@Override
	protected void onPause() {
		isPaused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void hideScroll() {
		findViewById(R.id.scrolllayout).setVisibility(View.GONE);
	}

	/**
	 * Row height used by inflateView until the header image has been measured. It is replaced by
	 * the measured height from the posted runnable in initView and from onWindowFocusChanged.
	 */
	private int imageHeight = 250;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry a serialized NewsBean under "News" and a category label
		// string under "Category"; initView reads the second one.
		bundle = getIntent().getExtras();
		setContentView(R.layout.activity_selecthome);
		ctx = this;

		// initView must run first because it finds the views and creates videosrc, which the
		// iframe loop below appends to.
		initView();
		news = (NewsBean) bundle.getSerializable("News");
		Log.e("new content", "" + news.getContent());
		// The open post's id is what inflateView and getDetailsOfPost skip, so the article is not
		// listed as related to itself.
		currentId = news.getId();
		// JavaScript and plugins are enabled so that embedded iframe players kept by filterMarkup
		// can run inside the page.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		Log.e("Contents Are:", news.getContent());
		// The content goes through Common.filterString, then the whitelist in filterMarkup, and is
		// then parsed as a full document so that head() exists for the style rule below.
		Document doc = Jsoup.parse(filterMarkup(Common.filterString(news.getContent())));
		doc.head()
				.append("<style \"text/css\">a{color: green; font-size: 15px}</style>");
		// Only img tags whose src contains .png, .jpg, .jpeg or .gif (any case) are selected.
		// Other images keep their original size attributes.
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

		// Width and height are blanked so the max-width style controls the size. Each iframe's src
		// is also appended to videosrc, which is never cleared, so it keeps growing across
		// showData calls.
		for (Element iframe : iframes) {
			iframe.attr("height", "");
			iframe.attr("width", "");
			videosrc.add(iframe.attr("src"));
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
			// A captioned image sits inside a div whose id contains "attachment"; when that div's
			// inline style holds a pixel width, it is replaced with max-width:100% so the wrapper
			// can't stay wider than the screen.
			Element div = image.parent();
			if (div.tagName().equals("div")) {
				if (div.attr("id").contains("attachment")) {
					if (div.attr("style").contains("px")) {
						div.attr("style", "max-width:100%");
					}
				}
			}

		}
		Log.e("New Content", doc.toString());
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// The base URL is null, but filterMarkup has already turned relative links into absolute
		// ones through its own base URI.
		webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8",
				null);

		title.setText(Html.fromHtml(news.getTitle()) + "");
		header.setText(Html.fromHtml(news.getCategory()));
		// Assumes the date starts with YYYY-MM-DD. The first ten characters are split on "-" and
		// rebuilt as "DD Mon YYYY".
		String dte = news.getDate().substring(0, 10);
		Log.e("Date", dte);
		String date1[] = dte.split("-");
		Log.e("Date", date1[0] + date1[1] + date1[2]);
		dte = date1[2] + " " + month[Integer.parseInt(date1[1])] + " "
				+ date1[0];
		date.setText(dte);

		// The image is loaded only when the path is not the empty-string literal; the app mipmap
		// is shown while loading and if the load fails.
		if (news.getImage_path() != "") {
			Log.e("image", news.getImage_path());
			Ion.with(image).placeholder(R.mipmap.buzzkenya).error(R.mipmap.buzzkenya)
					.load(news.getImage_path());
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean status;
				Log.e("In override", "overridden");
				// Web links (http and https) open in ViewLinkActivity. Returning false lets the WebView
				// load every other scheme itself.
				if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
					Uri uri = Uri.parse(url);
					Log.e("youtube url", "" + uri);
					Intent intent = new Intent(SelectHomeActivity.this,
							ViewLinkActivity.class);
					intent.putExtra("URL", url);
					startActivity(intent);
					status = true;
				} else {
					status = false; // return false to let the WebView handle
									// the scheme
				}
				return status;
			}

		});
		// Runs after the article is on screen, so the post is readable while the related list
		// loads.
		getData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Reads the height again on each focus change, so rows built afterwards match the header
		// image's measured height.
		imageHeight = image.getHeight();

	}

	/**
	 * Renders entry x of the newsList already fetched, without a new request. The category header
	 * is left unchanged; only the content, title, date and image change.
	 */
	public void showData(int x) {
		news = newsList.get(x);
		currentId = news.getId();

		Document doc = Jsoup.parse(filterMarkup(Common.filterString(news.getContent())));
		doc.head()
				.append("<style \"text/css\">a{color: green; font-size: 15px}</style>");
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
			iframe.attr("height", "");
			iframe.attr("width", "");
			videosrc.add(iframe.attr("src"));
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
			Element div = image.parent();
			if (div.tagName().equals("div")) {
				if (div.attr("id").contains("attachment")) {
					if (div.attr("style").contains("px")) {
						div.attr("style", "max-width:100%");
					}
				}
			}

		}
		Log.e("New Content", doc.toString());
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8",
				null);

		title.setText(Html.fromHtml(news.getTitle()) + "");
		String dte = news.getDate().substring(0, 10);
		Log.e("Date", dte);
		String date1[] = dte.split("-");
		Log.e("Date", date1[0] + date1[1] + date1[2]);
		dte = date1[2] + " " + month[Integer.parseInt(date1[1])] + " "
				+ date1[0];
		date.setText(dte);
		if (news.getImage_path() != "") {
			Log.e("image", news.getImage_path());
			Ion.with(image).placeholder(R.mipmap.buzzkenya).error(R.mipmap.buzzkenya)
					.load(news.getImage_path());
		}

		// Scrolls back to the top so the newly chosen article starts at its title and not at the
		// old scroll position.
		scrollView.fullScroll(ScrollView.FOCUS_UP);
		// The old rows are removed before inflateView adds rows again; without this the list would
		// keep the previous rows. getDetailsOfPost then requests thumbnails for the rebuilt rows.
		latestPost.removeAllViews();
		inflateView();
		getDetailsOfPost();
	}

	/**
	 * The relaxed whitelist plus iframes with only src, allowfullscreen and frameborder, where src
	 * must be http or https; Jsoup.clean drops every other tag and attribute. Relative URLs in
	 * kept attributes are made absolute against the given base URI.
	 */
	private static String filterMarkup(String html) {
		Whitelist whitelist = Whitelist.relaxed()
				.addTags("iframe")
				.addAttributes("iframe", "src", "allowfullscreen", "frameborder")
				.addProtocols("iframe", "src", "http", "https");
		return Jsoup.clean(html, "http://news.example/", whitelist);
	}

	private void initView() {
		lblCategory = new TextView[10];
		lblTitle = new TextView[10];
		lblTime = new TextView[10];
		webView = (WebView) findViewById(R.id.txtmainnews);
		customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);
		scrollView = (ScrollView) findViewById(R.id.scrolllayout);
		llayout = (LinearLayout) findViewById(R.id.linearlayout);
		mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);

		latestPost = (LinearLayout) findViewById(R.id.layout_latestpost);
		// This single label is shown as the category of every related row.
		CategoryKey = bundle.getString("Category");
		Log.e("category key", CategoryKey);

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

		// Listeners
		videosrc = new ArrayList<>();
		back.setOnClickListener(this);
		fb.setOnClickListener(this);
		email.setOnClickListener(this);
		twitter.setOnClickListener(this);
		whtsapp.setOnClickListener(this);
		fav.setOnClickListener(this);
		more.setOnClickListener(this);
		send.setOnClickListener(this);
		// A posted runnable runs after the layout pass, so getHeight returns the measured size and
		// not 0.
		image.post(new Runnable() {
			@Override
			public void run() {
				imageHeight = image.getHeight();
				Log.e("Image height", "" + imageHeight);
			}
		});
	}

	/**
	 * Builds one row per fetched post, skipping the post whose id equals currentId. Each row is
	 * imageHeight tall and keeps its index in myView, so getImagelink can find the row's ImageView
	 * later.
	 */
	private void inflateView() {

		Log.e("Inflate view", "In inflate view");

		for (int i = 0; i < newsList.size(); i++) {

			NewsBean nws = newsList.get(i);
			if (!nws.getId().equals(currentId)) {
				myView[i] = (LayoutInflater.from(this)).inflate(
						R.layout.home_list_item, null);
				myView[i].setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));
				latestPost.addView(myView[i]);
				myView[i].setTag(myView[i].getId(), i);
				TextView lblCategory = (TextView) myView[i]
						.findViewById(R.id.lblCategory);
				TextView lblTitle = (TextView) myView[i]
						.findViewById(R.id.lblTitle);
				TextView lblTime = (TextView) myView[i]
						.findViewById(R.id.lblTime);
				Log.e("Inflate view for loop", nws.getTitle());
				lblCategory.setText("" + Html.fromHtml(CategoryKey));
				// Also writes the label into the bean, so every entry of newsList then carries
				// CategoryKey as its category.
				newsList.get(i).setCategory(CategoryKey);
				String date1[] = nws.getDate().substring(0, 10).split("-");
				String date = date1[2] + " " + month[Integer.parseInt(date1[1])]
						+ " " + date1[0];
				lblTime.setText(date);
				lblTitle.setText(Html.fromHtml(nws.getTitle()) + "");
				// A final copy of the loop index, so each click listener opens its own post
				// through showData.
				final int x = i;
				myView[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showData(x);
					}
				});
			}
		}

	}

	/**
	 * Without a connection this only logs and the related list stays empty. Otherwise it shows a
	 * progress indicator and requests page 1 with 10 posts for the post's category id, with a
	 * 50000 ms (50 s) timeout.
	 */
	public void getData() {

		Log.e("Get data", "In get Data");

		if (Common.isConnected(ctx)) {
			Common.showProgress(ctx);
			String url = "http://news.example/wp-json/wp/v2/posts?filter[cat]="
					+ news.getCategory_id() + "&page=1&per_page=10";
			Log.e("String  url", "" + url);
			Ion.with(SelectHomeActivity.this).load(url).setTimeout(50000)
					.asString().setCallback(new FutureCallback<String>() {
						@Override
						public void onCompleted(Exception e, String result) {
							Common.hideProgress(ctx);
							Log.d("onComplete", "home fragment");
							if (Common.isLoading(ctx)) {
								Common.hideProgress(ctx);
							}
							if (e == null) {
								// A reply of 20 characters or fewer counts as "No results found";
								// for example an empty JSON array "[]" is 2 characters long.
								if (result != null && result != ""
										&& result.length() > 20) {
									Log.e("No Exception. Data is", result);
									// A new list replaces the old one on every successful reply,
									// so the indices used by myView and the click listeners refer
									// to this list.
									newsList = new ArrayList<NewsBean>();

									try {
										JSONArray root = new JSONArray(result);

										for (int i = 0; i < root.length(); i++) {
											JSONObject post = root
													.getJSONObject(i);
											Log.e("id", "" + post.getInt("id"));
											NewsBean news = new NewsBean();
											news.setId("" + post.getInt("id"));
											news.setDate(post.getString("date"));
											news.setTitle(post
													.getJSONObject("title")
													.getString("rendered"));
											news.setContent(post
													.getJSONObject("content")
													.getString("rendered"));
											news.setLink(post
													.getString("link"));
											// Only the first id in the post's categories array is
											// kept; if the array is empty, getInt(0) throws and
											// the loop stops.
											news.setCategory_id(""
													+ post.getJSONArray(
															"categories")
															.getInt(0));

											news.setAuthor_id(""
													+ post.getInt("author"));

											news.setFeatured_media_id(""
													+ post.getInt("featured_media"));
											newsList.add(news);

										}
										Log.e("NewsListSize", ""
												+ newsList.size());
									} catch (JSONException ex) {
										ex.printStackTrace();
									}
									if (newsList.size() > 0) {
										inflateView();
										getDetailsOfPost();
									}
								} else {
									Common.showToast(ctx,
											"No results found");
								}
							} else {
								e.printStackTrace();
								String errorMessage = "Network Error.";
								Common.showToast(ctx, errorMessage);
								Log.e("Exception", "In Exception");

							}
						}
					});
		} else {
			Log.e("Connection", "Not Connected.");
		}
	}

	/**
	 * Skips the same position as inflateView, so getImagelink is only called for indices whose
	 * myView slot holds a row.
	 */
	private void getDetailsOfPost() {
		for (int i = 0; i < newsList.size(); i++) {
			NewsBean nws = newsList.get(i);
			if (!nws.getId().equals(currentId)) {
				getImagelink(i);
			}
		}
	}

	/**
	 * Requests the media record for the post's featured_media id; the callback captures i to find
	 * both the bean and its row. It sets the post's image path to the media's medium-size
	 * source_url and loads that URL into the row.
	 */
	private void getImagelink(final int i) {
		String url;
		if (Common.isConnected(ctx)) {
			url = ("http://news.example/wp-json/wp/v2/media/" + newsList.get(i)
					.getFeatured_media_id());
			Log.e("value of url", "" + url);
			Ion.with(SelectHomeActivity.this).load(url).setTimeout(50000)
					.asString().setCallback(new FutureCallback<String>() {
						@Override
						public void onCompleted(Exception e, String result) {
							Log.d("onComplete", "home fragment");
							// Each thumbnail reply also hides the progress indicator.
							Common.hideProgress(ctx);
							if (e == null) {
								if (result != null && result != "") {
									Log.e("No Exception. Data is", result);
									try {
										JSONObject root = new JSONObject(result);
										// getString throws if media_type is missing, so such a
										// record leaves the row without an image, just like a
										// missing media_details, sizes or medium entry.
										root.getString("media_type");
										String imgurl = root
												.getJSONObject("media_details")
												.getJSONObject("sizes")
												.getJSONObject("medium")
												.getString("source_url");
										newsList.get(i).setImage_path(imgurl);

										ImageView image = (ImageView) myView[i]
												.findViewById(R.id.imageView);
										if (newsList.get(i).getImage_path() != "") {
											Log.e("image", newsList.get(i).getImage_path());
											// The bg mipmap shows while loading and app_icon shows
											// if the download fails.
											Ion.with(image)
													.placeholder(
															R.mipmap.bg)
													.error(R.mipmap.app_icon)
													.load(newsList.get(i)
															.getImage_path());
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

	private void performClick() {

		Log.e("jfjgfkjkgk", "");
	}

	/**
	 * Id of the post now shown. onCreate and showData set it, and inflateView and getDetailsOfPost
	 * compare against it.
	 */
	String currentId;

	/**
	 * Each button is checked in its own if. Every share uses news.getLink(), which showData
	 * updates, so it always shares the post on screen.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == fav.getId()) {
			setData();
		}

		if (v.getId() == back.getId()) {
			finish();
		}

		if (v.getId() == fb.getId()) {
			try {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.putExtra(Intent.EXTRA_TEXT, news.getLink());
				i.setType("text/plain");
				boolean facebookAppFound = false;
				// Lists activities that accept plain-text ACTION_SEND; if one belongs to a package
				// starting with the Facebook app's package name, the intent is pinned to that
				// activity.
				List<ResolveInfo> matches = getPackageManager()
						.queryIntentActivities(i,
								PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo info : matches) {
					Log.e("In for", "for loop");
					Log.e("ResolveInfo ", info.activityInfo.packageName);
					if (info.activityInfo.packageName.startsWith("com.facebook.katana")) {
						i.setClassName(info.activityInfo.packageName,
								info.activityInfo.name);
						facebookAppFound = true;
						break;
					}
				}

				if (facebookAppFound) {
					startActivity(i);
				} else {
					// Without the app, the sharer web address with the link appended opens through
					// ACTION_VIEW. The first Intent built on this branch is replaced right away by
					// the second.
					i = new Intent(Intent.ACTION_SEND);
					String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="+news.getLink();
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
					startActivity(i);
				}
			} catch (Exception e) {
				Log.e("Exception posting on fb", "" + e);
				Toast.makeText(ctx, "Some Problem Occur", Toast.LENGTH_LONG)
						.show();
			}
		}

		if (v.getId() == twitter.getId()) {
			try {
				Intent tweetIntent = new Intent(Intent.ACTION_SEND);
				tweetIntent.putExtra(Intent.EXTRA_TEXT, news.getLink());
				tweetIntent.setType("text/plain");

				PackageManager packManager = getPackageManager();
				List<ResolveInfo> resolvedInfoList = packManager
						.queryIntentActivities(tweetIntent,
								PackageManager.MATCH_DEFAULT_ONLY);
				Intent i = null;
				boolean resolved = false;
				// Same lookup as the Facebook branch, but for the Twitter app's package prefix; if
				// no match is found, the tweet-intent web address opens in the browser.
				for (ResolveInfo resolveInfo : resolvedInfoList) {
					if (resolveInfo.activityInfo.packageName
							.startsWith("com.twitter.android")) {
						tweetIntent.setClassName(
								resolveInfo.activityInfo.packageName,
								resolveInfo.activityInfo.name);
						resolved = true;
						break;
					}
				}
				if (resolved) {
					startActivity(tweetIntent);
				} else {
					i = new Intent();
					i.setAction(Intent.ACTION_VIEW);
					i.setData(Uri
							.parse("https://twitter.com/intent/tweet?text="
									+ news.getLink()));
					startActivity(i);
				}
			} catch (Exception e) {
				Log.e("Exception sending tweet", "" + e);
				Toast.makeText(ctx, "Some Problem Occur", Toast.LENGTH_LONG)
						.show();
			}
		}

		if (v.getId() == email.getId()) {
			try{
				// ACTION_SENDTO with a mailto URI goes only to mail apps; the recipient is fixed
				// and the body is the post link. A chooser lets the user pick the app.
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", "reader@mail.example", null));
				i.putExtra(Intent.EXTRA_SUBJECT, "BuzzKenya News");
				i.putExtra(Intent.EXTRA_TEXT, news.getLink());
				startActivity(Intent.createChooser(i, "Send via..."));
			} catch (Exception e) {
				Log.e("Exception Sending Email", "" + e);
				Toast.makeText(ctx, "Some Problem Occur While Sending Email",
						Toast.LENGTH_LONG).show();
			}
		}

		if (v.getId() == whtsapp.getId()) {
			try {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sending News Link");
				sendIntent.putExtra(Intent.EXTRA_TEXT, news.getLink());
				sendIntent.setType("text/plain");
				// setPackage limits the intent to WhatsApp; if it is not installed, startActivity
				// throws ActivityNotFoundException, and the catch shows the "not Available" toast.
				sendIntent.setPackage("com.whatsapp");
				startActivity(sendIntent);
			} catch (Exception e) {
				Log.e("Exception in WhatsApp", "" + e);
				Toast.makeText(ctx, "WhatsApp not Available",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Bookmarks the post now shown. DbAdapter.setFavouriteList returns an id: 0 is reported as an
	 * existing bookmark, and any other value as a new one.
	 */
	public void setData() {
		Log.e("Inside setData", "dhfggh");

		Log.e("Value of Hello", bundle.getString("hello"));
		if (news == null) {
			Log.e("Inside setdata", "inside if");
		} else {
			DbAdapter dbAdapter = DbAdapter.getInstance(ctx);
			Long id = dbAdapter.setFavouriteList(news);
			if (id == 0) {
				Toast.makeText(ctx, "Bookmark already exists",
						Toast.LENGTH_LONG).show();
			}
			if (id != 0) {
				Toast.makeText(ctx, "Bookmark saved",
						Toast.LENGTH_LONG).show();
			}

			Log.e("Inside setdata", "inside else");
		}
	}

	/**
	 * Keeps the given view in the public field and puts a new VideoFragment in
	 * customViewContainer, replacing any fragment that was there.
	 */
	public void showVideo(View view) {
		this.view = view;
		FragmentManager fragmentManager = getSupportFragmentManager();
		VideoFragment videoFragment = new VideoFragment();
		fragmentManager.beginTransaction()
				.replace(R.id.customViewContainer, videoFragment).commit();
	}

	class myWebChromeClient extends WebChromeClient {
	}

	class myWebViewClient extends WebViewClient {
	}
}

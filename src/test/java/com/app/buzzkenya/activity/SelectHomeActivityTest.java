package com.app.buzzkenya.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.buzzkenya.AppTest;
import com.app.buzzkenya.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class SelectHomeActivityTest extends AppTest {

    /** Opens the newest post from the home feed, as a tap on its row does. */
    private SelectHomeActivity openNewest() throws Exception {
        HomeActivity home = startHome();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        waitForItems(list, 10);
        // Both fields start as "" and are filled in later, so the tap waits until they are set.
        waitFor(() -> !home.newsList.get(0).getCategory().isEmpty() && !home.newsList.get(0).getImage_path().isEmpty());
        row(list, 0).performClick();
        // Builds the article from the exact intent the row click sent.
        return next(home, SelectHomeActivity.class);
    }

    private static String text(SelectHomeActivity article, int id) {
        return ((TextView) article.findViewById(id)).getText().toString();
    }

    @Test
    public void anArticleShowsItsPostThenRelatedPostsThatOpenInPlace() throws Exception {
        SelectHomeActivity article = openNewest();
        assertEquals("Tech \u2018hub\u2019 opens in Kisumu", text(article, R.id.title));
        assertEquals("Technology & Science", text(article, R.id.header));
        // The article spells out the month name and drops the leading zero of the day.
        assertEquals("24 July 2017", text(article, R.id.txtdate));
        // The body is loaded into the WebView as HTML data, not from a URL, so the shadow's last
        // data string is what the user sees.
        String html = shadowOf((WebView) article.findViewById(R.id.txtmainnews)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<a href=\"http://news.example/more/24\""));
        // Images get an empty height and a max-width of 100% so they scale to the screen width.
        assertTrue(html.contains("height=\"\" alt=\"photo\" style=\"max-width:100%\">"));
        // Embedded iframes get the same sizing with an empty height and width.
        assertTrue(html.contains("<iframe src=\"https://video.example/embed/clip\" frameborder=\"0\" allowfullscreen height=\"\" width=\"\" style=\"max-width:100%\">"));

        final LinearLayout related = (LinearLayout) article.findViewById(R.id.layout_latestpost);
        // Related posts arrive asynchronously, three rows in all.
        waitFor(() -> related.getChildCount() == 3);
        assertEquals("Start-up week draws record crowd", ((TextView) related.getChildAt(0).findViewById(R.id.lblTitle)).getText().toString());
        // Tapping a related post replaces the article in this same activity; no new activity is
        // started.
        related.getChildAt(0).performClick();
        assertEquals("Start-up week draws record crowd", text(article, R.id.title));
        assertEquals("23 July 2017", text(article, R.id.txtdate));
        waitFor(() -> related.getChildCount() == 3);
        // After the switch, the previously shown newest post appears first among the related
        // posts.
        assertEquals("Tech \u2018hub\u2019 opens in Kisumu", ((TextView) related.getChildAt(0).findViewById(R.id.lblTitle)).getText().toString());
    }

    @Test
    public void bookmarkSavesOnceThenSaysItExists() throws Exception {
        SelectHomeActivity article = openNewest();
        // AppTest clears DbAdapter's static field before each test, which this first-save check
        // relies on.
        article.findViewById(R.id.iconfav).performClick();
        waitForToast("Bookmark saved");
        article.findViewById(R.id.iconfav).performClick();
        waitForToast("Bookmark already exists");
    }

    @Test
    public void shareOpensTheWebSharersAndAMailChooserWithoutApps() throws Exception {
        SelectHomeActivity article = openNewest();
        article.findViewById(R.id.iconfb).performClick();
        // No Facebook app is registered here, so the link opens the web sharer through
        // ACTION_VIEW.
        Intent fb = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fb.getAction());
        // The share URL ends with the post's short link, appended without encoding.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=http://news.example/?p=24", fb.getDataString());

        article.findViewById(R.id.icontweet).performClick();
        assertEquals("https://twitter.com/intent/tweet?text=http://news.example/?p=24",
                shadowOf(article).getNextStartedActivity().getDataString());

        article.findViewById(R.id.iconmail).performClick();
        // Mail goes through a chooser that wraps the real intent in EXTRA_INTENT.
        Intent chooser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("BuzzKenya News", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://news.example/?p=24", mail.getStringExtra(Intent.EXTRA_TEXT));

        // From here Robolectric makes startActivity throw when no activity matches, which is what
        // a missing WhatsApp looks like.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        article.findViewById(R.id.iconwhtsapp).performClick();
        waitForToast("WhatsApp not Available");
    }

    @Test
    public void shareHandsTheLinkToTheFacebookAndTwitterAppsWhenInstalled() throws Exception {
        // Registers a share activity with a SEND text/plain filter for each package, so intent
        // resolution finds the apps as installed.
        for (String pkg : new String[]{"com.facebook.katana", "com.twitter.android"}) {
            ComponentName share = new ComponentName(pkg, pkg + ".Share");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(share);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("text/plain");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(share, filter);
        }
        SelectHomeActivity article = openNewest();
        article.findViewById(R.id.iconfb).performClick();
        Intent fb = shadowOf(article).getNextStartedActivity();
        // With the app present, the intent goes to that package and carries the link as
        // EXTRA_TEXT.
        assertEquals("com.facebook.katana", fb.getComponent().getPackageName());
        assertEquals("http://news.example/?p=24", fb.getStringExtra(Intent.EXTRA_TEXT));
        article.findViewById(R.id.icontweet).performClick();
        assertEquals("com.twitter.android", shadowOf(article).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void anHttpOrHttpsLinkOpensViewLinkActivity() throws Exception {
        SelectHomeActivity article = openNewest();
        WebView content = (WebView) article.findViewById(R.id.txtmainnews);
        ShadowWebView shadow = shadowOf(content);
        for (String url : new String[] {"http://news.example/more/24", "https://news.example/more/24"}) {
            // true means the client handled the link itself instead of the article WebView loading
            // it.
            assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(content, url));
            // The link opens in ViewLinkActivity, built from the intent the client sent.
            ViewLinkActivity link = next(article, ViewLinkActivity.class);
            assertEquals(url, shadowOf((WebView) link.findViewById(R.id.webview)).getLastLoadedUrl());
            link.findViewById(R.id.iconback).performClick();
            assertTrue(link.isFinishing());
        }
    }

    @Test
    public void showVideoPutsTheViewFullScreenInTheVideoContainer() throws Exception {
        SelectHomeActivity article = openNewest();
        // Any plain View can stand for the video.
        View video = new View(article);
        article.showVideo(video);
        // Runs the pending main-thread work, including the fragment transaction that shows the
        // video.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup container = (ViewGroup) article.findViewById(R.id.customViewContainer);
        View shown = container.getChildAt(0);
        // shown is VideoFragment's black FrameLayout, and its only child is the video view.
        assertSame(video, ((ViewGroup) shown).getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);
        // The container grows to fill its parent's height while the video shows.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
    }
}

/*
 * Covers bookmarks stored through DbAdapter and the favourite screen on the third drawer entry.
 * With no bookmarks, the screen must show a toast and leave the list without an adapter. With one
 * bookmark, it must list it and open SelectFavouriteActivity, with the title's entity decoded and
 * the date reformatted. That activity must pass links in the content to another activity and close
 * on back. The second test checks that an id is stored only once and that each field comes back
 * unchanged.
 */
package com.app.buzzkenya.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.buzzkenya.AppTest;
import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.HomeActivity;
import com.app.buzzkenya.activity.HomeActivityTest;
import com.app.buzzkenya.activity.SelectFavouriteActivity;
import com.app.buzzkenya.database.DbAdapter;
import com.app.buzzkenya.model.NewsBean;

import org.junit.Test;

public class FavouriteFragmentTest extends AppTest {

    /**
     * Builds a post with every field set, including an escaped ampersand in the title and a
     * newline in the content, so both the shown text and the stored copy can be compared. The id
     * also goes into the link.
     */
    static NewsBean bookmark(String id) {
        NewsBean news = new NewsBean();
        news.setId(id);
        news.setDate("2017-03-05T10:00:00");
        news.setTitle("Saved &amp; kept");
        news.setContent("<p>Kept\nfor later</p>");
        news.setLink("http://news.example/?p=" + id);
        news.setImage_path("http://news.example/wp-content/uploads/101-300x200.png");
        news.setAuthor("Desk");
        news.setCategory("Sports");
        return news;
    }

    @Test
    public void favouriteListsTheSavedBookmarksAndOpensOne() throws Exception {
        HomeActivity home = startHome();
        HomeActivityTest.tapDrawerItem(home, 2);
        waitForToast("No Bookmark Exist");
        assertNull(((RecyclerView) home.findViewById(R.id.my_recycler_view)).getAdapter());

        HomeActivityTest.backToHome(home);
        DbAdapter.getInstance(home).setFavouriteList(bookmark("7"));
        HomeActivityTest.tapDrawerItem(home, 2);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        waitForItems(list, 1);
        // The stored date 2017-03-05T10:00:00 must show as 05 Mar 2017.
        assertEquals("05 Mar 2017", HomeViewFragmentTest.text(row(list, 0), R.id.lblTime));
        row(list, 0).performClick();

        SelectFavouriteActivity saved = next(home, SelectFavouriteActivity.class);
        assertEquals("Saved & kept", ((TextView) saved.findViewById(R.id.title)).getText().toString());
        assertEquals("Sports", ((TextView) saved.findViewById(R.id.header)).getText().toString());
        assertEquals("05 Mar 2017", ((TextView) saved.findViewById(R.id.txtdate)).getText().toString());
        WebView content = (WebView) saved.findViewById(R.id.txtmainnews);
        // A result of true means the WebView does not load the link itself; instead, the activity
        // started for it carries the address as the URL extra.
        assertTrue(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "https://news.example/more/7"));
        assertEquals("https://news.example/more/7", shadowOf(saved).getNextStartedActivity().getStringExtra("URL"));
        saved.findViewById(R.id.iconback).performClick();
        assertTrue(saved.isFinishing());
    }

    @Test
    public void aPostIsBookmarkedOnceWithEveryFieldStored() throws Exception {
        DbAdapter db = DbAdapter.getInstance(startHome());
        assertTrue(db.setFavouriteList(bookmark("7")) > 0);
        // Saving id 7 a second time must return 0, so the list holds two entries once id 8 is
        // added.
        assertEquals(0, db.setFavouriteList(bookmark("7")));
        assertTrue(db.setFavouriteList(bookmark("8")) > 0);
        assertEquals(2, db.getFavouriteList().size());
        NewsBean stored = db.getFavouriteList().get(0);
        NewsBean given = bookmark("7");
        assertEquals(given.getId(), stored.getId());
        assertEquals(given.getContent(), stored.getContent());
        assertEquals(given.getImage_path(), stored.getImage_path());
        assertEquals(given.getTitle(), stored.getTitle());
        assertEquals(given.getDate(), stored.getDate());
        assertEquals(given.getAuthor(), stored.getAuthor());
        assertEquals(given.getLink(), stored.getLink());
        assertEquals(given.getCategory(), stored.getCategory());
    }
}

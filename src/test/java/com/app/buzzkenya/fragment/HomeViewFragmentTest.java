package com.app.buzzkenya.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.buzzkenya.AppTest;
import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.HomeActivity;
import com.app.buzzkenya.activity.SearchActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;

import wordpress.WordPressStandIn;

public class HomeViewFragmentTest extends AppTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the home list only once the first ten rows are in, so later assertions don't race
     * the load.
     */
    private RecyclerView homeList(HomeActivity home) throws Exception {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        waitForItems(list, 10);
        return list;
    }

    @Test
    public void startShowsTenNewestPostsWithDateCategoryAndImage() throws Exception {
        HomeActivity home = startHome();
        assertNotNull(home.findViewById(R.id.toolbar));
        assertNotNull(home.findViewById(R.id.drawer_layout));
        RecyclerView list = homeList(home);
        // The tenth post's image path and category fill in after the posts themselves, so the test
        // waits for both before reading any row.
        waitFor(() -> home.newsList.get(9).getImage_path().endsWith(".png") && !home.newsList.get(9).getCategory().isEmpty());
        View first = row(list, 0);
        assertEquals("Tech \u2018hub\u2019 opens in Kisumu", text(first, R.id.lblTitle));
        assertEquals("24 July 2017", text(first, R.id.lblTime));
        assertEquals("Technology & Science", text(first, R.id.lblCategory));
        assertEquals("Sports", text(row(list, 9), R.id.lblCategory));
        assertEquals("https://newssite.example/wp-content/uploads/124-300x200.png", home.newsList.get(0).getImage_path());
    }

    @Test
    public void pullUpAtTheBottomAppendsTheNextPage() throws Exception {
        HomeActivity home = startHome();
        RecyclerView list = homeList(home);
        // a pull while offline leaves the page to the next pull
        pullUpOfflineFirst(home.findViewById(R.id.refresh));
        // Page 2 starts at index 10, so the first new row is the eleventh.
        waitForItems(list, 20);
        assertEquals("Marathon champion returns home", text(row(list, 10), R.id.lblTitle));
        assertEquals("14 Apr 2017", text(row(list, 10), R.id.lblTime));
    }

    @Test
    public void pullDownPutsUnseenPostsOnTopOrSaysThereAreNone() throws Exception {
        HomeActivity home = startHome();
        RecyclerView list = homeList(home);
        pull(home.findViewById(R.id.refresh), SwipyRefreshLayoutDirection.TOP);
        waitForToast("No updated news to display.");
        assertEquals(10, list.getAdapter().getItemCount());

        editData("\"posts\": [", "\"posts\": [{\"id\": 99, \"date\": \"2017-08-01T09:00:00\", \"title\": \"Breaking: rains arrive\","
                + " \"content\": \"<p>Rain.</p>\", \"categories\": [4], \"tags\": [], \"author\": 1, \"featured_media\": 101},");
        pull(home.findViewById(R.id.refresh), SwipyRefreshLayoutDirection.TOP);
        waitForItems(list, 11);
        assertEquals("Breaking: rains arrive", text(row(list, 0), R.id.lblTitle));
        assertEquals("Tech \u2018hub\u2019 opens in Kisumu", text(row(list, 1), R.id.lblTitle));
    }

    @Test
    public void pullDownDoesNotRepeatAPostWhenAHeldOneIsGoneFromTheSite() throws Exception {
        HomeActivity home = startHome();
        RecyclerView list = homeList(home);
        // Moving the top post's date back a year sorts it lower on the site. The pull must still
        // add nothing and keep post 23 in second place.
        editData("\"date\": \"2017-07-24", "\"date\": \"2016-07-24");
        pull(home.findViewById(R.id.refresh), SwipyRefreshLayoutDirection.TOP);
        waitForToast("No updated news to display.");
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("23", home.newsList.get(1).getId());
    }

    @Test
    public void unreachableServerShowsNetworkErrorAndTheReloadIconLoadsTheFeed() throws Exception {
        WordPressStandIn.stop();
        HomeActivity home = startHome();
        waitForToast("Network Error.");
        View reload = home.findViewById(R.id.iconreload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.my_recycler_view).getVisibility());

        WordPressStandIn.start();
        reload.performClick();
        homeList(home);
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.my_recycler_view).getVisibility());
    }

    @Test
    public void searchBoxOpensSearchActivityListingTheMatches() throws Exception {
        HomeActivity home = startHome();
        EditText box = (EditText) home.findViewById(R.id.editsearch);
        box.setText("rugby");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity.
        Intent intent = shadowOf(home).peekNextStartedActivity();
        assertEquals("rugby", intent.getStringExtra("SearchKeyword"));
        SearchActivity search = next(home, SearchActivity.class);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.my_recycler_view);
        waitForItems(list, 1);
        assertEquals("Rugby sevens squad named", text(row(list, 0), R.id.lblTitle));
        search.findViewById(R.id.iconback).performClick();
        assertTrue(search.isFinishing());
    }
}

/*
 * Opens the fourth drawer entry (index 3) and checks its list twice. With the served data, three
 * rows appear in order and each row's category fills in later. After every "featured" text in the
 * data is replaced with "old", the screen must show a toast and an adapter with no items.
 */
package com.app.buzzkenya.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.app.buzzkenya.AppTest;
import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.HomeActivity;
import com.app.buzzkenya.activity.HomeActivityTest;

import org.junit.Test;

public class BuzzFragmentTest extends AppTest {

    @Test
    public void buzzListsTheFeaturedPostsOrSaysThereAreNone() throws Exception {
        HomeActivity home = startHome();
        HomeActivityTest.tapDrawerItem(home, 3);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        waitForItems(list, 3);
        assertEquals("Athletics trials set for June", HomeViewFragmentTest.text(row(list, 0), R.id.lblTitle));
        assertEquals("Governors meet over revenue sharing", HomeViewFragmentTest.text(row(list, 2), R.id.lblTitle));
        // the rows already on screen show the category name once it arrives
        waitFor(() -> "Sports".equals(HomeViewFragmentTest.text(row(list, 0), R.id.lblCategory)));

        // The screen is left and reopened so that its second load sees the edited data.
        HomeActivityTest.backToHome(home);
        editData("\"featured\"", "\"old\"");
        HomeActivityTest.tapDrawerItem(home, 3);
        waitForToast("No data to show.");
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
    }
}

/*
 * Checks drawer navigation on HomeActivity: each item from position 1 on opens its fragment, shows
 * its label as the title and highlights its row. Back then returns to Home, which shows the app
 * icon instead of the title. Tapping Home in the drawer leaves an empty back stack and a single
 * fragment in container_body. The test ends by checking that the first back on Home only shows a
 * toast and the second finishes the activity. tapDrawerItem waits for the drawer to close, so the
 * returned fragment is the one left on screen.
 */
package com.app.buzzkenya.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.buzzkenya.AppTest;
import com.app.buzzkenya.R;
import com.app.buzzkenya.fragment.BuzzFragment;
import com.app.buzzkenya.fragment.CategoriesFragment;
import com.app.buzzkenya.fragment.ContactUsFragment;
import com.app.buzzkenya.fragment.FavouriteFragment;
import com.app.buzzkenya.fragment.HomeViewFragment;
import com.app.buzzkenya.fragment.SettingsFragment;

import org.junit.Test;

public class HomeActivityTest extends AppTest {

    /** Opens the drawer and taps its item at position, as a user does. */
    public static Fragment tapDrawerItem(HomeActivity home, int position) throws Exception {
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);
        RecyclerView items = (RecyclerView) home.findViewById(R.id.drawerList);
        // row lays out the list first, so the item exists to be clicked.
        View item = row(items, position);
        item.performClick();
        // the close animation advances on each draw pass, which Robolectric does not run by itself
        waitFor(() -> {
            // computeScroll steps the drawer's scroller, standing in for a draw pass.
            drawer.computeScroll();
            return !drawer.isDrawerOpen(Gravity.START);
        });
        // container_body holds whichever screen is current.
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Back from another screen, once Home shows again. */
    public static void backToHome(HomeActivity home) throws Exception {
        home.onBackPressed();
        // Polls instead of asserting at once, so a swap that completes on a later looper pass
        // still counts.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof HomeViewFragment);
    }

    @Test
    public void drawerOpensEachScreenAndBackReturnsHomeThenExitsOnASecondBack() throws Exception {
        HomeActivity home = startHome();
        TextView title = (TextView) home.findViewById(R.id.txttitle);
        RecyclerView items = (RecyclerView) home.findViewById(R.id.drawerList);
        // Parallel arrays: labels[i] is the drawer's text at position i and screens[i] the
        // fragment it opens.
        String[] labels = {"Home", "Categories", "Favourite", "Buzz", "Settings", "Advertise with Us"};
        Class<?>[] screens = {HomeViewFragment.class, CategoriesFragment.class, FavouriteFragment.class,
                BuzzFragment.class, SettingsFragment.class, ContactUsFragment.class};
        // Starts at 1 because Home already shows; position 0 is checked after going back.
        for (int i = 1; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) row(items, i).findViewById(R.id.title)).getText().toString());
            assertTrue(screens[i].isInstance(tapDrawerItem(home, i)));
            assertEquals(labels[i], title.getText().toString());
            assertEquals(View.VISIBLE, title.getVisibility());
            // The highlight follows the tapped row.
            assertTrue(row(items, i).isSelected());
        }

        backToHome(home);
        // Going back also moves the highlight to position 0 and off the last screen's row.
        assertTrue(row(items, 0).isSelected());
        assertFalse(row(items, 5).isSelected());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iconapp).getVisibility());
        assertEquals(View.GONE, title.getVisibility());

        // Home from the drawer goes back to the one Home, as back does
        tapDrawerItem(home, 1);
        assertTrue(tapDrawerItem(home, 0) instanceof HomeViewFragment);
        // Home is not stacked on top of itself: the back stack is empty and container_body holds
        // one fragment.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f != null && f.getId() == R.id.container_body).count());

        home.onBackPressed();
        // The first back on Home only warns, and the activity keeps running.
        waitForToast("Please click BACK again to exit");
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}

/*
 * Goes from the category drawer entry to one category's posts and pages through them. The category
 * list must show four entries, and tapping the first opens CategoryActivity titled Politics. Its
 * posts then arrive ten at a time: a pull up at the bottom adds the last two, and a further pull
 * finds nothing and leaves the count at twelve.
 */
package com.app.buzzkenya.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.buzzkenya.AppTest;
import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.CategoryActivity;
import com.app.buzzkenya.activity.HomeActivity;
import com.app.buzzkenya.activity.HomeActivityTest;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;

public class CategoriesFragmentTest extends AppTest {

    @Test
    public void aTappedCategoryListsItsPostsTenAtATimeUntilThereAreNoMore() throws Exception {
        HomeActivity home = startHome();
        HomeActivityTest.tapDrawerItem(home, 1);
        final ListView categories = (ListView) home.findViewById(R.id.categorylist);
        // The adapter is set only once the categories answer arrives, so calling getCount before
        // then would throw a NullPointerException.
        waitFor(() -> categories.getAdapter() != null);
        assertEquals(4, categories.getAdapter().getCount());
        assertEquals("Technology & Science", ((TextView) categories.getAdapter().getView(3, null, categories)
                .findViewById(R.id.lblCategoryName)).getText().toString());
        categories.getAdapter().getView(0, null, categories).performClick();

        CategoryActivity category = next(home, CategoryActivity.class);
        assertEquals("Politics", ((TextView) category.findViewById(R.id.header)).getText().toString());
        RecyclerView posts = (RecyclerView) category.findViewById(R.id.my_recycler_view);
        waitForItems(posts, 10);
        assertEquals("Cabinet reshuffle announced", HomeViewFragmentTest.text(row(posts, 0), R.id.lblTitle));
        // a pull while offline leaves the page to the next pull
        pullUpOfflineFirst(category.findViewById(R.id.refresh));
        waitForItems(posts, 12);
        assertEquals("County budget passes after long debate", HomeViewFragmentTest.text(row(posts, 11), R.id.lblTitle));
        pull(category.findViewById(R.id.refresh), SwipyRefreshLayoutDirection.BOTTOM);
        waitForToast("No more results found");
        assertEquals(12, posts.getAdapter().getItemCount());
    }
}

/*
 * Checks the two ways a search comes up empty. Spaces alone in the home search box give a toast
 * and start no activity. A SearchActivity started directly with a word that no post contains must
 * show a toast and leave its list without an adapter.
 */
package com.app.buzzkenya.fragment;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.app.buzzkenya.AppTest;
import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.HomeActivity;
import com.app.buzzkenya.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchFragmentTest extends AppTest {

    @Test
    public void blankTextAsksForTextAndAnUnmatchedWordFindsNoResults() throws Exception {
        HomeActivity home = startHome();
        EditText box = (EditText) home.findViewById(R.id.editsearch);
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("Enter any text");
        assertNull(shadowOf(home).getNextStartedActivity());

        // The activity is built straight from an intent carrying the SearchKeyword extra, the same
        // extra the home search box sets.
        Intent intent = new Intent(home, SearchActivity.class).putExtra("SearchKeyword", "volcano");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        waitForToast("No results found");
        assertNull(((RecyclerView) search.findViewById(R.id.my_recycler_view)).getAdapter());
    }
}

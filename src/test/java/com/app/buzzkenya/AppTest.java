package com.app.buzzkenya;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.buzzkenya.activity.HomeActivity;
import com.app.buzzkenya.database.DbAdapter;
import com.app.buzzkenya.utility.Common;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wordpress.WordPressStandIn;

/** What every test shares: the stand-in, clean app statics, waiting for Ion's replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Read once when the class loads, so it stays the original path for restoreData.
     */
    protected static final String DATA = System.getProperty("standin.data");

    @Before
    public void startStandIn() throws Exception {
        WordPressStandIn.start();
        WordPressStandIn.messages.clear();
        // Private static fields would otherwise keep their values from the previous test in the
        // same JVM.
        setStatic(DbAdapter.class, "mDbHelper", null);
        setStatic(Common.class, "progress", null);
    }

    @After
    public void restoreData() {
        System.setProperty("standin.data", DATA);
    }

    /**
     * Reflection reaches private static fields; the null target works because the field is static.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Points the stand-in at a copy of its data, changed by the given text replacement. */
    protected static void editData(String from, String to) throws Exception {
        String path = System.getProperty("standin.data");
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        // Fails at once if the text to replace is missing, so a mistyped test cannot run on
        // unchanged data.
        if (!text.contains(from)) {
            fail("data lacks " + from);
        }
        // Edits a temporary copy and leaves the original data file untouched.
        File copy = File.createTempFile("wordpress-data", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
        // Affects later requests only; restoreData resets the property after the test.
        System.setProperty("standin.data", copy.getPath());
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round advances the main looper's clock by 10 ms and runs the tasks due, then sleeps
        // 10 ms so background threads can deliver; 1500 rounds means at least 15 s of real sleep
        // before failing.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the most recent toast counts, so the condition holds while that toast is
                // the latest.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void waitForItems(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be null before the list is set up.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    protected static HomeActivity startHome() {
        // setup drives the activity through creation up to resumed and visible.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Starts the activity that the given one asked for last, from its real intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each started activity can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row at position, laid out and bound by the list's own adapter. */
    protected static View row(RecyclerView list, int position) {
        // A fixed 480 by 4000 pixel pass makes the list lay out its rows;
        // findViewHolderForAdapterPosition finds only rows that are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What a pull on the refresh layout does once it passes the trigger distance. */
    protected static void pull(View refresh, SwipyRefreshLayoutDirection direction) throws Exception {
        // Reads the layout's private listener and calls it directly, skipping the touch gesture.
        Field field = SwipyRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) field.get(refresh)).onRefresh(direction);
    }

    /** A bottom pull while the device is offline, then another once it is back online. */
    protected static void pullUpOfflineFirst(View refresh) throws Exception {
        ConnectivityManager network = (ConnectivityManager) refresh.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, Common.isConnected reports offline.
        shadowOf(network).setActiveNetworkInfo(null);
        pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        // Restores the network info saved before going offline.
        shadowOf(network).setActiveNetworkInfo(online);
        pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
    }
}

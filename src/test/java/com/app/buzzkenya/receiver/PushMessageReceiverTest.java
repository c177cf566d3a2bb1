/*
 * Sends a push broadcast to the app and follows it to the screen it opens. The first test checks
 * the notification's text and content intent. It then builds PushNotificationActivity from that
 * intent and checks the post it loads, its link handling, the bookmark and tweet buttons, and that
 * back goes to HomeActivity. The second test stores the breaking news setting as off and expects
 * no notification.
 */
package com.app.buzzkenya.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.app.buzzkenya.AppTest;
import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.HomeActivity;
import com.app.buzzkenya.activity.PushNotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushMessageReceiverTest extends AppTest {

    /** A push message as the push service delivers it to the app. */
    private static NotificationManager push(Application app, String postId) {
        // The action, category and package address the app's receiver for Google's push messages.
        // post_id and message are the extras that the assertions below trace into the
        // notification.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.addCategory("com.app.buzzkenya");
        message.setPackage("com.app.buzzkenya");
        message.putExtra("post_id", postId);
        message.putExtra("message", "Breaking: markets rally");
        app.sendBroadcast(message);
        // Idling the main looper runs the receiver before the notification manager is read;
        // without it, the count could still be 0.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushShowsANotificationThatOpensThePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = push(app, "12");
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Breaking: markets rally", shadowOf(shown).getContentText().toString());

        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PushNotificationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("12", open.getStringExtra("POST_ID"));
        assertTrue(open.getBooleanExtra("isPUSH", false));

        PushNotificationActivity post = Robolectric.buildActivity(PushNotificationActivity.class, open).setup().get();
        final TextView header = (TextView) post.findViewById(R.id.header);
        // The header waits for the post's category, which fills in after the activity is set up.
        waitFor(() -> header.getText().length() > 0);
        assertEquals("Politics", header.getText().toString());
        assertEquals("Cabinet reshuffle announced", ((TextView) post.findViewById(R.id.title)).getText().toString());
        assertEquals("12 Apr 2017", ((TextView) post.findViewById(R.id.txtdate)).getText().toString());
        String html = shadowOf((android.webkit.WebView) post.findViewById(R.id.txtmainnews)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Cabinet reshuffle announced. Reporters"));
        android.webkit.WebView content = (android.webkit.WebView) post.findViewById(R.id.txtmainnews);
        assertTrue(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "https://news.example/more/12"));
        assertEquals("https://news.example/more/12", shadowOf(post).getNextStartedActivity().getStringExtra("URL"));

        post.findViewById(R.id.iconfav).performClick();
        waitForToast("Bookmark saved");
        post.findViewById(R.id.icontweet).performClick();
        assertEquals("https://twitter.com/intent/tweet?text=http://news.example/?p=12",
                shadowOf(post).getNextStartedActivity().getDataString());
        post.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        assertTrue(post.isFinishing());
    }

    @Test
    public void noNotificationWhileTheSettingIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the setting before the push arrives, so the receiver reads it as off.
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("isNotificationEnabled", false).commit();
        assertEquals(0, shadowOf(push(app, "12")).size());
    }
}

package com.app.buzzkenya.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.PushNotificationActivity;

/**
 * Receives a push message (com.google.android.c2dm.intent.RECEIVE, sent by the push service)
 * naming a post in "post_id", with its text in "message". While the Settings switch
 * (isNotificationEnabled in MyPref) is on, it posts a notification that opens that post.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    public static final String KEY_POST_ID = "post_id";
    public static final String KEY_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("isNotificationEnabled", true)) {
            return;
        }
        String postId = intent.getStringExtra(KEY_POST_ID);
        Intent open = new Intent(context, PushNotificationActivity.class);
        open.putExtra("POST_ID", postId);
        open.putExtra("isPUSH", true);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(KEY_MESSAGE))
                .setAutoCancel(true)
                .setContentIntent(pending);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(0, builder.build());
    }
}

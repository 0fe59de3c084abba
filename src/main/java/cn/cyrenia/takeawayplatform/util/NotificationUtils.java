/*
 * Wraps a Context to register one notification channel and to build notifications for it. The
 * constructor registers the channel with default importance, lights in green, vibration and
 * private lockscreen visibility. getAndroidChannelNotification returns a builder bound to that
 * channel id, and the caller must still build and post it.
 */
package cn.cyrenia.takeawayplatform.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

public class NotificationUtils extends ContextWrapper {

    private NotificationManager mManager;

    public static final String ANDROID_CHANNEL_ID = "cn.cyrenia.takeawayplatform";
    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";

    public NotificationUtils(Context context) {
        super(context);
        createChannels();
    }

    /**
     * NotificationChannel exists only from API 26, so this class needs Android O or later.
     * Recreating a channel whose id already exists leaves its light, vibration and importance
     * settings unchanged.
     */
    public void createChannels() {
        NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

        androidChannel.enableLights(true);

        androidChannel.enableVibration(true);

        androidChannel.setLightColor(Color.GREEN);

        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        getManager().createNotificationChannel(androidChannel);
    }

    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }


    public Notification.Builder getAndroidChannelNotification(String title, String content) {
        // Auto-cancel removes the notification once the user taps it.
        return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }

}

/*
 * Registers one notification channel and produces Notification.Builder instances that post to it
 * using custom RemoteViews layouts. The constructor creates the channel at once, so any builder
 * obtained afterwards targets a channel that already exists. For that to hold, the channel id
 * literal in createChannel and in both builder branches has to stay identical. The system
 * NotificationManager is fetched lazily and cached in a field. NotificationChannel and the
 * channel-taking Builder constructor need API 26, and the shown caller constructs this class only
 * on those versions.
 */
package photo.video.updatesoftware.aaaaaaaa.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;

import photo.video.updatesoftware.R;

public class ChannelNotifier extends ContextWrapper {

    /**
     * Cached system service; it stays null until getNotificationManager first runs.
     */
    private NotificationManager notificationManager;

    public ChannelNotifier(Context context) {
        super(context);

        createChannel();
    }


    public void createChannel() {


        NotificationChannel channelNotification = new NotificationChannel("photo.video.updatesoftware.ONE", "Channel One", NotificationManager.IMPORTANCE_DEFAULT);
        // Configure lights, badge and lock screen visibility of the channel
        channelNotification.enableLights(true);
        channelNotification.setLightColor(Color.RED);
        channelNotification.setShowBadge(true);
        channelNotification.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        getNotificationManager().createNotificationChannel(channelNotification);
    }

    /**
     * Lazy lookup, so createChannel can run from the constructor without a separate setup step.
     */
    private NotificationManager getNotificationManager() {

        if (notificationManager == null) {

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Both branches set the same icon, ticker, sound, tap intent, auto-cancel and collapsed
     * layout. The expanded layout is attached only when bigViews is non-null, so a null bigViews
     * yields a notification that uses remoteViews alone.
     */
    public Notification.Builder buildNotification(RemoteViews remoteViews, RemoteViews bigViews, PendingIntent pendingIntent, Uri sounds) {


        if (bigViews != null) {

            return new Notification.Builder(getApplicationContext(), "photo.video.updatesoftware.ONE")
                    .setSmallIcon(R.drawable.ic_bell_1)
                    .setTicker(getString(R.string.app_name))
                    .setSound(sounds)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setContent(remoteViews)
                    .setCustomBigContentView(bigViews);
        } else {

            return new Notification.Builder(getApplicationContext(), "photo.video.updatesoftware.ONE")
                    .setSmallIcon(R.drawable.ic_bell_1)
                    .setTicker(getString(R.string.app_name))
                    .setSound(sounds)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setContent(remoteViews);
        }


    }
}

package photo.video.updatesoftware.updatechecker.dialog;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import photo.video.updatesoftware.R;
import photo.video.updatesoftware.aaaaaaaa.gcm.ChannelNotifier;
import photo.video.updatesoftware.updatechecker.store.StoreType;

/**
 * Posts the update notice as a notification whose tap opens the app's store page; the texts are
 * UpdateDialog's.
 */
public class UpdateNotifier {

    public static void showNotification(Context context, StoreType storeType, int resIcon) {
        // Any store type other than GOOGLE_PLAY is named with the Amazon string.
        String strStoreType = context.getString(storeType == StoreType.GOOGLE_PLAY ? R.string.googlePlay : R.string.amazonStore);
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
        // update it instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creates the app's notification channel.
            new ChannelNotifier(context);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "photo.video.updatesoftware.ONE")
                // Zero means no icon was supplied.
                .setSmallIcon(resIcon != 0 ? resIcon : R.drawable.ic_bell_1)
                .setContentTitle(context.getString(R.string.newUpdateAvailable))
                .setContentText(context.getString(R.string.downloadFor, title, strStoreType))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Every call posts under the same id, so a newer notice replaces an earlier one instead of
        // stacking.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 stays clear of the pushed notifications, which count up from 1.
        notificationManager.notify(0, builder.build());
    }
}

/*
 * Turns a OneSignal push payload into one custom notification per promoted app.
 * onNotificationProcessing parses the "apps" JSON array from the payload's additional data into
 * GCMModel objects, numbers each from the static counter, and starts a NotificationTask for it.
 * Each task downloads the icon and optional banner on a worker thread and builds RemoteViews plus
 * a builder, through ChannelNotifier on API 26 and up or NotificationCompat below that. It then
 * posts the notification on the main thread. The counter value serves as both notification id and
 * PendingIntent request code, so several apps in one payload get separate notifications.
 */
package photo.video.updatesoftware.aaaaaaaa.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import photo.video.updatesoftware.R;

public class CustomNotificationExtender extends NotificationExtenderService {


    /**
     * Static, so it lives as long as the process and starts again at 1 in a new one. Example: a
     * first payload with three apps yields ids 1, 2 and 3 and leaves the counter at 4.
     */
    public static int notificationCounter = 1;
    public static ArrayList<GCMModel> gcmModels = new ArrayList<>();

    /**
     * Returns true on every path, which tells OneSignal to skip its own display. Only the custom
     * notifications built here appear, or none when the payload has no usable apps entry.
     */
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        JSONObject data = notification.payload.additionalData;
        Log.e("OneSignalExample", "NotificationID data: " + data);
        if (data != null) {

            try {
                Log.e("OneSignalExample", "NotificationID data: " + data);
                // getString throws when the "apps" key is absent, so such a payload lands in the
                // outer catch and shows nothing.
                if (data.getString("apps") != null && !data.getString("apps").equals("")) {
                    try {
                        JSONArray jsonArray = new JSONArray(data.getString("apps"));
                        if (jsonArray != null && jsonArray.length() > 0) {

                            // A missing key in any item throws into the inner catch, which ends
                            // the loop. Items before it have already started their tasks, and
                            // later ones are dropped.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GCMModel objGcmModel = new GCMModel();
                                objGcmModel.setMessage(jsonArray.getJSONObject(i).getString("message"));

                                // Only banner_url is prefixed with AppConfig.imageBaseUrl;
                                // icon_url and play_link are used as given. An empty banner_url
                                // leaves bannerUrl null, which later skips the expanded view.
                                if (jsonArray.getJSONObject(i).getString("banner_url") != null && !jsonArray.getJSONObject(i).getString("banner_url").equals("")) {
                                    objGcmModel.setBannerUrl(photo.video.updatesoftware.adconfig.parser.AppConfig.imageBaseUrl + jsonArray.getJSONObject(i).getString("banner_url"));
                                }
                                objGcmModel.setIconUrl(jsonArray.getJSONObject(i).getString("icon_url"));
                                objGcmModel.setPlayLink(jsonArray.getJSONObject(i).getString("play_link"));
                                objGcmModel.setAppName(jsonArray.getJSONObject(i).getString("app_name"));
                                objGcmModel.setNotificationId(notificationCounter++);
                                showNotification(objGcmModel);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return true;
    }

    private void showNotification(GCMModel objGcmModel) {
        Log.e("OneSignalExample", "NotificationID objGcmModel: " + objGcmModel);
        // Each model gets its own task instance, since an AsyncTask can be executed only once; the
        // empty String array matches the cast in doInBackground.
        NotificationTask notificationTask = new NotificationTask(objGcmModel);
        notificationTask.execute(new String[0]);
    }

    /**
     * doInBackground runs buildNotification on a worker thread, and onPostExecute hands over to
     * showNotification on the main thread. The builder and manager travel between the two through
     * these fields. The returned Bitmap is null on every path and is not read.
     */
    class NotificationTask extends AsyncTask {
        GCMModel objGcmModel;
        NotificationManager notificationManager;
        Notification.Builder builder;
        NotificationCompat.Builder compatBuilder;

        public NotificationTask(GCMModel objGcmModel) {
            this.objGcmModel = objGcmModel;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return buildNotification((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showNotification((Bitmap) o);
        }

        protected Bitmap buildNotification(String... params) {

            try {

                RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification);

                // A failed icon download hides the icon view instead of leaving an empty image
                // slot.
                Bitmap bmpIcon = downloadBitmap(objGcmModel.getIconUrl());
                if (bmpIcon != null) {
                    contentView.setImageViewBitmap(R.id.ivAppImage, bmpIcon);
                    contentView.setViewVisibility(R.id.ivAppImage, View.VISIBLE);
                } else {
                    contentView.setViewVisibility(R.id.ivAppImage, View.GONE);
                }
                contentView.setTextViewText(R.id.txtAppName, objGcmModel.getAppName());
                contentView.setTextViewText(R.id.txtAppDescription, objGcmModel.getMessage());

                RemoteViews bigContentView = null;
                // The expanded layout is made only when a banner URL exists and its image
                // downloads. Otherwise bigContentView stays null and neither builder path sets a
                // big view.
                if (objGcmModel.getBannerUrl() != null && !objGcmModel.getBannerUrl().equals("")) {
                    Bitmap bitmap = downloadBitmap(objGcmModel.getBannerUrl());
                    if (bitmap != null) {

                        bigContentView = new RemoteViews(getPackageName(), R.layout.notification_big);
                        bigContentView.setImageViewBitmap(R.id.ivAppImage, bmpIcon);
                        bigContentView.setImageViewBitmap(R.id.ivBanner, bitmap);

                        bigContentView.setTextViewText(R.id.txtAppName, objGcmModel.getAppName());
                        bigContentView.setTextViewText(R.id.txtAppDescription, objGcmModel.getMessage());
                    }
                }

                Intent intentNotification = new Intent(Intent.ACTION_VIEW, Uri.parse(objGcmModel.getPlayLink()));
                // The notification id is passed as request code, so each notification's
                // PendingIntent is keyed separately. FLAG_UPDATE_CURRENT refreshes an existing one
                // with the same key.
                PendingIntent pendingIntent = PendingIntent.getActivity(CustomNotificationExtender.this, objGcmModel.getNotificationId(), intentNotification, PendingIntent.FLAG_UPDATE_CURRENT);
                Uri uriSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // Same threshold as the check in showNotification (O is 26), so the builder read
                // there is the one set here.
                if (Build.VERSION.SDK_INT >= 26) {

                    channelHelper = new ChannelNotifier(getApplicationContext());
                    builder = channelHelper.buildNotification(contentView, bigContentView, pendingIntent, uriSound);


                } else {
                    //compatible version of notification support
                    compatBuilder = new NotificationCompat.Builder(CustomNotificationExtender.this)
                            .setSmallIcon(R.drawable.ic_bell_1)
                            .setTicker(CustomNotificationExtender.this.getString(R.string.app_name))
                            .setSound(uriSound)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setContent(contentView);

                    if (bigContentView != null) {
                        //Customize Big View of Notification
                        compatBuilder.setCustomBigContentView(bigContentView);
                    }

                }

                // Assigned last, so a non-null manager means every step above finished without an
                // exception; otherwise showNotification posts nothing.
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("OneSignalExample", " " + e.getMessage());
            }


            return null;
        }


        /**
         * Runs on the main thread from onPostExecute. Posting uses the same id as the
         * PendingIntent, so a reused id replaces the earlier notification.
         */
        protected void showNotification(Bitmap result) {

            super.onPostExecute(result);
            if (notificationManager != null) {
                //Create the notification in the notification manager
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    notificationManager.notify(objGcmModel.getNotificationId(), builder.build());
                } else {
                    notificationManager.notify(objGcmModel.getNotificationId(), compatBuilder.build());
                }
            }
        }
    }


    /**
     * Holds the ChannelNotifier from the most recent task on API 26 and up; each such task
     * replaces it with a fresh instance.
     */
    private ChannelNotifier channelHelper;

    /**
     * Blocking fetch, so callers must be off the main thread. The try-with-resources closes the
     * stream before finally disconnects. Any IOException, including a malformed URL, returns null,
     * and BitmapFactory also returns null when the bytes are not an image.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            URL aURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            try (InputStream input = conn.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

}

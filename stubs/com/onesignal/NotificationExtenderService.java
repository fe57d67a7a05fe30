package com.onesignal;

import android.app.IntentService;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push SDK's notification extender service. Each intent carries a pushed
 * payload's additional data as JSON text in the "data" extra, handed to onNotificationProcessing
 * as payload.additionalData.
 */
public abstract class NotificationExtenderService extends IntentService {

    public NotificationExtenderService() {
        super("NotificationExtender");
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    @Override
    protected void onHandleIntent(Intent intent) {
        OSNotificationReceivedResult notification = new OSNotificationReceivedResult();
        try {
            notification.payload.additionalData = new JSONObject(intent.getStringExtra("data"));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        onNotificationProcessing(notification);
    }
}

package com.onesignal;

import android.app.IntentService;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push SDK's notification extender service, under its short name. Each
 * intent carries a pushed payload's additional data as JSON text in the "data" extra, handed to
 * a(ad) as c.f.
 */
public abstract class q extends IntentService {

    public q() {
        super("NotificationExtender");
    }

    protected abstract boolean a(ad notification);

    @Override
    protected void onHandleIntent(Intent intent) {
        ad notification = new ad();
        try {
            notification.c.f = new JSONObject(intent.getStringExtra("data"));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        a(notification);
    }
}

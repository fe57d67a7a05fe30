package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push SDK: a received notification; payload.additionalData is the
 * payload's additional data.
 */
public class OSNotificationReceivedResult {
    public final OSNotificationPayload payload = new OSNotificationPayload();

    public static class OSNotificationPayload {
        public JSONObject additionalData;
    }
}

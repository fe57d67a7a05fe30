package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push SDK: a received notification, under its short name; c.f is the
 * payload's additional data.
 */
public class ad {
    public final Payload c = new Payload();

    public static class Payload {
        public JSONObject f;
    }
}

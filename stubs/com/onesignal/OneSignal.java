package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the OneSignal push SDK (a push service client, not rebuilt here). startInit gives
 * the init builder; once initialised, getPermissionSubscriptionState().getSubscriptionStatus()
 * .getUserId() gives this install's device id, kept in the app's preferences.
 */
public class OneSignal {
    private static String userId;

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState();
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public Builder autoPromptLocation(boolean enabled) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption display) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean enabled) {
            return this;
        }

        public Builder filterOtherGCMReceivers(boolean enabled) {
            return this;
        }

        public void init() {
            SharedPreferences prefs = context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
            String id = prefs.getString("userId", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("userId", id).commit();
            }
            userId = id;
        }
    }

    public static class OSPermissionSubscriptionState {
        public OSSubscriptionState getSubscriptionStatus() {
            return new OSSubscriptionState();
        }
    }

    public static class OSSubscriptionState {
        /** Null before initialisation. */
        public String getUserId() {
            return userId;
        }
    }
}

package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the OneSignal push SDK (a push service client, not rebuilt here), under its short
 * name. a(Context) gives the init builder; once initialised, m().a().a() gives this install's
 * device id, kept in the app's preferences.
 */
public class ak {
    private static String userId;

    /** How a notification received in focus is shown. */
    public enum k {
        Notification
    }

    public static Builder a(Context context) {
        return new Builder(context);
    }

    /** Permission and subscription state. */
    public static State m() {
        return new State();
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /** Auto prompt. */
        public Builder a(boolean enabled) {
            return this;
        }

        /** In-focus display. */
        public Builder a(k display) {
            return this;
        }

        /** Unsubscribe when notifications are disabled. */
        public Builder b(boolean enabled) {
            return this;
        }

        /** Filter other push receivers. */
        public Builder c(boolean enabled) {
            return this;
        }

        /** Initialise. */
        public void a() {
            SharedPreferences prefs = context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
            String id = prefs.getString("userId", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("userId", id).commit();
            }
            userId = id;
        }
    }

    public static class State {
        /** Subscription state. */
        public Subscription a() {
            return new Subscription();
        }
    }

    public static class Subscription {
        /** User id; null before initialisation. */
        public String a() {
            return userId;
        }
    }
}

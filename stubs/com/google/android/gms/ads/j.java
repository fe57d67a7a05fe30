package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: video options, under its short name; j.a is its Builder.
 */
public class j {

    public static class a {
        /** Start muted. */
        public a a(boolean startMuted) {
            return this;
        }

        /** Build. */
        public j a() {
            return new j();
        }
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: video options, under its short name; j.a is its Builder.
 */
public class j {
    final boolean startMuted;

    j(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class a {
        private boolean startMuted = true;

        /** Start muted. */
        public a a(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /** Build. */
        public j a() {
            return new j(startMuted);
        }
    }
}

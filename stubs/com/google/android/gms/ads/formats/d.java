package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.j;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad options, under its short name; d.a is its
 * Builder.
 */
public class d {

    public static class a {
        /** Video options. */
        public a a(j videoOptions) {
            return this;
        }

        /** Build. */
        public d a() {
            return new d();
        }
    }
}

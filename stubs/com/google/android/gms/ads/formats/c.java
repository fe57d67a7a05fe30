package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad, under its short name; c.b is an image.
 */
public class c {

    public abstract static class b {
        /** Drawable. */
        public abstract Drawable a();
    }
}

package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad; NativeAd.Image is one of its images.
 */
public class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}

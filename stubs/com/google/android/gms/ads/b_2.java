package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.d;
import com.google.android.gms.ads.formats.i;

/**
 * Stand-in for the Google Mobile Ads SDK's ad loader, under its short name; b_2.a is its Builder.
 * A load hands the content listener one content ad, on the main thread after the call returns.
 */
public class b_2 {
    private final i.a contentListener;

    b_2(i.a contentListener) {
        this.contentListener = contentListener;
    }

    /** Load. */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (contentListener != null) {
                    contentListener.onContentAdLoaded(new i());
                }
            }
        });
    }

    public static class a {
        private i.a contentListener;

        public a(Context context, String adUnitId) {
        }

        /** Content ad listener. */
        public a a(i.a listener) {
            contentListener = listener;
            return this;
        }

        /** Ad options. */
        public a a(d options) {
            return this;
        }

        /** Failure listener. */
        public a a(a_2 listener) {
            return this;
        }

        /** Build. */
        public b_2 a() {
            return new b_2(contentListener);
        }
    }
}

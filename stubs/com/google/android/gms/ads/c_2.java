package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: AdRequest under its short name; c_2.a is its Builder.
 */
public class c_2 extends AdRequest {

    public static class a extends AdRequest.Builder {
        @Override
        public c_2 a() {
            return new c_2();
        }
    }
}

package com.google.android.gms.ads.formats;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's native content ad, under its short name: empty texts,
 * no images, no logo. i.a is its loaded listener.
 */
public class i extends c {

    public interface a {
        void onContentAdLoaded(i ad);
    }

    /** Headline. */
    public CharSequence b() {
        return "";
    }

    /** Images. */
    public List<c.b> c() {
        return new ArrayList<>();
    }

    /** Body. */
    public CharSequence d() {
        return "";
    }

    /** Logo. */
    public c.b e() {
        return null;
    }

    /** Call to action. */
    public CharSequence f() {
        return "";
    }

    /** Advertiser. */
    public CharSequence g() {
        return "";
    }
}

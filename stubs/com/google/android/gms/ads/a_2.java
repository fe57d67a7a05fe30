package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: AdListener under its short name.
 */
public abstract class a_2 extends AdListener {
}

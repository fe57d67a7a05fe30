package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the v7 support AlertDialog under its short name; b.a is its Builder.
 */
public class b extends AlertDialog {

    public static class a extends AlertDialog.Builder {

        public a(Context context) {
            super(context);
        }
    }
}

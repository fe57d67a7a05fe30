package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the v7 support AlertDialog: its Builder hands on to the framework's builder under
 * the short method names the app calls.
 */
public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        /** Title. */
        public Builder a(CharSequence title) {
            setTitle(title);
            return this;
        }

        /** Message. */
        public Builder b(CharSequence message) {
            setMessage(message);
            return this;
        }

        /** Cancelable. */
        public Builder a(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        /** Icon. */
        public Builder a(int iconId) {
            setIcon(iconId);
            return this;
        }

        /** Positive button. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        /** Negative button. */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        /** Neutral button. */
        public Builder c(CharSequence text, DialogInterface.OnClickListener listener) {
            setNeutralButton(text, listener);
            return this;
        }

        /** Create. */
        public android.app.AlertDialog b() {
            return create();
        }

        /** Show. */
        public android.app.AlertDialog c() {
            return show();
        }
    }
}

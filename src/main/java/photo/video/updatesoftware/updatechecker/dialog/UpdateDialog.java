/*
 * Builds and shows an update notice whose message names the app's label and the store. It has
 * three buttons: the positive one opens the market listing, the neutral one just closes the
 * dialog, and the negative one stores a per-version flag in the updateChecker preferences and then
 * closes it. A null pointer, an illegal state or a bad window token raised while building or
 * showing the dialog is caught and printed, so the caller gets no dialog and no exception.
 */
package photo.video.updatesoftware.updatechecker.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import photo.video.updatesoftware.R;
import photo.video.updatesoftware.updatechecker.store.StoreType;

public class UpdateDialog {

    /**
     * storeType is matched by reference against the two constants; any other instance leaves
     * strStoreType null, and that null goes into the message format. packageVersion becomes the
     * suffix of the preference key, and a resDialogIcon of 0 means no icon.
     */
    public static void showUpdateDialog(final Context context, StoreType storeType, final String packageVersion, int resDialogIcon) {
        try {
            String strStoreType = null;
            if (storeType == StoreType.GOOGLE_PLAY) {
                strStoreType = context.getString(R.string.googlePlay);
            } else if (storeType == StoreType.AMAZON) {
                strStoreType = context.getString(R.string.amazonStore);
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            PackageManager packageManager = context.getPackageManager();
            String title = null;
            try {
                // If the label lookup fails, title stays null and is still passed to the message.
                title = (String) packageManager.getApplicationLabel(
                        packageManager.getApplicationInfo(context.getPackageName(), 0));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            alertDialog.setTitle(context.getResources().getString(R.string.newUpdateAvailable));
            // The downloadFor format takes the app label first and the store name second.
            alertDialog.setMessage(context.getResources().getString(R.string.downloadFor, title, strStoreType));
            // Back or an outside tap closes the dialog the same way the neutral button does,
            // without writing any flag.
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton(context.getString(R.string.dialogPositiveButton), new OpenStoreListener(context));
            alertDialog.setNeutralButton(context.getString(R.string.dialogNeutralButton), new CancelListener());
            alertDialog.setNegativeButton(context.getString(R.string.dialogNegativeButton), new DontShowListener(context, packageVersion));

            // 0 is never a valid resource id, so it serves as the no-icon value.
            if (resDialogIcon != 0) {
                alertDialog.setIcon(resDialogIcon);
            }
            alertDialog.create().show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    private static void openMarket(Context context) {
        // Needs an app that handles market: links. Without one, the failure is printed and the
        // dialog still closes.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * For version 1.2 this sets dontShow1.2 to true; commit writes synchronously before the dialog
     * is cancelled.
     */
    private static void saveDontShow(Context context, String version) {
        SharedPreferences sharedPref = context.getSharedPreferences("updateChecker", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("dontShow" + version, true);
        editor.commit();

    }

    static class OpenStoreListener implements DialogInterface.OnClickListener {
        final Context context;

        OpenStoreListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The store is opened first, then the dialog is closed, whether or not a handler was
            // found.
            openMarket(context);
            dialog.cancel();
        }
    }

    static class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * key holds the packageVersion given to showUpdateDialog, so each version gets its own flag.
     */
    static class DontShowListener implements DialogInterface.OnClickListener {
        final Context context;
        final String key;

        DontShowListener(Context context, String key) {
            this.context = context;
            this.key = key;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            saveDontShow(this.context, this.key);
            dialog.cancel();
        }
    }
}

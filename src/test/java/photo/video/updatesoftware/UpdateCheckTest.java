/*
 * Runs AppUpdateInfo and SystemAppUpdateInfo against a StoreServer listing three packages and
 * checks the status text each screen shows. The cases are a newer store version, an equal one, an
 * unlisted package, no network and a store that cannot be reached. Every test installs its own
 * package, starts the screen with it in the "info" extra and waits until the status leaves its
 * checking text.
 */
package photo.video.updatesoftware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import photo.video.updatesoftware.checker.UpdateTask;
import standin.StoreServer;

/** The update status of one app, as the two info screens show it against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        // Store versions: newer and system at 1.2, same at 1.0; com.example.unlisted is absent, so
        // its listing request comes back not found.
        store = new StoreServer(Map.of("com.example.newer", "1.2", "com.example.same", "1.0", "com.example.system", "1.2"));
        // Only the Amazon address is repointed, so these expectations rely on the info screens
        // checking the Amazon store type.
        UpdateTask.amazonUrl = store.listingUrl();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    /** Opens the info screen on the package and waits for its update status. */
    private static TextView status(Class<? extends Activity> screen, PackageInfo info) {
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("info", info)).setup().get();
        TextView status = activity.findViewById(R.id.update_tv);
        // Any status other than the checking text ends the wait; a screen that never changes it
        // fails after ten seconds.
        TestSupport.idleUntil(() -> !status.getText().toString().equals("Checking for update"));
        return status;
    }

    @Test
    public void availableUpdateOpensTheStore() {
        TextView status = status(AppUpdateInfo.class, TestSupport.install("com.example.newer", "1.0", false, "/data/app/a.apk"));
        assertEquals("Click to Update available: 1.2", status.getText().toString());
        status.performClick();
        Intent started = shadowOf((Activity) status.getContext()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.newer", started.getDataString());
    }

    @Test
    public void noUpdateShowsTheNotFoundDialog() {
        // Equal versions, 1.0 and 1.0, show no update, and the tap shows a dialog instead of
        // opening the store.
        TextView status = status(AppUpdateInfo.class, TestSupport.install("com.example.same", "1.0", false, "/data/app/a.apk"));
        assertEquals("No Update: 1.0", status.getText().toString());
        status.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update not found", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void unlistedAppIsUnpublished() {
        TextView status = status(AppUpdateInfo.class, TestSupport.install("com.example.unlisted", "1.0", false, "/data/app/a.apk"));
        assertEquals("App unpublished", status.getText().toString());
    }

    @Test
    public void noNetworkIsANetworkError() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // With no active network the status becomes the network error text rather than a store
        // result.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TextView status = status(AppUpdateInfo.class, TestSupport.install("com.example.newer", "1.0", false, "/data/app/a.apk"));
        assertEquals("Network Error", status.getText().toString());
    }

    @Test
    public void unreachableStoreIsAnError() {
        // Stopping the server first makes the connection fail, which UpdateTask reports as FAILED.
        store.stop();
        TextView status = status(AppUpdateInfo.class, TestSupport.install("com.example.newer", "1.0", false, "/data/app/a.apk"));
        assertEquals("Error", status.getText().toString());
    }

    @Test
    public void systemAppUpdateIsShownToo() {
        // System apps are checked the same way, here with 1.0 installed against 1.2 listed.
        TextView status = status(SystemAppUpdateInfo.class, TestSupport.install("com.example.system", "1.0", true, "/system/app/s.apk"));
        assertEquals("Click to Update available: 1.2", status.getText().toString());
    }
}

package photo.video.updatesoftware.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules an update check rests on: version order, the launch interval, the prompt and notice. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {
    private Activity activity;
    private final List<String> outcomes = new ArrayList<>();
    private UpdateChecker checker;

    @Before
    public void createChecker() {
        activity = Robolectric.setupActivity(Activity.class);
        checker = new UpdateChecker(activity, new UpdateResultListener() {
            public void onUpdateAvailable(String latestVersion, String installedVersion) {
                outcomes.add("available");
            }

            public void onUpdateDeferred(String latestVersion, String installedVersion) {
                outcomes.add("deferred");
            }

            public void onNoUpdate(String latestVersion, String installedVersion) {
                outcomes.add("none");
            }

            public void onPrepare() {
            }

            public void onPauseCheck() {
            }

            public void onResumeCheck() {
            }

            public void onStopCheck() {
            }
        });
    }

    @Test
    public void versionsCompareByNumericParts() {
        assertTrue(VersionUtils.isNewerVersion(activity, "1.10", "1.9"));
        assertFalse(VersionUtils.isNewerVersion(activity, "1.9", "1.10"));
        assertTrue(VersionUtils.isNewerVersion(activity, "1.2.0", "1.2"));
        assertFalse(VersionUtils.isNewerVersion(activity, "1.2", "1.2"));
        assertFalse(VersionUtils.isNewerVersion(activity, "1.2b", "1.2a"));
    }

    @Test
    public void updateIsShownOnTheFirstAndEveryIntervalthCheck() {
        UpdateChecker.setLaunchInterval(3);
        for (int i = 0; i < 4; i++) {
            checker.onResult("1.2", "1.0");
        }
        checker.onResult("1.0", "1.0");
        assertEquals(List.of("available", "deferred", "deferred", "available", "none"), outcomes);
    }

    @Test
    public void dialogButtonsOpenTheStoreCancelOrDeferTheVersion() {
        // Every check shows the update unless its version was deferred.
        UpdateChecker.setLaunchInterval(1);
        checker.showDialog("1.2");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new version of Software Update is available on Amazon Appstore.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=photo.video.updatesoftware", shadowOf(activity).getNextStartedActivity().getDataString());

        checker.showDialog("1.2");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        checker.onResult("1.2", "1.0");

        checker.showDialog("1.2");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        checker.onResult("1.2", "1.0");
        checker.onResult("1.3", "1.0");
        assertEquals(List.of("available", "deferred", "available"), outcomes);
    }

    @Test
    public void storeButtonWithoutAStoreAppClosesTheDialog() {
        shadowOf(activity.getApplication()).checkActivities(true);
        checker.showDialog("1.2");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noticeIsANotificationThatOpensTheStore() throws Exception {
        UpdateChecker.showUpdateAlert();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New update available", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("market://details?id=photo.video.updatesoftware", open.getDataString());
    }
}

/*
 * Installs three packages before each test, one flagged as a system app and two as user apps, then
 * drives each list screen through Robolectric. Each test reads the package names out of the list
 * adapter, taps a row and checks which screen was started and which PackageInfo it got in the
 * "info" extra. The uninstall test follows the flow through AppUninstallInfo and back to a
 * refreshed list. The share test follows ShareApkList_Activity into Share_activtiy and checks the
 * intents sent for the APK.
 */
package photo.video.updatesoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import android.net.Uri;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The three list screens, on one system and two user apps installed by the test. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    /**
     * Real file behind com.example.one's sourceDir, holding 3000 zero bytes, so the share screen
     * has bytes to send and copy.
     */
    private File apk;

    @Before
    public void installApps() throws Exception {
        apk = File.createTempFile("one", ".apk");
        Files.write(apk.toPath(), new byte[3000]);
        // Only com.example.one is shared, so the other sourceDir paths need no file.
        TestSupport.install("com.example.system", "3.0", true, "/system/app/system.apk");
        TestSupport.install("com.example.one", "1.0", false, apk.getPath());
        TestSupport.install("com.example.two", "2.0", false, "/data/app/two.apk");
    }

    /**
     * Assumes every adapter item is a PackageInfo; an adapter holding another type fails here with
     * ClassCastException.
     */
    private static List<String> listed(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((PackageInfo) list.getAdapter().getItem(i)).packageName);
        }
        return names;
    }

    /** Taps the row of the package and gives the screen it started. */
    private static Intent tap(Activity activity, String packageName) {
        ListView list = activity.findViewById(R.id.applist);
        // indexOf gives -1 for a package the list does not show, and getView then fails, so the
        // test stops at the tap rather than later.
        int position = listed(list).indexOf(packageName);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // Takes the oldest unread started intent off Robolectric's queue, which is the one the tap
        // just started when earlier ones were read.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appUpdateListsUserAppsAndOpensTheTappedOne() {
        Activity activity = Robolectric.setupActivity(AppUpdate.class);
        List<String> names = listed(activity.findViewById(R.id.applist));
        assertTrue(names.contains("com.example.one") && names.contains("com.example.two"));
        assertFalse(names.contains("com.example.system"));

        Intent started = tap(activity, "com.example.two");
        assertEquals(AppUpdateInfo.class.getName(), started.getComponent().getClassName());
        // The tapped row's PackageInfo travels as the parcelable "info" extra.
        assertEquals("com.example.two", ((PackageInfo) started.getParcelableExtra("info")).packageName);
    }

    @Test
    public void leavingTheUpdateListReleasesItsAd() throws Exception {
        ActivityController<AppUpdate> controller = Robolectric.buildActivity(AppUpdate.class).setup();
        // Private fields are read by name, so renaming interstitialAd in AppUpdate or listener in
        // the ad's class breaks this test.
        Field adField = AppUpdate.class.getDeclaredField("interstitialAd");
        adField.setAccessible(true);
        Object ad = adField.get(controller.get());
        // Runs the full teardown so onDestroy has finished before the listener is read.
        controller.pause().stop().destroy();
        // The ad no longer holds the finished screen as its listener.
        Field listener = ad.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        assertNull(listener.get(ad));
    }

    @Test
    public void systemAppUpdateListsSystemAppsAndOpensTheTappedOne() {
        Activity activity = Robolectric.setupActivity(SystemAppUpdate.class);
        List<String> names = listed(activity.findViewById(R.id.applist));
        assertTrue(names.contains("com.example.system"));
        assertFalse(names.contains("com.example.one") || names.contains("com.example.two"));

        Intent started = tap(activity, "com.example.system");
        assertEquals(SystemAppUpdateInfo.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.system", ((PackageInfo) started.getParcelableExtra("info")).packageName);
    }

    @Test
    public void uninstallListsAllAppsAndUninstallsTheTappedOne() {
        ActivityController<AppUninstall> listController = Robolectric.buildActivity(AppUninstall.class).setup();
        Activity list = listController.get();
        List<String> names = listed(list.findViewById(R.id.applist));
        assertTrue(names.containsAll(List.of("com.example.system", "com.example.one", "com.example.two")));
        Intent info = tap(list, "com.example.one");
        assertEquals(AppUninstallInfo.class.getName(), info.getComponent().getClassName());

        // Starts the info screen with the exact intent the list produced, so it sees the same
        // "info" extra.
        ActivityController<AppUninstallInfo> controller = Robolectric.buildActivity(AppUninstallInfo.class, info).setup();
        AppUninstallInfo activity = controller.get();
        activity.findViewById(R.id.uninstall_tv).performClick();
        // The uninstall request goes out through startActivityForResult, naming the package as a
        // package: URI.
        Intent uninstall = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.one", uninstall.getDataString());
        // Until a result arrives, the info screen stays open.
        assertFalse(activity.isFinishing());

        // Delivers RESULT_OK as if the system uninstaller had finished, which makes the info
        // screen finish.
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());

        // Back on the list, the removed app is gone.
        shadowOf(list.getPackageManager()).deletePackage("com.example.one");
        // Robolectric only records the uninstall intent, so the package is removed by hand; pause
        // and resume are then expected to reload the list from the package manager.
        listController.pause().resume();
        assertFalse(listed(list.findViewById(R.id.applist)).contains("com.example.one"));
    }

    /**
     * Clicks a share button, expects a chooser and returns the intent wrapped in its EXTRA_INTENT.
     */
    private static Intent shared(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareListsUserAppsAndSendsTheTappedApk() throws Exception {
        Activity list = Robolectric.setupActivity(ShareApkList_Activity.class);
        List<String> names = listed(list.findViewById(R.id.applist));
        assertTrue(names.contains("com.example.one") && names.contains("com.example.two"));
        assertFalse(names.contains("com.example.system"));
        Intent info = tap(list, "com.example.one");
        assertEquals(Share_activtiy.class.getName(), info.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(Share_activtiy.class, info).setup().get();
        // Buttons and packages pair by index: the Bluetooth, Drive and Gmail targets each get the
        // installed APK's own file URI.
        String[] packages = {"com.android.bluetooth", "com.google.android.apps.docs", "com.google.android.gm"};
        int[] buttons = {R.id.lin_blue, R.id.lin_drive, R.id.lin_gmail};
        for (int i = 0; i < buttons.length; i++) {
            Intent send = shared(activity, buttons[i]);
            assertEquals(packages[i], send.getPackage());
            assertEquals(Uri.fromFile(apk), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // The general share sends a copy under the external cache rather than the installed file;
        // the byte comparison below shows the copy is complete.
        Intent more = shared(activity, R.id.more_share);
        File copy = new File(activity.getExternalCacheDir(), "ExtractedApk/shareapp.apk");
        assertEquals(Uri.fromFile(copy), more.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(Arrays.equals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath())));
    }
}

/*
 * Decides whether and how to tell the user that a newer version of an app exists. checkForUpdate
 * hands the static store type, activity and updateListener to an UpdateTask. The constructor sets
 * updateListener to the new instance, so that instance receives the UpdateCallback events and
 * forwards them to the host's UpdateResultListener. onResult sorts each result into no update,
 * update available or deferred, using per-version launch counts kept in the "updateChecker"
 * preferences. The constructor must run before any static call, because the fields those calls
 * read are set only there.
 */
package photo.video.updatesoftware.checker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import photo.video.updatesoftware.checker.notice.NoticeType;
import photo.video.updatesoftware.updatechecker.dialog.UpdateDialog;
import photo.video.updatesoftware.updatechecker.dialog.UpdateNotifier;
import photo.video.updatesoftware.updatechecker.store.StoreType;

/**
 * All state is static, so the last instance constructed supplies the activity, store type and listeners
 * for every static call.
 */
public class UpdateChecker
    implements UpdateCallback, UpdateResultListener
{

    /**
     * Defaults copied into the working fields by the constructor: a 5-launch interval, the AMAZON
     * store and dialog notices.
     */
    static int defaultLaunchInterval = 5;
    static int dialogIcon;
    static Activity activity;
    static boolean ready;
    static int launchInterval;
    static StoreType defaultStoreType = StoreType.AMAZON;
    static NoticeType defaultMode = NoticeType.DIALOG;
    static int defaultDialogIcon;
    static StoreType storeType;
    static NoticeType mode;
    static UpdateCallback updateListener;
    static UpdateResultListener resultListener;

    /**
     * Resets store type, interval, mode and icon to their defaults, so setters must run after
     * construction.
     */
    public UpdateChecker(Activity hostActivity, UpdateResultListener listener)
    {
        activity = hostActivity;
        storeType = defaultStoreType;
        launchInterval = defaultLaunchInterval;
        mode = defaultMode;
        dialogIcon = defaultDialogIcon;
        updateListener = this;
        resultListener = listener;
        ready = true;
    }

    public static void setLaunchInterval(int interval)
    {
        launchInterval = interval;
    }

    public static void checkForUpdate(String installedVersion, String packageName)
    {
        new UpdateTask(storeType, updateListener, activity, installedVersion, packageName).execute();
    }

    @Override
    public void onStart()
    {
        resultListener.onPrepare();
    }

    @Override
    public void onStop()
    {
        resultListener.onStopCheck();
    }

    @Override
    public void onPause()
    {
        resultListener.onPauseCheck();
    }

    @Override
    public void onResume()
    {
        resultListener.onResumeCheck();
    }

    @Override
    public void onResult(String latestVersion, String installedVersion)
    {
        // The order matters: shouldShowUpdate runs before isDismissed and always saves a count. So
        // every check that finds a newer version advances that version's launch count, even when
        // the version was dismissed.
        if (!VersionUtils.isNewerVersion(activity, latestVersion, installedVersion))
        {
            resultListener.onNoUpdate(latestVersion, installedVersion);
        } else
        if (shouldShowUpdate(latestVersion) && !isDismissed(latestVersion))
        {
            resultListener.onUpdateAvailable(latestVersion, installedVersion);
        } else
        {
            resultListener.onUpdateDeferred(latestVersion, installedVersion);
        }
    }

    @Override
    public void onUpdateAvailable(String latestVersion, String installedVersion)
    {
        // Any mode other than these two values shows nothing.
        if (mode == NoticeType.NOTIFICATION)
        {
            showUpdateAlert();
        } else
        if (mode == NoticeType.DIALOG)
        {
            showDialog(latestVersion);
        }
    }

    @Override
    public void onNoUpdate(String latestVersion, String installedVersion)
    {
    }

    @Override
    public void onUpdateDeferred(String latestVersion, String installedVersion)
    {
    }

    @Override
    public void onPrepare()
    {
    }

    @Override
    public void onPauseCheck()
    {
    }

    @Override
    public void onResumeCheck()
    {
    }

    @Override
    public void onStopCheck()
    {
    }

    private boolean isDismissed(String version)
    {
        // Reads the "dontShow" flag for this version, which is false until something stores it.
        // Nothing in this class writes the flag.
        SharedPreferences sharedpreferences = activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("dontShow" + version, false);
    }

    // Counts launches per version; the update is shown on the first and on every launchInterval-th launch.
    private boolean shouldShowUpdate(String version)
    {
        SharedPreferences sharedpreferences = activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE);
        int launches = sharedpreferences.getInt("nLaunches" + version, 0);
        // With interval 5, a stored count of 0, 5 or 10 shows the update and a count of 1 to 4 or
        // 6 to 9 defers it. Both paths store count+1. An interval of 0 throws ArithmeticException,
        // because the modulo runs before the zero test.
        if (launches % launchInterval != 0 && launches != 0)
        {
            saveLaunchCount(version, launches);
            return false;
        }

        saveLaunchCount(version, launches);
        return true;
    }

    private void saveLaunchCount(String version, int launches)
    {
        SharedPreferences sharedpreferences = activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // commit writes synchronously, so the next check of the same version already reads the
        // incremented count.
        editor.putInt("nLaunches" + version, launches + 1);
        editor.commit();
    }

    public void showDialog(String version)
    {
        // dialogIcon here is the value the constructor reset to defaultDialogIcon, unless it was
        // changed afterwards.
        UpdateDialog.showUpdateDialog(activity, storeType, version, dialogIcon);
    }

    public static void showUpdateAlert()
    {
        UpdateNotifier.showNotification(activity, storeType, dialogIcon);
    }

}

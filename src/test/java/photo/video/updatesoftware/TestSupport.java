/*
 * Provides two static helpers. install registers a made-up PackageInfo with Robolectric's package
 * manager. idleUntil alternates running the main looper with short sleeps, so work from background
 * threads can post back and be drained.
 */
package photo.video.updatesoftware;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Helpers the tests share: installed packages and waiting on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Installs a package in the shadow package manager, as a system app when asked. */
    public static PackageInfo install(String packageName, String versionName, boolean system, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.targetSdkVersion = 28;
        // flags is set outright, so the package has FLAG_SYSTEM alone or no flags; the tests
        // expect the list screens to split system from user apps on it.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        return info;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time; each pass idles the looper before testing the
        // condition, so a condition met on the last pass still returns.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The pause lets background threads such as HTTP loads progress before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

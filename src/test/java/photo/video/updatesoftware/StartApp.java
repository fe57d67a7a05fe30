/*
 * Builds PromoServer from stubs/standin/promo.json and StoreServer from
 * stubs/standin/store.properties. It repoints AppConfig.baseUrl and both UpdateTask listing
 * addresses at them, then starts the manifest's launcher activity through its full lifecycle. It
 * waits for the promo grid to fill, prints the title, the visible texts and each grid cell's
 * texts, and stops both servers.
 */
package photo.video.updatesoftware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.video.updatesoftware.adconfig.parser.AppConfig;
import photo.video.updatesoftware.checker.UpdateTask;
import standin.PromoServer;
import standin.StoreServer;

/**
 * Runs the app as its host does, under Robolectric, against the stand-in servers, and prints what
 * the start screen shows. Not a test: it asserts nothing and the default test run leaves it out.
 * Start it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        PromoServer promo = new PromoServer(AppConfig.appId, new JSONObject(Files.readString(Path.of("stubs/standin/promo.json"))));
        Properties listed = new Properties();
        listed.load(new FileReader("stubs/standin/store.properties"));
        Map<String, String> catalogue = new HashMap<>();
        // Each property maps a package name to the version StoreServer reports for it.
        listed.forEach((name, version) -> catalogue.put((String) name, (String) version));
        StoreServer store = new StoreServer(catalogue);
        // These assignments come before the activity starts, because loading begins as soon as the
        // screen resumes.
        AppConfig.baseUrl = promo.url();
        UpdateTask.amazonUrl = store.listingUrl();
        // Both stores point at the same server, so either store type reaches it.
        UpdateTask.googlePlayUrl = store.listingUrl();

        Context context = RuntimeEnvironment.getApplication();
        // The system's part: its connectivity broadcast is sticky.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Resolving the launcher entry from the manifest keeps this runner on whatever activity
        // the app starts with.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
        GridView grid = activity.findViewById(R.id.rvApplist);
        // Waits up to ten seconds for the fetched list; without this wait the grid could still be
        // empty when printed.
        TestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

        System.out.println("== " + activity.getTitle() + " (" + launcher.activityInfo.name + ")");
        // print skips the GridView itself, so its cells are printed below, one by one, from fresh
        // adapter views.
        print(activity.getWindow().getDecorView());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            print(grid.getAdapter().getView(i, null, grid));
        }
        promo.stop();
        store.stop();
    }

    private static void print(View view) {
        // Buttons extend TextView, so their labels are printed too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && !(view instanceof GridView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

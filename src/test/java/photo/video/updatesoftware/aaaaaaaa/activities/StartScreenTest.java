/*
 * Serves two promo lists from PromoServer: Alpha and Beta under the splash key, Gamma and Delta
 * under the exit key. AppConfig's base URL and static lists are reset before each test. The tests
 * check SplashActivity's grid online and from its saved copy offline, its registration service and
 * four tool links, and the Back round trip through ExitActivity with request code 1020. They also
 * check the exit screen's grid, its panel and its rate prompt.
 */
package photo.video.updatesoftware.aaaaaaaa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import photo.video.updatesoftware.AppUninstall;
import photo.video.updatesoftware.AppUpdate;
import photo.video.updatesoftware.R;
import photo.video.updatesoftware.ShareApkList_Activity;
import photo.video.updatesoftware.SystemUpdateMain;
import photo.video.updatesoftware.TestSupport;
import photo.video.updatesoftware.aaaaaaaa.gcm.RegistrationIntentService;
import photo.video.updatesoftware.adconfig.parser.AppConfig;
import standin.PromoServer;

/** The start screen and the exit screen, with their promo grids served by the promo stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private PromoServer promo;

    static JSONArray apps(String... names) throws Exception {
        JSONArray apps = new JSONArray();
        for (String name : names) {
            apps.put(new JSONObject().put("application_name", name)
                    .put("application_link", "market://details?id=com.example." + name).put("icon_link", "http://127.0.0.1:1/icon.png"));
        }
        return apps;
    }

    @Before
    public void startPromoServer() throws Exception {
        promo = new PromoServer(AppConfig.appId, new JSONObject()
                .put("photo_video_developer_splash", apps("Alpha", "Beta"))
                .put("photo_video_developer_exit", apps("Gamma", "Delta")));
        AppConfig.baseUrl = promo.url();
        // The promo lists live in static fields that outlive an activity, so they are emptied
        // here; otherwise an earlier test's list could fill the grid before any fetch.
        AppConfig.splashApps = new ArrayList<>();
        AppConfig.otherApps = new ArrayList<>();
        // The system's connectivity broadcast is sticky.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void stopPromoServer() {
        promo.stop();
    }

    private static List<String> gridTitles(Activity activity) {
        GridView grid = activity.findViewById(R.id.rvApplist);
        // Waits until the grid has at least one cell, since the list arrives asynchronously.
        TestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Titles are read from the txtname view of freshly inflated cells.
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.txtname)).getText().toString());
        }
        return titles;
    }

    @Test
    public void splashGridShowsServedAppsAndTheCacheOffline() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(List.of("Alpha", "Beta"), gridTitles(splash));
        GridView grid = splash.findViewById(R.id.rvApplist);
        // Tapping the second cell, position 1, must open Beta's link.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("market://details?id=com.example.Beta", shadowOf(splash).getNextStartedActivity().getDataString());

        // The second screen starts offline with an empty in-memory list, so its titles can only
        // come from the JSON saved during the first load.
        promo.stop();
        AppConfig.splashApps = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(List.of("Alpha", "Beta"), gridTitles(Robolectric.setupActivity(SplashActivity.class)));
    }

    @Test
    public void splashRegistersTheTokenAndLinksOpenTheFourTools() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // A fresh test has no stored token flag, so onCreate starts the registration service.
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        int[] links = {R.id.btnAppUpdate, R.id.btnSystemUpdate, R.id.btnUninstall, R.id.btnShareApk};
        Class<?>[] screens = {AppUpdate.class, SystemUpdateMain.class, AppUninstall.class, ShareApkList_Activity.class};
        for (int i = 0; i < links.length; i++) {
            splash.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backOpensTheExitScreenWhoseYesAndDoneCloseBoth() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Calls onBackPressed directly, so only the activity's own override runs.
        splash.onBackPressed();
        ShadowActivity.IntentForResult exitIntent = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exitIntent.intent.getComponent().getClassName());
        assertEquals(1020, exitIntent.requestCode);

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, exitIntent.intent).setup().get();
        // Yes opens a dialog whose done button sets RESULT_OK and finishes the exit screen.
        exit.findViewById(R.id.btnYes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());

        // The two activities are built separately, so the exit result is delivered to the splash
        // screen by hand.
        shadowOf(splash).receiveResult(exitIntent.intent, Activity.RESULT_OK, null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void exitScreenShowsItsGridPanelAndRatePrompt() {
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        assertEquals(List.of("Gamma", "Delta"), gridTitles(exit));

        View panel = exit.findViewById(R.id.exit_dialog);
        // No hides the panel; Back then shows it again instead of leaving the screen.
        exit.findViewById(R.id.btnNo).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        exit.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(exit.isFinishing());

        // The rate dialog is expected once one second of main-looper time has passed, so the clock
        // is advanced first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.ivRateIcon).performClick();
        // Tapping the rate icon stores isRated as true.
        assertTrue(AppConfig.loadBoolean(exit, "isRated"));
    }
}

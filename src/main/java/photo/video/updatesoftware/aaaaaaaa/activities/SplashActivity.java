/*
 * Runs the start screen. onCreate wires four buttons to their tool screens and starts
 * RegistrationIntentService until the stored "token" flag is true. Each onResume registers a fresh
 * NetworkChangeReceiver and onPause unregisters it, so the receiver lives only while the screen is
 * in front. refreshContent shows the promo list held in AppConfig.splashApps at once. It then
 * either asks ConfigLoader for a fresh list, which arrives in onConfigLoaded, or, when offline,
 * parses the "data" array of the JSON saved under "splash_json".
 */
package photo.video.updatesoftware.aaaaaaaa.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import photo.video.updatesoftware.AppUninstall;
import photo.video.updatesoftware.AppUpdate;
import photo.video.updatesoftware.R;
import photo.video.updatesoftware.ShareApkList_Activity;
import photo.video.updatesoftware.SystemUpdateMain;
import photo.video.updatesoftware.aaaaaaaa.gcm.RegistrationIntentService;
import photo.video.updatesoftware.aaaaaaaa.models.AppItem;
import photo.video.updatesoftware.adconfig.parser.AppConfig;
import photo.video.updatesoftware.adconfig.parser.ConfigLoader;
import photo.video.updatesoftware.adconfig.parser.NetworkChangeReceiver;
import photo.video.updatesoftware.adconfig.parser.PrefsManager;
import photo.video.updatesoftware.promo.adapters.SplashListAdapter;

/**
 * Start screen: links to the four tools and a grid of promoted apps. Back opens the exit screen,
 * and this screen finishes when the exit screen returns RESULT_OK.
 */
public class SplashActivity extends AppCompatActivity implements ConfigLoader.ConfigCallback {

    /**
     * Replaced on every onResume; onPause unregisters the instance that was registered last.
     */
    private NetworkChangeReceiver networkReceiver;
    private GridView appGrid;
    private ConfigLoader appParser;
    private PrefsManager configReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appParser = new ConfigLoader();
        configReader = PrefsManager.getInstance(this);
        appGrid = (GridView) findViewById(R.id.rvApplist);
        openOnClick(R.id.btnAppUpdate, AppUpdate.class);
        openOnClick(R.id.btnSystemUpdate, SystemUpdateMain.class);
        openOnClick(R.id.btnUninstall, AppUninstall.class);
        openOnClick(R.id.btnShareApk, ShareApkList_Activity.class);
        // The device token is sent once; RegistrationIntentService sets "token" when the server
        // accepts it.
        if (!AppConfig.loadBoolean(this, "token")) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
    }

    /**
     * Each click starts a new instance of the given screen, with nothing added to the Intent.
     */
    private void openOnClick(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, screen));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connectivity broadcast is sticky, so the receiver fires at once and loads the grid.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * The in-memory list is painted first so the grid is not blank while a fetch runs; when
     * online, the fetched list later replaces it through onConfigLoaded. Offline with an empty or
     * missing splash_json, the grid keeps whatever it already shows, and malformed JSON is only
     * logged.
     */
    public void refreshContent() {
        if (AppConfig.splashApps.size() > 0) {
            showAppList(AppConfig.splashApps);
        }
        if (AppConfig.isNetworkConnected(this)) {
            appParser.requestConfig(this, AppConfig.splashPath, false);
        } else {
            String json = configReader.getPreference("splash_json");
            if (!TextUtils.isEmpty(json)) {
                try {
                    showAppList(appParser.parseApps(new JSONObject(json).getJSONArray("data")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConfigLoaded(ArrayList<AppItem> apps, boolean exit) {
        // A null list becomes an empty one, so AppConfig.splashApps is never null after a load and
        // the grid is cleared rather than left stale.
        AppConfig.splashApps = apps != null ? apps : new ArrayList<AppItem>();
        showAppList(AppConfig.splashApps);
    }

    private void showAppList(final ArrayList<AppItem> apps) {
        // A new adapter and listener are set on every call; the listener closes over this same
        // apps list, so a tapped position always indexes the list the grid shows.
        appGrid.setAdapter(new SplashListAdapter(this, apps, false));
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SplashActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen by itself; 1020 must match the
        // check in onActivityResult.
        startActivityForResult(new Intent(this, ExitActivity.class), 1020);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code keeps this screen open.
        if (requestCode == 1020 && resultCode == RESULT_OK) {
            finish();
        }
    }
}

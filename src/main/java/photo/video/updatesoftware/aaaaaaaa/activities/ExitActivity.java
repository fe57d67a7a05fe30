/*
 * Runs the exit screen: a full-screen page with a hidden grid of promoted apps, an exit panel with
 * Yes, No, Home and Rate buttons, and a rate prompt. onCreate starts loading a Facebook and an
 * AdMob interstitial, wires the buttons, and schedules the rate prompt from a visit counter kept
 * both in AppConfig storage and in the static exitCount. showAppList fills the grid, either from
 * ConfigLoader's onConfigLoaded callback or from JSON cached under exit_json. Back only reveals
 * the panel. A connectivity receiver lives from onResume to onPause.
 */
package photo.video.updatesoftware.aaaaaaaa.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.video.updatesoftware.R;
import photo.video.updatesoftware.promo.adapters.AppListAdapter;
import photo.video.updatesoftware.aaaaaaaa.models.AppItem;
import photo.video.updatesoftware.adconfig.parser.AppConfig;
import photo.video.updatesoftware.adconfig.parser.ConfigLoader;
import photo.video.updatesoftware.adconfig.parser.NetworkChangeReceiver;
import photo.video.updatesoftware.adconfig.parser.PrefsManager;

public class ExitActivity extends AppCompatActivity implements ConfigLoader.ConfigCallback {

    private TextView yesButton, noButton, homeButton, rateButton;
    RelativeLayout exitLayout;
    /**
     * Static, so the count is shared across instances in one process. It restarts at 0 in a new
     * process, and checkRatePrompt then takes it up from the persisted dialog_count.
     */
    public static int exitCount;
    private NetworkChangeReceiver networkReceiver;
    private GridView appGrid;
    private AppListAdapter appAdapter;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private ConfigLoader appParser;
    private PrefsManager configReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or Android throws, so the title
        // removal and fullscreen flags come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_exit);
        // Creating the Facebook interstitial here is what lets onDestroy call destroy on it
        // without a null check.
        loadFacebookAd();
        this.appParser = new ConfigLoader();
        this.configReader = PrefsManager.getInstance(this);
        // createAdmobAd must run before loadAdmobAd, which dereferences admobInterstitial
        // directly.
        admobInterstitial = createAdmobAd();
        loadAdmobAd();
        initViews();
        // checkRatePrompt only posts a delayed task, so the layout is already on screen before any
        // rate dialog appears.
        checkRatePrompt();
    }

    private void initViews() {
        appGrid = (GridView) findViewById(R.id.rvApplist);
        // The grid stays hidden until showAppList has a list to bind.
        appGrid.setVisibility(View.GONE);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_dialog);
        exitLayout.setSelected(true);
        noButton = (TextView) findViewById(R.id.btnNo);
        yesButton = (TextView) findViewById(R.id.btnYes);
        homeButton = (TextView) findViewById(R.id.btnHome);
        rateButton = (TextView) findViewById(R.id.btnRate);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the https listing in a new, cleared task; if no app can handle it, a toast
                // is shown instead of a crash.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?" +
                        "id=" + getPackageName());
                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    startActivity(in);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches end in the thank-you dialog. The AdMob ad is only tried when
                // online, and showAdmobAd skips it if it has not loaded. The dialog is shown at
                // once, not after the ad closes.
                if (AppConfig.isNetworkConnected(ExitActivity.this)) {
                    showAdmobAd();
                    showThankYouDialog();
                } else {
                    showThankYouDialog();
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the panel is shown; the slide-down animation is attached before
                // hiding so the panel animates out.
                if (exitLayout.getVisibility() == View.VISIBLE) {
                    exitLayout.setAnimation(AnimationUtils.loadAnimation(ExitActivity.this, R.anim.anim_bottom_slide_down));
                    exitLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A full-screen, non-cancelable dialog. Done sets RESULT_OK and finishes.
     */
    public void showThankYouDialog() {
        // Sized from the default display's pixel metrics over a translucent fullscreen theme, so
        // it covers the screen and Done is the only way out.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setContentView(R.layout.thankyou1);
        TextView done = (TextView) dialog.findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult comes before finish so the result reaches the activity that launched
                // this one.
                ExitActivity.this.setResult(RESULT_OK);
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private com.google.android.gms.ads.InterstitialAd createAdmobAd() {
        com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_inter));
        // Reloading in onAdClosed gives the next Yes tap a fresh ad, since a shown interstitial
        // cannot be shown again.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        };
        interstitial.setAdListener(adListener);
        return interstitial;
    }

    // Every fourth visit clears the rated flag so the rate prompt appears again.
    private void checkRatePrompt() {
        // Trace with a stored dialog_count of 2 in a new process: exitCount 0 is replaced by 2,
        // saveInt stores 2 (the post-increment passes the old value) and exitCount becomes 3.
        // Later visits in the same process store 3, then 4. The next visit finds 4, resets both
        // counters and clears isRated, then stores 0 and leaves exitCount at 1.
        if (AppConfig.loadInt(this, "dialog_count") == 4) {
            AppConfig.saveInt(this, "dialog_count", 0);
            exitCount = 0;
            AppConfig.saveBoolean(this, "isRated", false);
        }
        if (exitCount == 0) {
            exitCount = AppConfig.loadInt(this, "dialog_count");
        }
        AppConfig.saveInt(this, "dialog_count", exitCount++);
        // The prompt is posted one second later on a Handler created on the main thread.
        // isFinishing is checked so no dialog is attached to an activity that is already closing.
        if (!AppConfig.loadBoolean(this, "isRated")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ExitActivity.this.isFinishing()) {
                        showRateDialog();
                    }
                }
            }, 1000);
        }
    }

    public void showRateDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Back and outside taps cannot close it, so the user must pick one of the two cards.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setContentView(R.layout.rateus1);

        CardView rateNow = (CardView) dialog.findViewById(R.id.ivRateIcon);
        CardView remindMeLater = (CardView) dialog.findViewById(R.id.txtReminmeLater);
        ImageView blinkingImage = (ImageView) dialog.findViewById(R.id.s1);
        Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink);
        blinkingImage.setAnimation(blink);
        rateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting isRated true stops checkRatePrompt from posting the prompt until
                // dialog_count reaches 4 and clears the flag again.
                openPlayStore();
                exitCount = 0;
                AppConfig.saveInt(ExitActivity.this, "dialog_count", 0);
                AppConfig.saveBoolean(ExitActivity.this, "isRated", true);
                dialog.dismiss();
            }
        });

        remindMeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the count but keeps isRated false, so the prompt is posted again on the
                // next visit to this screen.
                exitCount = 0;
                AppConfig.saveBoolean(ExitActivity.this, "isRated", false);
                AppConfig.saveInt(ExitActivity.this, "dialog_count", 0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void openPlayStore() {
        // Uses the market: scheme and no task flags, unlike the Rate button, so the store opens on
        // top of this task.
        Uri uri = Uri.parse("market://details?" +
                "id=" + getPackageName());
        Intent in = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(in);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
    }

    private void showAdmobAd() {
        // Does nothing when the ad has not finished loading.
        if (admobInterstitial != null && admobInterstitial.isLoaded())
            admobInterstitial.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume and onPause unregisters it. Every onPause follows
        // an onResume, so registration and removal stay paired; unregistering a receiver that is
        // not registered would throw.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    public void loadApps() {
        // When online, a list kept in memory from an earlier load is shown at once, then fetchApps
        // asks for a fresh one, which onConfigLoaded binds to the grid. Offline, the cached JSON
        // is used.
        if (AppConfig.isNetworkConnected(this)) {
            if (AppConfig.otherApps.size() > 0) {
                showAppList(AppConfig.otherApps);
            }
            fetchApps();
        } else {
            loadCachedApps();
        }
    }

    @Override
    public void onBackPressed() {
        // There is no call to super, so back never closes this screen. It reveals the exit panel
        // with a slide-up animation when hidden, and does nothing when the panel is already shown.
        if (exitLayout.getVisibility() == View.GONE) {
            exitLayout.setVisibility(View.VISIBLE);
            exitLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bottom_slide));
        }
    }

    private void fetchApps() {
        // Passes this activity, which implements ConfigCallback; onConfigLoaded receives the list
        // and rebuilds the grid.
        appParser.requestConfig(this, AppConfig.exitPath, true);
    }

    private void loadCachedApps() {
        // Expects a JSON object whose data array holds the apps. Null or empty text is skipped. A
        // missing data key or bad JSON throws JSONException, which is printed, and an empty array
        // leaves the grid hidden.
        String json = configReader.getPreference("exit_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray dataObj = jsonObj.getJSONArray("data");
                if (dataObj.length() != 0) {
                    ArrayList<AppItem> adsJSONArr = new ArrayList<>();
                    adsJSONArr = appParser.parseApps(dataObj);
                    showAppList(adsJSONArr);
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showAppList(final ArrayList<AppItem> apps) {
        // Makes the grid visible even for an empty list, and builds a new adapter on each call.
        appGrid.setVisibility(View.VISIBLE);
        appAdapter = new AppListAdapter(this, apps, false);
        appGrid.setAdapter(appAdapter);
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The listener indexes the list passed in, so a position matches the adapter built
                // from that same list. Links open only when online; a missing handler gives a
                // toast.
                if (AppConfig.isNetworkConnected(ExitActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ExitActivity.this, "You don't have Google Play installed",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ExitActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child started with request code 1020 that returns RESULT_OK closes this screen too.
        if (resultCode == RESULT_OK && requestCode == 1020) {
            finish();
        }
    }

    @Override
    public void onConfigLoaded(ArrayList<AppItem> apps, boolean isCached) {
        // A non-empty result is shared by reference between otherApps and exitApps. A null or
        // empty one gives each a separate empty list, and the grid is still shown.
        if (apps != null && apps.size() > 0) {
            AppConfig.otherApps = apps;
            AppConfig.exitApps = AppConfig.otherApps;
        } else {
            AppConfig.otherApps = new ArrayList<>();
            AppConfig.exitApps = new ArrayList<>();
        }
        showAppList(AppConfig.otherApps);
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook interstitial before the activity is torn down.
        interstitialAd.destroy();
        super.onDestroy();
    }

    private void loadFacebookAd() {
        // The placement id comes from the inter_fb string resource.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inter_fb));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads after dismissal so a fresh ad is ready for later use.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}

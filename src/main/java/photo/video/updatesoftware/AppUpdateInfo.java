/*
 * Shows the details of one package received under the extra "info", lets the user launch it, and
 * checks for a newer version through UpdateChecker. populateViews fills the views, wires the tap
 * actions and starts the check. UpdateChecker then reports through the UpdateResultListener
 * methods, and each of them writes a status text. That text doubles as state: a tap opens the
 * store page only when it carries the prefix written by onUpdateAvailable or onUpdateDeferred, and
 * shows a dialog otherwise. A Facebook interstitial is loaded on create, shown on back or up if it
 * is ready, and reloaded after each dismissal.
 */
package photo.video.updatesoftware;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import photo.video.updatesoftware.checker.UpdateChecker;
import photo.video.updatesoftware.checker.UpdateResultListener;

@SuppressLint("NewApi")
public class AppUpdateInfo extends AppCompatActivity implements UpdateResultListener {
    ImageView iconView;
    TextView appNameView,
            versionView,
            pathView,
            openView,
            targetSdkView,
            updateStatusView;
    LinearLayout updateButton;
    PackageInfo packageInfo;
    String packageName;
    Toolbar toolbar;
    Context context;
    RelativeLayout adContainer;
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_update_info);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("App Info");

        context = this;
        adContainer = (RelativeLayout) findViewById(R.id.adView);
        createInterstitialAd(this);
        // createInterstitialAd has already set the field, so this load is not skipped by the null
        // check.
        loadInterstitialAd();
        // On API 21 and above, drawing the system bar backgrounds and clearing translucency are
        // both needed for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.color2));
        }
        iconView = (ImageView) findViewById(R.id.icon_iv);
        appNameView = (TextView) findViewById(R.id.appname_tv);
        versionView = (TextView) findViewById(R.id.version_tv);
        targetSdkView = (TextView) findViewById(R.id.targetsdk_tv);
        pathView = (TextView) findViewById(R.id.path_tv);
        openView = (TextView) findViewById(R.id.open_tv);
        updateStatusView = (TextView) findViewById(R.id.update_tv);
        updateButton = (LinearLayout) findViewById(R.id.button_update);
        try {
            // A missing extra only prints a stack trace here. populateViews reads packageInfo
            // directly, so the caller must supply a PackageInfo under "info".
            packageInfo = (PackageInfo) getIntent().getExtras().get("info");
        } catch (Exception e) {
            e.printStackTrace();
        }

        populateViews();
    }

    @SuppressLint("NewApi")
    private void populateViews() {
        appNameView.setText(getPackageManager().getApplicationLabel(packageInfo.applicationInfo));
        Drawable icon = getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
        // The package name is kept in a field for the open listener, which runs later.
        packageName = packageInfo.packageName;
        iconView.setImageDrawable(icon);
        versionView.setText("Version:" + packageInfo.versionName);
        // This shows the bare API level number, for example 28, with no label.
        targetSdkView.setText(Integer.toString(packageInfo.applicationInfo.targetSdkVersion));
        pathView.setText(packageInfo.applicationInfo.sourceDir);

        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The launch intent is null for a package with no launcher entry. The
                    // exception from starting it is swallowed, so such a tap does nothing.
                    startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
                } catch (Exception e) {

                }
            }
        });

        updateStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This prefix must match, character for character, the text set in
                // onUpdateAvailable and onUpdateDeferred. Every other status, such as "No Update:
                // 2.0" or "Network Error", leads to the dialog below.
                if (updateStatusView.getText().toString().contains("Click to Update available: ")) {
                    try {
                        // The market: scheme opens the store app's page for this package.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageInfo.packageName)));
                    } catch (ActivityNotFoundException e) {
                        // ActivityNotFoundException means nothing on the device handles market:
                        // links, so the same page is opened as a web URL instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageInfo.packageName)));
                    }
                } else {
                    // The dialog has one OK button that only dismisses it; nothing else changes.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppUpdateInfo.this);
                    builder.setTitle("Update not found");
                    builder.setMessage("The update wasn't found in the list of installed apps.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });



        // The checker reports back through this activity's UpdateResultListener callbacks
        new UpdateChecker(this, this);
        // The checker is constructed with this activity as its listener, and the instance is not
        // kept. The static calls below carry out the check.
        UpdateChecker.setLaunchInterval(2);
        // This passes the installed versionName and package name; the outcome arrives later
        // through the listener methods below.
        UpdateChecker.checkForUpdate(packageInfo.versionName, packageInfo.packageName);
    }

    @Override
    public void onUpdateAvailable(String latestVersion, String markerVersion) {
        // Writing this prefix is what makes a later tap on the status view open the store page.
        updateStatusView.setText("Click to Update available: " + latestVersion);
        updateButton.setBackgroundResource(R.drawable.button_round1);
        updateStatusView.setEnabled(true);
    }

    @Override
    public void onUpdateDeferred(String latestVersion, String markerVersion) {
        // A deferred update gets the same text and button style as an available one, so a tap also
        // opens the store.
        updateStatusView.setText("Click to Update available: " + latestVersion);
        updateButton.setBackgroundResource(R.drawable.button_round1);
        updateStatusView.setEnabled(true);
    }

    @Override
    public void onPrepare() {
        // Each of the next four callbacks writes only a fixed status, without the update prefix,
        // so a tap then shows the dialog.
        updateStatusView.setText("App unpublished");
    }

    @Override
    public void onPauseCheck() {
        updateStatusView.setText("Error");
    }

    @Override
    public void onResumeCheck() {
        updateStatusView.setText("Network Error");
    }

    @Override
    public void onStopCheck() {
        updateStatusView.setText("Store Error");
    }

    @Override
    public void onNoUpdate(String latestVersion, String markerVersion) {
        // The latest version is shown after "No Update: ", but the text lacks the update prefix,
        // so a tap shows the dialog.
        updateStatusView.setText("No Update: " + latestVersion);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The ad shows only if it is already loaded; finish runs either way.
        showInterstitialAd();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The field is set in onCreate before this can run, so it is not null-checked here.
        interstitialAd.destroy();
        super.onDestroy();
    }

    //FB Ads
    private void createInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.inter_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading after each dismissal lets a later back press find an ad ready.
                AppUpdateInfo.this.loadInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("fbad", "" + adError.getErrorMessage());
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
    }

    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    public void showInterstitialAd() {
        // This guards against calls before createInterstitialAd has run or before a load has
        // completed.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}

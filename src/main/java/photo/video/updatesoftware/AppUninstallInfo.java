/*
 * Shows the details of one package received under the extra "info" and lets the user launch or
 * uninstall it. onCreate prepares the toolbar, a Facebook interstitial and the status bar color,
 * and binds the views. populateViews then fills the views and wires the open and uninstall taps.
 * Uninstalling goes through the system uninstall screen with a result requested, and
 * onActivityResult closes this screen when the uninstall succeeds. The interstitial is shown on
 * back or up only if it has loaded, and it is reloaded after each dismissal.
 */
package photo.video.updatesoftware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AppUninstallInfo extends AppCompatActivity {

    ImageView iconView;
    TextView appNameView,
            versionView,
            pathView,
            openView,
            targetSdkView,
            uninstallView;
    PackageInfo packageInfo;
    String packageName;
    Toolbar toolbar;
    Context context;
    RelativeLayout adContainer;
    private InterstitialAd interstitialAd;
    /**
     * This is the request code for the uninstall screen. onActivityResult compares against the
     * literal 1, so the two must stay equal.
     */
    int requestCode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_uninstall_info);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("App Info");
        // This second call replaces "App Info", so the toolbar ends up with no title text.
        getSupportActionBar().setTitle("");

        context = this;
        adContainer = (RelativeLayout) findViewById(R.id.adView);
        // createInterstitialAd must run first, because loadInterstitialAd skips loading while the
        // field is still null.
        createInterstitialAd(this);
        loadInterstitialAd();
        // On API 21 and above, the window must draw the system bar backgrounds and must not have a
        // translucent status bar for setStatusBarColor to take effect.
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
        uninstallView = (TextView) findViewById(R.id.uninstall_tv);
        try {
            // A missing extra only prints a stack trace here. populateViews then reads packageInfo
            // with no null check, so the caller must supply a PackageInfo under "info".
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
        // The package name is kept in a field because the click listeners below run later and read
        // it from there.
        packageName = packageInfo.packageName;
        iconView.setImageDrawable(icon);
        versionView.setText("Version:" + packageInfo.versionName);
        // This shows the bare API level number, for example 28, with no label in front.
        targetSdkView.setText(Integer.toString(packageInfo.applicationInfo.targetSdkVersion));
        pathView.setText(packageInfo.applicationInfo.sourceDir);

        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // getLaunchIntentForPackage returns null for a package with no launcher entry.
                    // The exception from starting it is swallowed, so such a tap does nothing.
                    startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
                } catch (Exception e) {

                }
            }
        });

        uninstallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The system uninstall screen is targeted by a "package:" URI; for example,
                // package name com.example.app gives package:com.example.app.
                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                intent.setData(Uri.parse("package:" + packageName));
                // With EXTRA_RETURN_RESULT set, the uninstaller reports RESULT_OK on success and
                // RESULT_FIRST_USER on failure, and RESULT_CANCELED comes back if the user backs
                // out.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the uninstall request are handled; any other request code is ignored
        // after super runs.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Log.e("TAG", "onActivityResult: user accepted the (un)install");
                // Finishing here returns the user to AppUninstall, whose onResume reloads the
                // list, so the removed app drops out.
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                Log.e("TAG", "onActivityResult: user canceled the (un)install");
            } else if (resultCode == RESULT_FIRST_USER) {
                Log.e("TAG", "onActivityResult: failed to (un)install");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The ad shows only if it has already loaded; finish runs either way, so back always
        // closes this screen.
        showInterstitialAd();
        finish();
    }

    @Override
    protected void onDestroy() {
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
                // Loading again after each dismissal means a later back press can find an ad
                // ready.
                AppUninstallInfo.this.loadInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Concatenating with "" logs the text "null" when the error has no message,
                // instead of passing null to Log.e.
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
        // This guards against calls before the ad exists or before a load has completed.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}

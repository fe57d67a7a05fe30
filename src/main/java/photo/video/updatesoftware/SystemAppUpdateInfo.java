/*
 * Shows one package's details, received under "info", and reports what an UpdateChecker run
 * returns for it. onCreate reads the PackageInfo and calls populateAppInfo, which fills the views,
 * wires the open and update clicks and then starts the checker with this activity as listener. The
 * UpdateResultListener callbacks each overwrite updateStatusView's text, and the update click
 * decides what to do by reading that text back, so the label also holds the check's state. An
 * interstitial ad is loaded at start, reloaded after dismissal and tried on back.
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

import photo.video.updatesoftware.checker.UpdateResultListener;
import photo.video.updatesoftware.checker.UpdateChecker;

/**
 * Shows a package passed in under "info" and reports, through the UpdateResultListener callbacks,
 * whether a newer version is available.
 */
public class SystemAppUpdateInfo extends AppCompatActivity implements UpdateResultListener {
    TextView appNameView, versionView,targetSdkView, pathView,openView,updateStatusView;
    ImageView iconView;
    PackageInfo packageInfo;
    String packageName;
    RelativeLayout adContainer;
    Context context;
    LinearLayout updateButtonLayout;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform throws if a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.system_app_update_info);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("App Info");

        context = this;
        setupInterstitial(context);
        loadInterstitialAd();

        adContainer = (RelativeLayout) findViewById(R.id.adView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
        updateButtonLayout = (LinearLayout) findViewById(R.id.button_update);

        try {
            // A missing extra is only logged; populateAppInfo reads packageInfo with no null
            // check, so it expects this extra to be present.
            packageInfo = (PackageInfo) getIntent().getExtras().get("info");
        } catch (Exception e) {
            e.printStackTrace();
        }

        populateAppInfo();
    }

    @Override
    public void onBackPressed() {
        // Unlike the other screens, super.onBackPressed is not called here; finish alone closes
        // the activity after the ad is tried.
        showInterstitialAd();
        finish();
    }

    /**
     * Fills the views first, then attaches the click handlers, and starts the update check last,
     * so any callback finds the views and handlers already in place.
     */
    @SuppressLint("NewApi")
    private void populateAppInfo() {
        appNameView.setText(getPackageManager().getApplicationLabel(packageInfo.applicationInfo));
        Drawable appIcon = getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
        packageName = packageInfo.packageName;
        iconView.setImageDrawable(appIcon);
        versionView.setText("Version:"+packageInfo.versionName);
        targetSdkView.setText(Integer.toString(packageInfo.applicationInfo.targetSdkVersion));
        pathView.setText(packageInfo.applicationInfo.sourceDir);

        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // getLaunchIntentForPackage returns null for a package with no launcher entry;
                    // the failure that follows is caught, so the tap does nothing.
                    startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
                }
                catch(Exception e){
                    // Ignored: the package may have no launch intent
                }
            }
        });
        updateStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String updateText = updateStatusView.getText().toString();
                // The prefix must match the text written by onUpdateAvailable and
                // onUpdateDeferred, and renaming it in only one place turns every tap into the
                // dialog. Any other label, such as "No Update: 1.2", falls to the dialog.
                if(updateText.contains("Click to Update available: ")){
                    try{
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageInfo.packageName)));
                    }
                    catch(ActivityNotFoundException anfe){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageInfo.packageName)));
                    }
                }
                else{
                    final AlertDialog.Builder builder = new AlertDialog.Builder(SystemAppUpdateInfo.this);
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
        // The instance is built with this activity as both context and listener, then the static
        // setters and checkForUpdate are called on the class with the installed version name and
        // package name.
        new UpdateChecker(this,this);
        UpdateChecker.setLaunchInterval(2);
        UpdateChecker.checkForUpdate(packageInfo.versionName, packageInfo.packageName);
    }

    @Override
    public void onUpdateAvailable(final String latestVersion, String currentVersion) {
        // Writes the prefix that the update click looks for, giving for example "Click to Update
        // available: 2.0", switches the button background and enables the view.
        updateStatusView.setText("Click to Update available: "+latestVersion);
        updateButtonLayout.setBackgroundResource(R.drawable.button_round1);
        updateStatusView.setEnabled(true);

    }

    @Override
    public void onUpdateDeferred(String latestVersion, String currentVersion) {
        // Deferred results get the same label and style as available ones, so the click treats
        // them alike.
        updateStatusView.setText("Click to Update available: "+latestVersion);
        updateButtonLayout.setBackgroundResource(R.drawable.button_round1);
        updateStatusView.setEnabled(true);
    }

    @Override
    public void onPrepare(){
        // This callback and the three after it write fixed labels without the prefix, so a tap
        // after any of them shows the dialog.
        updateStatusView.setText("App unpublished");
    }


    @Override
    public void onPauseCheck(){
        updateStatusView.setText("Error");
    }

    @Override
    public void onResumeCheck(){
        updateStatusView.setText("Network Error");
    }

    @Override
    public void onStopCheck(){
        updateStatusView.setText("Store Error");
    }


    @Override
    public void onNoUpdate(String latestVersion, String currentVersion) {
        updateStatusView.setText("No Update: "+latestVersion);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();// close this activity and return to preview activity (if there is any)
        }
        return super.onOptionsItemSelected(item);
    }


    private InterstitialAd interstitialAd;

    @Override
    protected void onDestroy() {
        // Relies on setupInterstitial having run in onCreate.
        interstitialAd.destroy();
        super.onDestroy();
    }

    private void setupInterstitial(final Context context) {

        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.inter_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading after each dismissal keeps an ad ready for the next back press.
                loadInterstitialAd();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("fbad",""+adError.getErrorMessage());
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
        // When no ad has finished loading, showing is skipped rather than queued.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}

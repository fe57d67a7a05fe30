/*
 * Shows details of one installed package, received in the launching intent under "info", and lets
 * the user send that package's APK file to other apps. onCreate reads the PackageInfo, fills the
 * header views through showAppInfo, then wires three share rows that each aim an ACTION_SEND at
 * the APK's sourceDir with a fixed target package. A fourth button instead copies the APK into the
 * external cache through shareExtractedApk and shares the copy. Every path reads the packageInfo
 * field, so it must be set before any click. An interstitial ad is created and loaded at start,
 * reloaded after each dismissal, tried on back and destroyed with the activity.
 */
package photo.video.updatesoftware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint("NewApi")
public class Share_activtiy extends AppCompatActivity {
    LinearLayout blueShareLayout,driveShareLayout,gmailShareLayout;
    RelativeLayout adContainer;
    TextView appNameView, versionView,targetSdkView, pathView,openView,updateView;
    ImageView iconView;
    /**
     * Set once in onCreate from the intent extra; the info views and every share action read from
     * it.
     */
    PackageInfo packageInfo;
    Button moreShareButton;
    Context context;
    Toolbar toolbar;
    String packageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform throws if a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_activity);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("App Info");
        context = this;
        // The ad object is created before loadInterstitialAd runs, since that load call does
        // nothing while the field is null.
        setupInterstitial(context);
        loadInterstitialAd();

        adContainer = (RelativeLayout) findViewById(R.id.adView);

        // On Lollipop and later the status bar color shows only when the window draws system bar
        // backgrounds and the translucent status flag is cleared, hence the two flag calls before
        // setting it.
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
        updateView = (TextView) findViewById(R.id.update_tv);
        try {
            // A missing extra or extras bundle throws here and is only logged; showAppInfo and the
            // share handlers read packageInfo with no null check, so they expect this extra to be
            // present.
            packageInfo = (PackageInfo) getIntent().getExtras().get("info");
        } catch (Exception e) {
            e.printStackTrace();
        }

        showAppInfo();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        blueShareLayout = (LinearLayout) findViewById(R.id.lin_blue);
        driveShareLayout = (LinearLayout) findViewById(R.id.lin_drive);
        gmailShareLayout = (LinearLayout) findViewById(R.id.lin_gmail);
        moreShareButton = (Button) findViewById(R.id.more_share);

        blueShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context myContext = getApplicationContext();

                ApplicationInfo app = myContext.getApplicationInfo();

                // Shares the installed APK in place by its path rather than a copy; the chooser is
                // limited to the package named below.
                String filePath = (packageInfo.applicationInfo.sourceDir);

                Intent shareFile = new Intent(Intent.ACTION_SEND);
                shareFile.setType("*/*");
                shareFile.setPackage("com.android.bluetooth");
                shareFile.putExtra(Intent.EXTRA_STREAM, Uri
                        .fromFile(new File(filePath)));
                startActivity(Intent.createChooser(shareFile, "Share app via"));
            }
        });

        driveShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context myContext = getApplicationContext();

                ApplicationInfo app = myContext.getApplicationInfo();

                String filePath = (packageInfo.applicationInfo.sourceDir);

                Intent shareFile = new Intent(Intent.ACTION_SEND);
                shareFile.setType("*/*");
                shareFile.setPackage("com.google.android.apps.docs");
                shareFile.putExtra(Intent.EXTRA_STREAM, Uri
                        .fromFile(new File(filePath)));
                startActivity(Intent.createChooser(shareFile, "Share app via"));

            }
        });

        gmailShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context myContext = getApplicationContext();

                ApplicationInfo app = myContext.getApplicationInfo();

                String filePath = (packageInfo.applicationInfo.sourceDir);
                    final Intent shareFile =
                            new Intent(android.content.Intent.ACTION_SEND);
                    shareFile.setType("*/*");
                shareFile.setPackage("com.google.android.gm");
                    // Like the other rows, but it also adds the read-URI grant flag and starts the
                    // chooser for a result with request code 12.
                    shareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareFile.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(new File(filePath)));

                    startActivityForResult(
                            Intent.createChooser(shareFile, "Send email..."), 12);



            }
        });

        moreShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareExtractedApk();
            }
        });
    }


    /**
     * Copies the APK at sourceDir to the external cache under ExtractedApk/shareapp.apk and shares
     * that copy through an unrestricted chooser. The name expression reduces to shareapp, since
     * the literal has no spaces and is already lowercase, so every call writes the same file and
     * each newly shared app replaces the previous copy. If the folder or file cannot be made it
     * returns with no message; an IOException during the copy shows a toast instead of the
     * chooser.
     */
    private void shareExtractedApk(){

        Context myContext = getApplicationContext();

        ApplicationInfo app = myContext.getApplicationInfo();

        String filePath = (packageInfo.applicationInfo.sourceDir);

        Intent shareFile = new Intent(Intent.ACTION_SEND);
        shareFile.setType("*/*");

        // Copy the apk into the external cache before sharing it
        File sourceFile = new File(filePath);
        try {
            File folder = new File(getExternalCacheDir() + "/ExtractedApk");
            boolean success = true;
            // mkdirs runs only when the folder is missing; success stays true when it already
            // exists.
            if (!folder.isDirectory()) {
                success = folder.mkdirs();
            }
            if (!success) {
                return;
            }
            File saveFile = new File(folder.getPath() + '/' + "shareapp".replace(" ", "")
                    .toLowerCase() + ".apk");
            // Existence was checked just before, so a false result from createNewFile here means
            // the file could not be made.
            if (!saveFile.exists()) {
                if (!saveFile.createNewFile()) {
                    return;
                }
            }

            // Both streams close when the copy ends, a failed one included.
            try (InputStream in = new FileInputStream(sourceFile);
                 OutputStream out = new FileOutputStream(saveFile)) {
                // Copies in 1024-byte chunks until read returns -1 at end of file; a 2500-byte APK
                // takes reads of 1024, 1024 and 452 bytes. FileOutputStream truncates the earlier
                // copy first, so a shorter APK leaves no stale tail.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            System.out.println("File copied.");
            // The URI points at the cached copy, not at sourceDir.
            shareFile.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saveFile));
            startActivity(Intent.createChooser(shareFile, "Share app via"));

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not copy the APK", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Label and icon come from the PackageManager, while version name, target SDK and APK path are
     * read straight from the PackageInfo fields; a target SDK of 28 is shown as the bare text
     * "28".
     */
    @SuppressLint("NewApi")
    private void showAppInfo() {
        appNameView.setText(getPackageManager().getApplicationLabel(packageInfo.applicationInfo));

        Drawable appIcon = getPackageManager().getApplicationIcon(packageInfo.applicationInfo);

        packageName = packageInfo.packageName;

        iconView.setImageDrawable(appIcon);
        versionView.setText("Version:"+packageInfo.versionName);
        targetSdkView.setText(Integer.toString(packageInfo.applicationInfo.targetSdkVersion));
        pathView.setText(packageInfo.applicationInfo.sourceDir);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow goes through onBackPressed, so it gets the same ad attempt and
            // finish as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    // facebook interstitial
    private InterstitialAd interstitialAd;

    @Override
    protected void onDestroy() {
        // Relies on setupInterstitial having run in onCreate; the ad is released before the
        // activity is torn down.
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
        // Does nothing until setupInterstitial has created the ad.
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

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the ad is tried and finish is called.
        super.onBackPressed();

        showInterstitialAd();
        finish();
    }
}

/*
 * Lists the installed packages that do not carry the system flag and opens AppUpdateInfo for the
 * one the user taps. onCreate sets up the toolbar and starts a Facebook interstitial and an AdMob
 * interstitial. It then filters PackageManager's package list through isSystemApp into a second
 * list and hands that list to InstalledAppAdapter. Each tap sends the chosen PackageInfo under the
 * extra "info". The Facebook ad shows as soon as it loads; the AdMob ad shows after a tap or on
 * back, and a new one is requested after each close. The list is built once, in onCreate, and is
 * not refreshed.
 */
package photo.video.updatesoftware;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class AppUpdate extends AppCompatActivity implements InterstitialAdListener {
    ListView appList;
    InstalledAppAdapter adapter;

    List<PackageInfo> installedPackages;
    List<PackageInfo> nonSystemPackages;
    PackageInfo selectedPackage;
    int selectedPosition;

    PackageManager packageManager;
    Context context;
    RelativeLayout adContainer;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update);
        adContainer = (RelativeLayout) findViewById(R.id.adView);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("App Updates");

        context = this;
        loadInterstitialAd(); //fb
        loadAdMobInterstitial(this);  //admob
        // requestAdMobAd does nothing while adMobInterstitial is null, so loadAdMobInterstitial
        // has to come first.
        requestAdMobAd();

        packageManager = getPackageManager();
        // Flags 0 returns every installed package with only the basic fields filled in; the loop
        // below removes the system ones.
        installedPackages = packageManager.getInstalledPackages(0);
        nonSystemPackages = new ArrayList<>();
        // If every package is a system package, the adapter simply gets an empty list.
        for (PackageInfo packageInfo : installedPackages)
            if (!isSystemApp(packageInfo))
                nonSystemPackages.add(packageInfo);

        appList = (ListView) findViewById(R.id.applist);
        adapter = new InstalledAppAdapter(this, nonSystemPackages, packageManager);
        appList.setAdapter(adapter);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPosition = i;

                // The cast holds only while InstalledAppAdapter serves PackageInfo objects for its
                // rows.
                selectedPackage = (PackageInfo) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(AppUpdate.this, AppUpdateInfo.class);
                // PackageInfo is Parcelable, so it travels in the intent; AppUpdateInfo reads it
                // back with the same "info" key.
                intent.putExtra("info", selectedPackage);
                startActivity(intent);
                // The AdMob ad appears only if a load has already completed; otherwise the tap
                // just opens the info screen.
                showAdMobInterstitial();
            }
        });
    }

    /**
     * This masks out the system bit. For example, flags with FLAG_SYSTEM set give a non-zero AND
     * and return true, whatever the other bits are. Updated system apps keep this flag, so they
     * are excluded too.
     */
    private boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. A loaded AdMob ad is then shown, and
        // finish is called again.
        super.onBackPressed();

        //Admob
        showAdMobInterstitial(); //admob inter

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed through onBackPressed, so it gets the same
        // ad-and-finish behavior before super handles the item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The field is not null-checked here, so this relies on loadInterstitialAd having run in
        // onCreate.
        interstitialAd.destroy();
        super.onDestroy();
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.inter_fb));
        interstitialAd.setAdListener(AppUpdate.this);
        interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Concatenating with "" logs the text "null" when the message is null.
        Log.e("fbinter", "" + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The Facebook ad is shown as soon as it loads. It is requested only in onCreate, so it
        // appears at most once per activity instance.
        if (interstitialAd != null) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * admob
     * /**
     *         * Method use for Intilizing Admob interstitial ad
     *         *
     */
    private void loadAdMobInterstitial(Context context) {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // A new AdMob request after every close keeps an ad ready for the next tap or back
                // press.
                AppUpdate.this.requestAdMobAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Method use for Requesting admob ads
     *
     */
    private void requestAdMobAd() {
        // This covers calls made before loadAdMobInterstitial has created the object.
        if (adMobInterstitial!= null) {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Method use for displaying admob interstitial ad
     */

    private void showAdMobInterstitial() {
        // show is called only once a load has finished; otherwise the call returns without doing
        // anything.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

}

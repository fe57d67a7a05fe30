/*
 * Lists the installed packages, system ones included, and opens AppUninstallInfo for the one the
 * user taps. onCreate sets up the toolbar and starts loading a Facebook interstitial and an AdMob
 * interstitial. It then fills a ListView through ApkListAdapter with the packages from
 * PackageManager. Each tap sends the chosen PackageInfo under the extra "info". onResume refills
 * that same list object, so the rows follow what is installed when the user comes back. The
 * Facebook ad shows as soon as it loads; the AdMob ad shows after a tap or on back, and a new one
 * is requested after each close.
 */
package photo.video.updatesoftware;

import android.content.Context;
import android.content.Intent;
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

import java.util.List;

public class AppUninstall extends AppCompatActivity implements InterstitialAdListener {

    ListView appList;
    ApkListAdapter adapter;
    PackageManager packageManager;
    /**
     * ApkListAdapter is built with this exact list object, so onResume must change its contents
     * rather than assign a new list.
     */
    List<PackageInfo> packages;
    Context context;
    RelativeLayout adContainer;


    /**
     * Holds the package from the last tapped row; it is set in the click listener just before it
     * goes into the intent.
     */
    PackageInfo selectedPackage;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_uninstall);
        adContainer = (RelativeLayout) findViewById(R.id.adView);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Uninstall App");

        context = this;
        loadInterstitialAd(); //fb
        // The AdMob object must exist before requestAdMobAd runs, because that method does nothing
        // while adMobInterstitial is null.
        loadAdMobInterstitial(this);  //admob
        requestAdMobAd();

        packageManager = getPackageManager();
        // Flags 0 asks only for the basic PackageInfo fields, and no filter is applied here, so
        // system packages are listed as well.
        packages = packageManager.getInstalledPackages(0);
        appList = (ListView) findViewById(R.id.applist);
        adapter = new ApkListAdapter(this, packages, packageManager);
        appList.setAdapter(adapter);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition returns whatever the adapter holds at that row, so this cast
                // holds only while ApkListAdapter serves PackageInfo objects.
                selectedPackage = (PackageInfo) adapterView.getItemAtPosition(i);

                Intent intent = new Intent(AppUninstall.this, AppUninstallInfo.class);
                // PackageInfo is Parcelable, so it can travel in the intent; AppUninstallInfo
                // reads it back with the same "info" key.
                intent.putExtra("info", selectedPackage);
                startActivity(intent);
                // The AdMob ad appears only if a load has already finished; otherwise the tap just
                // opens the info screen.
                showAdMobInterstitial();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The AdMob ad, if loaded, is shown
        // after that, and finish is then called again.
        super.onBackPressed();

        //Admob
        showAdMobInterstitial(); //admob inter

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries the packages again, so an app uninstalled from the info screen leaves the list.
        packages.clear();
        packages.addAll(packageManager.getInstalledPackages(0));
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it gets the same ad-and-finish
        // path; the method then still returns super's result.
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
            interstitialAd.setAdListener(AppUninstall.this);
            interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to Log.e.
        Log.e("fbinter", "" + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The Facebook ad is shown the moment its load completes. It is loaded only once, in
        // onCreate, so it shows at most once per activity instance.
        if (interstitialAd != null){
            if (interstitialAd.isAdLoaded()){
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
     *      * Method use for Intilizing Admob interstitial ad
     *      *
     */
    private void loadAdMobInterstitial(Context context) {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            adMobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_inter));
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Asking for a fresh ad after each close keeps one ready for the next tap or
                    // back press.
                    AppUninstall.this.requestAdMobAd();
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
        // This guards calls made before loadAdMobInterstitial has created the object.
        if (adMobInterstitial!= null) {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Method use for displaying admob interstitial ad
     */

    private void showAdMobInterstitial() {
        // show is called only after a load has completed; earlier calls return without doing
        // anything.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }
}

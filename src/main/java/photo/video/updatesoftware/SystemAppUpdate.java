/*
 * Lists every installed package whose system flag is set and opens SystemAppUpdateInfo for the one
 * the user taps. onCreate queries all packages once, filters them through isSystemApp into
 * systemPackages, and hands that list to InstalledAppAdapter for the ListView. A tap passes the
 * chosen PackageInfo as the "info" extra, then tries an interstitial ad that was requested at
 * start and is requested again after each close.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class SystemAppUpdate extends AppCompatActivity {

    ListView appListView;
    List<PackageInfo> allPackages, systemPackages;
    PackageInfo selectedPackage;
    RelativeLayout adContainer;
    Context context;
    InstalledAppAdapter adapter;
    PackageManager packageManager;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_app_update);
        adContainer = (RelativeLayout) findViewById(R.id.adView);


        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("System App Update");

        context = this;
        initAdmobInterstitial(this);
        requestInterstitialAd();

        packageManager = getPackageManager();
        // Flag 0 asks for basic package data only; the list is a one-time snapshot that is not
        // refreshed while the activity stays open.
        allPackages = packageManager.getInstalledPackages(0);

        systemPackages = new ArrayList<PackageInfo>();
        for (PackageInfo packageInfo : allPackages) {
            if (isSystemApp(packageInfo))
                systemPackages.add(packageInfo);
        }

        appListView = (ListView) findViewById(R.id.applist);



        adapter = new InstalledAppAdapter(this, systemPackages, packageManager);
        appListView.setAdapter(adapter);


        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter's item is cast straight to PackageInfo, which is Parcelable and so
                // can travel as an intent extra.
                selectedPackage = (PackageInfo) adapterView.getItemAtPosition(i);
                Intent selectedAppInfo = new Intent(SystemAppUpdate.this, SystemAppUpdateInfo.class);
                selectedAppInfo.putExtra("info", selectedPackage);
                startActivity(selectedAppInfo);

                // Called after startActivity, so a loaded ad appears as the info screen opens; if
                // none has loaded, nothing is shown.
                showInterstitialAd();

            }
        });


    }


    /**
     * Tests the FLAG_SYSTEM bit: a preinstalled app with the bit set is kept, while a
     * user-installed app without it gives 0 and is skipped.
     */
    private boolean isSystemApp(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(); // close this activity and return to preview activity (if there is any)
        }
        return super.onOptionsItemSelected(item);
    }

    private InterstitialAd admobInterstitial;

    private void initAdmobInterstitial(Context context) {

        admobInterstitial = new InterstitialAd(context);
        admobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A new request after each close keeps an ad ready for the next tap.
                requestInterstitialAd();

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

    private void requestInterstitialAd() {
        // Does nothing until initAdmobInterstitial has created the ad.
        if (admobInterstitial != null)
            admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private void showInterstitialAd() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

}

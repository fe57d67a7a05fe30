/*
 * Menu screen that opens the system app list or the device-info settings page and serves three
 * kinds of ads along the way. A Facebook interstitial is created with this activity as its
 * listener and is shown as soon as it finishes loading. An AdMob interstitial is requested at
 * start and tried after each child screen is started, when a result with request code 122 comes
 * back, and on back; it is requested anew after each close. A native content ad is loaded once
 * and, when it arrives, is inflated, bound by bindNativeAdView and put in the placeholder frame.
 */
package photo.video.updatesoftware;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class SystemUpdateMain extends AppCompatActivity implements InterstitialAdListener {
    LinearLayout systemAppUpdateLayout, phoneUpdateLayout;
    Context context;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_update_main);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("System Update");

        context = SystemUpdateMain.this;

        loadFacebookInterstitial();
        initAdmobInterstitial(this);
        requestAdmobAd();
        loadNativeAd();


        systemAppUpdateLayout = (LinearLayout) findViewById(R.id.system_app_update);
        phoneUpdateLayout = (LinearLayout) findViewById(R.id.phone_update);
        systemAppUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent systemUpdateActivity = new Intent(SystemUpdateMain.this, SystemAppUpdate.class);
                // CLEAR_TOP closes any activities above an existing SystemAppUpdate in the task
                // instead of stacking a new instance over them.
                systemUpdateActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Both rows use request code 122, which onActivityResult matches to try the AdMob
                // ad when either screen returns.
                startActivityForResult(systemUpdateActivity,122);

                showAdmobInterstitial();

            }
        });

        phoneUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system device-info settings page; no result data is read back.
                startActivityForResult(new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS), 122);

                showAdmobInterstitial();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 122:
                // Any other request code is ignored.
                showAdmobInterstitial();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the AdMob ad is tried and finish is called.
        super.onBackPressed();

        showAdmobInterstitial();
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

    // Facebook interstitial
    private InterstitialAd interstitialAd;

    private void loadFacebookInterstitial() {
        // Loads at once and relies on onAdLoaded below to display it, so this ad appears without
        // any user action.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.inter_fb));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("fbinter", "" + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the moment the load completes; this is the only call that shows this ad, and
        // onInterstitialDismissed does not reload it.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    private com.google.android.gms.ads.InterstitialAd admobInterstitial;

    private void initAdmobInterstitial(Context context) {

        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A new request after each close keeps an ad ready for the next tap or return.
                requestAdmobAd();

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

    private void requestAdmobAd() {
        if (admobInterstitial != null)
            admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    private void loadNativeAd() {
        // Requests content-format native ads only, using the ad unit id from a string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_advance));
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeAd) {
                // Each loaded ad replaces whatever the placeholder frame held, so only the latest
                // ad is on screen.
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);

                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content, null);


                bindNativeAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video in the native ad starts with sound on.
        VideoOptions adOptions = new VideoOptions.Builder().setStartMuted(false).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(adOptions).build());

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failures are only logged with their error code, and no retry is made.
                Log.e("nativead", "Failed to load native ad:: " + errorCode);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Registers each asset view with the ad view before filling it, so the getters below return
     * those same views. Headline, body, call to action and advertiser are cast to TextView, and
     * the image and logo to ImageView, which the ad_content layout must match.
     */
    private void bindNativeAdView(NativeContentAd nativeContentAd,
                               NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(
                nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        // Images and logo may be missing, so check before showing them.
        List<NativeAd.Image> images = nativeContentAd.getImages();
        // Only the first image is used; with an empty list the image view keeps whatever the
        // layout gave it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logo = nativeContentAd.getLogo();

        if (logo == null) {
            // INVISIBLE rather than GONE keeps the logo's space, so the layout does not shift
            // between ads with and without a logo.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

}

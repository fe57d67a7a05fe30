/*
 * Opens SystemUpdateMain and checks that its two links start the expected screens for a result. It
 * then checks that one native content ad has been placed in the ad placeholder with its logo view
 * left invisible.
 */
package photo.video.updatesoftware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SystemUpdateMainTest {

    @Test
    public void linksOpenTheirScreensAndTheNativeAdIsBound() {
        SystemUpdateMain activity = Robolectric.setupActivity(SystemUpdateMain.class);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.system_app_update).performClick();
        ShadowActivity.IntentForResult systemApps = shadow.getNextStartedActivityForResult();
        assertEquals(SystemAppUpdate.class.getName(), systemApps.intent.getComponent().getClassName());
        // The system app list is started for a result with request code 122.
        assertEquals(122, systemApps.requestCode);

        activity.findViewById(R.id.phone_update).performClick();
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadow.getNextStartedActivityForResult().intent.getAction());

        // Runs pending main-thread work so the ad load has been delivered before the placeholder
        // is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout placeholder = activity.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        NativeContentAdView adView = (NativeContentAdView) placeholder.getChildAt(0);
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.contentad_logo).getVisibility());
    }
}

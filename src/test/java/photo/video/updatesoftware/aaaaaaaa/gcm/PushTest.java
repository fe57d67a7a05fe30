package photo.video.updatesoftware.aaaaaaaa.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.video.updatesoftware.R;
import photo.video.updatesoftware.TestSupport;
import photo.video.updatesoftware.adconfig.parser.AppConfig;
import standin.PromoServer;

/** Start-up of the push SDK, token registration and pushed promo notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private PromoServer promo;

    @Before
    public void startPromoServer() throws Exception {
        promo = new PromoServer(AppConfig.appId, new JSONObject());
        AppConfig.baseUrl = promo.url();
    }

    @After
    public void stopPromoServer() {
        promo.stop();
    }

    private static RegistrationIntentService register() {
        RegistrationIntentService service = Robolectric.setupService(RegistrationIntentService.class);
        service.onHandleIntent(new Intent(service, RegistrationIntentService.class));
        TestSupport.idleUntil(() -> shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void startUpInitialisesThePushSdkAndTheTokenIsRegistered() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        String deviceId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
        assertNotNull(deviceId);

        RegistrationIntentService service = register();
        assertEquals(deviceId, promo.tokens.get(0));
        assertTrue(AppConfig.loadBoolean(service, "token"));
    }

    @Test
    public void refusedRegistrationLeavesTheTokenUnsent() {
        promo.stop();
        assertFalse(AppConfig.loadBoolean(register(), "token"));
    }

    private static OSNotificationReceivedResult payload(JSONObject data) {
        OSNotificationReceivedResult notification = new OSNotificationReceivedResult();
        notification.payload.additionalData = data;
        return notification;
    }

    @Test
    public void eachPushedAppBecomesANotificationThatOpensItsLink() throws Exception {
        JSONArray apps = new JSONArray();
        for (String name : new String[] {"One", "Two"}) {
            apps.put(new JSONObject().put("app_name", name).put("message", name + " is new")
                    .put("icon_url", "http://127.0.0.1:1/icon.png").put("banner_url", name.equals("One") ? "banner.png" : "")
                    .put("play_link", "market://details?id=com.example." + name));
        }
        AppConfig.imageBaseUrl = "http://127.0.0.1:1/";
        CustomNotificationExtender extender = Robolectric.setupService(CustomNotificationExtender.class);
        int first = CustomNotificationExtender.notificationCounter;
        assertTrue(extender.onNotificationProcessing(payload(new JSONObject().put("apps", apps.toString()))));

        NotificationManager manager = (NotificationManager) extender.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.idleUntil(() -> shadowOf(manager).size() == 2);
        for (int i = 0; i < 2; i++) {
            Notification notification = shadowOf(manager).getNotification(first + i);
            View view = notification.contentView.apply(extender, new FrameLayout(extender));
            assertEquals(apps.getJSONObject(i).getString("app_name"), ((TextView) view.findViewById(R.id.txtAppName)).getText().toString());
            assertEquals(apps.getJSONObject(i).getString("message"), ((TextView) view.findViewById(R.id.txtAppDescription)).getText().toString());
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(apps.getJSONObject(i).getString("play_link"), open.getDataString());
        }
    }

    @Test
    public void payloadWithoutAppsPostsNothing() throws Exception {
        CustomNotificationExtender extender = Robolectric.setupService(CustomNotificationExtender.class);
        assertTrue(extender.onNotificationProcessing(payload(new JSONObject().put("title", "no apps"))));
        NotificationManager manager = (NotificationManager) extender.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }
}

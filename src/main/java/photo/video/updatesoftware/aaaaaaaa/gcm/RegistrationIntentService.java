/*
 * Reads the OneSignal subscription user id on a worker thread and hands it to TokenRegistrar. It
 * passes itself as context so the registrar's cast to TokenCallback succeeds, and that callback
 * then stops the service.
 */
package photo.video.updatesoftware.aaaaaaaa.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.onesignal.OneSignal;

public class RegistrationIntentService extends IntentService implements TokenRegistrar.TokenCallback {

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        try {

            final String deviceToken = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
            registerToken(deviceToken);
            Log.e("rrb", "onHandleIntent: " + deviceToken);
        } catch (Exception e) {
            // Only an exception thrown here clears the sentTokenToServer flag. The server's answer
            // arrives later through onResult and does not touch it.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
    }

    private void registerToken(String deviceToken) {

        TokenRegistrar registrar = new TokenRegistrar();
        registrar.register(this, deviceToken);
    }

    @Override
    public void onResult(boolean result) {
        stopSelf();
    }
}

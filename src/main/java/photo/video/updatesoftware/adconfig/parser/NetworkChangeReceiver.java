/*
 * Reacts to any broadcast it is registered for by asking its held splash or exit screen to reload,
 * without reading the intent. Built with the no-argument constructor, it holds no screen and does
 * nothing.
 */
package photo.video.updatesoftware.adconfig.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import photo.video.updatesoftware.aaaaaaaa.activities.ExitActivity;
import photo.video.updatesoftware.aaaaaaaa.activities.SplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    Context activity;

    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other context type, including null, is ignored.
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).refreshContent();
        } else if (activity instanceof ExitActivity) {
            ((ExitActivity) activity).loadApps();
        }
    }
}

/*
 * isOnline returns true only when the connectivity service exists and its active network reports
 * connected; a missing service or no active network gives false. logNoInternet writes a fixed
 * error line under the UpdateChecker tag.
 */
package photo.video.updatesoftware.updatechecker.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectionUtil {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isConnected();
        } else {
            return false;
        }
    }

    public static void logNoInternet() {
        Log.e("UpdateChecker", "Cannot connect to the Internet!");
    }
}

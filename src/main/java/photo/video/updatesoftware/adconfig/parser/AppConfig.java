/*
 * Holds the shared ad-config state (service address, app id, request paths, policy links and three
 * app lists) as mutable statics, plus preference and network helpers. Strings and booleans go to a
 * preferences file named after the app_name string resource and are written with commit, which
 * blocks until stored, while ints go to a file named after the package and are written with apply,
 * which returns before the disk write. The two files are separate, so a key saved with one kind of
 * helper is not visible to the other kind.
 */
package photo.video.updatesoftware.adconfig.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import photo.video.updatesoftware.R;
import photo.video.updatesoftware.aaaaaaaa.models.AppItem;

public class AppConfig {
    /**
     * Appended last to every request URL, after the path and a slash.
     */
    public static String appId = "599";
    public static String baseUrl = "https://service.example/dj/service";
    public static String splashPath = "/app_link/photo_video_developer_splash";
    public static String exitPath = "/app_link/photo_video_developer_exit";
    /**
     * Empty until a successful config response fills it in.
     */
    public static String privacyLink = "";
    public static String acLink = "";

    public static String imageBaseUrl = "https://service.example/dj/images/";

    /**
     * Static and shared; nothing here fills or clears these lists.
     */
    public static ArrayList<AppItem> splashApps = new ArrayList<>();
    public static ArrayList<AppItem> exitApps = new ArrayList<>();
    public static ArrayList<AppItem> otherApps = new ArrayList<>();

    public static void saveString(Context context, String key, String val) {
        SharedPreferences saveLoadPref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = saveLoadPref.edit();
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * Returns false when the context is null or the key is absent in the app_name file.
     */
    public static boolean loadBoolean(Context context, String key) {
        if (context != null) {
            SharedPreferences saveLoadPref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);

            return saveLoadPref.getBoolean(key, false);
        }
        return false;
    }

    public static void saveInt(Context context, String key, int val) {
        SharedPreferences saveLoadPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = saveLoadPref.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    /**
     * Reads the package-named file, so an absent key yields 1, not 0.
     */
    public static int loadInt(Context context, String key) {
        SharedPreferences saveLoadPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        return saveLoadPref.getInt(key, 1);
    }

    public static void saveBoolean(Context context, String key, boolean val) {
        SharedPreferences saveLoadPref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = saveLoadPref.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * Returns true only when there is an active network and it reports itself connected; no active
     * network gives false.
     */
    public static Boolean isNetworkConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * A singleton that reads strings from the preferences file named after the app_name resource, the
 * same file AppConfig.saveString writes. That lets it read the cached config JSON, for example. A
 * missing key or a null context gives an empty string.
 */
package photo.video.updatesoftware.adconfig.parser;

import android.content.Context;
import android.content.SharedPreferences;

import photo.video.updatesoftware.R;

public class PrefsManager {
    public static String appName;
    private static Context context;
    private static PrefsManager instance = null;

    public static PrefsManager getInstance(Context context) {
        // Each call replaces the shared context and name, even when the instance already exists.
        PrefsManager.context = context;
        appName = context.getString(R.string.app_name);
        if (instance == null) {
            instance = new PrefsManager();
        }

        return instance;
    }

    public String getPreference(String key) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
            return preferences.getString(key, "");
        }
        return "";
    }
}

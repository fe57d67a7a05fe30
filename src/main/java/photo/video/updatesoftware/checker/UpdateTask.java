/*
 * Fetches one store listing page for a package, pulls the first version string out of its HTML and
 * turns the result into one of five outcome codes. doInBackground does the network work and leaves
 * any found version in storeVersion. onPostExecute, which AsyncTask runs afterwards on the main
 * thread, hands each code to exactly one UpdateCallback method. Comparing the store version with
 * the installed one is left to the callback, which receives both.
 */
package photo.video.updatesoftware.checker;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import photo.video.updatesoftware.updatechecker.network.ConnectionUtil;
import photo.video.updatesoftware.updatechecker.store.StoreType;

/**
 * Reads the store's listing page of one package off the main thread and reports what it found to
 * the UpdateCallback on the main thread.
 */
public class UpdateTask extends AsyncTask<String, Void, Integer> {

    /**
     * Listing addresses; the package name is appended.
     */
    public static String amazonUrl = "https://www.amazon.com/gp/mas/dl/android?p=";
    /**
     * Both addresses are non-final statics, so the tests point them at a local StoreServer.
     */
    public static String googlePlayUrl = "https://play.google.com/store/apps/details?id=";

    /**
     * Outcome codes returned by doInBackground; FAILED is handled by the default branch of
     * onPostExecute.
     */
    static final int FOUND = 0, UNPUBLISHED = 1, NO_NETWORK = 2, NO_VERSION = 3, FAILED = 4;
    // The listing page names the version in an element marked itemprop="softwareVersion".
    static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<\\s]+)\\s*<");

    StoreType storeType;
    UpdateCallback callback;
    Activity activity;
    String installedVersion;
    String packageName;
    /**
     * Written in doInBackground and read in onPostExecute only after a FOUND result; otherwise it
     * stays null.
     */
    String storeVersion;

    public UpdateTask(StoreType storeType, UpdateCallback callback, Activity activity, String installedVersion, String packageName) {
        this.storeType = storeType;
        this.callback = callback;
        this.activity = activity;
        this.installedVersion = installedVersion;
        this.packageName = packageName;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Checked before any connection is opened, so without a network the store is never
        // contacted.
        if (!ConnectionUtil.isOnline(activity)) {
            return NO_NETWORK;
        }
        try {
            // Any store type other than GOOGLE_PLAY uses the Amazon address; e.g. package
            // com.example.newer gives amazonUrl followed by com.example.newer.
            String listing = (storeType == StoreType.GOOGLE_PLAY ? googlePlayUrl : amazonUrl) + packageName;
            HttpURLConnection connection = (HttpURLConnection) new URL(listing).openConnection();
            // A 404 means the store has no listing for the package; any other error status makes
            // getInputStream throw, which ends in FAILED.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                return UNPUBLISHED;
            }
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) > 0) {
                    page.write(buf, 0, len);
                }
            }
            // The whole page is decoded as UTF-8 and only the first match counts; e.g.
            // itemprop="softwareVersion"> 1.2 </div> yields 1.2, because the pattern skips the
            // surrounding spaces.
            Matcher matcher = VERSION.matcher(page.toString("UTF-8"));
            if (!matcher.find()) {
                return NO_VERSION;
            }
            storeVersion = matcher.group(1);
            return FOUND;
        } catch (Exception e) {
            e.printStackTrace();
            return FAILED;
        }
    }

    @Override
    protected void onPostExecute(Integer outcome) {
        // NO_NETWORK also logs through ConnectionUtil before its callback runs.
        switch (outcome) {
            case FOUND:
                callback.onResult(storeVersion, installedVersion);
                break;
            case UNPUBLISHED:
                callback.onStart();
                break;
            case NO_NETWORK:
                ConnectionUtil.logNoInternet();
                callback.onResume();
                break;
            case NO_VERSION:
                callback.onStop();
                break;
            default:
                callback.onPause();
        }
    }
}

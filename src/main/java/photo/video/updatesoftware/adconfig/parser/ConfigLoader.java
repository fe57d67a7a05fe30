/*
 * Fetches a list of promoted apps from the remote service, caches the raw JSON, turns its data
 * array into AppItem objects and hands them to the calling context. The context passed to
 * requestConfig must implement ConfigCallback, because every outcome is delivered by casting it.
 * Success passes the parsed list, and failure, a false status or a transport error passes null.
 * The exit flag is echoed back so one callback can tell the exit list from the splash list.
 */
package photo.video.updatesoftware.adconfig.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import photo.video.updatesoftware.aaaaaaaa.models.AppItem;

public class ConfigLoader {
    /**
     * Reassigned from the context on every delivery.
     */
    private ConfigCallback callback;

    /**
     * Each element must be an object with application_name, application_link and icon_link. One
     * missing key or one bad element makes the whole result null, not a partial list. An empty
     * array gives an empty list.
     */
    public ArrayList<AppItem> parseApps(JSONArray jsonArray) {
        ArrayList<AppItem> apps = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                AppItem app = new AppItem();
                app.setTitle(jsonArray.getJSONObject(i).getString("application_name"));
                app.setLink(jsonArray.getJSONObject(i).getString("application_link"));
                app.setImageUrl(jsonArray.getJSONObject(i).getString("icon_link"));
                apps.add(app);
            }
            return apps;
        }catch (Exception e){
            return null;
        }
    }

    // Fetches the app list, caches the raw response and reports the result to the context
    public void requestConfig(final Context context, String app_link, final boolean exit) {
        try {
            // A new queue is made per call and stopped by whichever listener fires.
            RequestQueue requestQueue = Volley.newRequestQueue(context);

            String url = AppConfig.baseUrl+app_link+"/"+AppConfig.appId;

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                    url,
                    new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        // Volley delivers this on the main thread once the JSON body has parsed.
                        @Override
                        public void onResponse(JSONObject response) {
                            // The queue serves this one request, so it stops with the answer.
                            requestQueue.stop();
                            try {
                                Log.e("reponse1",response.toString());
                                if (response != null) {
                                    // The raw body is cached before the status is checked, so a
                                    // false-status reply is stored too. The key is exit_json or
                                    // splash_json by flag.
                                    if (exit)
                                        AppConfig.saveString(context, "exit_json", response.toString());
                                    else AppConfig.saveString(context, "splash_json", response.toString());

                                    // A missing status, privacy_link, ac_link or data key throws,
                                    // and the catch below reports null.
                                    if (response.getBoolean("status")) {
                                        AppConfig.privacyLink = response.getString("privacy_link");
                                        AppConfig.acLink = response.getString("ac_link");
                                        JSONArray jsonArray = response.getJSONArray("data");
                                        if (jsonArray != null) {
                                            callback = (ConfigCallback) context;
                                            // parseApps may itself return null when an element is
                                            // malformed.
                                            callback.onConfigLoaded(parseApps(jsonArray), exit);
                                        }
                                    } else {
                                        callback = (ConfigCallback) context;
                                        callback.onConfigLoaded(null, exit);
                                    }
                                } else {
                                    callback = (ConfigCallback) context;
                                    callback.onConfigLoaded(null, exit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback = (ConfigCallback) context;
                                callback.onConfigLoaded(null, exit);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // Network failures, HTTP errors and unparseable bodies all arrive here and
                        // are reported as null.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();

                            callback = (ConfigCallback) context;
                            callback.onConfigLoaded(null, exit);
                        }
                    });

            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
            callback = (ConfigCallback) context;
            callback.onConfigLoaded(null, exit);

        }
    }

    /**
     * Null in config means no usable list; exit says which request the answer belongs to.
     */
    public interface ConfigCallback {
       public void onConfigLoaded(ArrayList<AppItem> config, boolean exit);
    }
}

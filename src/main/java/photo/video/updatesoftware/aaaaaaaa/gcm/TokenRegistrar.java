/*
 * Posts the app id and a device token to the server's registration endpoint with Volley and
 * reports the outcome through TokenCallback. The callback is not passed in: each path casts the
 * given Context to TokenCallback, so register needs a context that implements it, as
 * RegistrationIntentService does. Success is a JSON response whose "status" is true, which also
 * stores the "token" flag through AppConfig. Every other outcome reports false, including network
 * errors, bodies that are not JSON, a missing status and exceptions during setup.
 */
package photo.video.updatesoftware.aaaaaaaa.gcm;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import photo.video.updatesoftware.adconfig.parser.AppConfig;

public class TokenRegistrar {

    /**
     * Filled from the context each time a result is reported; the constructor leaves it unset.
     */
    TokenCallback callback;


    public TokenRegistrar() {

    }

    /**
     * Returns before the server answers, so callers learn the outcome only through onResult.
     */
    public void register(final Context context, final String deviceToken) {

        try {
            // A new queue is made per call and stopped once it answers; the request is sent
            // asynchronously, and Volley runs the listeners on the main thread.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest request = new StringRequest(StringRequest.Method.POST, AppConfig.baseUrl + "/GS/photo_video_developer",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The queue serves this one request, so it stops with the answer.
                            requestQueue.stop();

                            try {
                                Log.e("token", "  " + response);

                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);

                                    if (jsonObject != null) {

                                        // A true status stores the "token" flag and reports
                                        // success; a false status reports failure.
                                        if (jsonObject.getBoolean("status")) {

                                            AppConfig.saveBoolean(context, "token", true);
                                            callback = ((TokenCallback) context);
                                            callback.onResult(true);

                                        } else {
                                            callback = ((TokenCallback) context);
                                            callback.onResult(false);
                                        }
                                    } else {
                                        callback = ((TokenCallback) context);
                                        callback.onResult(false);
                                    }
                                } else {
                                    callback = ((TokenCallback) context);
                                    callback.onResult(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A missing "status" key or a body that is not a JSON object ends
                                // up here and reports false.
                                callback = ((TokenCallback) context);
                                callback.onResult(false);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley delivers network failures, timeouts and error status codes here; the
                    // queue is stopped just as on a normal answer.
                    requestQueue.stop();
                    callback = ((TokenCallback) context);
                    callback.onResult(false);
                }

            }) {
                // Volley form-encodes these two pairs as the POST body.
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("app_id", AppConfig.appId);
                    params.put("device_token", deviceToken);

                    return params;
                }
            };
            requestQueue.add(request);


        } catch (Exception e) {
            e.printStackTrace();
            // Only failures while creating the queue or request reach here, and the context is
            // still cast, so the same TokenCallback requirement applies.
            callback = ((TokenCallback) context);
            callback.onResult(false);
        }
    }


    public interface TokenCallback {
        void onResult(boolean result);
    }
}

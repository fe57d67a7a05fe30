package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the promo server behind AppConfig.baseUrl, on 127.0.0.1. GET /app_link/LIST/APPID
 * answers {status, privacy_link, ac_link, data} with the apps of that list (status false for
 * another app id or an unknown list); POST /GS/photo_video_developer with app_id and device_token
 * keeps the token and answers {status:true} (status false without a token).
 */
public class PromoServer extends HttpStandIn {
    private final String appId;
    private final JSONObject lists;
    public final List<String> tokens = new ArrayList<>();

    /** lists maps each list name to its JSON array of apps. */
    public PromoServer(String appId, JSONObject lists) throws IOException {
        this.appId = appId;
        this.lists = lists;
        start();
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        try {
            JSONObject answer = new JSONObject();
            if ("POST".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals("/GS/photo_video_developer")) {
                String token = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("device_token");
                if (token != null && !token.isEmpty()) {
                    tokens.add(token);
                }
                answer.put("status", token != null && !token.isEmpty());
            } else if (path.length == 4 && path[1].equals("app_link") && path[3].equals(appId) && lists.has(path[2])) {
                answer.put("status", true).put("privacy_link", "").put("ac_link", "")
                        .put("data", lists.getJSONArray(path[2]));
            } else {
                answer.put("status", false);
            }
            reply(exchange, 200, "application/json", answer.toString());
        } catch (JSONException e) {
            reply(exchange, 500, "text/plain", e.toString());
        }
    }
}

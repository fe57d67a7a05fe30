package photo.video.updatesoftware.adconfig.parser;

import static org.junit.Assert.assertNull;

import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.video.updatesoftware.TestSupport;
import photo.video.updatesoftware.aaaaaaaa.models.AppItem;
import standin.PromoServer;

/** The failure paths of a promo list fetch: each reaches the callback with null. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    private PromoServer promo;
    private final List<Object> results = new ArrayList<>();

    class Recorder extends ContextWrapper implements ConfigLoader.ConfigCallback {
        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onConfigLoaded(ArrayList<AppItem> config, boolean exit) {
            results.add(config);
        }
    }

    @Before
    public void startPromoServer() throws Exception {
        JSONArray noIcon = new JSONArray().put(new JSONObject().put("application_name", "A").put("application_link", "market://x"));
        promo = new PromoServer(AppConfig.appId, new JSONObject().put("no_icon", noIcon));
        AppConfig.baseUrl = promo.url();
    }

    @After
    public void stopPromoServer() {
        promo.stop();
    }

    @Test
    public void falseStatusAndIncompleteEntryGiveNull() {
        new ConfigLoader().requestConfig(new Recorder(), "/app_link/unknown", false);
        TestSupport.idleUntil(() -> results.size() == 1);
        new ConfigLoader().requestConfig(new Recorder(), "/app_link/no_icon", true);
        TestSupport.idleUntil(() -> results.size() == 2);
        assertNull(results.get(0));
        assertNull(results.get(1));
    }
}

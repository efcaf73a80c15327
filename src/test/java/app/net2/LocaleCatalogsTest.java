package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The catalogs under assets/locales, merged per locale the way the controller's constructor merges them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocaleCatalogsTest {
    private static String read(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (InputStream in = context.getAssets().open("locales/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void flatten(JSONObject json, String prefix, Map<String, String> out) throws Exception {
        for (Iterator<String> it = json.keys(); it.hasNext();) {
            String key = it.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                flatten((JSONObject) value, prefix + key + ".", out);
            } else {
                out.put(prefix + key, (String) value);
            }
        }
    }

    private static Map<String, String> merged(String locale) throws Exception {
        Map<String, String> shared = new LinkedHashMap<>();
        flatten(new JSONObject(read(locale + ".json")), "", shared);
        Map<String, String> android = new LinkedHashMap<>();
        flatten(new JSONObject(read("android-" + locale + ".json")), "", android);
        Set<String> redefined = new LinkedHashSet<>(android.keySet());
        redefined.retainAll(shared.keySet());
        // The overlay may only add keys.
        assertTrue("overlay redefines " + redefined, redefined.isEmpty());
        shared.putAll(android);
        return shared;
    }

    @Test
    public void everyLocaleLoadsTheSameKeysAndFillsPlaceholders() throws Exception {
        Map<String, String> en = merged("en-US");
        Map<String, String> zh = merged("zh-CN");
        assertEquals(en.keySet(), zh.keySet());
        assertFalse(en.containsKey("android"));
        String title = en.get("android.sessionBackgroundTitle");
        assertEquals("Session with Office PC kept in the background", title.replace("{device}", "Office PC"));
        assertEquals("Connecting to {device}", en.get("connection.connectingTo"));
    }
}

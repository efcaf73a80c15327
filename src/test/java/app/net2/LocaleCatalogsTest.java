package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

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

    private static Map<String, String> merged(String locale) throws Exception {
        Map<String, String> shared = AddressUtils.flatten(InputType.parseJson(read(locale + ".json")), "");
        Map<String, String> android = AddressUtils.flatten(InputType.parseJson(read("android-" + locale + ".json")), "");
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

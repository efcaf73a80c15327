/*
 * Looks up a text by locale and key in a map of per-locale string maps, falls back to the en-US
 * bundle when the key is missing, and then runs the result through the placeholder pattern with
 * the given defaults.
 */
package app.session;

import app.text.Regex;
import app.signal.CallbackAdapter;
import i4.ArrayLists;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import v4.Intrinsics;

public final class LocalizedStrings {
    /**
     * Matches {name}, where name starts with an ASCII letter and continues with letters, digits or
     * underscores; the group captures the name without its braces.
     */
    public static final Regex PLACEHOLDER_PATTERN = new Regex("\\{([A-Za-z][A-Za-z0-9_]*)\\}");
    public static final List SUPPORTED_LOCALES = ArrayLists.listOf(new String[]{"en-US", "zh-CN"});
    public final LinkedHashMap bundles;

    public LocalizedStrings(LinkedHashMap bundles) {
        this.bundles = bundles;
    }

    public final String localize(String locale, String key, Map defaults) {
        Map map;
        Intrinsics.e(key, "key");
        // Any locale outside en-US and zh-CN is looked up as en-US.
        if (!SUPPORTED_LOCALES.contains(locale)) {
            locale = "en-US";
        }
        LinkedHashMap linkedHashMap = this.bundles;
        Map localeBundle = (Map) linkedHashMap.get(locale);
        String value = null;
        if (localeBundle != null) {
            value = (String) localeBundle.get(key);
        }
        // A key missing from the chosen bundle is retried in en-US. If it is missing there too,
        // the result is an empty string, not null, and no placeholder handling runs.
        if (value == null) {
            map = (Map) linkedHashMap.get("en-US");
            value = map != null ? (String) map.get(key) : null;
            if (value == null) {
                return "";
            }
        }
        return PLACEHOLDER_PATTERN.f(value, new CallbackAdapter(14, defaults));
    }
}

/*
 * Fills a message template for a locale, falling back to the en-US bundle when the locale is
 * unsupported or the key is missing. Each {name} match, where the name starts with a letter
 * followed by letters, digits or underscores, goes to a handler built from the value map.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.text.Regex;

public final class LocalizedStrings {
   public static final List SUPPORTED = CollectionsKt.listOf(new String[]{"en-US", "zh-CN"});
   public static final Regex placeholderPattern = new Regex("\\{([A-Za-z][A-Za-z0-9_]*)\\}");
   public final LinkedHashMap bundles;

   public LocalizedStrings(LinkedHashMap bundles) {
      this.bundles = bundles;
   }

   public final String format(String locale, String key, Map values) {
      Intrinsics.checkNotNullParameter(locale, "locale");
      Intrinsics.checkNotNullParameter(key, "key");
      // unsupported locales use the default bundle
      String resolvedLocale = !SUPPORTED.contains(locale) ? "en-US" : locale;
      Map bundle = (Map) this.bundles.get(resolvedLocale);
      String template;
      // The assignment only runs when the bundle exists, so a bundle that lacks the key also falls
      // through to en-US. If en-US lacks the key too, the result is an empty string.
      if (bundle == null || (template = (String) bundle.get(key)) == null) {
         Map fallback = (Map) this.bundles.get("en-US");
         template = fallback != null ? (String) fallback.get(key) : null;
         if (template == null) {
            return "";
         }
      }
      ConfigMatchHandler handler = new ConfigMatchHandler(values);
      return placeholderPattern.replace(template, handler);
   }
}

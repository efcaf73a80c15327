/*
 * Validates a decoded manifest, which is a map of schema, features and an optional limits map, and
 * builds a FeatureManifest from unmodifiable collections. The returned Validation holds either the
 * manifest or the reason code of the first check that failed. Checks run from the top and stop at
 * the first failure, so their order decides which reason is reported: a duplicate feature with bad
 * versions reports versions, not duplicate. Any Number holding a whole value is accepted, so 1.0
 * passes where 1 is required. A final check rejects any encoded manifest over 8192 bytes.
 */
package app.net2;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import app.defaults.DefaultValueProvider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.text.Regex;

public abstract class ManifestValidator {
    public static final Regex NAME_PATTERN = new Regex("^[a-z][a-z0-9]*(\\.[a-z][a-z0-9-]*)+$");
    public static final Set VALID_ACTIONS = SetsKt.setOf(new String[]{"initiate", "accept", "produce", "consume"});
    public static final Set SCHEMA_KEYS = SetsKt.setOf(new String[]{"schema", "features", "limits"});
    public static final Set FEATURE_KEYS = SetsKt.setOf(new String[]{"name", "role", "versions"});
    public static final Comparator PORT_ENTRY_ORDER = ComparisonsKt.compareBy(new Function1[]{(Function1<PortEntry, Comparable>) entry -> entry.name, (Function1<PortEntry, Comparable>) entry -> entry.side});
    public static final Lazy baseManifest = LazyKt.lazy(new DefaultValueProvider(22));
    public static final Lazy limitNames = LazyKt.lazy(new DefaultValueProvider(23));

    // Returns the value as an int only if it is a finite whole number within [min, max].
    public static Integer toIntInRange(int min, int max, Object obj) {
        Number number;
        if (obj instanceof Number) {
            number = (Number) obj;
        } else {
            number = null;
        }
        if (number != null) {
            double value = number.doubleValue();
            if (Math.abs(value) <= Double.MAX_VALUE && value >= min && value <= max && value % 1 == 0.0d) {
                return (int) value;
            }
        }
        return null;
    }

    /**
     * Accepts at most 16 strings of at most 64 characters each and requires "manifest1" among
     * them, so an empty list is rejected.
     */
    public static final boolean isValidFeatureList(List list) {
        if (list.size() <= 16) {
            if (!list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    if (((String) it.next()).length() > 64) {
                        return false;
                    }
                }
            }
            if (list.contains("manifest1")) {
                return true;
            }
        }
        return false;
    }

    // Validates a decoded manifest object; on failure the result carries the reason code.
    public static Validation parse(Object obj) {
        Map map;
        if (obj instanceof Map) {
            map = (Map) obj;
        } else {
            map = null;
        }
        if (map == null) {
            return new Validation(null, "not_object", 1);
        }
        // Every top-level key must be schema, features or limits; an empty map passes this loop
        // but then fails the schema check.
        Iterable iterable = (Iterable) map.keySet();
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (Object key : iterable) {
                if (!CollectionsKt.contains((Iterable) SCHEMA_KEYS, key)) {
                    return new Validation(null, "unknown_key", 1);
                }
            }
        }
        // schema must be exactly the number 1.
        if (toIntInRange(1, 1, map.get("schema")) == null) {
            return new Validation(null, "schema", 1);
        }
        Object featuresValue = map.get("features");
        List features;
        if (featuresValue instanceof List) {
            features = (List) featuresValue;
        } else {
            features = null;
        }
        if (features == null) {
            return new Validation(null, "features", 1);
        }
        // At most 64 features are allowed, and the count is checked before any entry is read.
        if (features.size() > 64) {
            return new Validation(null, "too_many_features", 1);
        }
        // declarations collects validated entries in input order; seen holds name|role strings for
        // duplicate detection.
        ArrayList declarations = new ArrayList();
        HashSet seen = new HashSet();
        Iterator it = features.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Map feature;
            if (next instanceof Map) {
                feature = (Map) next;
            } else {
                feature = null;
            }
            if (feature == null) {
                return new Validation(null, "feature_entry", 1);
            }
            // An entry needs exactly three keys, and they must be name, role and versions, so both
            // extra and missing keys fail.
            if (feature.size() != 3 || !((Collection) feature.keySet()).containsAll((Collection) FEATURE_KEYS)) {
                return new Validation(null, "feature_entry", 1);
            }
            Object nameValue = feature.get("name");
            String name;
            if (nameValue instanceof String) {
                name = (String) nameValue;
            } else {
                name = null;
            }
            // Names are at most 48 characters, start lowercase and need at least one dot-separated
            // segment: "chat.send" passes, while "chat" and "Chat.send" fail.
            if (name == null || name.length() > 48 || !NAME_PATTERN.matches(name)) {
                name = null;
            }
            if (name == null) {
                return new Validation(null, "name", 1);
            }
            Object roleValue = feature.get("role");
            String role;
            if (roleValue instanceof String) {
                role = (String) roleValue;
            } else {
                role = null;
            }
            if (role != null && !VALID_ACTIONS.contains(role)) {
                role = null;
            }
            if (role == null) {
                return new Validation(null, "role", 1);
            }
            Object versionsValue = feature.get("versions");
            List versions;
            if (versionsValue instanceof List) {
                versions = (List) versionsValue;
            } else {
                versions = null;
            }
            if (versions == null) {
                return new Validation(null, "versions", 1);
            }
            int size = versions.size();
            // An entry must have between one and four versions.
            if (size < 1 || size >= 5) {
                return new Validation(null, "versions", 1);
            }
            ArrayList parsedVersions = new ArrayList();
            for (Object version : versions) {
                // Each version must be a whole number from 1 to 65535.
                Integer parsed = toIntInRange(1, 65535, version);
                if (parsed == null) {
                    return new Validation(null, "versions", 1);
                }
                int parsedValue = parsed;
                // Versions must be strictly ascending.
                if (!parsedVersions.isEmpty() && parsedValue <= ((Number) CollectionsKt.last(parsedVersions)).intValue()) {
                    return new Validation(null, "versions", 1);
                }
                parsedVersions.add(parsed);
            }
            // Uniqueness is by name and role together, so the same name may appear once for each
            // role.
            if (!seen.add(name + "|" + role)) {
                return new Validation(null, "duplicate", 1);
            }
            // Versions are stored in the order given, which the ascending check guarantees is
            // sorted.
            List versionList = Collections.unmodifiableList(parsedVersions);
            Intrinsics.checkNotNullExpressionValue(versionList, "unmodifiableList(...)");
            declarations.add(new FeatureDeclaration(name, role, versionList));
        }
        Map limits;
        // Absent limits leave the field null, while a present but empty map becomes an empty map.
        if (map.containsKey("limits")) {
            Object limitsValue = map.get("limits");
            Map limitsMap;
            if (limitsValue instanceof Map) {
                limitsMap = (Map) limitsValue;
            } else {
                limitsMap = null;
            }
            if (limitsMap == null) {
                return new Validation(null, "limits", 1);
            }
            if (limitsMap.size() > 8) {
                return new Validation(null, "too_many_limits", 1);
            }
            // LinkedHashMap keeps the limits in source order; keys follow the same name rule as
            // features, and values range from 0 to 65535.
            LinkedHashMap parsedLimits = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) limitsMap.entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                String limitName;
                if (key instanceof String) {
                    limitName = (String) key;
                } else {
                    limitName = null;
                }
                if (limitName == null || limitName.length() > 48 || !NAME_PATTERN.matches(limitName)) {
                    limitName = null;
                }
                if (limitName == null) {
                    return new Validation(null, "limit_name", 1);
                }
                Integer parsedLimit = toIntInRange(0, 65535, value);
                if (parsedLimit == null) {
                    return new Validation(null, "limit_value", 1);
                }
                parsedLimits.put(limitName, parsedLimit);
            }
            limits = Collections.unmodifiableMap(parsedLimits);
        } else {
            limits = null;
        }
        // The declarations list is wrapped as unmodifiable before the manifest is built, so the
        // manifest's features cannot be changed through it.
        List declarationList = Collections.unmodifiableList(declarations);
        Intrinsics.checkNotNullExpressionValue(declarationList, "unmodifiableList(...)");
        FeatureManifest featureManifest = new FeatureManifest(declarationList, limits);
        // Size is measured on the bytes that toJsonBytes produces for the rebuilt map, and only
        // after all other checks pass.
        if (SessionUtilsKt.toJsonBytes(featureManifest.toMap()).length > 8192) {
            return new Validation(null, "too_large", 1);
        }
        // Success is the only path that returns a manifest; its reason is null.
        return new Validation(featureManifest, null, 2);
    }
}

/*
 * Mutable holder of a payload object, its update time, an ordered field map and a cache map.
 * topLevelKeys lists five fixed key names.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class Payload {
    public static final List topLevelKeys = CollectionsKt.listOf(new String[]{"sessionId", "guest", "metrics", "runtime", "diagnostic"});
    public Object payload;
    public Long updatedAt;
    /**
     * LinkedHashMap keeps fields in insertion order.
     */
    public final LinkedHashMap fields = new LinkedHashMap();
    public final HashMap cache = new HashMap();
}

/*
 * Mutable holder of a payload object, its update time, an ordered field map and a cache map.
 * topLevelKeys lists five fixed key names.
 */
package app.net2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import k4.n_2;

public final class Payload {
    public static final List topLevelKeys = n_2.x0(new String[]{"sessionId", "guest", "metrics", "runtime", "diagnostic"});
    public Object payload;
    public Long updatedAt;
    /**
     * LinkedHashMap keeps fields in insertion order.
     */
    public final LinkedHashMap fields = new LinkedHashMap();
    public final HashMap cache = new HashMap();
}

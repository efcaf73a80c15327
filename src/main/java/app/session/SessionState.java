/*
 * Mutable holder for a payload, a timestamp and two maps, one keeping insertion order and one not,
 * plus a shared list of five key names.
 */
package app.session;

import i4.n_2;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class SessionState {
    public static final List sessionKeys = n_2.b0(new String[]{"sessionId", "guest", "metrics", "runtime", "diagnostic"});
    public Object payload;
    public Long timestamp;
    public final LinkedHashMap orderedEntries = new LinkedHashMap<>();
    public final HashMap entries = new HashMap<>();
}

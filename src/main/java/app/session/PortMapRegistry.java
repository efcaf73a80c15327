/*
 * Single shared holder, SHARED, for four concurrent maps and a concurrent key set. It has no
 * logic, so each map is thread-safe on its own, but changes spanning several of them are not
 * atomic.
 */
package app.session;

import java.util.concurrent.ConcurrentHashMap;

public final class PortMapRegistry {
    public static final PortMapRegistry SHARED = new PortMapRegistry();
    public final ConcurrentHashMap mappings = new ConcurrentHashMap();
    public final ConcurrentHashMap.KeySetView activeTokens = ConcurrentHashMap.newKeySet();
    public final ConcurrentHashMap pending = new ConcurrentHashMap();
    public final ConcurrentHashMap callbacks = new ConcurrentHashMap();
    public final ConcurrentHashMap listeners = new ConcurrentHashMap();
}

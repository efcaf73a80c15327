/*
 * Process-wide singleton whose concurrent maps and key set are shared through INSTANCE. They are
 * untyped, so the key and value types are set by whoever uses them.
 */
package app.net2;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheRegistry {
    public static final CacheRegistry INSTANCE = new CacheRegistry();
    public final ConcurrentHashMap entries = new ConcurrentHashMap<>();
    public final ConcurrentHashMap.KeySetView activeKeys = ConcurrentHashMap.newKeySet();
    public final ConcurrentHashMap pending = new ConcurrentHashMap<>();
    public final ConcurrentHashMap results = new ConcurrentHashMap<>();
    public final ConcurrentHashMap timestamps = new ConcurrentHashMap<>();
}

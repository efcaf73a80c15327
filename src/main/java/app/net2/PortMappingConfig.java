/*
 * Bundles fixed settings for port mapping: a gateway source, the NAT-PMP port, retry delays from
 * PortMappingDefaults, a mapping lifetime, timeouts and intervals, three backoff providers and the
 * default CacheRegistry. Only the name and the fallback handler come from the caller; every other
 * value is set in the constructor.
 */
package app.net2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.defaults.DefaultValueProvider;
import java.util.List;

public final class PortMappingConfig {
    public final Function1 gateway;
    public final int natPmpPort;
    public final List retryDelaysMs;
    public final long lifetimeSec;
    public final long initialDelayMs;
    public final long timeoutMs;
    public final long renewIntervalMs;
    public final long refreshIntervalMs;
    public final long pollIntervalMs;
    public final Function0 primaryBackoff;
    public final Function0 secondaryBackoff;
    public final String name;
    public final long connectMs;
    public final long sendMs;
    public final CacheRegistry processState;
    public final long shutdownMs;
    public final long staleMs;
    public final Function0 tertiaryBackoff;
    public final Function0 fallbackHandler;

    /**
     * Changing any timing or the port means editing this constructor, since no other constructor
     * or setter exists and all fields are final.
     */
    public PortMappingConfig(String str, j0.z_2 fallbackHandler) {
        ValueTransform valueTransform = new ValueTransform(4);
        List list = PortMappingDefaults.retryDelaysMs;
        DefaultValueProvider defaultValueProvider = new DefaultValueProvider(24);
        DefaultValueProvider defaultValueProvider2 = new DefaultValueProvider(25);
        CacheRegistry cacheRegistry = CacheRegistry.DEFAULT;
        DefaultValueProvider defaultValueProvider3 = new DefaultValueProvider(26);
        Intrinsics.checkNotNullParameter(list, "natPmpRetryDelaysMs");
        Intrinsics.checkNotNullParameter(cacheRegistry, "processState");
        this.gateway = valueTransform;
        this.natPmpPort = 5351;
        this.retryDelaysMs = list;
        // lifetimeSec is in seconds (3600 is one hour), while the other durations are
        // milliseconds, e.g. 600000 ms is ten minutes and 30000 ms is thirty seconds.
        this.lifetimeSec = 3600L;
        this.initialDelayMs = 2000L;
        this.timeoutMs = 3000L;
        this.renewIntervalMs = 30000L;
        this.refreshIntervalMs = 600000L;
        this.pollIntervalMs = 30000L;
        this.primaryBackoff = defaultValueProvider;
        this.secondaryBackoff = defaultValueProvider2;
        this.name = str;
        this.connectMs = 5000L;
        this.sendMs = 5000L;
        this.processState = cacheRegistry;
        this.shutdownMs = 5000L;
        this.staleMs = 10000L;
        this.tertiaryBackoff = defaultValueProvider3;
        this.fallbackHandler = fallbackHandler;
    }
}

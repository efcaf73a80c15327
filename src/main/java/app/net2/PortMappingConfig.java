/*
 * Bundles fixed settings for port mapping: the SSDP search targets for a gateway, the NAT-PMP port
 * and retry delays, the lease, timeouts and retry intervals, the random sources for backoff jitter
 * and ports, the clocks and the default CacheRegistry. Only the preferred-port key and the uptime
 * clock come from the caller; every other value is set in the constructor.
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
    public final long lease;
    public final long initialDelayMs;
    public final long timeoutMs;
    public final long renewalRetryDelay;
    public final long refreshIntervalMs;
    public final long retryMinDelay;
    public final Function0 random;
    public final Function0 randomPort;
    public final String portPreferences;
    public final long listBudget;
    public final long sweepBudget;
    public final CacheRegistry registry;
    public final long shutdownMs;
    public final long backoffBase;
    public final Function0 clock;
    public final Function0 uptime;

    /**
     * Changing any timing or the port means editing this constructor, since no other constructor
     * or setter exists and all fields are final.
     */
    public PortMappingConfig(String str, Function0 uptime) {
        ValueTransform valueTransform = new ValueTransform(4);
        List list = NatPortMapper.RETRY_DELAYS_MS;
        DefaultValueProvider defaultValueProvider = new DefaultValueProvider(24);
        DefaultValueProvider defaultValueProvider2 = new DefaultValueProvider(25);
        CacheRegistry cacheRegistry = CacheRegistry.INSTANCE;
        // The clock reads milliseconds from System.nanoTime, the same clock UpnpClient.nowMs reads.
        // Family B's twin uses that clock here; DefaultValueProvider kind 26 is no clock.
        DefaultValueProvider defaultValueProvider3 = new DefaultValueProvider(2);
        Intrinsics.checkNotNullParameter(list, "natPmpRetryDelaysMs");
        Intrinsics.checkNotNullParameter(cacheRegistry, "processState");
        this.gateway = valueTransform;
        this.natPmpPort = 5351;
        this.retryDelaysMs = list;
        // lease is in seconds (3600 is one hour), while the other durations are
        // milliseconds, e.g. 600000 ms is ten minutes and 30000 ms is thirty seconds.
        this.lease = 3600L;
        this.initialDelayMs = 2000L;
        this.timeoutMs = 3000L;
        this.renewalRetryDelay = 30000L;
        this.refreshIntervalMs = 600000L;
        this.retryMinDelay = 30000L;
        this.random = defaultValueProvider;
        this.randomPort = defaultValueProvider2;
        this.portPreferences = str;
        this.listBudget = 5000L;
        this.sweepBudget = 5000L;
        this.registry = cacheRegistry;
        this.shutdownMs = 5000L;
        this.backoffBase = 10000L;
        this.clock = defaultValueProvider3;
        this.uptime = uptime;
    }
}

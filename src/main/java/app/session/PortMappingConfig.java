/*
 * Bundles the port-mapping settings; the constructor fixes every value except the gateway address
 * and the listener passed in.
 */
package app.session;

import java.util.List;

import app.connection.TokenSupplier;
import app.dns.ProviderFactory;
import app.functions.ActionCallback;
import app.functions.Callback;
import app.internal.Intrinsics;
import app.ui2.ValueMapper;

public final class PortMappingConfig {

    public final ActionCallback clock;

    public final int natPmpPort;

    public final List natPmpRetryDelaysMs;

    public final long mappingLifetimeSec;

    public final long initialRetryMs;

    public final long pollIntervalMs;

    public final long maxRetryDelayMs;

    public final long leaseDurationMs;

    public final Callback retryDelayPolicy;

    public final String gatewayAddress;

    public final long requestTimeoutMs;

    public final long discoveryTimeoutMs;

    /**
     * Set to the PortMapRegistry.SHARED object, so every config built here points at the same
     * registry.
     */
    public final PortMapRegistry processState;

    public final long shutdownTimeoutMs;

    public final long closeTimeoutMs;

    public final Callback backoffPolicy;

    public final Callback listener;

    public PortMappingConfig(String gatewayAddress, TokenSupplier listener) {
        ActionCallback clock = new ValueMapper(27);
        List<Long> retryDelaysMs = NatMapper.defaultRetryDelaysMs;
        Callback retryDelayPolicy = new ProviderFactory(19);
        PortMapRegistry processState = PortMapRegistry.SHARED;
        Callback backoffPolicy = new ProviderFactory(20);
        // These checks run on values just read from static fields, so they fail only if those
        // statics are still null when the constructor runs.
        Intrinsics.checkNotNullParameter(retryDelaysMs, "natPmpRetryDelaysMs");
        Intrinsics.checkNotNullParameter(processState, "processState");
        this.clock = clock;
        this.natPmpPort = 5351;
        this.natPmpRetryDelaysMs = retryDelaysMs;
        // Lifetime is in seconds while the other durations are in milliseconds: 3600 s is one
        // hour, 600000 ms is ten minutes and 30000 ms is thirty seconds.
        this.mappingLifetimeSec = 3600;
        this.initialRetryMs = 2000;
        this.pollIntervalMs = 3000;
        this.maxRetryDelayMs = 30000;
        this.leaseDurationMs = 600000;
        this.retryDelayPolicy = retryDelayPolicy;
        this.gatewayAddress = gatewayAddress;
        this.requestTimeoutMs = 5000;
        this.discoveryTimeoutMs = 5000;
        this.processState = processState;
        this.shutdownTimeoutMs = 5000;
        this.closeTimeoutMs = 10000;
        this.backoffPolicy = backoffPolicy;
        // A TokenSupplier is stored in a Callback field, so the supplier type must be usable as a
        // Callback.
        this.listener = listener;
    }
}

/*
 * Wraps a call to PortMapper.isUnclaimed as a deferred check: the constructor stores its five
 * arguments, and invoke() forwards them in the same order and returns that call's result.
 */
package app.net2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class UpnpReleaseTask extends FunctionReferenceImpl implements Function0 {
    public final PortMapper service;
    public final GatewayEntry request;
    public final UpnpGateway gateway;
    public final MappingRequest backend;
    public final int mode;

    public UpnpReleaseTask(int mode, MappingRequest backend, UpnpGateway gateway, PortMapper portMapper, GatewayEntry gatewayEntry) {
        super(0, Intrinsics.Kotlin.class, "safe", "releaseRejectedUpnp$safe(Lcom/qualetro/protocol/PortMapper;Lcom/qualetro/protocol/PortMappingLink;Lcom/qualetro/protocol/PortMapper$Backend$Upnp;Lcom/qualetro/protocol/PortMapper$Want;I)Z", 0);
        this.service = portMapper;
        this.request = gatewayEntry;
        this.gateway = gateway;
        this.backend = backend;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        MappingRequest backend = this.backend;
        return PortMapper.isUnclaimed(mode, backend, gateway, service, request);
    }
}

/*
 * Zero-argument callable that captures the five arguments of ButtonStyle.releaseRejectedUpnp$safe
 * and makes that call when invoked, so the release can be passed around and run later.
 */
package app.session;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import mapping.Want;
import network.SocketBinder;

/**
 * Reference to the local function that releases a rejected UPnP mapping.
 */
public final class UpnpMappingTask extends FunctionReferenceImpl implements Function0 {
    public final ButtonStyle portMapper;
    public final SocketBinder request;
    public final UpnpException2 link;
    public final Want want;
    public final int index;

    public UpnpMappingTask(int index, Want want, UpnpException2 link, ButtonStyle portMapper, SocketBinder request) {
        // Arity 0 matches invoke; the name and signature strings only describe the referenced
        // function to the reference machinery, and invoke does not use them.
        super(0, Intrinsics.Kotlin.class, "safe", "releaseRejectedUpnp$safe(Lcom/qualetro/protocol/PortMapper;Lcom/qualetro/protocol/PortMappingLink;Lcom/qualetro/protocol/PortMapper$Backend$Upnp;Lcom/qualetro/protocol/PortMapper$Want;I)Z", 0);
        this.portMapper = portMapper;
        this.request = request;
        this.link = link;
        this.want = want;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Passes the captured values in their stored order and returns the call's result
        // unchanged.
        return ButtonStyle.releaseRejectedUpnp$safe(index, want, link, portMapper, request);
    }
}

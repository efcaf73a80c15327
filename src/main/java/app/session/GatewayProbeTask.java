/*
 * Supplier that probes one gateway for NAT-PMP or PCP and returns a list holding at most one
 * result. It first asks the owning ButtonStyle whether the gateway is reachable from the request's
 * bind address. It then runs NatMapper.probe with the owner's configured timeout and attempt
 * count, logging what it finds.
 */
package app.session;

import app.collections.EmptyList;
import app.network.SocketBinder;
import app.groups.security.GroupSecurityKt;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

public final class GatewayProbeTask implements Supplier {
    public final List gateways;
    public final SocketBinder request;
    public final ButtonStyle owner;
    /**
     * Shared flag that is set to true when PropertyParser.isFatal judges a probe error fatal, so
     * that other holders of the same AtomicBoolean can see it.
     */
    public final AtomicBoolean abort;

    public GatewayProbeTask(ButtonStyle owner, SocketBinder request, List gateways, AtomicBoolean abort) {
        this.owner = owner;
        this.request = request;
        this.gateways = gateways;
        this.abort = abort;
    }

    @Override
    public final Object get() {
        // Only the first gateway in the list is probed, and an empty list makes get throw.
        final String gateway = (String) this.gateways.get(0);

        ButtonStyle owner = this.owner;
        LogSink log = owner.log;

        SocketBinder request = this.request;
        boolean reachable = owner.isReachable(request, gateway, (String) request.bindAddress);
        EmptyList none = EmptyList.INSTANCE;
        // An unreachable gateway returns the empty list without running a probe.
        if (!reachable) {
            return none;
        }
        try {
            NatMapper mapper = NatMapper.INSTANCE;
            PortMappingConfig config = owner.config;
            ExternalAddressResult result = mapper.probe(request, gateway, config.requestTimeout, config.requestAttempts);
            String externalAddress = result.externalAddress;
            // A PCP answer becomes a RouterException tagged PCP. Otherwise the result is a
            // NatPmpException2 carrying the gateway and its external address. Either way the
            // exception object is returned as a list element, not thrown.
            if (result.pcp) {
                log.info("found a PCP gateway at " + PropertyParser.formatAddress(gateway));
                return GroupSecurityKt.listOf(new RouterException("PCP", gateway));
            }
            log.info("found a NAT-PMP gateway at " + PropertyParser.formatAddress(gateway) + "; external address " + PropertyParser.formatAddress(externalAddress));
            return GroupSecurityKt.listOf(new NatPmpException2(gateway, externalAddress));
        } catch (IOException e) {
            if (PropertyParser.isFatal(e)) {
                this.abort.set(true);
            }
            log.info("no NAT-PMP/PCP at " + PropertyParser.formatAddress(gateway) + ": " + ButtonStyle.describeError(e));
            return none;
        }
    }
}

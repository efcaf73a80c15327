/*
 * Defers a route check for a port mapping until invoke is called, then returns the answer as a
 * Boolean. Kind 0, built from a GatewayEntry and an UpnpGateway, asks PortMapper.isOwnAddress;
 * kind 1, built from a DecodedValue and a route, asks isValidRoute with the value's source and the
 * route's gateway. Both kinds first require context.isCurrent(port), so the answer reflects the
 * mapper's state when invoke runs, not when the object was built.
 */
package app.net2;

import kotlin.jvm.functions.Function0;

public final class DeferredCheck implements Function0 {
    public final int kind;
    public final PortMapper context;
    public final int port;
    public final MappingRequest scheme;
    public final Object target;
    public final LabelPair spec;

    public DeferredCheck(PortMapper portMapper, int port, DecodedValue decodedValue, LabelPair rule, MappingRequest mappingScheme) {
        this.kind = 1;
        this.context = portMapper;
        this.port = port;
        this.target = decodedValue;
        this.spec = rule;
        this.scheme = mappingScheme;
    }

    public DeferredCheck(int port, MappingRequest scheme, UpnpGateway spec, PortMapper context, GatewayEntry target) {
        this.kind = 0;
        this.context = context;
        this.port = port;
        this.scheme = scheme;
        this.target = target;
        this.spec = spec;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                GatewayEntry gateway = (GatewayEntry) this.target;
                UpnpGateway existing = (UpnpGateway) this.spec;
                PortMapper portMapper = this.context;
                boolean matches = false;
                // When the port is no longer current, the route test is skipped and false is
                // returned.
                if (portMapper.isCurrent(this.port)) {
                    // The scheme's address is cast to String, so an address of any other type
                    // fails here.
                    String advertisedIp = (String) this.scheme.internalAddress;
                    if (PortMapper.isOwnAddress(this.scheme, portMapper, gateway, existing, advertisedIp)) {
                        matches = true;
                    }
                }
                return Boolean.valueOf(matches);
            default:
                return Boolean.valueOf(this.context.isCurrent(this.port) && this.context.isValidRoute(((DecodedValue) this.target).source, this.spec.value, (String) this.scheme.internalAddress));
        }
    }
}

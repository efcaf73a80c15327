/*
 * Defers a route check for a port mapping until evaluate is called, then returns the answer as a
 * Boolean. Kind 0, built from a GatewayEntry and a PortMappingLink, asks PortMapper.isSameRoute;
 * kind 1, built from a DecodedValue and a MappingRoute, asks isValidRoute with the value's source
 * and the route key. Both kinds first require context.isCurrent(port), so the answer reflects the
 * mapper's state when evaluate runs, not when the object was built.
 */
package app.net2;

import functions.Thunk;
import gateway.GatewayEntry;
import mapping.MappingRequest;

public final class DeferredCheck implements Thunk {
    public final int kind;
    public final PortMapper context;
    public final int port;
    public final MappingRequest scheme;
    public final Object target;
    public final MappingRoute spec;

    public DeferredCheck(PortMapper portMapper, int port, DecodedValue decodedValue, MappingRoute rule, MappingRequest mappingScheme) {
        this.kind = 1;
        this.context = portMapper;
        this.port = port;
        this.target = decodedValue;
        this.spec = rule;
        this.scheme = mappingScheme;
    }

    public DeferredCheck(int port, MappingRequest scheme, PortMappingLink spec, PortMapper context, GatewayEntry target) {
        this.kind = 0;
        this.context = context;
        this.port = port;
        this.scheme = scheme;
        this.target = target;
        this.spec = spec;
    }

    @Override
    public final Object evaluate() {
        switch (this.kind) {
            case 0:
                GatewayEntry gateway = (GatewayEntry) this.target;
                PortMappingLink existing = (PortMappingLink) this.spec;
                PortMapper portMapper = this.context;
                boolean matches = false;
                // When the port is no longer current, the route test is skipped and false is
                // returned.
                if (portMapper.isCurrent(this.port)) {
                    // The scheme's address is cast to String, so an address of any other type
                    // fails here.
                    String advertisedIp = (String) this.scheme.address;
                    if (PortMapper.isSameRoute(this.scheme, portMapper, gateway, existing, advertisedIp)) {
                        matches = true;
                    }
                }
                return Boolean.valueOf(matches);
            default:
                return Boolean.valueOf(this.context.isCurrent(this.port) && this.context.isValidRoute(((DecodedValue) this.target).source, this.spec.routeKey, (String) this.scheme.address));
        }
    }
}

/*
 * Gateway failure fixed to protocol "UPnP", carrying the service descriptor and location string
 * involved.
 */
package app.session;

import v4.Intrinsics;

public final class UpnpException2 extends GatewayFailure {
    public final ServiceDescriptor device;
    public final String location;

    public UpnpException2(String gateway, ServiceDescriptor device, String location) {
        super("UPnP", gateway);
        Intrinsics.e(gateway, "gateway");
        this.device = device;
        this.location = location;
    }
}

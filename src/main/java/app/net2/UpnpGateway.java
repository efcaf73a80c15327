/*
 * A LabelPair fixed to the label "UPnP" around a gateway string, also carrying the service and its
 * name.
 */
package app.net2;

public final class UpnpGateway extends LabelPair {
    public final UpnpService service;
    public final String serviceName;

    public UpnpGateway(String gateway, UpnpService service, String serviceName) {
        super("UPnP", gateway);
        this.service = service;
        this.serviceName = serviceName;
    }
}

/*
 * A LabelPair fixed to the label "UPnP" around a gateway string, also carrying the WAN service and
 * the external address it reported.
 */
package app.net2;

public final class UpnpGateway extends LabelPair {
    public final UpnpService service;
    public final String externalAddress;

    public UpnpGateway(String gateway, UpnpService service, String externalAddress) {
        super("UPnP", gateway);
        this.service = service;
        this.externalAddress = externalAddress;
    }
}

/*
 * Immutable pair of a service type string and its control URL, with value equality over both.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class UpnpService {
    public final HttpUrl controlUrl;
    public final String serviceType;

    public UpnpService(HttpUrl controlUrl, String serviceType) {
        this.serviceType = serviceType;
        this.controlUrl = controlUrl;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpnpService)) {
            return false;
        }
        UpnpService upnpService = (UpnpService) obj;
        // serviceType is checked first and a mismatch returns at once. hashCode mixes the same two
        // fields, serviceType times 31 plus controlUrl.
        if (!Intrinsics.areEqual(this.serviceType, upnpService.serviceType)) {
            return false;
        }
        return Intrinsics.areEqual(this.controlUrl, upnpService.controlUrl);
    }

    public final int hashCode() {
        return this.controlUrl.hashCode() + (this.serviceType.hashCode() * 31);
    }

    public final String toString() {
        return "Service(serviceType=" + this.serviceType + ", controlUrl=" + this.controlUrl + ")";
    }
}

/*
 * Immutable pair of a service type and its control URL. Equality and hashing use both fields, and
 * toString labels the value "Service".
 */
package app.session;

public final class ServiceDescriptor {
    public final String serviceType;
    public final Url controlUrl;

    /**
     * Takes controlUrl first, although equals and toString handle serviceType first.
     */
    public ServiceDescriptor(Url controlUrl, String serviceType) {
        this.serviceType = serviceType;
        this.controlUrl = controlUrl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServiceDescriptor)) {
            return false;
        }
        ServiceDescriptor serviceDescriptor = (ServiceDescriptor) other;
        if (!v4.j_2.a(this.serviceType, serviceDescriptor.serviceType)) {
            return false;
        }
        if (v4.j_2.a(this.controlUrl, serviceDescriptor.controlUrl)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on both fields directly, so neither may be null.
        return this.controlUrl.hashCode() + (this.serviceType.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Service(serviceType=" + this.serviceType + ", controlUrl=" + this.controlUrl + ")";
    }
}

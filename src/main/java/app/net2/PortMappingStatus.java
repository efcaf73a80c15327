/*
 * Immutable pair of flags, available and busy, with value equality; toString names it
 * PortMappingManagementStatus.
 */
package app.net2;

public final class PortMappingStatus {
    public final boolean available;
    public final boolean busy;

    public PortMappingStatus(boolean available, boolean busy) {
        this.available = available;
        this.busy = busy;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortMappingStatus)) {
            return false;
        }
        PortMappingStatus portMappingStatus = (PortMappingStatus) obj;
        return this.available == portMappingStatus.available && this.busy == portMappingStatus.busy;
    }

    public final int hashCode() {
        // Mixes available times 31 with busy, the same two fields equals compares, so equal
        // statuses hash alike.
        return Boolean.hashCode(this.busy) + (Boolean.hashCode(this.available) * 31);
    }

    public final String toString() {
        return "PortMappingManagementStatus(available=" + this.available + ", busy=" + this.busy + ")";
    }
}

/*
 * Holds two flags, available and busy, as a value type whose equality covers both fields.
 */
package app.session;

public final class PortMappingStatus {
    public final boolean available;
    public final boolean busy;

    public PortMappingStatus(boolean available, boolean busy) {
        this.available = available;
        this.busy = busy;
    }

    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortMappingStatus)) {
            return false;
        }
        PortMappingStatus portMappingStatus = (PortMappingStatus) obj;
        return this.available == portMappingStatus.available && this.busy == portMappingStatus.busy;
    }

    public int hashCode() {
        // Combines both flags with the multiplier 31, matching the fields that equals compares.
        return (Boolean.hashCode(this.available) * 31) + Boolean.hashCode(this.busy);
    }

    public java.lang.String toString() {
        return "PortMappingManagementStatus(available=" + this.available + ", busy=" + this.busy + ")";
    }
}

/*
 * Immutable value holding two flags and a Reason, with value equality.
 */
package app.net2;

public final class Status {
    public final boolean on;
    public final boolean hostDefault;
    public final Reason reason;

    public Status(boolean on, boolean hostDefault, Reason reason) {
        this.on = on;
        this.hostDefault = hostDefault;
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Status)) {
            return false;
        }
        Status status = (Status) obj;
        // reason is compared by reference with ==.
        return this.on == status.on && this.hostDefault == status.hostDefault && this.reason == status.reason;
    }

    /**
     * hashCode calls reason.hashCode directly, so reason must be non-null.
     */
    public final int hashCode() {
        return this.reason.hashCode() + (Boolean.hashCode(this.on) * 31 + Boolean.hashCode(this.hostDefault)) * 31;
    }

    public final String toString() {
        return "Status(on=" + this.on + ", hostDefault=" + this.hostDefault + ", reason=" + this.reason + ")";
    }
}

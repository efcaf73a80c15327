/*
 * Immutable event with one pmpOnly flag; equality and hash use only that flag, and toString prints
 * it under the name Announced.
 */
package app.net2;

public final class AnnouncedEvent {
    public final boolean pmpOnly;

    public AnnouncedEvent(boolean pmpOnly) {
        this.pmpOnly = pmpOnly;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnnouncedEvent)) {
            return false;
        }
        return this.pmpOnly == ((AnnouncedEvent) obj).pmpOnly;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.pmpOnly);
    }

    @Override
    public final String toString() {
        return "Announced(pmpOnly=" + this.pmpOnly + ")";
    }
}

/*
 * Immutable pairing of an action code with a list of sources, compared by value.
 */
package app.input;

import java.util.List;

/** An action code together with the sources it applies to. */
public final class SessionEvent {
    public final int action;
    public final Object sources;

    public SessionEvent(int action, List sources) {
        this.action = action;
        this.sources = sources;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SessionEvent)) return false;
        SessionEvent event = (SessionEvent) o;
        if (this.action != event.action) return false;
        // Equal when the action codes match and the source objects are equal by their own equals.
        return this.sources.equals(event.sources);
    }

    @Override public int hashCode() {
        // The hash is the action times 31 plus the hash of the sources, so a null sources value
        // would throw here and in equals.
        return this.sources.hashCode() + (Integer.hashCode(this.action) * 31);
    }

    public String toString() {
        return "SessionEvent(action=" + this.action + ", sources=" + this.sources + ")";
    }
}

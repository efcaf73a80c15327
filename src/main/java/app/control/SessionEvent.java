/*
 * Value pairing an action code with a list of sources, compared and hashed by both.
 */
package app.control;

import java.util.List;

public final class SessionEvent {
    public final int action;
    public final Object sources;

    public SessionEvent(int i, List list) {
        this.action = i;
        this.sources = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // sources.equals is called directly, so a null sources list throws
            // NullPointerException.
            return (obj instanceof SessionEvent) && this.action == ((SessionEvent) obj).action && this.sources.equals(((SessionEvent) obj).sources);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For action 2 and a sources hash of 5, this gives 67.
        return this.sources.hashCode() + (Integer.hashCode(this.action) * 31);
    }

    @Override
    public final String toString() {
        return "SessionEvent(action=" + this.action + ", sources=" + this.sources + ")";
    }
}

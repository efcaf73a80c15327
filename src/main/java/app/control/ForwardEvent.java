/*
 * Immutable value describing a forwarded touch action with an id and a list of fingers. equals,
 * hashCode and toString all use the three fields, so events with the same action, the same id and
 * equal finger lists count as equal.
 */
package app.control;

import java.util.List;

public final class ForwardEvent {
    public final int action;
    public final List fingers;
    public final int id;

    public ForwardEvent(int i, int i2, List list) {
        this.action = i;
        this.id = i2;
        this.fingers = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForwardEvent)) {
            return false;
        }
        ForwardEvent that = (ForwardEvent) obj;
        if (this.action != that.action) {
            return false;
        }
        if (this.id != that.id) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.fingers, that.fingers);
    }

    @Override
    public final int hashCode() {
        // Mixes action, id and fingers, so events that are equal hash alike.
        return this.fingers.hashCode() + (Integer.hashCode(this.action) * 31 + Integer.hashCode(this.id)) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Forward(action=").append(this.action).append(", id=").append(this.id).append(", fingers=").append(this.fingers).append(")").toString();
    }
}

/*
 * Immutable value describing a forwarded touch action with an id and a list of fingers. equals,
 * hashCode and toString all use the three fields, so events with the same action, the same id and
 * equal finger lists count as equal.
 */
package app.control;

import androidx.lifecycle.n0_2;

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
        return x4.j_2.b(this.fingers, that.fingers);
    }

    @Override
    public final int hashCode() {
        // Mixes action, id and fingers, so events that are equal hash alike.
        return this.fingers.hashCode() + n0_2.c(this.id, Integer.hashCode(this.action) * 31, 31);
    }

    @Override
    public final String toString() {
        return n0_2.t("Forward(action=", this.action, ", id=", this.id, ", fingers=").append(this.fingers).append(")").toString();
    }
}

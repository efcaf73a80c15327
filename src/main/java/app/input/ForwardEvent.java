/*
 * Immutable value holding an action code, an id and a list of fingers, with field-by-field
 * equality, hashing and a readable toString.
 */
package app.input;

import androidx.lifecycle.n0_2;

import java.util.List;

/** Snapshot of the forwarded fingers at the time of a forwarded-touch event. */
public final class ForwardEvent {
    public final int action;
    public final int id;
    public final List fingers;

    public ForwardEvent(int action, int id, List fingers) {
        this.action = action;
        this.id = id;
        this.fingers = fingers;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ForwardEvent)) return false;
        ForwardEvent event = (ForwardEvent) other;
        // Compares action, then id, then the finger lists through v4.j_2.a.
        if (action != event.action) return false;
        if (id != event.id) return false;
        if (!v4.j_2.a(fingers, event.fingers)) return false;
        return true;
    }

    @Override public int hashCode() {
        // Hash starts from action times 31 and then folds in id and the hash of the finger list,
        // so fingers must not be null here.
        int hash = Integer.hashCode(action) * 31;
        hash = n0_2.c(id, hash, 31);
        return fingers.hashCode() + hash;
    }

    @Override public String toString() {
        return n0_2.t("Forward(action=", action, ", id=", id, ", fingers=").append(fingers).append(")").toString();
    }
}

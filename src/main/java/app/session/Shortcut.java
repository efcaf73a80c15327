/*
 * Immutable pairing of a Renderable label with a chord list, compared through v4.j_2.a and hashed
 * as the label's hash times 31 plus the chord's hash.
 */
package app.session;

import java.util.List;

public final class Shortcut {
    public final Renderable label;
    public final List chord;

    public Shortcut(Renderable label, List chord) {
        this.label = label;
        this.chord = chord;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Shortcut)) return false;
        Shortcut o = (Shortcut) other;
        if (!v4.j_2.a(this.label, o.label)) return false;
        return v4.j_2.a(this.chord, o.chord);
    }

    public int hashCode() {
        // Both fields are dereferenced here, so neither may be null when hashing.
        return (this.label.hashCode() * 31) + this.chord.hashCode();
    }

    public String toString() {
        return "Shortcut(label=" + this.label + ", chord=" + this.chord + ")";
    }
}

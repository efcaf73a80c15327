/*
 * Pairs a TextResolver label with a chord list and treats two shortcuts as equal when both parts
 * match.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class Shortcut {

    public final TextResolver label;
    public final List chord;

    public Shortcut(TextResolver textResolver, List list) {
        this.label = textResolver;
        this.chord = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Shortcut)) {
            return false;
        }
        Shortcut shortcut = (Shortcut) obj;
        if (!Intrinsics.areEqual(this.label, shortcut.label)) {
            return false;
        }
        return Intrinsics.areEqual(this.chord, shortcut.chord);
    }

    /**
     * Calls hashCode on both label and chord, so both must be non-null before a Shortcut is
     * hashed; a null field throws NullPointerException here.
     */
    public final int hashCode() {
        return this.chord.hashCode() + (this.label.hashCode() * 31);
    }

    public final String toString() {
        TextResolver textResolver = this.label;
        List list = this.chord;
        StringBuilder sb = new StringBuilder();
        sb.append("Shortcut(label=");
        sb.append(textResolver);
        sb.append(", chord=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }
}

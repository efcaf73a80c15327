/*
 * Holds a generation number, an update kind and a host pointer as a value type whose equality
 * covers all three.
 */
package app.session;

import v4.Intrinsics;

public final class Update {
    public final int generation;
    public final UpdateKind kind;
    public final HostPointer pointer;

    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Update)) {
            return false;
        }
        Update update = (Update) other;
        // kind is compared by reference, and the pointer by equality.
        return this.generation == update.generation && this.kind == update.kind && Intrinsics.areEqual(this.pointer, update.pointer);
    }

    public int hashCode() {
        return (((Integer.hashCode(this.generation) * 31) + this.kind.hashCode()) * 31) + this.pointer.hashCode();
    }

    public java.lang.String toString() {
        return "Update(generation=" + this.generation + ", kind=" + this.kind + ", pointer=" + this.pointer + ")";
    }

    public Update(int generation, UpdateKind kind, HostPointer pointer) {
        this.generation = generation;
        this.kind = kind;
        this.pointer = pointer;
    }
}

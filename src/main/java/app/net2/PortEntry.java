/*
 * One agreed session feature: its name, the version both sides support, and the side that
 * initiates it ("controller" or "host").
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One agreed session feature kept as a value. Two entries are equal only when version, name and
 * side all match, and equal entries hash alike because the hash uses the same three fields. The
 * constructor rejects a null name or side.
 */
public final class PortEntry {
    public final int version;
    public final String name;
    public final String side;

    public PortEntry(int version, String name, String side) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(side, "side");
        this.version = version;
        this.name = name;
        this.side = side;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortEntry)) {
            return false;
        }
        PortEntry other = (PortEntry) obj;
        return this.version == other.version && this.name.equals(other.name) && this.side.equals(other.side);
    }

    @Override
    public final int hashCode() {
        // Folds version, name and side in that order with multiplier 31. For example, version 1
        // gives (31 + name hash) * 31 + side hash.
        return this.side.hashCode() + (Integer.hashCode(this.version) * 31 + this.name.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "PortEntry(version=" + this.version + ", name=" + this.name + ", side=" + this.side + ")";
    }
}

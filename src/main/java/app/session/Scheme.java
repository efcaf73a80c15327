package app.session;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * A control scheme with its id, name and placements.
 */
public final class Scheme {
    public final String id;
    public final String name;
    public final Map placements;

    public Scheme(String id, String name, Map placements) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.name = name;
        this.placements = placements;
    }

    /**
     * id is always kept. Mask bit 2 keeps the old name and bit 4 the old placements. Example: mask
     * 6 returns an equal copy; mask 0 takes both arguments.
     */
    public static Scheme copy(Scheme scheme, String name, Map placements, int mask) {
        String id = scheme.id;
        if ((mask & 2) != 0) {
            name = scheme.name;
        }
        if ((mask & 4) != 0) {
            placements = scheme.placements;
        }
        Intrinsics.checkNotNullParameter(id, "id");
        return new Scheme(id, name, placements);
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Scheme)) {
            return false;
        }
        Scheme scheme = (Scheme) other;
        return Intrinsics.areEqual(this.id, scheme.id) && Intrinsics.areEqual(this.name, scheme.name) && Intrinsics.areEqual(this.placements, scheme.placements);
    }

    @Override
    public int hashCode() {
        // id and placements must be non-null here.
        return this.placements.hashCode() + androidx.lifecycle.n0_2.d(this.id.hashCode() * 31, 31, this.name);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Scheme(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", placements=");
        builder.append(this.placements);
        builder.append(")");
        return builder.toString();
    }
}

/*
 * Immutable value holding a layout's id, name and placement map, with field-wise equality, hashing
 * and text form. copy builds a variant that always keeps the source's id, and a bit mask chooses
 * whether each other field comes from the caller or from the source.
 */
package app.net2;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * A gamepad layout (control scheme) with its id, name and placements.
 */
public final class GamepadLayout {
    public final String id;
    public final String name;
    public final Map placements;

    /**
     * Only id is null-checked here; name may be null and placements is stored as given.
     */
    public GamepadLayout(String id, String name, Map placements) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.name = name;
        this.placements = placements;
    }

    /**
     * Bit 2 of mask keeps the source's name and bit 4 keeps its placements, ignoring the passed
     * value; e.g. copy(s, "Pad", null, 4) gives s.id, "Pad" and s.placements.
     */
    public static GamepadLayout copy(GamepadLayout scheme, String name, Map placements, int mask) {
        String id = scheme.id;
        if ((mask & 2) != 0) {
            name = scheme.name;
        }
        if ((mask & 4) != 0) {
            placements = scheme.placements;
        }
        Intrinsics.checkNotNullParameter(id, "id");
        return new GamepadLayout(id, name, placements);
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GamepadLayout)) {
            return false;
        }
        GamepadLayout scheme = (GamepadLayout) other;
        return Intrinsics.areEqual(this.id, scheme.id) && Intrinsics.areEqual(this.name, scheme.name) && Intrinsics.areEqual(this.placements, scheme.placements);
    }

    @Override
    public int hashCode() {
        // id and placements are hashed directly, while a null name contributes 0.
        return this.placements.hashCode() + (this.id.hashCode() * 31 + (this.name == null ? 0 : this.name.hashCode())) * 31;
    }

    @Override
    public String toString() {
        // Prints all three fields in declaration order, e.g. GamepadLayout(id=a, name=null,
        // placements={}).
        StringBuilder builder = new StringBuilder("GamepadLayout(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", placements=");
        builder.append(this.placements);
        builder.append(")");
        return builder.toString();
    }
}

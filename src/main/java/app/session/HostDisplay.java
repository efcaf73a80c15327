/*
 * Immutable description of a display, holding its index, name, width, height, refresh rate, and
 * primary and virtual flags. equals checks all seven fields in declaration order, and hashCode
 * draws on the same seven, so equal displays hash alike. toString lists them in that order too.
 */
package app.session;

import androidx.lifecycle.n0_2;
import app.runtime.Intrinsics;
import app.text.StringBuilderUtils;

public final class HostDisplay {
    public final int height;
    public final int index;
    public final String name;
    public final boolean primary;
    public final int refreshRate;
    public final boolean virtual;
    public final int width;

    /**
     * Nothing is validated: width, height and refreshRate are kept as given, including zero or
     * negative values.
     */
    public HostDisplay(int index, String name, int width, int height, int refreshRate, boolean primary, boolean virtual) {
        this.index = index;
        this.name = name;
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
        this.primary = primary;
        this.virtual = virtual;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HostDisplay)) {
            return false;
        }
        HostDisplay other = (HostDisplay) o;
        // Index is compared first, so displays with different indexes are unequal however alike
        // the other fields are.
        if (this.index != other.index) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (this.width != other.width) {
            return false;
        }
        if (this.height != other.height) {
            return false;
        }
        if (this.refreshRate != other.refreshRate) {
            return false;
        }
        if (this.primary != other.primary) {
            return false;
        }
        return this.virtual == other.virtual;
    }

    @Override
    public final int hashCode() {
        // Seeded with index's hash times 31, the hash takes in name, width, height, refreshRate
        // and primary in turn, and virtual's Boolean hash is added at the end.
        return Boolean.hashCode(this.virtual) + n0_2.f(n0_2.c(this.refreshRate, n0_2.c(this.height, n0_2.c(this.width, n0_2.d(Integer.hashCode(this.index) * 31, 31, this.name), 31), 31), 31), 31, this.primary);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("HostDisplay(index=");
        builder.append(this.index);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", width=");
        StringBuilderUtils.appendFields(builder, this.width, ", height=", this.height, ", refreshRate=");
        // Flags print as true or false, ending for example with primary=true, virtual=false).
        return builder.append(this.refreshRate).append(", primary=").append(this.primary).append(", virtual=").append(this.virtual).append(")").toString();
    }
}

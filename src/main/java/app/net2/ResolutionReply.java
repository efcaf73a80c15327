/*
 * Immutable value of a generation number, width, height, refresh rate and startedAt time, with
 * equals, hashCode and toString covering all five fields. The fields are final, so withStartedAt
 * changes one by building a new instance.
 */
package app.net2;

public final class ResolutionReply {
    public final int generation;
    public final int width;
    public final int height;
    public final int refreshRate;
    public final long startedAt;

    public ResolutionReply(int generation, int width, int height, int refreshRate, long startedAt) {
        this.generation = generation;
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
        this.startedAt = startedAt;
    }

    /**
     * Copies generation, width, height and refreshRate from the given reply and substitutes
     * startedAt; the argument itself is not modified.
     */
    public static ResolutionReply withStartedAt(ResolutionReply resolutionReply, long startedAt) {
        int generation = resolutionReply.generation;
        int width = resolutionReply.width;
        int height = resolutionReply.height;
        int refreshRate = resolutionReply.refreshRate;
        return new ResolutionReply(generation, width, height, refreshRate, startedAt);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolutionReply)) {
            return false;
        }
        ResolutionReply resolutionReply = (ResolutionReply) obj;
        if (this.generation != resolutionReply.generation) {
            return false;
        }
        if (this.width != resolutionReply.width) {
            return false;
        }
        if (this.height != resolutionReply.height) {
            return false;
        }
        if (this.refreshRate != resolutionReply.refreshRate) {
            return false;
        }
        // startedAt is part of equality, so a copy made by withStartedAt equals its source only
        // when both times are the same.
        return this.startedAt == resolutionReply.startedAt;
    }

    public final int hashCode() {
        // Starts from generation times 31, folds width, height and refreshRate in through
        // androidx.lifecycle.n0_2.c with factor 31, and adds startedAt's Long hash last, so equal
        // replies hash alike.
        int hashCode = Integer.hashCode(this.generation) * 31;
        return Long.hashCode(this.startedAt) + (((hashCode + Integer.hashCode(this.width)) * 31 + Integer.hashCode(this.height)) * 31 + Integer.hashCode(this.refreshRate)) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ResolutionReply(generation=");
        sb.append(this.generation);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", refreshRate=");
        sb.append(this.refreshRate);
        sb.append(", startedAt=");
        sb.append(this.startedAt);
        sb.append(")");
        return sb.toString();
    }
}

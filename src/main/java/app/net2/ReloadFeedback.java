/*
 * An immutable snapshot of reload progress, made of a LoadState phase, a since value and a lists
 * count, with value equality over all three.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import java.util.List;

public final class ReloadFeedback {
    public static final List reloadTopics = CollectionsKt.listOf(new String[]{"common.reload", "devices.reloading", "devices.updated"});
    /**
     * Both initial and the no-argument constructor give IDLE, 0, 0, so they compare equal.
     */
    public static final ReloadFeedback initial = new ReloadFeedback(LoadState.IDLE, 0L, 0);

    public final LoadState phase;
    public final long since;
    public final int lists;

    public ReloadFeedback(LoadState phase, long since, int lists) {
        this.phase = phase;
        this.since = since;
        this.lists = lists;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReloadFeedback)) return false;
        ReloadFeedback feedback = (ReloadFeedback) other;
        if (this.phase != feedback.phase) return false;
        if (this.since != feedback.since) return false;
        return this.lists == feedback.lists;
    }

    @Override
    public final int hashCode() {
        // Phase is dereferenced, so it must be non-null. Since is folded into an int by XOR of its
        // high and low 32 bits. For example, since 0 contributes 0, and since 2^32 contributes 1.
        int phaseHash = this.phase.hashCode() * 31;
        long sinceValue = this.since;
        return Integer.hashCode(this.lists) + ((phaseHash + ((int) (sinceValue ^ (sinceValue >>> 32)))) * 31);
    }

    @Override
    public final String toString() {
        return "ReloadFeedback(phase=" + this.phase + ", since=" + this.since + ", lists=" + this.lists + ")";
    }

    public ReloadFeedback() {
        this(LoadState.IDLE, 0L, 0);
    }
}

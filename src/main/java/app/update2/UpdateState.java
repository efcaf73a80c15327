/*
 * Immutable snapshot of the updater: channel, policy and running strings, manifest time, the
 * available UpdatePackage, download phase and progress, problem, and several flags. copy builds a
 * changed instance from an old one, using a bit mask that names the fields to keep. equals,
 * hashCode and toString cover all thirteen fields.
 */
package app.update2;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Nullable;

import app.net2.UpdatePackage;

/**
 * A value describing the state of the updater.
 */
public final class UpdateState {
    public final String channel;
    public final String policy;
    public final String running;
    public final String manifestIssuedAt;
    /**
     * hashCode gives 0 for a null channel, manifestIssuedAt, available, problem or updatedTo.
     */
    public final UpdatePackage available;
    public final boolean security;
    public final DownloadPhase phase;
    public final int progress;
    public final UpdateProblem problem;
    public final boolean offline;
    public final boolean checking;
    public final boolean needsPermission;
    public final String updatedTo;

    public UpdateState(final String channel,
                       final String policy,
                       final String running,
                       final String manifestIssuedAt,
                       final UpdatePackage available,
                       final boolean security,
                       final DownloadPhase phase,
                       final int progress,
                       final UpdateProblem problem,
                       final boolean offline,
                       final boolean checking,
                       final boolean needsPermission,
                       final String updatedTo) {
        // running and phase pass through Intrinsics.checkNotNullParameter here; no other argument does.
        Intrinsics.checkNotNullParameter(running, "running");
        Intrinsics.checkNotNullParameter(phase, "phase");
        this.channel = channel;
        this.policy = policy;
        this.running = running;
        this.manifestIssuedAt = manifestIssuedAt;
        this.available = available;
        this.security = security;
        this.phase = phase;
        this.progress = progress;
        this.problem = problem;
        this.offline = offline;
        this.checking = checking;
        this.needsPermission = needsPermission;
        this.updatedTo = updatedTo;
    }

    /**
     * Returns a new state and never changes the old one. channel and running have no parameter and
     * always come from state. For every other field, a set bit keeps state's value and a clear bit
     * takes the argument: 2 policy, 8 manifestIssuedAt, 16 available, 32 security, 64 phase, 128
     * progress, 256 problem, 512 offline, 1024 checking, 2048 needsPermission, 4096 updatedTo.
     */
    public static UpdateState copy(final UpdateState state,
                                   final String policy,
                                   final String manifestIssuedAt,
                                   final UpdatePackage available,
                                   final boolean security,
                                   final DownloadPhase phase,
                                   final int progress,
                                   final UpdateProblem problem,
                                   final boolean offline,
                                   final boolean checking,
                                   final boolean needsPermission,
                                   final String updatedTo,
                                   final int defaults) {
        final var channel1 = state.channel;
        // Example: defaults 8186 sets all eleven bits and yields an equal copy, while 7162 clears
        // only 1024, so only checking takes the passed value.
        final var policy1 = ((defaults & 2) != 0) ? state.policy : policy;
        final var running1 = state.running;
        final var manifestIssuedAt1 = ((defaults & 8) != 0) ? state.manifestIssuedAt : manifestIssuedAt;
        final var available1 = ((defaults & 16) != 0) ? state.available : available;
        final var security1 = ((defaults & 32) != 0) ? state.security : security;
        final var phase1 = ((defaults & 64) != 0) ? state.phase : phase;
        final var progress1 = ((defaults & 128) != 0) ? state.progress : progress;
        final var problem1 = ((defaults & 256) != 0) ? state.problem : problem;
        final var offline1 = ((defaults & 512) != 0) ? state.offline : offline;
        final var checking1 = ((defaults & 1024) != 0) ? state.checking : checking;
        final var needsPermission1 = ((defaults & 2048) != 0) ? state.needsPermission : needsPermission;
        final var updatedTo1 = ((defaults & 4096) != 0) ? state.updatedTo : updatedTo;
        state.getClass();
        // Runs on the merged values, so a null policy argument gets through when bit 2 keeps
        // state's policy.
        Intrinsics.checkNotNullParameter(policy1, "policy");
        Intrinsics.checkNotNullParameter(running1, "running");
        Intrinsics.checkNotNullParameter(phase1, "phase");
        // Passes the merged values in constructor order.
        return new UpdateState(channel1, policy1, running1, manifestIssuedAt1, available1, security1, phase1, progress1, problem1, offline1, checking1, needsPermission1, updatedTo1);
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        // Identity short-circuit first, then field by field in declaration order, returning false
        // at the first difference; enums and primitives use ==.
        if (this == other) return true;
        if (!(other instanceof UpdateState)) return false;
        final UpdateState state = (UpdateState) other;
        if (!Intrinsics.areEqual(channel, state.channel)) return false;
        if (!Intrinsics.areEqual(policy, state.policy)) return false;
        if (!Intrinsics.areEqual(running, state.running)) return false;
        if (!Intrinsics.areEqual(manifestIssuedAt, state.manifestIssuedAt)) return false;
        if (!Intrinsics.areEqual(available, state.available)) return false;
        if (security != state.security) return false;
        if (phase != state.phase) return false;
        if (progress != state.progress) return false;
        if (problem != state.problem) return false;
        if (offline != state.offline) return false;
        if (checking != state.checking) return false;
        if (needsPermission != state.needsPermission) return false;
        if (!Intrinsics.areEqual(updatedTo, state.updatedTo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Equivalent to the usual h = 31 * h + field fold in declaration order, starting from
        // channel: booleans add 1231 or 1237 and null fields add 0. Enum hashes are
        // identity-based, so the value is not stable across processes.
        final var channelHash = (channel == null) ? 0 : channel.hashCode();
        var hash = channelHash * 31;
        hash = (hash + policy.hashCode()) * 31;
        hash = (hash + running.hashCode()) * 31;
        final var manifestHash = (manifestIssuedAt == null) ? 0 : manifestIssuedAt.hashCode();
        hash = (hash + manifestHash) * 31;
        final var availableHash = (available == null) ? 0 : available.hashCode();
        hash = (hash + availableHash) * 31;
        hash = (((hash + (security ? 1231 : 1237)) * 31) + phase.hashCode()) * 31;
        // Here problem's hash is added after the multiply and the next line multiplies first, so
        // the steps still match one 31 step per field.
        hash = ((hash + progress) * 31) + ((problem == null) ? 0 : problem.hashCode());
        hash = ((hash * 31) + (offline ? 1231 : 1237)) * 31;
        hash = ((hash + (checking ? 1231 : 1237)) * 31) + (needsPermission ? 1231 : 1237);
        final var updatedToHash = (updatedTo == null) ? 0 : updatedTo.hashCode();
        return (hash * 31) + updatedToHash;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields in declaration order, printing null as null.
        return "UpdateState(channel=" + channel
                + ", policy=" + policy
                + ", running=" + running
                + ", manifestIssuedAt=" + manifestIssuedAt
                + ", available=" + available
                + ", security=" + security
                + ", phase=" + phase
                + ", progress=" + progress
                + ", problem=" + problem
                + ", offline=" + offline
                + ", checking=" + checking
                + ", needsPermission=" + needsPermission
                + ", updatedTo=" + updatedTo
                + ")";
    }
}

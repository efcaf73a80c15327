/*
 * An immutable value describing the current hold: applyPlan compares a new plan with the previous
 * one to decide whether to start or stop the hold service and how to reschedule its timers. equals
 * and hashCode cover all three fields, so plans with the same mode, deadline and flag compare
 * equal.
 */
package app.display;

import kotlin.jvm.internal.Intrinsics;

// What the session service should do now: the hold mode, the background deadline and whether
// video is paused.
public final class SessionPlan {
    public final SessionMode service;
    /**
     * Absolute SystemClock.elapsedRealtime time in ms when the hold should end, or null for none.
     */
    public final Long deadline;
    public final boolean videoPaused;

    public SessionPlan(SessionMode service, Long deadline, boolean videoPaused) {
        this.service = service;
        this.deadline = deadline;
        this.videoPaused = videoPaused;
    }

    // The same plan with no service hold.
    public static SessionPlan withoutService(SessionPlan sessionPlan) {
        Long deadline = sessionPlan.deadline;
        boolean videoPaused = sessionPlan.videoPaused;
        return new SessionPlan(SessionMode.NONE, deadline, videoPaused);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionPlan)) {
            return false;
        }
        SessionPlan other2 = (SessionPlan) other;
        if (this.service != other2.service) {
            return false;
        }
        return Intrinsics.areEqual(this.deadline, other2.deadline) && this.videoPaused == other2.videoPaused;
    }

    @Override
    public final int hashCode() {
        int result = this.service.hashCode();
        Long l = this.deadline;
        // Mixes the fields with the usual factor 31; a null deadline contributes 0.
        int iHashCode = (l == null ? 0 : l.hashCode()) + (result * 31);
        return Boolean.hashCode(this.videoPaused) + (iHashCode * 31);
    }

    @Override
    public final String toString() {
        return "Plan(service=" + this.service + ", deadline=" + this.deadline + ", videoPaused=" + this.videoPaused + ")";
    }
}

/*
 * Immutable plan that applyPlan enforces: a hold stage, an optional deadline on the
 * elapsedRealtime clock, and whether video is paused.
 */
package app.hold;

import v4.Intrinsics;

public final class SessionPlan {
    public final SessionStage service;
    public final Long deadline;
    public final boolean videoPaused;
    public SessionPlan(SessionStage service, Long deadline, boolean videoPaused) {
        this.service = service;
        this.deadline = deadline;
        this.videoPaused = videoPaused;
    }

    /**
     * Copies deadline and paused flag but sets the stage to NONE.
     */
    public static SessionPlan withoutService(SessionPlan plan) {
        return new SessionPlan(SessionStage.NONE, plan.deadline, plan.videoPaused);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SessionPlan)) return false;
        SessionPlan plan = (SessionPlan) other;
        // Equality covers all three fields, consistent with hashCode; a null deadline equals only
        // another null.
        if (this.service != plan.service) return false;
        if (!Intrinsics.areEqual(this.deadline, plan.deadline)) return false;
        return this.videoPaused == plan.videoPaused;
    }

    @Override
    public final int hashCode() {
        return (((this.service.hashCode() * 31) + (this.deadline == null ? 0 : this.deadline.hashCode())) * 31) + Boolean.hashCode(this.videoPaused);
    }

    @Override
    public final String toString() {
        return "Plan(service=" + this.service + ", deadline=" + this.deadline + ", videoPaused=" + this.videoPaused + ")";
    }
}

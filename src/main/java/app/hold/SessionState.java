/*
 * Mutable inputs from which toPlan derives the current SessionPlan.
 */
package app.hold;

public final class SessionState {
    public boolean videoPlaying;
    public boolean picker;
    public boolean foreground;
    public Long deadlineStart;

    public final SessionPlan toPlan() {
        SessionStage service;
        Long deadline;
        // Playing video needs a hold only while picker is set (PICKER) or outside the foreground
        // (BACKGROUND). Example: deadlineStart 1,000,000 in the background gives deadline
        // 1,180,000.
        service = this.videoPlaying ? (this.picker ? SessionStage.PICKER :
                (this.foreground ? SessionStage.NONE : SessionStage.BACKGROUND)) : SessionStage.NONE;
        if (service == SessionStage.BACKGROUND) {
            Long it = this.deadlineStart;
            deadline = it == null ? null : it + 180000L;
        } else {
            deadline = null;
        }
        return new SessionPlan(service, deadline, (this.videoPlaying && !this.foreground) ? true : false);
    }
}

/*
 * Mutable flags that toPlan reads to build the next SessionPlan for applyPlan.
 */
package app.display;

public final class SessionFlags {
    public boolean uiShown;
    public boolean pickerOpen;
    public boolean sessionActive;
    /**
     * elapsedRealtime in ms when the UI went away; while it is null, a BACKGROUND plan has no
     * deadline.
     */
    public Long backgroundSince;


    // An active session is held for the picker while it is open, or in the background while the
    // UI is hidden; the background hold ends 180 s after the UI went away.
    public final SessionPlan toPlan() {
        boolean z = this.sessionActive;
        SessionMode sessionMode = SessionMode.BACKGROUND;
        SessionMode sessionMode2 = SessionMode.NONE;
        if (z) {
            if (this.pickerOpen) {
                sessionMode2 = SessionMode.PICKER;
            } else if (!this.uiShown) {
                sessionMode2 = sessionMode;
            }
        }
        Long l = null;
        if (sessionMode2 == sessionMode) {
            Long l2 = this.backgroundSince;
            if (l2 != null) {
                l = Long.valueOf(l2.longValue() + 180000L);
            }
        }
        // videoPaused is true whenever a session is active and the UI is hidden, including the
        // picker case. Example: backgroundSince 1000 gives a deadline of 181000.
        return new SessionPlan(sessionMode2, l, this.sessionActive && !this.uiShown);
    }
}

/*
 * Applies the stored adjustment to the StreamSession it receives, using the captured display and
 * time, and stores the boolean result in the shared changed reference. It always returns Unit.
 */
package app.connection;

import app.session.Adjustment;
import app.session.Display2;
import app.session.StreamSession;
import core.Unit;
import functions.ActionCallback;
import internal.BooleanRef;
import internal.Intrinsics;

public final class AdjustmentCallback implements ActionCallback {
    public final Adjustment adjustment;
    public final Display2 display;
    public final BooleanRef changed;
    public final long timeMs;

    public AdjustmentCallback(BooleanRef changed, Adjustment adjustment, Display2 display, long timeMs) {
        this.changed = changed;
        this.adjustment = adjustment;
        this.display = display;
        this.timeMs = timeMs;
    }

    @Override
    public final Object invoke(Object obj) {
        StreamSession streamSession = (StreamSession) obj;
        // A null argument passes the cast, so this check is what rejects it. A non-StreamSession
        // object fails at the cast first.
        Intrinsics.checkNotNullParameter(streamSession, "it");
        // The result goes into the caller's BooleanRef rather than the return value, so whoever
        // built this callback reads the flag from that shared reference.
        this.changed.element = this.adjustment.apply(streamSession, this.display, this.timeMs);
        return Unit.INSTANCE;
    }
}

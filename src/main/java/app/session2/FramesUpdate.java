/*
 * Applies a frames event to the StreamSession passed to invoke. The event's "at" list holds the
 * times frames were shown; each is taken out of paused time through the tracker's activeTimeAt.
 * Every time moves lastFrameAt forward, and before startup is ready it counts the frame in the
 * current window and keeps the largest gap between frames. A change of the presented size since the
 * last frame restarts the count. The window counts and startup readiness are checked after every
 * frame, and startup is ticked once at the end with the event's own time. StreamSession keeps the
 * size the count belongs to in viewWidth and viewHeight.
 */
package app.session2;

import app.net2.StreamSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FramesUpdate implements Function1 {
    /** Only kind 2, the frames event, is built. */
    public final int kind;
    public final long now;
    public final StreamStatsTracker tracker;
    public final Map values;

    public FramesUpdate(int kind, long now, StreamStatsTracker tracker, Map values) {
        this.kind = kind;
        this.now = now;
        this.tracker = tracker;
        this.values = values;
    }

    @Override
    public final Object invoke(Object obj) {
        StreamSession session = (StreamSession) obj;
        Object atValue = this.values.get("at");
        // A missing or non-list "at" gives no times; items that are not numbers are skipped and
        // numbers are cut to long, so [5, "x", 7.9] gives 5 and 7.
        List times = atValue instanceof List ? (List) atValue : null;
        ArrayList<Long> frames = new ArrayList<>();
        if (times != null) {
            for (Object item : times) {
                if (item instanceof Number) {
                    frames.add(this.tracker.activeTimeAt(((Number) item).longValue()));
                }
            }
        }
        for (long frameAt : frames) {
            // lastFrameAt only moves forward, even when frames arrive out of order.
            if (frameAt > session.lastFrameAt) {
                session.lastFrameAt = frameAt;
            }
            // Once startup is ready, or for frames older than the last restart, the counts are
            // left alone.
            if (!session.startupReady && frameAt >= session.restartAt) {
                long previous = session.cadenceCheckAt;
                session.cadenceCheckAt = frameAt;
                // Zero means no earlier frame, so the first one records no gap: 100, 130, 150
                // keep 30.
                if (previous != 0L && frameAt - previous > session.maxFrameGap) {
                    session.maxFrameGap = frameAt - previous;
                }
                if (session.firstFrameAt == 0L) {
                    session.firstFrameAt = frameAt;
                }
                if (session.viewWidth == session.presentedWidth && session.viewHeight == session.presentedHeight) {
                    session.frameCount++;
                    session.windowFrames++;
                } else {
                    // A new size starts the count again at this frame.
                    session.viewWidth = session.presentedWidth;
                    session.viewHeight = session.presentedHeight;
                    session.stableWindows = 0;
                    session.frameCount = 1;
                    session.windowFrames = 1;
                    session.windowStart = frameAt;
                    session.firstFrameAt = frameAt;
                    session.cadenceCheckAt = frameAt;
                    session.maxFrameGap = 0L;
                }
            }
            session.updateWindowCounts(frameAt);
            session.evaluateStartup(frameAt);
        }
        session.tickStartup(this.now);
        return Unit.INSTANCE;
    }
}

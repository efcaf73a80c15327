/*
 * Mutable per-track state keyed by session and track ids. last starts from k4.m_2.P0 applied to
 * the queue, and setSample discards it in favour of a pending DisplayMode.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;

public final class StreamSlot {

    public final int sessionId;
    public final int trackId;
    public final ArrayList queue;
    public DisplayMode last;
    public DisplayMode pending;
    public double lastValue;
    public long startTime;

    public StreamSlot(int sessionId, int trackId, ArrayList queue, long startTime) {
        this.sessionId = sessionId;
        this.trackId = trackId;
        this.queue = queue;
        this.last = (DisplayMode) CollectionsKt.first(queue);
        this.lastValue = Double.NaN;
        this.startTime = startTime;
    }

    /**
     * Always clears last, but only a finite positive value creates pending. A value of 0, a
     * negative value, NaN or infinity leaves pending as it was.
     */
    public final void setSample(double value) {
        this.last = null;
        if (Math.abs(value) <= Double.MAX_VALUE && value > 0.0d) {
            this.pending = new DisplayMode(this.sessionId, this.trackId, value, 0);
        }
    }
}

/*
 * Applies a metrics event to the StreamSession passed to invoke. A sample that lost fragments marks
 * packet loss for the throughput check, and its round-trip time feeds the rate controller, whose
 * first RTT cap lowers an automatic bitrate. With a surface shown, the event's fps then goes to the
 * startup throughput check, which ticks startup itself; without one startup is only ticked.
 */
package app.session2;

import app.net2.StreamSample;
import app.net2.StreamSession;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MetricsAction implements Function1 {
    public final Map values;
    public final long now;
    /** The interval's figures, or null when the counters gave none. */
    public final StreamSample sample;
    public final boolean surface;

    public MetricsAction(Map values, long now, StreamSample sample, boolean surface) {
        this.values = values;
        this.now = now;
        this.sample = sample;
        this.surface = surface;
    }

    @Override
    public final Object invoke(Object obj) {
        StreamSession session = (StreamSession) obj;
        StreamSample sample = this.sample;
        if (sample != null) {
            if (sample.fragmentsLost > 0L) {
                session.packetLossSeen = true;
            }
            double rtt = sample.rttMs;
            if (rtt > 0.0) {
                session.rateController.recordSample(rtt);
                // The cap takes effect once; an automatic bitrate follows it at once.
                if (session.rateController.tryStartCap(rtt, this.now) && session.autoBitrate) {
                    session.refreshBitrate();
                    session.scheduleConfigRefresh();
                }
            }
        }
        Object fpsValue = this.values.get("fps");
        if (this.surface && fpsValue instanceof Number) {
            session.evaluateThroughput(((Number) fpsValue).doubleValue(), this.now);
        } else {
            session.tickStartup(this.now);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Immutable snapshot of one stream measurement: timestamps, fragment and frame counters, video
 * bytes, rendered frame rate, round-trip time and whether the transport was alive. It carries no
 * logic beyond value equality, hashing and toString, so two samples are equal exactly when all ten
 * fields match.
 */
package app.session;

import androidx.lifecycle.n0_2;

public final class StreamSample {
    public final long nowMs;
    public final long intervalMs;
    public final long fragmentsReceived;
    public final long fragmentsLost;
    public final long framesComplete;
    public final long framesLost;
    public final long videoBytes;
    /**
     * Doubles, unlike the counters, so they take part in equals through Double.compare rather than
     * ==.
     */
    public final double renderedFps;
    public final double rttMs;
    public final boolean transportAlive;

    public StreamSample(long nowMs, long intervalMs, long fragmentsReceived, long fragmentsLost, long framesComplete,
            long framesLost, long videoBytes, double renderedFps, double rttMs, boolean transportAlive) {
        this.nowMs = nowMs;
        this.intervalMs = intervalMs;
        this.fragmentsReceived = fragmentsReceived;
        this.fragmentsLost = fragmentsLost;
        this.framesComplete = framesComplete;
        this.framesLost = framesLost;
        this.videoBytes = videoBytes;
        this.renderedFps = renderedFps;
        this.rttMs = rttMs;
        this.transportAlive = transportAlive;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StreamSample)) {
            return false;
        }
        StreamSample other = (StreamSample) o;
        if (nowMs != other.nowMs) {
            return false;
        }
        if (intervalMs != other.intervalMs) {
            return false;
        }
        if (fragmentsReceived != other.fragmentsReceived) {
            return false;
        }
        if (fragmentsLost != other.fragmentsLost) {
            return false;
        }
        if (framesComplete != other.framesComplete) {
            return false;
        }
        if (framesLost != other.framesLost) {
            return false;
        }
        if (videoBytes != other.videoBytes) {
            return false;
        }
        // Double.compare treats two NaN readings as equal and 0.0 as different from -0.0, which ==
        // would not.
        if (Double.compare(renderedFps, other.renderedFps) != 0) {
            return false;
        }
        if (Double.compare(rttMs, other.rttMs) != 0) {
            return false;
        }
        return transportAlive == other.transportAlive;
    }

    @Override
    public final int hashCode() {
        // Folds all ten fields in declaration order with multiplier 31 through the n0_2 helpers,
        // covering the same fields equals checks.
        int h1 = Long.hashCode(nowMs) * 31;
        int h2 = n0_2.g(intervalMs, h1, 31);
        int h3 = n0_2.g(fragmentsReceived, h2, 31);
        int h4 = n0_2.g(fragmentsLost, h3, 31);
        int h5 = n0_2.g(framesComplete, h4, 31);
        int h6 = n0_2.g(framesLost, h5, 31);
        int h7 = n0_2.g(videoBytes, h6, 31);
        int h8 = n0_2.a(renderedFps, h7, 31);
        int h9 = n0_2.a(rttMs, h8, 31);
        return Boolean.hashCode(transportAlive) + h9;
    }

    @Override
    public final String toString() {
        // Lists every field by name in declaration order.
        return "StreamSample(nowMs=" + nowMs + ", intervalMs=" + intervalMs + ", fragmentsReceived="
                + fragmentsReceived + ", fragmentsLost=" + fragmentsLost + ", framesComplete=" + framesComplete
                + ", framesLost=" + framesLost + ", videoBytes=" + videoBytes + ", renderedFps=" + renderedFps
                + ", rttMs=" + rttMs + ", transportAlive=" + transportAlive + ")";
    }
}

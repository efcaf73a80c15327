/*
 * Immutable snapshot of one measurement interval of a stream: fragment and frame counts, bytes,
 * rendered frame rate, round-trip time and whether the transport was alive. lossRatio derives a
 * fraction of lost fragments from the counts. The rest of the class is value equality, hashing and
 * text form over all ten fields.
 */
package app.net2;

public final class StreamSample {
    public final long nowMs;
    public final long intervalMs;
    public final long fragmentsReceived;
    public final long fragmentsLost;
    public final long framesComplete;
    public final long framesLost;
    public final long videoBytes;
    public final double renderedFps;
    public final double rttMs;
    public final boolean transportAlive;

    public StreamSample(long nowMs, long intervalMs, long fragmentsReceived, long fragmentsLost, long framesComplete, long framesLost, long videoBytes, double renderedFps, double rttMs, boolean transportAlive) {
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

    /**
     * The loss fraction is lost / (received + lost), with the total capped at 4294967295. For
     * example, received 90 and lost 10 give 10/100 = 0.1.
     */
    public final double lossRatio() {
        long received = this.fragmentsReceived;
        long lost = this.fragmentsLost;
        // The cap matters only when the sum exceeds it. For example, lost 5000000000 with received
        // 0 divides by the capped total and returns about 1.16.
        long min = Math.min(received + lost, 4294967295L);
        // Totals below ten report no loss. For example, received 5 and lost 3 give a total of 8,
        // so the result is 0.0.
        if (min < 10) {
            return 0.0d;
        }
        return ((double) lost) / ((double) min);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamSample)) {
            return false;
        }
        StreamSample streamSample = (StreamSample) obj;
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches Double.hashCode.
        return this.nowMs == streamSample.nowMs && this.intervalMs == streamSample.intervalMs && this.fragmentsReceived == streamSample.fragmentsReceived && this.fragmentsLost == streamSample.fragmentsLost && this.framesComplete == streamSample.framesComplete && this.framesLost == streamSample.framesLost && this.videoBytes == streamSample.videoBytes && Double.compare(this.renderedFps, streamSample.renderedFps) == 0 && Double.compare(this.rttMs, streamSample.rttMs) == 0 && this.transportAlive == streamSample.transportAlive;
    }

    public final int hashCode() {
        // Folds the seven longs in declaration order with multiplier 31.
        int hashCode = ((((((Long.hashCode(this.nowMs) * 31 + Long.hashCode(this.intervalMs)) * 31 + Long.hashCode(this.fragmentsReceived)) * 31 + Long.hashCode(this.fragmentsLost)) * 31 + Long.hashCode(this.framesComplete)) * 31 + Long.hashCode(this.framesLost)) * 31 + Long.hashCode(this.videoBytes)) * 31;
        // Then folds in the two doubles, and the flag's hash is added last.
        int combined = ((hashCode + Double.hashCode(this.renderedFps)) * 31 + Double.hashCode(this.rttMs)) * 31;
        return Boolean.hashCode(this.transportAlive) + combined;
    }

    public final String toString() {
        return "StreamSample(nowMs=" + this.nowMs + ", intervalMs=" + this.intervalMs + ", fragmentsReceived=" + this.fragmentsReceived + ", fragmentsLost=" + this.fragmentsLost + ", framesComplete=" + this.framesComplete + ", framesLost=" + this.framesLost + ", videoBytes=" + this.videoBytes + ", renderedFps=" + this.renderedFps + ", rttMs=" + this.rttMs + ", transportAlive=" + this.transportAlive + ")";
    }
}

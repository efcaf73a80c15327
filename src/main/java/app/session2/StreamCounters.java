/*
 * Immutable snapshot, taken at time at, of video bytes plus fragment and frame counts received and
 * lost, with value equality over all six fields.
 */
package app.session2;

public final class StreamCounters {
    public final long at;
    public final long videoBytes;
    public final long fragmentsReceived;
    public final long fragmentsLost;
    public final long framesComplete;
    public final long framesLost;

    public StreamCounters(long at, long videoBytes, long fragmentsReceived, long fragmentsLost, long framesComplete, long framesLost) {
        this.at = at;
        this.videoBytes = videoBytes;
        this.fragmentsReceived = fragmentsReceived;
        this.fragmentsLost = fragmentsLost;
        this.framesComplete = framesComplete;
        this.framesLost = framesLost;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamCounters)) {
            return false;
        }
        StreamCounters streamCounters = (StreamCounters) obj;
        if (this.at != streamCounters.at || this.videoBytes != streamCounters.videoBytes || this.fragmentsReceived != streamCounters.fragmentsReceived || this.fragmentsLost != streamCounters.fragmentsLost || this.framesComplete != streamCounters.framesComplete || this.framesLost != streamCounters.framesLost) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the six longs with a factor of 31, starting from at, so objects that are equal
        // give the same hash.
        return Long.hashCode(this.framesLost) + ((((((((Long.hashCode(this.at) * 31 + Long.hashCode(this.videoBytes)) * 31) + Long.hashCode(this.fragmentsReceived)) * 31) + Long.hashCode(this.fragmentsLost)) * 31) + Long.hashCode(this.framesComplete)) * 31);
    }

    @Override
    public final String toString() {
        // The label printed is "Counters", not the class name.
        return "Counters(at=" + this.at + ", videoBytes=" + this.videoBytes + ", fragmentsReceived=" + this.fragmentsReceived + ", fragmentsLost=" + this.fragmentsLost + ", framesComplete=" + this.framesComplete + ", framesLost=" + this.framesLost + ")";
    }
}

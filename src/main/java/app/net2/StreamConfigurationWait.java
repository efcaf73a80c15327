/*
 * Immutable pair of an int revision and a long start time, compared and hashed on both fields.
 */
package app.net2;

public final class StreamConfigurationWait {
    public final int revision;
    public final long startedAt;

    public StreamConfigurationWait(int revision, long startedAt) {
        this.revision = revision;
        this.startedAt = startedAt;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StreamConfigurationWait)) return false;
        StreamConfigurationWait other = (StreamConfigurationWait) obj;
        if (this.revision != other.revision) return false;
        return this.startedAt == other.startedAt;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.revision);
        // For revision 2 and startedAt 5 this gives 31*2 + 5 = 67, since Integer.hashCode and
        // Long.hashCode return small values unchanged.
        result = 31 * result + Long.hashCode(this.startedAt);
        return result;
    }

    @Override
    public String toString() {
        return "StreamConfigurationWait(revision=" + this.revision + ", startedAt=" + this.startedAt + ")";
    }
}

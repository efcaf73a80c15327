/*
 * Immutable snapshot of stream performance figures: frame rate, decode, network and encode times,
 * frame size, codec and decoder identity, and audio queue depth and underrun count. Snapshots
 * compare and hash by value over all eleven fields. Two snapshots with the same figures are
 * therefore interchangeable, whether as map keys or when checking for a change.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;

public final class Metrics {
    public final double fps;
    public final double decodeMs;
    public final double networkMs;
    public final double encodeMs;
    public final int width;
    public final int height;
    public final String codec;
    public final String decoder;
    public final String decoderName;
    public final int audioQueuedMs;
    public final long audioUnderruns;

    public Metrics(double fps, double decodeMs, double networkMs, double encodeMs, int width, int height, String codec, String decoder, String decoderName, int audioQueuedMs, long audioUnderruns) {
        this.fps = fps;
        this.decodeMs = decodeMs;
        this.networkMs = networkMs;
        this.encodeMs = encodeMs;
        this.width = width;
        this.height = height;
        this.codec = codec;
        this.decoder = decoder;
        this.decoderName = decoderName;
        this.audioQueuedMs = audioQueuedMs;
        this.audioUnderruns = audioUnderruns;
    }

    /**
     * Doubles are compared with Double.compare rather than ==, so two NaN readings count as equal
     * and 0.0 differs from -0.0. The three string fields go through Intrinsics.areEqual, and the ints and the
     * long are compared directly.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Metrics)) return false;
        final Metrics o = (Metrics) other;
        return Double.compare(this.fps, o.fps) == 0 && Double.compare(this.decodeMs, o.decodeMs) == 0 && Double.compare(this.networkMs, o.networkMs) == 0 && Double.compare(this.encodeMs, o.encodeMs) == 0 && this.width == o.width && this.height == o.height && Intrinsics.areEqual(this.codec, o.codec) && Intrinsics.areEqual(this.decoder, o.decoder) && Intrinsics.areEqual(this.decoderName, o.decoderName) && this.audioQueuedMs == o.audioQueuedMs && this.audioUnderruns == o.audioUnderruns;
    }

    /**
     * Starts from Double.hashCode(fps) times 31, then folds the running result with 31
     * field by field, in the order equals checks them. audioUnderruns is added last
     * with no multiplier. Any field added to equals must be added here too, or equal snapshots
     * could hash differently.
     */
    @Override
    public int hashCode() {
        int result = Double.hashCode(this.fps) * 31;
        result = ((result + Double.hashCode(this.decodeMs)) * 31);
        result = ((result + Double.hashCode(this.networkMs)) * 31);
        result = ((result + Double.hashCode(this.encodeMs)) * 31);
        result = ((result + Integer.hashCode(this.width)) * 31);
        result = ((result + Integer.hashCode(this.height)) * 31);
        result = ((result + (this.codec == null ? 0 : this.codec.hashCode())) * 31);
        result = ((result + (this.decoder == null ? 0 : this.decoder.hashCode())) * 31);
        result = ((result + (this.decoderName == null ? 0 : this.decoderName.hashCode())) * 31);
        result = ((result + Integer.hashCode(this.audioQueuedMs)) * 31);
        return Long.hashCode(this.audioUnderruns) + result;
    }

    /**
     * Prints fields in constructor order as Metrics(fps=..., ...); a null codec or decoder string
     * appears as "null", because StringBuilder.append writes that text for a null String.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Metrics(fps=");
        sb.append(this.fps);
        sb.append(", decodeMs=");
        sb.append(this.decodeMs);
        sb.append(", networkMs=");
        sb.append(this.networkMs);
        sb.append(", encodeMs=");
        sb.append(this.encodeMs);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", codec=");
        sb.append(this.codec);
        sb.append(", decoder=");
        sb.append(this.decoder);
        sb.append(", decoderName=");
        sb.append(this.decoderName);
        sb.append(", audioQueuedMs=");
        sb.append(this.audioQueuedMs);
        sb.append(", audioUnderruns=");
        sb.append(this.audioUnderruns);
        sb.append(")");
        return sb.toString();
    }
}

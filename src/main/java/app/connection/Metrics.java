/*
 * Value type holding one sample of stream statistics: frame rate, decode, network and encode
 * times, frame size, codec and decoder names, and audio queue and underrun counts. equals compares
 * all eleven fields. toString prints them in constructor order.
 */
package app.connection;

import androidx.lifecycle.n0_2;
import internal.Intrinsics;

public final class Metrics {
    public final int audioQueuedMs;
    public final long audioUnderruns;
    public final String codec;
    public final String decoder;
    public final String decoderName;
    public final double decodeMs;
    public final double encodeMs;
    public final double fps;
    public final int height;
    public final double networkMs;
    public final int width;

    /**
     * Nothing is validated here, so codec, decoder and decoderName may be null. equals compares
     * them null-safely through Intrinsics.areEqual.
     */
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

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Metrics)) {
            return false;
        }
        Metrics metrics = (Metrics) other;
        // Double.compare treats two NaN values as equal and tells 0.0 from -0.0, unlike ==. This
        // matches how Double.hashCode treats those values.
        if (Double.compare(this.fps, metrics.fps) != 0 || Double.compare(this.decodeMs, metrics.decodeMs) != 0 || Double.compare(this.networkMs, metrics.networkMs) != 0 || Double.compare(this.encodeMs, metrics.encodeMs) != 0 || this.width != metrics.width || this.height != metrics.height || !Intrinsics.areEqual(this.codec, metrics.codec) || !Intrinsics.areEqual(this.decoder, metrics.decoder) || !Intrinsics.areEqual(this.decoderName, metrics.decoderName) || this.audioQueuedMs != metrics.audioQueuedMs || this.audioUnderruns != metrics.audioUnderruns) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each of the eleven fields that equals compares appears in this expression.
        return Long.hashCode(this.audioUnderruns) + n0_2.c(this.audioQueuedMs, n0_2.d(n0_2.d(n0_2.d(n0_2.c(this.height, n0_2.c(this.width, n0_2.a(this.encodeMs, n0_2.a(this.networkMs, n0_2.a(this.decodeMs, Double.hashCode(this.fps) * 31, 31), 31), 31), 31), 31), 31, this.codec), 31, this.decoder), 31, this.decoderName), 31);
    }

    @Override
    public final String toString() {
        // The output lists name=value pairs in constructor order, for example Metrics(fps=60.0,
        // decodeMs=2.5, …). A null string prints as null.
        StringBuilder sb = new StringBuilder("Metrics(fps=");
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
        sb.append(')');
        return sb.toString();
    }
}

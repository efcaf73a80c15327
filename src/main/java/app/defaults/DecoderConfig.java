/*
 * The hardware AV1 decoder a session offers the native engine: its description and limits, and
 * the platform capabilities of its AV1 type that Av1DecoderEntry asks about sizes and rates.
 */
package app.defaults;

import android.media.MediaCodecInfo;

import app.net2.Av1DecoderCandidate;

public final class DecoderConfig {
    public final Av1DecoderCandidate descriptor;
    public final MediaCodecInfo.CodecCapabilities capabilities;
    public final String mimeType;

    public DecoderConfig(Av1DecoderCandidate descriptor, MediaCodecInfo.CodecCapabilities capabilities, String mimeType) {
        this.descriptor = descriptor;
        this.capabilities = capabilities;
        this.mimeType = mimeType;
    }
}

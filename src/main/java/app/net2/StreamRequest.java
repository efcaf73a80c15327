/*
 * Immutable snapshot of a stream's requested settings: display geometry and refresh rate, codec,
 * bitrate, revision counters, decoder choice, audio bounds, two lifecycle flags and an encoder
 * frame limit. A seventeen-argument constructor sets every field. A masked constructor fills
 * chosen fields with defaults. copy rebuilds a request, changing codec, bitrate and stream
 * revision by mask. equals, hashCode and toString all cover all seventeen fields.
 */
package app.net2;

public final class StreamRequest {
    /**
     * Declared first but taken fifteenth by the main constructor; the masked constructor always
     * sets it false.
     */
    public final boolean established;
    public final int height;
    public final int width;
    public final int refreshRate;
    public final int dpi;
    public final boolean fixedSize;
    public final int generation;
    public final int resolutionRevision;
    public final int codec;
    public final int bitrate;
    public final int streamRefreshRate;
    public final int streamRevision;
    /**
     * Not settable through the masked constructor, which passes false; copy carries it over
     * unchanged.
     */
    public final boolean softwareDecoder;
    public final int audioMinimumMs;
    public final int audioMaximumMs;
    public final boolean presented;
    public final int encoderFpsLimit;

    // Full main constructor
    public StreamRequest(int width, int height, int refreshRate, int dpi, boolean fixedSize, int generation, int resolutionRevision, int codec, int bitrate, int streamRefreshRate, int streamRevision, boolean softwareDecoder, int audioMinimumMs, int audioMaximumMs, boolean established, boolean presented, int encoderFpsLimit) {
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
        this.dpi = dpi;
        this.fixedSize = fixedSize;
        this.generation = generation;
        this.resolutionRevision = resolutionRevision;
        this.codec = codec;
        this.bitrate = bitrate;
        this.streamRefreshRate = streamRefreshRate;
        this.streamRevision = streamRevision;
        this.softwareDecoder = softwareDecoder;
        this.audioMinimumMs = audioMinimumMs;
        this.audioMaximumMs = audioMaximumMs;
        this.established = established;
        this.presented = presented;
        this.encoderFpsLimit = encoderFpsLimit;
    }

    // Bits of mask select the default for the matching argument
    public StreamRequest(int width, int height, int refreshRate, int dpi, boolean fixedSize, int generation, int resolutionRevision, int codec, int bitrate, int streamRefreshRate, int streamRevision, int encoderFpsLimit, int mask) {
        // Each bit replaces one argument with its default: 1 width 0, 2 height 0, 4 refreshRate
        // 60, 8 dpi 0, 16 fixedSize false, 32 generation 0, 64 resolutionRevision 0, 128 codec 2,
        // 256 bitrate 15, 512 streamRefreshRate 60, 1024 streamRevision 0, 65536 encoderFpsLimit
        // 0. Bits 2048 to 32768 are not read, softwareDecoder, established and presented always
        // start false, and the audio bounds start at 20 and 60. For example, mask 384 keeps every
        // argument except codec, which becomes 2, and bitrate, which becomes 15.
        this((mask & 1) != 0 ? 0 : width, (mask & 2) != 0 ? 0 : height, (mask & 4) != 0 ? 60 : refreshRate, (mask & 8) != 0 ? 0 : dpi, (mask & 16) != 0 ? false : fixedSize, (mask & 32) != 0 ? 0 : generation, (mask & 64) != 0 ? 0 : resolutionRevision, (mask & 128) != 0 ? 2 : codec, (mask & 256) != 0 ? 15 : bitrate, (mask & 512) != 0 ? 60 : streamRefreshRate, (mask & 1024) != 0 ? 0 : streamRevision, false, 20, 60, false, false, (mask & 65536) != 0 ? 0 : encoderFpsLimit);
    }

    /**
     * Keeps every field of streamRequest except three chosen by mask. Here a set bit means keep
     * and a clear bit means replace, the opposite of the masked constructor. Bit 128 clear forces
     * codec to 1, bit 256 clear takes the bitrate argument, and bit 1024 clear takes the
     * streamRevision argument. For example, mask 128 keeps the codec but installs the new bitrate
     * and stream revision.
     */
    public static StreamRequest copy(StreamRequest streamRequest, int bitrate, int streamRevision, int mask) {
        int copiedWidth = streamRequest.width;
        int copiedHeight = streamRequest.height;
        int copiedRefreshRate = streamRequest.refreshRate;
        int copiedDpi = streamRequest.dpi;
        boolean copiedFixedSize = streamRequest.fixedSize;
        int copiedGeneration = streamRequest.generation;
        int copiedResolutionRevision = streamRequest.resolutionRevision;
        // The replacement codec is the literal 1, not an argument, and differs from the masked
        // constructor's default of 2.
        int copiedCodec = (mask & 128) != 0 ? streamRequest.codec : 1;
        int copiedBitrate = (mask & 256) != 0 ? streamRequest.bitrate : bitrate;
        int copiedStreamRefreshRate = streamRequest.streamRefreshRate;
        int copiedStreamRevision = (mask & 1024) != 0 ? streamRequest.streamRevision : streamRevision;
        boolean copiedSoftwareDecoder = streamRequest.softwareDecoder;
        int copiedAudioMinimumMs = streamRequest.audioMinimumMs;
        int copiedAudioMaximumMs = streamRequest.audioMaximumMs;
        boolean copiedEstablished = streamRequest.established;
        boolean copiedPresented = streamRequest.presented;
        int copiedEncoderFpsLimit = streamRequest.encoderFpsLimit;

        return new StreamRequest(copiedWidth, copiedHeight, copiedRefreshRate, copiedDpi, copiedFixedSize, copiedGeneration, copiedResolutionRevision, copiedCodec, copiedBitrate, copiedStreamRefreshRate, copiedStreamRevision, copiedSoftwareDecoder, copiedAudioMinimumMs, copiedAudioMaximumMs, copiedEstablished, copiedPresented, copiedEncoderFpsLimit);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamRequest)) {
            return false;
        }
        StreamRequest streamRequest = (StreamRequest) obj;
        // All seventeen fields must match; == suffices because every field is a primitive.
        return this.width == streamRequest.width && this.height == streamRequest.height && this.refreshRate == streamRequest.refreshRate && this.dpi == streamRequest.dpi && this.fixedSize == streamRequest.fixedSize && this.generation == streamRequest.generation && this.resolutionRevision == streamRequest.resolutionRevision && this.codec == streamRequest.codec && this.bitrate == streamRequest.bitrate && this.streamRefreshRate == streamRequest.streamRefreshRate && this.streamRevision == streamRequest.streamRevision && this.softwareDecoder == streamRequest.softwareDecoder && this.audioMinimumMs == streamRequest.audioMinimumMs && this.audioMaximumMs == streamRequest.audioMaximumMs && this.established == streamRequest.established && this.presented == streamRequest.presented && this.encoderFpsLimit == streamRequest.encoderFpsLimit;
    }

    public final int hashCode() {
        // Folds the same seventeen fields in the main constructor's parameter order, starting from
        // width times 31 and ending by adding encoderFpsLimit, so it agrees with equals.
        return Integer.hashCode(this.encoderFpsLimit) + (((((((((((((((Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height)) * 31 + Integer.hashCode(this.refreshRate)) * 31 + Integer.hashCode(this.dpi)) * 31 + Boolean.hashCode(this.fixedSize)) * 31 + Integer.hashCode(this.generation)) * 31 + Integer.hashCode(this.resolutionRevision)) * 31 + Integer.hashCode(this.codec)) * 31 + Integer.hashCode(this.bitrate)) * 31 + Integer.hashCode(this.streamRefreshRate)) * 31 + Integer.hashCode(this.streamRevision)) * 31 + Boolean.hashCode(this.softwareDecoder)) * 31 + Integer.hashCode(this.audioMinimumMs)) * 31 + Integer.hashCode(this.audioMaximumMs)) * 31 + Boolean.hashCode(this.established)) * 31 + Boolean.hashCode(this.presented)) * 31;
    }

    public final String toString() {
        // Lists fields in the main constructor's parameter order, which differs from declaration
        // order, where established comes first.
        StringBuilder sb = new StringBuilder("StreamRequest(width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", refreshRate=");
        sb.append(this.refreshRate);
        sb.append(", dpi=");
        sb.append(this.dpi);
        sb.append(", fixedSize=");
        sb.append(this.fixedSize);
        sb.append(", generation=");
        sb.append(this.generation);
        sb.append(", resolutionRevision=");
        sb.append(this.resolutionRevision);
        sb.append(", codec=");
        sb.append(this.codec);
        sb.append(", bitrate=");
        sb.append(this.bitrate);
        sb.append(", streamRefreshRate=");
        sb.append(this.streamRefreshRate);
        sb.append(", streamRevision=");
        sb.append(this.streamRevision);
        sb.append(", softwareDecoder=");
        sb.append(this.softwareDecoder);
        sb.append(", audioMinimumMs=");
        sb.append(this.audioMinimumMs);
        sb.append(", audioMaximumMs=");
        sb.append(this.audioMaximumMs);
        sb.append(", established=");
        sb.append(this.established);
        sb.append(", presented=");
        sb.append(this.presented);
        sb.append(", encoderFpsLimit=");
        sb.append(this.encoderFpsLimit);
        sb.append(")");
        return sb.toString();
    }
}

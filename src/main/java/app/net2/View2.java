/*
 * Immutable snapshot of video stream settings: resolution mode and size, refresh rate, the codec
 * and whether it fell back, bitrate mode with the current and recommended bitrate, and flags for
 * software decoding, resource fallback, establishment and automatic refresh. Every field takes
 * part in equals and hashCode, so a change to any one of them yields a view that is not equal.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class View2 {
    public final String resolutionMode;
    public final int width;
    public final int height;
    public final int refreshRate;
    public final String codec;
    public final boolean codecFallback;
    public final String bitrateMode;
    public final int bitrate;
    public final int recommendedBitrate;
    public final boolean softwareDecoder;
    public final boolean resourceFallback;
    public final boolean established;
    public final boolean automaticRefresh;

    public View2(
            String resolutionMode,
            int width,
            int height,
            int refreshRate,
            String codec,
            boolean codecFallback,
            String bitrateMode,
            int bitrate,
            int recommendedBitrate,
            boolean softwareDecoder,
            boolean resourceFallback,
            boolean established,
            boolean automaticRefresh
    ) {
        // Only codec goes through x4.j_2.f; resolutionMode and bitrateMode do not, yet equals and
        // hashCode call methods on them directly, so all three must be non-null.
        Intrinsics.checkNotNullParameter(codec, "codec");
        this.resolutionMode = resolutionMode;
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
        this.codec = codec;
        this.codecFallback = codecFallback;
        this.bitrateMode = bitrateMode;
        this.bitrate = bitrate;
        this.recommendedBitrate = recommendedBitrate;
        this.softwareDecoder = softwareDecoder;
        this.resourceFallback = resourceFallback;
        this.established = established;
        this.automaticRefresh = automaticRefresh;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof View2)) return false;
        else {
            View2 otherItem = (View2) other;
            // equals is called on this object's field, so a view whose resolutionMode is null
            // throws here instead of returning false.
            if (!this.resolutionMode.equals(otherItem.resolutionMode)) return false;
            if (this.width != otherItem.width) return false;
            if (this.height != otherItem.height) return false;
            if (this.refreshRate != otherItem.refreshRate) return false;
            if (!Intrinsics.areEqual(this.codec, otherItem.codec)) return false;
            if (this.codecFallback != otherItem.codecFallback) return false;
            // Same as resolutionMode: bitrateMode on this side must be non-null.
            if (!this.bitrateMode.equals(otherItem.bitrateMode)) return false;
            if (this.bitrate != otherItem.bitrate) return false;
            if (this.recommendedBitrate != otherItem.recommendedBitrate) return false;
            if (this.softwareDecoder != otherItem.softwareDecoder) return false;
            if (this.resourceFallback != otherItem.resourceFallback) return false;
            if (this.established != otherItem.established) return false;
            return this.automaticRefresh == otherItem.automaticRefresh;
        }
    }

    public int hashCode() {
        // Fields are folded in constructor order with factor 31, and each boolean adds 1231 when
        // true or 1237 when false; e.g. a true automaticRefresh adds 1231 to the running result
        // times 31.
        int result = this.resolutionMode.hashCode();
        result = result * 31 + Integer.hashCode(this.width);
        result = result * 31 + Integer.hashCode(this.height);
        result = result * 31 + Integer.hashCode(this.refreshRate);
        result = result * 31 + this.codec.hashCode();
        result = result * 31 + Boolean.hashCode(this.codecFallback);
        result = result * 31 + this.bitrateMode.hashCode();
        result = result * 31 + Integer.hashCode(this.bitrate);
        result = result * 31 + Integer.hashCode(this.recommendedBitrate);
        result = result * 31 + Boolean.hashCode(this.softwareDecoder);
        result = result * 31 + Boolean.hashCode(this.resourceFallback);
        result = result * 31 + Boolean.hashCode(this.established);
        result = result * 31 + Boolean.hashCode(this.automaticRefresh);
        return result;
    }

    public String toString() {
        // The label reads View rather than View2, so searches in logs must use that string.
        return "View(resolutionMode=" + this.resolutionMode + ", width=" + this.width + ", height=" + this.height + ", refreshRate=" + this.refreshRate + ", codec=" + this.codec + ", codecFallback=" + this.codecFallback + ", bitrateMode=" + this.bitrateMode + ", bitrate=" + this.bitrate + ", recommendedBitrate=" + this.recommendedBitrate + ", softwareDecoder=" + this.softwareDecoder + ", resourceFallback=" + this.resourceFallback + ", established=" + this.established + ", automaticRefresh=" + this.automaticRefresh + ")";
    }
}

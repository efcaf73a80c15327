/*
 * Immutable record of twelve view settings: resolution mode and size, refresh rate, codec, bitrate
 * mode, actual and recommended bitrate, and five flags. Equality, hashing and the debug string
 * each take all twelve fields in declaration order.
 */
package app.session;

import androidx.lifecycle.n0_2;
import v2.a_2;
import v4.j_2;

public final class ViewConfig {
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

    public ViewConfig(String resolutionMode, int width, int height, int refreshRate, String codec, boolean codecFallback, String bitrateMode, int bitrate, int recommendedBitrate, boolean softwareDecoder, boolean resourceFallback, boolean established) {
        // Only codec goes through j_2.e here. resolutionMode and bitrateMode get no call, yet
        // equals and hashCode call their methods, so they must be non-null before either runs.
        j_2.e(codec, "codec");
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
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ViewConfig) {
            ViewConfig other = (ViewConfig) obj;
            // Checks run in declaration order and stop at the first mismatch. A null
            // resolutionMode or bitrateMode on other's side just makes String.equals return false;
            // only this side's values are dereferenced.
            return this.resolutionMode.equals(other.resolutionMode) && this.width == other.width && this.height == other.height && this.refreshRate == other.refreshRate && j_2.a(this.codec, other.codec) && this.codecFallback == other.codecFallback && this.bitrateMode.equals(other.bitrateMode) && this.bitrate == other.bitrate && this.recommendedBitrate == other.recommendedBitrate && this.softwareDecoder == other.softwareDecoder && this.resourceFallback == other.resourceFallback && this.established == other.established;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // codecHash is built from the first five fields, from resolutionMode through codec, and
        // the return line adds the other seven, matching the field order equals uses.
        int codecHash = n0_2.d(n0_2.c(this.refreshRate, n0_2.c(this.height, n0_2.c(this.width, this.resolutionMode.hashCode() * 31, 31), 31), 31), 31, this.codec);
        return Boolean.hashCode(this.established) + n0_2.f(n0_2.f(n0_2.c(this.recommendedBitrate, n0_2.c(this.bitrate, n0_2.d(n0_2.f(codecHash, 31, this.codecFallback), 31, this.bitrateMode), 31), 31), 31, this.softwareDecoder), 31, this.resourceFallback);
    }

    @Override
    public final String toString() {
        // The output starts with "View(" and ends with ")", and every field is labelled by its
        // name.
        StringBuilder sb = new StringBuilder("View(resolutionMode=");
        sb.append(this.resolutionMode);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        a_2.h(sb, this.height, ", refreshRate=", this.refreshRate, ", codec=");
        sb.append(this.codec);
        sb.append(", codecFallback=");
        sb.append(this.codecFallback);
        sb.append(", bitrateMode=");
        sb.append(this.bitrateMode);
        sb.append(", bitrate=");
        sb.append(this.bitrate);
        sb.append(", recommendedBitrate=");
        sb.append(this.recommendedBitrate);
        sb.append(", softwareDecoder=");
        sb.append(this.softwareDecoder);
        sb.append(", resourceFallback=");
        sb.append(this.resourceFallback);
        sb.append(", established=");
        sb.append(this.established);
        sb.append(")");
        return sb.toString();
    }
}

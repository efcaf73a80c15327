/*
 * Adapts a DecoderConfig to the NativeBridge AV1 decoder interface so native code can read its
 * names and ask whether a size and optional frame rate can be decoded. supportsFormat first
 * applies the limits stored in the descriptor's range object, then asks the codec's
 * VideoCapabilities, and finally calls isFormatSupported on a MediaFormat with profile 1. Any
 * failed step or exception yields false.
 */
package app.display;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import app.defaults.DecoderConfig;
import app.net2.Av1DecoderCandidate;
import app.net2.Av1DecoderCapabilityRange;

import com.qualetro.native_.NativeBridge;

public final class Av1DecoderEntry implements NativeBridge.Av1Decoder {
    public final DecoderConfig info;
    public final String name;     // from descriptor.name
    public final String canonicalName;    // from descriptor.canonicalName

    public Av1DecoderEntry(DecoderConfig descriptor_info) {
        this.info = descriptor_info;
        Av1DecoderCandidate d = descriptor_info.descriptor;
        this.name = d.name;
        this.canonicalName = d.canonicalName;
    }

    @Override
    public String getCanonicalName() {
        return this.canonicalName;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean supportsFormat(int width, int height, Double frame_rate) {
        DecoderConfig info = this.info;
        MediaCodecInfo.CodecCapabilities capabilities = info.capabilities;
        Av1DecoderCapabilityRange range = info.descriptor.capabilityRange;

        // Both bounds are inclusive: with minWidth 64 and maxWidth 4096, a width of 4096 passes
        // and 4097 fails.
        if (width < range.minWidth || width > range.maxWidth) {
            return false;
        }
        if (height < range.minHeight || height > range.maxHeight) {
            return false;
        }
        // Sizes must be exact multiples of the alignment: with widthAlignment 2, a width of 1920
        // passes and 1921 fails.
        if (width % range.widthAlignment != 0) {
            return false;
        }
        if (height % range.heightAlignment != 0) {
            return false;
        }
        // A given frame rate must be finite, positive and inside the decoder's range.
        if (frame_rate != null && !(Math.abs(frame_rate) <= Double.MAX_VALUE && !(frame_rate <= 0.0)
                && !(frame_rate < range.minFrameRate) && !(frame_rate > range.maxFrameRate))) {
            return false;
        }

        MediaCodecInfo.VideoCapabilities vc_inner;
        try {
            // A codec without video capabilities is rejected below; an exception while reading
            // them also returns false.
            vc_inner = capabilities.getVideoCapabilities();
        } catch (Exception ignored) {
            return false;
        }
        String mime = info.mimeType;
        if (vc_inner == null) {
            return false;
        }
        try {
            // Without a frame rate only the size is checked. With one, size and rate are checked
            // together, and the rate is also set on the format.
            if (frame_rate == null) {
                if (!vc_inner.isSizeSupported(width, height)) {
                    return false;
                }
                boolean format_supported;
                // A format is built only for positive sizes, so a zero or negative size returns
                // false even when the range above allowed it.
                if (width > 0 && height > 0) {
                    MediaFormat fmt = MediaFormat.createVideoFormat(mime, width, height);
                    fmt.setInteger("profile", 1);
                    format_supported = capabilities.isFormatSupported(fmt);
                } else {
                    format_supported = false;
                }
                if (!format_supported) {
                    return false;
                }
            } else {
                if (!vc_inner.areSizeAndRateSupported(width, height, frame_rate)) {
                    return false;
                }
                double rate = frame_rate;
                boolean format_supported;
                // Repeats the finite, positive rate test before the value is narrowed to float for
                // the format.
                if (width > 0 && height > 0 && Math.abs(rate) <= Double.MAX_VALUE && !(rate <= 0.0)) {
                    MediaFormat fmt = MediaFormat.createVideoFormat(mime, width, height);
                    fmt.setInteger("profile", 1);
                    fmt.setFloat("frame-rate", (float) rate);
                    format_supported = capabilities.isFormatSupported(fmt);
                } else {
                    format_supported = false;
                }
                if (!format_supported) {
                    return false;
                }
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}

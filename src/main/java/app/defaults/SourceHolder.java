/*
 * Looks up the device's hardware AV1 decoder once, on first use: the first decoder of the platform
 * list that decodes "video/av01" in hardware and lists profile 1 (Main). Null when there is none
 * or the list can't be read.
 */
package app.defaults;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Range;

import app.net2.Av1DecoderCandidate;
import app.net2.Av1DecoderCapabilityRange;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SourceHolder {
    public static final Lazy lazy = LazyKt.lazy(SourceHolder::findAv1Decoder);

    private static DecoderConfig findAv1Decoder() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder() || !info.isHardwareAccelerated() || info.isSoftwareOnly()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (!type.equalsIgnoreCase("video/av01")) {
                        continue;
                    }
                    MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                    ArrayList<Integer> profiles = new ArrayList<>();
                    for (MediaCodecInfo.CodecProfileLevel level : capabilities.profileLevels) {
                        profiles.add(level.profile);
                    }
                    MediaCodecInfo.VideoCapabilities video = capabilities.getVideoCapabilities();
                    if (!profiles.contains(1) || video == null) {
                        continue;
                    }
                    Range<Integer> widths = video.getSupportedWidths();
                    Range<Integer> heights = video.getSupportedHeights();
                    Range<Integer> rates = video.getSupportedFrameRates();
                    Av1DecoderCapabilityRange range = new Av1DecoderCapabilityRange(widths.getLower(), widths.getUpper(), video.getWidthAlignment(),
                            heights.getLower(), heights.getUpper(), video.getHeightAlignment(), rates.getLower(), rates.getUpper());
                    return new DecoderConfig(new Av1DecoderCandidate(info.getName(), info.getCanonicalName(), profiles, range), capabilities, type);
                }
            }
        } catch (Exception e) {
            // An unreadable codec list counts as no decoder.
        }
        return null;
    }
}

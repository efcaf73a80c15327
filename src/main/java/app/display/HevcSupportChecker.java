/*
 * Answers native queries about whether a named HEVC decoder can handle a given size and optional
 * frame rate. It validates the arguments, lists the platform codecs and stops at the first one
 * whose name or canonical name equals the request. That codec must be a hardware decoder with an
 * HEVC type that lists profile 1, and its isFormatSupported result is the answer. Any exception
 * yields false.
 */
package app.display;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import app.defaults.CodecInfoWrapper;
import app.defaults.SourceHolder;

import com.qualetro.native_.NativeBridge;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.text.StringsKt;

public final class HevcSupportChecker implements NativeBridge.HevcOutput {
    @Override
    public boolean supportsFormat(String canonicalCodec, int width, int height, Double frameRate) {
        // Resolves the codec source before any check.
        SourceHolder.lazy.getValue();

        // Blank names, names longer than 256 characters and non-positive sizes are refused before
        // any codecs are listed.
        if (StringsKt.isBlank(canonicalCodec) || canonicalCodec.length() > 256 || width <= 0 || height <= 0) {
            return false;
        }
        // NaN, infinity, zero and negative rates are refused; 30.0 passes. Unlike the AV1 check,
        // there is no upper bound on the rate.
        if (frameRate != null && !(Math.abs(frameRate) <= Double.MAX_VALUE && !(frameRate <= 0.0))) {
            return false;
        }

        try {
            MediaCodecList listWrapper = new MediaCodecList(0);
            MediaCodecInfo[] infos = listWrapper.getCodecInfos();

            ArrayList<CodecInfoWrapper> wrappers = new ArrayList<CodecInfoWrapper>(infos.length);
            for (MediaCodecInfo info : infos) {
                wrappers.add(new CodecInfoWrapper(info));
            }

            for (CodecInfoWrapper wrapper : wrappers) {
                MediaCodecInfo info = wrapper.codecInfo;

                // The codec name is compared first, then the canonical name.
                String codecName = info.getName();
                boolean matched = canonicalCodec.equals(codecName);
                if (!matched) {
                    String canonicalName = info.getCanonicalName();
                    matched = canonicalCodec.equals(canonicalName);
                }
                if (!matched) continue;

                // Only hardware decoders qualify; the first codec with a matching name decides the result.
                if (info.isEncoder() || !info.isHardwareAccelerated() || info.isSoftwareOnly()) {
                    return false;
                }

                MediaCodecInfo.CodecCapabilities caps;

                String[] types = info.getSupportedTypes();
                Object mimeCandidate = null;
                for (String specType : Arrays.asList(types)) {
                    // The first supported type equal to "video/hevc", ignoring case, becomes the
                    // MIME type; if none matches, the codec is refused.
                    if (StringsKt.equals(specType, "video/hevc", true)) {
                        mimeCandidate = specType;
                        break;
                    }
                }
                String mime = (String) mimeCandidate;
                if (mime == null) return false;

                caps = info.getCapabilitiesForType(mime);

                {
                    // Profile check then format check.
                    MediaCodecInfo.CodecProfileLevel[] pls = caps.profileLevels;
                    ArrayList<Integer> profiles = new ArrayList<Integer>(pls.length);
                    for (MediaCodecInfo.CodecProfileLevel pl : pls) {
                        profiles.add(Integer.valueOf(pl.profile));
                    }
                    // Profile 1 must be listed in profileLevels, and the same value is then set as
                    // the format's "profile".
                    if (!profiles.contains(1)) return false;

                    MediaFormat fmt = MediaFormat.createVideoFormat(mime, width, height);
                    fmt.setInteger("profile", 1);
                    if (frameRate != null) {
                        fmt.setFloat("frame-rate", (float) (double) frameRate);
                    }
                    return caps.isFormatSupported(fmt);
                }
            }
            // Reached only when no codec's name or canonical name matches.
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}

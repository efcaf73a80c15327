/*
 * Gathers media diagnostics and shares the result. For one codec and MIME type, describeDecoder
 * builds a DecoderInfo: it probes each preset resolution and refresh rate, reads up to 16
 * performance points and records the codec's basic flags. describeMode turns a display mode into
 * one line of text, and shareFile sends a file to another app through a FileProvider URI and a
 * chooser. VIDEO_TYPES lists the video MIME types HEVC and AVC.
 */
package app.diagnostics;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Range;
import android.view.Display;

import androidx.core.content.FileProvider;

import app.net2.DecoderInfo;
import app.net2.ResolutionPresets2;
import app.net2.SizeRate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;

/** Collects and formats device diagnostics info. */
public abstract class MediaFacts {
    /**
     * Every capability query that can throw is caught, and its failure becomes null or false, so a
     * codec whose capability query fails still gives a DecoderInfo with null capability fields and
     * empty lists instead of an exception.
     */
    public static DecoderInfo describeDecoder(
        final MediaCodecInfo codec, final String mimeType) {
        Object capabilitiesResult;
        try {
            capabilitiesResult = codec.getCapabilitiesForType(mimeType);
        } catch (final Throwable e) {
            capabilitiesResult = ResultKt.createFailure(e);
        }
        // A Result.Failure marker becomes null here, and every later field derived from
        // capabilities then becomes null too.
        final var capabilities =
            (MediaCodecInfo.CodecCapabilities) (capabilitiesResult instanceof Result.Failure ? null : capabilitiesResult);
        final var videoCapabilities = capabilities != null ? capabilities.getVideoCapabilities() : null;
        final Range<Integer> supportedWidths =
            videoCapabilities != null ? videoCapabilities.getSupportedWidths() : null;
        final Range<Integer> supportedHeights =
            videoCapabilities != null ? videoCapabilities.getSupportedHeights() : null;
        final List emptyList = CollectionsKt.emptyList();
        final List sizeRates;
        // Without video capabilities, for example after a failed capability query, no presets are
        // probed and the size-rate list stays empty.
        if (videoCapabilities == null) {
            sizeRates = emptyList;
        } else {
            final Iterable presets = ResolutionPresets2.PRESETS;
            // The list is presized to the preset count, or to 10 if the presets are not a
            // Collection.
            final var rates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(presets, 10));
            // Each preset is a Triple of width, height and refresh rate, read as Numbers and
            // narrowed to int.
            for (final Triple preset : (Iterable<Triple>) presets) {
                final int width = ((Number) preset.getFirst()).intValue();
                final int height = ((Number) preset.getSecond()).intValue();
                final int refreshRate = ((Number) preset.getThird()).intValue();
                Object isSupported;
                try {
                    // The refresh rate is widened to double for the query; if the query throws,
                    // the preset counts as unsupported and the loop goes on.
                    isSupported = videoCapabilities.areSizeAndRateSupported(width, height, (double) refreshRate);
                } catch (final Throwable e) {
                    isSupported = ResultKt.createFailure(e);
                }
                if (isSupported instanceof Result.Failure) {
                    isSupported = Boolean.FALSE;
                }
                Object fpsRange;
                try {
                    fpsRange = videoCapabilities.getAchievableFrameRatesFor(width, height);
                } catch (final Throwable e) {
                    fpsRange = ResultKt.createFailure(e);
                }
                if (fpsRange instanceof Result.Failure) {
                    // A throw here leaves the achievable range null, so that SizeRate gets no
                    // range text.
                    fpsRange = null;
                }
                final var range = (Range<Double>) fpsRange;
                rates.add(
                    new SizeRate(
                        width,
                        height,
                        refreshRate,
                        (Boolean) isSupported,
                        range == null
                            ? null
                            : String.format(
                                Locale.ROOT,
                                "%.0f-%.0f",
                                range.getLower(),
                                range.getUpper())));
            }
            sizeRates = rates;
        }
        final List<MediaCodecInfo.VideoCapabilities.PerformancePoint> performancePoints =
            videoCapabilities != null ? videoCapabilities.getSupportedPerformancePoints() : null;
        // Only the first 16 performance points are kept; a null list, or no video capabilities, is
        // replaced by the empty list.
        final Iterable limitedPoints =
            CollectionsKt.take(performancePoints != null ? performancePoints : emptyList, 16);
        final var pointNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(limitedPoints, 10));
        for (final var point : (Iterable<MediaCodecInfo.VideoCapabilities.PerformancePoint>) limitedPoints) {
            // Points are stored only as their toString text.
            pointNames.add(point.toString());
        }
        // The low-latency flag, the upper bounds of supported width and height and the instance
        // limit are null, not false or zero, whenever the capability object they come from is
        // missing.
        return new DecoderInfo(
            mimeType,
            codec.getName(),
            codec.isHardwareAccelerated(),
            codec.isSoftwareOnly(),
            codec.isVendor(),
            capabilities != null ? capabilities.isFeatureSupported("low-latency") : null,
            supportedWidths != null ? supportedWidths.getUpper() : null,
            supportedHeights != null ? supportedHeights.getUpper() : null,
            capabilities != null ? capabilities.getMaxSupportedInstances() : null,
            sizeRates,
            pointNames);
    }

    public static String describeMode(final Display.Mode mode) {
        return "#" + mode.getModeId()
            + " " + mode.getPhysicalWidth()
            + "x" + mode.getPhysicalHeight()
            + "@" + mode.getRefreshRate();
    }

    /** Launches a share sheet for [file]. */
    public static void shareFile(final Context context, final File file, final String title) {
        // The content URI of the FileProvider registered under "<package>.diagnostics"; a file
        // outside its configured roots cannot be shared.
        final Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".diagnostics", file);
        final var intent = new Intent(Intent.ACTION_SEND);
        // The MIME type is text/plain whatever the file holds.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        // The same URI is set as ClipData so that the read-grant flag also covers the app the user
        // picks in the chooser.
        intent.setClipData(ClipData.newRawUri(file.getName(), contentUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * HEVC comes before AVC, so any code that iterates this list sees them in that order.
     */
    public static final List<String> VIDEO_TYPES =
        CollectionsKt.listOf(new String[] {MediaFormat.MIMETYPE_VIDEO_HEVC, MediaFormat.MIMETYPE_VIDEO_AVC});
}

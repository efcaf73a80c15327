package app.log;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Range;
import android.view.Display;

import androidx.core.content.FileProvider;

import app.files.FileRootResolver;

import app.session.Decoder;
import app.session.ResolutionPresets;
import app.session.SizeRate;

import app.core.Failure;
import app.core.Triple;

import app.collection.ArrayLists;
import app.collection.CollectionUtils;
import app.collection.EmptyList;
import app.collection.ListUtils;

import app.groups.security.GroupSecurityKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Collects and formats device diagnostics info. */
public abstract class DeviceDiagnostics {
    /**
     * Summarises one codec for one MIME type. Every capability query that throws becomes null or
     * false instead of propagating.
     */
    public static Decoder describeCodec(
        final MediaCodecInfo codec, final String mimeType) {
        Object capabilitiesResult;
        try {
            capabilitiesResult = codec.getCapabilitiesForType(mimeType);
        } catch (final Throwable e) {
            capabilitiesResult = GroupSecurityKt.createFailure(e);
        }
        // A failed lookup leaves capabilities null, which makes every field derived from it null.
        final var capabilities =
            (MediaCodecInfo.CodecCapabilities) (capabilitiesResult instanceof Failure ? null : capabilitiesResult);
        final var videoCapabilities = capabilities != null ? capabilities.getVideoCapabilities() : null;
        final Range<Integer> supportedWidths =
            videoCapabilities != null ? videoCapabilities.getSupportedWidths() : null;
        final Range<Integer> supportedHeights =
            videoCapabilities != null ? videoCapabilities.getSupportedHeights() : null;
        final List emptyList = EmptyList.INSTANCE;
        final List sizeRates;
        // No video capabilities, as for a non-video type or a failed lookup, gives an empty
        // size-rate list.
        if (videoCapabilities == null) {
            sizeRates = emptyList;
        } else {
            final Iterable presets = ResolutionPresets.all;
            final var rates = new ArrayList<>(ListUtils.sizeOrDefault(presets));
            for (final Triple preset : (Iterable<Triple>) presets) {
                // Each preset holds width, height and refresh rate as numbers.
                final int width = ((Number) preset.first).intValue();
                final int height = ((Number) preset.second).intValue();
                final int refreshRate = ((Number) preset.third).intValue();
                Object isSupported;
                try {
                    isSupported = videoCapabilities.areSizeAndRateSupported(width, height, (double) refreshRate);
                } catch (final Throwable e) {
                    isSupported = GroupSecurityKt.createFailure(e);
                }
                // A size-and-rate query that throws counts as unsupported.
                if (isSupported instanceof Failure) {
                    isSupported = Boolean.FALSE;
                }
                Object fpsRange;
                try {
                    fpsRange = videoCapabilities.getAchievableFrameRatesFor(width, height);
                } catch (final Throwable e) {
                    fpsRange = GroupSecurityKt.createFailure(e);
                }
                // A failed frame-rate query yields a null range for this preset only; the other
                // presets are unaffected.
                if (fpsRange instanceof Failure) {
                    fpsRange = null;
                }
                final var range = (Range<Double>) fpsRange;
                // The range is printed without decimals, rounded: 29.7 to 60.2 becomes "30-60".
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
        // At most 16 performance points are listed; a null list counts as empty.
        final Iterable limitedPoints =
            CollectionUtils.take(performancePoints != null ? performancePoints : emptyList, 16);
        final var pointNames = new ArrayList<>(ListUtils.sizeOrDefault(limitedPoints));
        for (final var point : (Iterable<MediaCodecInfo.VideoCapabilities.PerformancePoint>) limitedPoints) {
            pointNames.add(point.toString());
        }
        return new Decoder(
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

    public static String describeDisplayMode(final Display.Mode mode) {
        return "#" + mode.getModeId()
            + " " + mode.getPhysicalWidth()
            + "x" + mode.getPhysicalHeight()
            + "@" + mode.getRefreshRate();
    }

    /** Launches a share sheet for [file]. */
    public static void shareFile(final Context context, final File file, final String title) {
        // Path strategy of the FileProvider registered under "<package>.diagnostics". The content
        // URI is built from its roots here.
        final var resolver = FileProvider.getPathStrategy(context, context.getPackageName() + ".diagnostics");
        String path;
        try {
            // The canonical path resolves symlinks and "..", so the root prefix check compares
            // real locations.
            path = file.getCanonicalPath();
        } catch (@SuppressWarnings("unused") final IOException ignored) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        // Picks the longest configured root containing the file.
        Map.Entry favoriteRoot = null;
        for (final Map.Entry entry : (Set<Map.Entry>) resolver.roots.entrySet()) {
            final var rootPath = ((File) entry.getValue()).getPath();
            // The longest match wins, so a nested root takes precedence over its parent.
            if (FileRootResolver.isSubPath(path, rootPath)
                && (favoriteRoot == null
                    || rootPath.length() > ((File) favoriteRoot.getValue()).getPath().length())) {
                favoriteRoot = entry;
            }
        }
        // A file outside every configured root cannot be shared.
        if (favoriteRoot == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        final var rootPath = ((File) favoriteRoot.getValue()).getPath();
        // Strips the root and its separator. Root "/data/files" with path
        // "/data/files/logs/app.log" gives "logs/app.log".
        final var itemPath =
            rootPath.endsWith("/")
                ? path.substring(rootPath.length())
                : path.substring(rootPath.length() + 1);
        final var contentUri =
            new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(resolver.authority)
                .encodedPath(Uri.encode((String) favoriteRoot.getKey()) + "/" + Uri.encode(itemPath, "/"))
                .build();
        final var intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        // ClipData alongside EXTRA_STREAM carries the read grant through to the app picked in the
        // chooser.
        intent.setClipData(ClipData.newRawUri(file.getName(), contentUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static final List<String> videoMimeTypes =
        ArrayLists.listOf(new String[] {MediaFormat.MIMETYPE_VIDEO_HEVC, MediaFormat.MIMETYPE_VIDEO_AVC});
}

/*
 * Value type for one Linux session status report: generation, display backend, mode as width,
 * height and refresh rate, dpi, codec and hardware flags, a fallback flag and reason, measured
 * fps, capture and encode times, and bitrate. statusPattern describes a one-line,
 * semicolon-separated report format whose fourteen capture groups follow that same field order.
 * displayBackends and fallbackReasons list the known backend and reason names.
 */
package app.net2;

import kotlin.text.Regex;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.Set;

public final class LinuxSessionStatus {
    public final long generation;
    public final String displayBackend;
    public final int width;
    public final int height;
    public final int refreshRate;
    public final int dpi;
    public final boolean h265;
    public final boolean hardware;
    public final boolean resourceFallback;
    public final String fallbackReason;
    public final double actualFps;
    public final double captureMs;
    public final double encodeMs;
    public final int bitrateMbps;
    /**
     * A line it accepts:
     * gen=3;backend=xvfb;mode=1920x1080@60;dpi=160;h265=1;hardware=1;fallback=0;reason=none;fps=59.9;capture=2.5;encode=4.1;bitrate=20.
     * Only gen is unsigned; the other integers may carry a sign, and the three timing fields also
     * take forms such as .5 or 1e3.
     */
    public static final Regex statusPattern = new Regex("^gen=([0-9]+);backend=([a-z0-9-]{1,16});mode=([+-]?[0-9]+)x([+-]?[0-9]+)@([+-]?[0-9]+);dpi=([+-]?[0-9]+);h265=([+-]?[0-9]+);hardware=([+-]?[0-9]+);fallback=([+-]?[0-9]+);reason=([a-z]{1,16});fps=([+-]?(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?);capture=([+-]?(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?);encode=([+-]?(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?);bitrate=([+-]?[0-9]+)$");
    /**
     * Every entry fits the backend group of statusPattern, which by itself also accepts other
     * lowercase names of up to 16 characters.
     */
    public static final Set displayBackends = SetsKt.setOf(new String[]{"console-x11", "xorg-dummy", "xvfb", "mutter-virtual"});
    /**
     * Each entry is letters only, as the reason group of statusPattern requires.
     */
    public static final Set fallbackReasons = SetsKt.setOf(new String[]{"none", "capture", "encode", "throughput", "codec", "recovery"});

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinuxSessionStatus)) {
            return false;
        }
        LinuxSessionStatus linuxSessionStatus = (LinuxSessionStatus) other;
        // The doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // unlike with ==.
        return this.generation == linuxSessionStatus.generation && Intrinsics.areEqual(this.displayBackend, linuxSessionStatus.displayBackend) && this.width == linuxSessionStatus.width && this.height == linuxSessionStatus.height && this.refreshRate == linuxSessionStatus.refreshRate && this.dpi == linuxSessionStatus.dpi && this.h265 == linuxSessionStatus.h265 && this.hardware == linuxSessionStatus.hardware && this.resourceFallback == linuxSessionStatus.resourceFallback && Intrinsics.areEqual(this.fallbackReason, linuxSessionStatus.fallbackReason) && Double.compare(this.actualFps, linuxSessionStatus.actualFps) == 0 && Double.compare(this.captureMs, linuxSessionStatus.captureMs) == 0 && Double.compare(this.encodeMs, linuxSessionStatus.encodeMs) == 0 && this.bitrateMbps == linuxSessionStatus.bitrateMbps;
    }

    public final int hashCode() {
        int hash = (((((((((Long.hashCode(this.generation) * 31 + this.displayBackend.hashCode()) * 31 + Integer.hashCode(this.width)) * 31 + Integer.hashCode(this.height)) * 31 + Integer.hashCode(this.refreshRate)) * 31 + Integer.hashCode(this.dpi)) * 31 + Boolean.hashCode(this.h265)) * 31 + Boolean.hashCode(this.hardware)) * 31 + Boolean.hashCode(this.resourceFallback)) * 31 + this.fallbackReason.hashCode()) * 31;
        return Integer.hashCode(this.bitrateMbps) + (((hash + Double.hashCode(this.actualFps)) * 31 + Double.hashCode(this.captureMs)) * 31 + Double.hashCode(this.encodeMs)) * 31;
    }

    public final String toString() {
        return "LinuxSessionStatus(generation=" + this.generation + ", displayBackend=" + this.displayBackend + ", width=" + this.width + ", height=" + this.height + ", refreshRate=" + this.refreshRate + ", dpi=" + this.dpi + ", h265=" + this.h265 + ", hardware=" + this.hardware + ", resourceFallback=" + this.resourceFallback + ", fallbackReason=" + this.fallbackReason + ", actualFps=" + this.actualFps + ", captureMs=" + this.captureMs + ", encodeMs=" + this.encodeMs + ", bitrateMbps=" + this.bitrateMbps + ")";
    }

    public LinuxSessionStatus(long generation, String displayBackend, int width, int height, int refreshRate, int dpi, boolean h265, boolean hardware, boolean resourceFallback, String fallbackReason, double actualFps, double captureMs, double encodeMs, int bitrateMbps) {
        Intrinsics.checkNotNullParameter(displayBackend, "displayBackend");
        Intrinsics.checkNotNullParameter(fallbackReason, "fallbackReason");
        this.generation = generation;
        this.displayBackend = displayBackend;
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
        this.dpi = dpi;
        this.h265 = h265;
        this.hardware = hardware;
        this.resourceFallback = resourceFallback;
        this.fallbackReason = fallbackReason;
        this.actualFps = actualFps;
        this.captureMs = captureMs;
        this.encodeMs = encodeMs;
        this.bitrateMbps = bitrateMbps;
    }
}

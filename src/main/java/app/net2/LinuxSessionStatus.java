/*
 * Value type for one Linux session status report: generation, display backend, mode as width,
 * height and refresh rate, dpi, codec and hardware flags, a fallback flag and reason, measured
 * fps, capture and encode times, and bitrate. statusPattern describes a one-line,
 * semicolon-separated report format whose fourteen capture groups follow that same field order.
 * displayBackends and fallbackReasons list the known backend and reason names.
 */
package app.net2;

import androidx.lifecycle.n0_2;
import java.util.Set;
import app.collections.j_2;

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
    public static final f5.g_2 statusPattern = new f5.g_2("^gen=([0-9]+);backend=([a-z0-9-]{1,16});mode=([+-]?[0-9]+)x([+-]?[0-9]+)@([+-]?[0-9]+);dpi=([+-]?[0-9]+);h265=([+-]?[0-9]+);hardware=([+-]?[0-9]+);fallback=([+-]?[0-9]+);reason=([a-z]{1,16});fps=([+-]?(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?);capture=([+-]?(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?);encode=([+-]?(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?);bitrate=([+-]?[0-9]+)$");
    /**
     * Every entry fits the backend group of statusPattern, which by itself also accepts other
     * lowercase names of up to 16 characters.
     */
    public static final Set displayBackends = k4.a0_2.j0(new String[]{"console-x11", "xorg-dummy", "xvfb", "mutter-virtual"});
    /**
     * Each entry is letters only, as the reason group of statusPattern requires.
     */
    public static final Set fallbackReasons = k4.a0_2.j0(new String[]{"none", "capture", "encode", "throughput", "codec", "recovery"});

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
        return this.generation == linuxSessionStatus.generation && j_2.b(this.displayBackend, linuxSessionStatus.displayBackend) && this.width == linuxSessionStatus.width && this.height == linuxSessionStatus.height && this.refreshRate == linuxSessionStatus.refreshRate && this.dpi == linuxSessionStatus.dpi && this.h265 == linuxSessionStatus.h265 && this.hardware == linuxSessionStatus.hardware && this.resourceFallback == linuxSessionStatus.resourceFallback && j_2.b(this.fallbackReason, linuxSessionStatus.fallbackReason) && Double.compare(this.actualFps, linuxSessionStatus.actualFps) == 0 && Double.compare(this.captureMs, linuxSessionStatus.captureMs) == 0 && Double.compare(this.encodeMs, linuxSessionStatus.encodeMs) == 0 && this.bitrateMbps == linuxSessionStatus.bitrateMbps;
    }

    public final int hashCode() {
        int hash = n0_2.d(n0_2.f(n0_2.f(n0_2.f(n0_2.c(this.dpi, n0_2.c(this.refreshRate, n0_2.c(this.height, n0_2.c(this.width, n0_2.d(Long.hashCode(this.generation) * 31, 31, this.displayBackend), 31), 31), 31), 31), 31, this.h265), 31, this.hardware), 31, this.resourceFallback), 31, this.fallbackReason);
        return Integer.hashCode(this.bitrateMbps) + n0_2.a(this.encodeMs, n0_2.a(this.captureMs, n0_2.a(this.actualFps, hash, 31), 31), 31);
    }

    public final String toString() {
        return "LinuxSessionStatus(generation=" + this.generation + ", displayBackend=" + this.displayBackend + ", width=" + this.width + ", height=" + this.height + ", refreshRate=" + this.refreshRate + ", dpi=" + this.dpi + ", h265=" + this.h265 + ", hardware=" + this.hardware + ", resourceFallback=" + this.resourceFallback + ", fallbackReason=" + this.fallbackReason + ", actualFps=" + this.actualFps + ", captureMs=" + this.captureMs + ", encodeMs=" + this.encodeMs + ", bitrateMbps=" + this.bitrateMbps + ")";
    }

    public LinuxSessionStatus(long generation, String displayBackend, int width, int height, int refreshRate, int dpi, boolean h265, boolean hardware, boolean resourceFallback, String fallbackReason, double actualFps, double captureMs, double encodeMs, int bitrateMbps) {
        j_2.f(displayBackend, "displayBackend");
        j_2.f(fallbackReason, "fallbackReason");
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

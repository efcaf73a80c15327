/*
 * Immutable snapshot of a Linux host session: generation, display backend, resolution and refresh
 * rate, DPI, codec and hardware flags, fallback state and reason, and measured frame rate, capture
 * and encode times and bitrate. The regex gives the accepted text form, with one capture group for
 * each constructor parameter in the same order. The two sets list accepted backend names and
 * fallback reasons. Equality and hashing cover all fourteen fields.
 */
package app.session;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

/**
 * Status of a Linux host session; STATUS_PATTERN describes its text form.
 */
public final class LinuxSessionStatus {
    /**
     * Anchored at both ends, so the whole string must match with the keys in exactly this order,
     * separated by ';' and no spaces. gen takes unsigned digits, backend takes 1 to 16 lowercase
     * letters, digits or '-', and reason takes 1 to 16 lowercase letters. fps, capture and encode
     * are signed decimals with an optional exponent, and every other value is a signed integer.
     * E.g.
     * gen=3;backend=xvfb;mode=1920x1080@60;dpi=96;h265=1;hardware=0;fallback=0;reason=none;fps=59.9;capture=2.5;encode=4;bitrate=20
     * matches.
     */
    public static final Regex STATUS_PATTERN = new Regex("^gen=([0-9]+);backend=([a-z0-9-]{1,16});mode=([+-]?[0-9]+)x([+-]?[0-9]+)@([+-]?[0-9]+);dpi=([+-]?[0-9]+);h265=([+-]?[0-9]+);hardware=([+-]?[0-9]+);fallback=([+-]?[0-9]+);reason=([a-z]{1,16});fps=([+-]?(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?);capture=([+-]?(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?);encode=([+-]?(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?);bitrate=([+-]?[0-9]+)$");

    /**
     * Four backend names, each within the regex's backend limit of 16 characters from lowercase
     * letters, digits and '-'.
     */
    public static final Set VIRTUAL_DISPLAY_BACKENDS = i4.a0_2.Z(new String[]{"console-x11", "xorg-dummy", "xvfb", "mutter-virtual"});

    /** The accepted values of the fallback reason. */
    public static final Set FALLBACK_REASONS = i4.a0_2.Z(new String[]{"none", "capture", "encode", "throughput", "codec", "recovery"});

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

    public LinuxSessionStatus(long generation, String displayBackend, int width, int height, int refreshRate, int dpi, boolean h265, boolean hardware, boolean resourceFallback, String fallbackReason, double actualFps, double captureMs, double encodeMs, int bitrateMbps) {
        // Only the two strings are null-checked; no range or set membership is tested here, so
        // values the regex or the sets would reject are still accepted.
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

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinuxSessionStatus)) {
            return false;
        }
        LinuxSessionStatus status = (LinuxSessionStatus) other;
        // The doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from
        // -0.0, unlike with ==.
        return this.generation == status.generation && Intrinsics.areEqual(this.displayBackend, status.displayBackend) && this.width == status.width && this.height == status.height && this.refreshRate == status.refreshRate && this.dpi == status.dpi && this.h265 == status.h265 && this.hardware == status.hardware && this.resourceFallback == status.resourceFallback && Intrinsics.areEqual(this.fallbackReason, status.fallbackReason) && Double.compare(this.actualFps, status.actualFps) == 0 && Double.compare(this.captureMs, status.captureMs) == 0 && Double.compare(this.encodeMs, status.encodeMs) == 0 && this.bitrateMbps == status.bitrateMbps;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order, starting from generation and ending with
        // bitrateMbps added last.
        return Integer.hashCode(this.bitrateMbps) + androidx.lifecycle.n0_2.a(this.encodeMs, androidx.lifecycle.n0_2.a(this.captureMs, androidx.lifecycle.n0_2.a(this.actualFps, androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.c(this.dpi, androidx.lifecycle.n0_2.c(this.refreshRate, androidx.lifecycle.n0_2.c(this.height, androidx.lifecycle.n0_2.c(this.width, androidx.lifecycle.n0_2.d(Long.hashCode(this.generation) * 31, 31, this.displayBackend), 31), 31), 31), 31), 31, this.h265), 31, this.hardware), 31, this.resourceFallback), 31, this.fallbackReason), 31), 31), 31);
    }

    @Override
    public String toString() {
        long generation = this.generation;
        String displayBackend = this.displayBackend;
        int width = this.width;
        int height = this.height;
        int refreshRate = this.refreshRate;
        int dpi = this.dpi;
        boolean h265 = this.h265;
        boolean hardware = this.hardware;
        boolean resourceFallback = this.resourceFallback;
        String fallbackReason = this.fallbackReason;
        double actualFps = this.actualFps;
        double captureMs = this.captureMs;
        double encodeMs = this.encodeMs;
        int bitrateMbps = this.bitrateMbps;
        // Prints every field in declaration order, e.g. LinuxSessionStatus(generation=3,
        // displayBackend=xvfb, ...).
        StringBuilder builder = new StringBuilder("LinuxSessionStatus(generation=");
        builder.append(generation);
        builder.append(", displayBackend=");
        builder.append(displayBackend);
        builder.append(", width=");
        builder.append(width);
        builder.append(", height=");
        builder.append(height);
        builder.append(", refreshRate=");
        builder.append(refreshRate);
        builder.append(", dpi=");
        builder.append(dpi);
        builder.append(", h265=");
        builder.append(h265);
        builder.append(", hardware=");
        builder.append(hardware);
        builder.append(", resourceFallback=");
        builder.append(resourceFallback);
        builder.append(", fallbackReason=");
        builder.append(fallbackReason);
        builder.append(", actualFps=");
        builder.append(actualFps);
        builder.append(", captureMs=");
        builder.append(captureMs);
        builder.append(", encodeMs=");
        builder.append(encodeMs);
        builder.append(", bitrateMbps=");
        builder.append(bitrateMbps);
        builder.append(")");
        return builder.toString();
    }
}

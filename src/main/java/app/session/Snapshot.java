/*
 * Immutable record of twelve settings: adaptive and keep-host flags, a width, height and refresh
 * value, and a codec choice. It also holds encoder and fallback flags, a bitrate mode and value,
 * and a ControllerSettings object. The constructor check runs on codecChoice and choices, the two
 * reference fields; the rest are primitives, so every field takes part in equals and hashCode
 * without null handling.
 */
package app.session;

public final class Snapshot {
    public final boolean adaptive;
    public final boolean keepHost;
    public final int width;
    public final int height;
    public final int refresh;
    public final String codecChoice;
    public final boolean encoderH265;
    public final boolean codecFallback;
    public final boolean resourceFallback;
    public final boolean bitrateAutomatic;
    public final int bitrate;
    /**
     * Held as given; equality of snapshots depends on the equals of ControllerSettings.
     */
    public final ControllerSettings choices;

    public Snapshot(boolean adaptive, boolean keepHost, int width, int height, int refresh, String codecChoice, boolean encoderH265, boolean codecFallback, boolean resourceFallback, boolean bitrateAutomatic, int bitrate, ControllerSettings choices) {
        v4.j_2.e(codecChoice, "codecChoice");
        v4.j_2.e(choices, "choices");
        this.adaptive = adaptive;
        this.keepHost = keepHost;
        this.width = width;
        this.height = height;
        this.refresh = refresh;
        this.codecChoice = codecChoice;
        this.encoderH265 = encoderH265;
        this.codecFallback = codecFallback;
        this.resourceFallback = resourceFallback;
        this.bitrateAutomatic = bitrateAutomatic;
        this.bitrate = bitrate;
        this.choices = choices;
    }

    /**
     * Compares all twelve fields in declaration order and stops at the first difference. bitrate
     * is compared even when bitrateAutomatic is true, so two such snapshots differing only in
     * bitrate are unequal.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Snapshot)) return false;
        Snapshot o = (Snapshot) other;
        if (adaptive != o.adaptive) return false;
        if (keepHost != o.keepHost) return false;
        if (width != o.width) return false;
        if (height != o.height) return false;
        if (refresh != o.refresh) return false;
        if (!v4.j_2.a(codecChoice, o.codecChoice)) return false;
        if (encoderH265 != o.encoderH265) return false;
        if (codecFallback != o.codecFallback) return false;
        if (resourceFallback != o.resourceFallback) return false;
        if (bitrateAutomatic != o.bitrateAutomatic) return false;
        if (bitrate != o.bitrate) return false;
        return v4.j_2.a(choices, o.choices);
    }

    /**
     * Accumulates fields in the same order as equals, with multiplier 31. Ints are added as they
     * are, and booleans go through Boolean.hashCode, which gives 1231 for true and 1237 for false.
     */
    public int hashCode() {
        int result = Boolean.hashCode(adaptive);
        result = (result * 31) + Boolean.hashCode(keepHost);
        result = (result * 31) + width;
        result = (result * 31) + height;
        result = (result * 31) + refresh;
        result = (result * 31) + codecChoice.hashCode();
        result = (result * 31) + Boolean.hashCode(encoderH265);
        result = (result * 31) + Boolean.hashCode(codecFallback);
        result = (result * 31) + Boolean.hashCode(resourceFallback);
        result = (result * 31) + Boolean.hashCode(bitrateAutomatic);
        result = (result * 31) + bitrate;
        return (result * 31) + choices.hashCode();
    }

    public String toString() {
        // Lists every field by name, including the ControllerSettings value's own string form.
        return "Snapshot(adaptive=" + adaptive + ", keepHost=" + keepHost + ", width=" + width + ", height=" + height + ", refresh=" + refresh + ", codecChoice=" + codecChoice + ", encoderH265=" + encoderH265 + ", codecFallback=" + codecFallback + ", resourceFallback=" + resourceFallback + ", bitrateAutomatic=" + bitrateAutomatic + ", bitrate=" + bitrate + ", choices=" + choices + ")";
    }
}

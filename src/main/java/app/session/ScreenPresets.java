/*
 * Supplies screen-size presets and the refresh-rate lists offered for each resolution. A string
 * such as "2560x1440" goes through parseResolution, then refreshRatesFor picks a shared list by
 * exact size. Unknown or unparsable sizes fall back to allRefreshRates. nearestValue snaps a
 * number onto a given list.
 */
package app.session;

import java.util.List;

public abstract class ScreenPresets {
    /**
     * Anchored, lowercase x only, one to five digits per side. "1920x1080" matches, while "1920 x
     * 1080", "1920X1080" and "123456x1" do not. Five digits keep each side well inside int range.
     */
    public static final d5.f_2 resolutionPattern = new d5.f_2("^([0-9]{1,5})x([0-9]{1,5})$");

    public static final List allRefreshRates = i4.n_2.b0(new Integer[]{30, 60, 120, 144, 150, 165, 240, 300, 360, 480});
    public static final List basicRefreshRates = i4.n_2.b0(new Integer[]{30, 60});
    public static final List highRefreshRates = i4.n_2.b0(new Integer[]{60, 120, 144, 165, 240, 300, 360, 480});
    public static final List midRefreshRates = i4.n_2.b0(new Integer[]{60, 120, 144, 165, 240, 300, 360});
    public static final List standardRefreshRates = i4.n_2.b0(new Integer[]{30, 60, 120, 144, 150, 165, 240});
    public static final List fourKRefreshRates = i4.n_2.b0(new Integer[]{30, 60, 120, 144, 240});
    public static final List laptopRefreshRates = i4.n_2.b0(new Integer[]{60, 144, 240, 360});
    public static final List ultraWideRefreshRates = i4.n_2.b0(new Integer[]{60, 120});
    public static final List sixtyHertz = app.groups.security.GroupSecurityKt.singletonList2(60);
    public static final List valueSteps = i4.n_2.b0(new Integer[]{3, 5, 8, 10, 12, 15, 20, 25, 30, 40, 50, 60, 75, 100, 125, 150, 200, 300, 500, 1000, 2500, 5000, 10000, 40000, 100000});
    /**
     * The same list object as valueSteps, not a copy.
     */
    public static final List defaultValueSteps = valueSteps;
    public static final List decadeSteps = i4.n_2.b0(new Integer[]{10, 20, 30, 40});
    public static final List wideSteps = i4.n_2.b0(new Integer[]{40, 60, 80, 120});
    /**
     * Seventeen entries sorted by width, then height; every size here has its own case in
     * refreshRatesFor.
     */
    public static final List presets = i4.n_2.b0(new Preset[]{new Preset(1280, 720, "1280 x 720 (720p HD 16:9)"), new Preset(1366, 768, "1366 x 768 (HD 16:9)"), new Preset(1440, 900, "1440 x 900 (16:10)"), new Preset(1600, 900, "1600 x 900 (HD+ 16:9)"), new Preset(1920, 1080, "1920 x 1080 (1080p FHD 16:9)"), new Preset(1920, 1200, "1920 x 1200 (FHD 16:10 laptop)"), new Preset(2560, 1080, "2560 x 1080 (UltraWide 21:9)"), new Preset(2560, 1440, "2560 x 1440 (2K QHD 16:9)"), new Preset(2560, 1600, "2560 x 1600 (2K 16:10 laptop)"), new Preset(2880, 1800, "2880 x 1800 (2.8K 16:10 laptop)"), new Preset(3440, 1440, "3440 x 1440 (UltraWide 21:9)"), new Preset(3840, 1080, "3840 x 1080 (Super UltraWide 32:9)"), new Preset(3840, 1600, "3840 x 1600 (UltraWide 24:10)"), new Preset(3840, 2160, "3840 x 2160 (4K UHD 16:9)"), new Preset(5120, 1440, "5120 x 1440 (Dual QHD 32:9)"), new Preset(5120, 2160, "5120 x 2160 (5K2K UltraWide)"), new Preset(7680, 4320, "7680 x 4320 (8K UHD 16:9)")});

    // Returns the entry of the list closest to the given value; the first wins on ties.
    public static int nearestValue(int target, List values) {
        // Requires a non-empty list, since element 0 is the starting answer.
        int nearest = ((Number) values.get(0)).intValue();
        for (Number number : (List<Number>) i4.m_2.q0(1, values)) {
            int candidate = number.intValue();
            // Widening target to long makes the subtraction long arithmetic, so the distance
            // cannot overflow int. For example, target 90 over allRefreshRates finds 60 and 120
            // both 30 away, and the strict < keeps 60.
            long value = target;
            if (Math.abs(candidate - value) < Math.abs(nearest - value)) {
                nearest = candidate;
            }
        }
        return nearest;
    }

    public static List refreshRatesFor(int width, int height) {
        // Sizes match as exact "WxH" strings, so 1920x1080 gives highRefreshRates (60 to 480)
        // while 1080x1920 falls to the default.
        String resolution = width + "x" + height;
        switch (resolution) {
            case "1280x720":
            case "1366x768":
            case "1440x900":
            case "1600x900":
                return basicRefreshRates;
            case "1920x1080":
                return highRefreshRates;
            case "2560x1440":
                return midRefreshRates;
            case "1920x1200":
            case "2560x1600":
            case "2880x1800":
                return laptopRefreshRates;
            case "2560x1080":
            case "3440x1440":
                return ultraWideRefreshRates;
            case "3840x1080":
            case "3840x1600":
            case "5120x1440":
            case "5120x2160":
                return sixtyHertz;
            case "3840x2160":
                return standardRefreshRates;
            case "7680x4320":
                return fourKRefreshRates;
            default:
                return allRefreshRates;
        }
    }

    public static List refreshRatesForResolution(String resolution) {
        v4.j_2.e(resolution, "resolution");
        h4.f_2 size = parseResolution(resolution);
        // Unparsable input such as "abc" yields allRefreshRates, the same list as an unknown size.
        if (size == null) {
            return allRefreshRates;
        }
        return refreshRatesFor(((Number) size.d).intValue(), ((Number) size.e).intValue());
    }

    // Parses "WIDTHxHEIGHT" into a (width, height) pair, or null if it doesn't match.
    public static h4.f_2 parseResolution(String resolution) {
        v4.j_2.e(resolution, "resolution");
        d5.e_2 match = resolutionPattern.c(resolution);
        if (match != null) {
            Integer width = d5.o_2.C0((String) ((d5.d_2) match.a()).get(1));
            if (width != null) {
                Integer height = d5.o_2.C0((String) ((d5.d_2) match.a()).get(2));
                if (height != null) {
                    return new h4.f_2(width, height);
                }
            }
        }
        return null;
    }
}

/*
 * Fixed option tables of seventeen resolution presets, several refresh-rate lists, bitrate lists
 * and frame rates, all built once in the static initializer and never reassigned. Lookups chain as
 * ratesForResolution, then parseResolution, then ratesFor: a "WIDTHxHEIGHT" string becomes a width
 * and height pair, and that pair selects one refresh-rate list by exact size. Unparsable or
 * unknown input falls back to refreshRates. nearestValue snaps any number onto whichever list the
 * caller supplies.
 */
package app.net2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import java.util.Iterator;
import java.util.List;

public abstract class ResolutionPresets {

    /**
     * Labels spell the size with spaces ("1920 x 1080"), which the pattern in resolutionPattern
     * does not accept; ratesFor keys on the unspaced form built from the two numbers instead.
     */
    public static final List resolutions;
    /**
     * Contains every value of each per-resolution list, and is the fallback returned by ratesFor
     * and ratesForResolution.
     */
    public static final List refreshRates;
    public static final List lowRefreshRates;
    public static final List refreshRatesFullHd;
    public static final List refreshRatesQhd;
    public static final List refreshRatesUhd;
    public static final List refreshRatesSmall;
    public static final List refreshRatesMid;
    public static final List refreshRatesUltraWide;
    /**
     * Single-element list holding 60, returned for the 32:9, 24:10 and 5K2K presets.
     */
    public static final List refreshRateSixty;
    public static final List bitrates;
    /**
     * Refers to the same list object as bitrates, not a copy.
     */
    public static final List defaultBitrates;
    public static final List bitratesLow;
    public static final List frameRates;
    /**
     * Its pattern string, set below, accepts one to five digits, a lowercase x, then one to five
     * digits, with nothing before or after.
     */
    public static final Regex resolutionPattern;

    static {
        List listOf = CollectionsKt.listOf(new Preset[]{
                new Preset(1280, 720, "1280 x 720 (720p HD 16:9)"),
                new Preset(1366, 768, "1366 x 768 (HD 16:9)"),
                new Preset(1440, 900, "1440 x 900 (16:10)"),
                new Preset(1600, 900, "1600 x 900 (HD+ 16:9)"),
                new Preset(1920, 1080, "1920 x 1080 (1080p FHD 16:9)"),
                new Preset(1920, 1200, "1920 x 1200 (FHD 16:10 laptop)"),
                new Preset(2560, 1080, "2560 x 1080 (UltraWide 21:9)"),
                new Preset(2560, 1440, "2560 x 1440 (2K QHD 16:9)"),
                new Preset(2560, 1600, "2560 x 1600 (2K 16:10 laptop)"),
                new Preset(2880, 1800, "2880 x 1800 (2.8K 16:10 laptop)"),
                new Preset(3440, 1440, "3440 x 1440 (UltraWide 21:9)"),
                new Preset(3840, 1080, "3840 x 1080 (Super UltraWide 32:9)"),
                new Preset(3840, 1600, "3840 x 1600 (UltraWide 24:10)"),
                new Preset(3840, 2160, "3840 x 2160 (4K UHD 16:9)"),
                new Preset(5120, 1440, "5120 x 1440 (Dual QHD 32:9)"),
                new Preset(5120, 2160, "5120 x 2160 (5K2K UltraWide)"),
                new Preset(7680, 4320, "7680 x 4320 (8K UHD 16:9)")
        });

        resolutions = listOf;
        Integer num = 30;
        Integer num2 = 60;
        Integer num3 = 120;
        Integer num4 = 144;
        Integer num5 = 240;
        // Ascending from 30 to 480; the boxed 30, 60, 120, 144 and 240 are reused by the narrower
        // lists below.
        List listOf2 = CollectionsKt.listOf(new Integer[]{num, num2, num3, num4, 150, 165, num5, 300, 360, 480});
        refreshRates = listOf2;
        List listOf3 = CollectionsKt.listOf(new Integer[]{num, num2});
        lowRefreshRates = listOf3;
        List listOf4 = CollectionsKt.listOf(new Integer[]{num2, num3, num4, 165, num5, 300, 360, 480});
        refreshRatesFullHd = listOf4;
        List listOf5 = CollectionsKt.listOf(new Integer[]{num2, num3, num4, 165, num5, 300, 360});
        refreshRatesQhd = listOf5;
        Integer num6 = 150;
        List listOf6 = CollectionsKt.listOf(new Integer[]{num, num2, num3, num4, num6, 165, num5});
        refreshRatesUhd = listOf6;
        List listOf7 = CollectionsKt.listOf(new Integer[]{num, num2, num3, num4, num5});
        refreshRatesSmall = listOf7;
        List listOf8 = CollectionsKt.listOf(new Integer[]{num2, num4, num5, 360});
        refreshRatesMid = listOf8;
        List listOf9 = CollectionsKt.listOf(new Integer[]{num2, num3});
        refreshRatesUltraWide = listOf9;
        List iO = CollectionsKt.listOf(num2);
        refreshRateSixty = iO;
        Integer num7 = 3;
        Integer num8 = 5;
        Integer num9 = 10;
        Integer num10 = 12;
        Integer num11 = 15;
        Integer num12 = 20;
        Integer num13 = 25;
        Integer num14 = 40;
        Integer num15 = 50;
        Integer num16 = 75;
        Integer num17 = 100;
        Integer num18 = 125;
        Integer num19 = 200;
        Integer num20 = 300;
        Integer num21 = 500;
        Integer num22 = 1000;
        Integer num23 = 2500;
        Integer num24 = 5000;
        Integer num25 = 10000;
        Integer num26 = 40000;
        Integer num27 = 100000;
        // Ascending from 3 to 100000 with no duplicates; the boxed 30, 60 and 150 from the
        // refresh-rate lists are reused here.
        List listOf10 = CollectionsKt.listOf(new Integer[]{num7, num8, 8, num9, num10, num11, num12, num13, num, num14, num15, num2, num16, num17, num18, num6, num19, num20, num21, num22, num23, num24, num25, num26, num27});
        bitrates = listOf10;
        defaultBitrates = listOf10;
        List listOf11 = CollectionsKt.listOf(new Integer[]{num9, num12, num, num14});
        bitratesLow = listOf11;
        List listOf12 = CollectionsKt.listOf(new Integer[]{num14, num2, 80, num3});
        // Frame rates 40, 60, 80 and 120, separate from the refresh-rate lists.
        frameRates = listOf12;
        resolutionPattern = new Regex("^([0-9]{1,5})x([0-9]{1,5})$");
    }

    /**
     * Returns the entry closest to n, starting from the first entry; the list must be non-empty,
     * since get(0) throws IndexOutOfBoundsException otherwise. Only a strictly smaller distance
     * replaces the current pick, so ties go to the earlier entry: with lowRefreshRates, n = 52
     * gives 60 (8 versus 22) while n = 45 gives 30 (15 versus 15).
     */
    public static int nearestValue(int n, List list) {
        int iIntValue = ((Number) list.get(0)).intValue();
        Iterator it = CollectionsKt.drop(list, 1).iterator();
        while (it.hasNext()) {
            int iIntValue2 = ((Number) it.next()).intValue();
            // Widening to long makes the subtraction run in long arithmetic, so a distance such as
            // 480 minus Integer.MIN_VALUE does not overflow.
            long target = n;
            if (Math.abs(iIntValue2 - target) < Math.abs(iIntValue - target)) {
                iIntValue = iIntValue2;
            }
        }
        return iIntValue;
    }

    /**
     * Maps an exact width and height to a refresh-rate list by matching the string "WxH". Every
     * preset resolution has a case, and any other size, such as 1024x768, gets the full
     * refreshRates list; for example 1366 and 768 give lowRefreshRates, 30 and 60.
     */
    public static List ratesFor(int i, int i2) {
        String str = i + "x" + i2;
        switch (str) {
            case "1280x720":
            case "1366x768":
            case "1440x900":
            case "1600x900":
                return lowRefreshRates;
            case "1920x1080":
                return refreshRatesFullHd;
            case "2560x1080":
            case "3440x1440":
                return refreshRatesUltraWide;
            case "2560x1440":
                return refreshRatesQhd;
            case "3840x2160":
                return refreshRatesUhd;
            case "1920x1200":
            case "2560x1600":
            case "2880x1800":
                return refreshRatesMid;
            case "3840x1080":
            case "3840x1600":
            case "5120x1440":
            case "5120x2160":
                return refreshRateSixty;
            case "7680x4320":
                return refreshRatesSmall;
            default:
                return refreshRates;
        }
    }

    /**
     * Example: "2560x1440" yields refreshRatesQhd, while "2560 x 1440" or "abc" fail to parse and
     * yield refreshRates.
     */
    public static List ratesForResolution(String str) {
        Intrinsics.checkNotNullParameter(str, "resolution");
        Pair resolution = parseResolution(str);
        return resolution == null ? refreshRates : ratesFor(((Number) resolution.getFirst()).intValue(), ((Number) resolution.getSecond()).intValue());
    }

    // Parses "WIDTHxHEIGHT" into a (width, height) pair, or null when it does not match.
    public static Pair parseResolution(String str) {
        Intrinsics.checkNotNullParameter(str, "resolution");
        MatchResult matchResultC = resolutionPattern.matchEntire(str);
        Pair fromValues = null;
        // The match and both digit-run conversions must all be non-null, or the method returns
        // null; at most five digits per side keeps both values within int range, e.g.
        // "99999x99999".
        if (matchResultC != null) {
            Integer intOrNull = StringsKt.toIntOrNull((String) ((List) matchResultC.getGroupValues()).get(1));
            if (intOrNull != null) {
                Integer intOrNull2 = StringsKt.toIntOrNull((String) ((List) matchResultC.getGroupValues()).get(2));
                if (intOrNull2 != null) {
                    fromValues = new Pair(intOrNull, intOrNull2);
                }
            }
        }
        return fromValues;
    }
}

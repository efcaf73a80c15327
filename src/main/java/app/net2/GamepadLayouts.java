/*
 * Holds the id of the active gamepad scheme and the list of schemes. It finds the active scheme,
 * proposes a free name for a new scheme, and turns the whole set into nested maps.
 * generateUniqueId runs a caller-supplied formatter and tests the sanitized output against
 * existing scheme names, not ids. equals and hashCode use only current and schemes.
 */
package app.net2;

import kotlin.sequences.SequencesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class GamepadLayouts {
    /**
     * Matches ids such as custom-1 or custom-42: a number of 1 to 9 digits with no leading zero,
     * so custom-0 and custom-01 do not match.
     */
    public static final Regex customSchemePattern = new Regex("custom-([1-9][0-9]{0,8})");
    public final String current;
    public final List schemes;

    public GamepadLayouts() {
        this("classic", CollectionsKt.emptyList());
    }

    /**
     * Bit 1 of mask keeps the old current and bit 2 keeps the old schemes; when a bit is clear the
     * passed value is used instead. Mask 2 with str custom-3 gives custom-3 plus the existing
     * list, and mask 3 copies both fields.
     */
    public static GamepadLayouts copy(GamepadLayouts gamepadLayouts, String str, ArrayList arrayList, int mask) {
        List list = arrayList;
        if ((mask & 1) != 0) {
            str = gamepadLayouts.current;
        }
        if ((mask & 2) != 0) {
            list = gamepadLayouts.schemes;
        }
        Intrinsics.checkNotNullParameter(str, "current");
        Intrinsics.checkNotNullParameter(list, "schemes");
        return new GamepadLayouts(str, list);
    }

    /**
     * Linear scan that returns the first scheme whose id equals current, so with duplicate ids the
     * earlier one wins; it returns null when current matches no scheme.
     */
    public final GamepadLayout selected() {
        for (GamepadLayout scheme : (Iterable<GamepadLayout>) this.schemes) {
            if (Intrinsics.areEqual(scheme.id, this.current)) {
                return scheme;
            }
        }
        return null;
    }

    public final String generateUniqueId(Function1 format) {
        Intrinsics.checkNotNullParameter(format, "format");
        List list = this.schemes;
        ArrayList arrayListOrDefault = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (GamepadLayout gamepadLayout : (Iterable<GamepadLayout>) list) {
            arrayListOrDefault.add(gamepadLayout.name);
        }
        // Only names are collected, so a candidate that equals an existing id but no existing name
        // is still accepted.
        Set set = CollectionsKt.toSet(arrayListOrDefault);
        Iterator it = SequencesKt.generateSequence(1, (Function1<Integer, Integer>) n -> n + 1).iterator();
        while (it.hasNext()) {
            // Each value is run through format and then InputType.sanitizeProfileName, and the
            // sanitized text is what gets compared and returned, so two raw candidates that
            // sanitize alike count as the same name.
            String candidate = (String) format.invoke(it.next());
            if (!set.contains(InputType.sanitizeProfileName(candidate))) {
                return InputType.sanitizeProfileName(candidate);
            }
        }
        // Reached only if the sequence ends before a free name turns up.
        throw new NoSuchElementException("Sequence contains no element matching the predicate.");
    }

    public final LinkedHashMap toJson() {
        Pair keyValue = new Pair("version", 1L);
        Pair keyValue2 = new Pair("current", this.current);
        List list = this.schemes;
        ArrayList arrayListOrDefault = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (GamepadLayout gamepadLayout : (Iterable<GamepadLayout>) list) {
            Pair keyValue3 = new Pair("id", gamepadLayout.id);
            Pair keyValue4 = new Pair("name", gamepadLayout.name);
            ArrayList arrayList = new ArrayList<>();
            // Controls are visited in PlacementKey order rather than placements order, and types
            // with no placement are left out, so the output order is stable from run to run.
            for (PlacementKey controlType : PlacementKey.values()) {
                Placement placement = (Placement) gamepadLayout.placements.get(controlType);
                Pair keyValue5 = null;
                if (placement != null) {
                    String str = controlType.name();
                    Pair[] keyValueArr = new Pair[3];
                    // Each coordinate is rounded to four decimals: 0.123456 becomes round(1234.56)
                    // = 1235, then 0.1235.
                    keyValueArr[0] = new Pair("x", Double.valueOf(Math.round(placement.left * 10000.0) / 10000.0));
                    keyValueArr[1] = new Pair("y", Double.valueOf(Math.round(placement.top * 10000.0) / 10000.0));
                    keyValueArr[2] = new Pair("size", Double.valueOf(Math.round(placement.size * 10000.0) / 10000.0));
                    LinkedHashMap linkedHashMapMapOf = MapsKt.linkedMapOf(keyValueArr);
                    // hidden is written only when true, so a missing key means the control is
                    // visible.
                    if (placement.hidden) {
                        linkedHashMapMapOf.put("hidden", true);
                    }
                    keyValue5 = new Pair(str, linkedHashMapMapOf);
                }
                if (keyValue5 != null) {
                    arrayList.add(keyValue5);
                }
            }
            Pair[] keyValueArr2 = new Pair[3];
            keyValueArr2[0] = keyValue3;
            keyValueArr2[1] = keyValue4;
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            MapsKt.putAll(linkedHashMap, arrayList);
            keyValueArr2[2] = new Pair("controls", linkedHashMap);
            arrayListOrDefault.add(MapsKt.linkedMapOf(keyValueArr2));
        }
        return MapsKt.linkedMapOf(keyValue, keyValue2, new Pair("schemes", arrayListOrDefault));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GamepadLayouts)) {
            return false;
        }
        GamepadLayouts gamepadLayouts = (GamepadLayouts) obj;
        if (!Intrinsics.areEqual(this.current, gamepadLayouts.current)) {
            return false;
        }
        return Intrinsics.areEqual(this.schemes, gamepadLayouts.schemes);
    }

    /**
     * Combines the same two fields that equals compares, so equal layouts hash equally: 31 times
     * the hash of current, plus the hash of the list.
     */
    public final int hashCode() {
        return this.schemes.hashCode() + (this.current.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GamepadLayouts(current=");
        sb.append(this.current);
        sb.append(", schemes=");
        sb.append(this.schemes);
        sb.append(")");
        return sb.toString();
    }

    public GamepadLayouts(String str, List list) {
        Intrinsics.checkNotNullParameter(str, "current");
        this.current = str;
        this.schemes = list;
    }
}

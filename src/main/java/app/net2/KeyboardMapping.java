/*
 * Converts characters and key codes into keyboard usage IDs and builds ordered key-event lists
 * from them. The static block fills hidToKeyCode with key-code/usage pairs and charToKey with
 * strokes for punctuation, space, newline and tab. keyForCharacter works out letters and digits
 * arithmetically and falls back to charToKey for every other character.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public abstract class KeyboardMapping {
    public static final Map hidToKeyCode;
    public static final Object charToKey;

    static {
        // Android key codes to HID keyboard usage IDs.
        Map keyMap = MapsKt.createMapBuilder();
        // Consecutive ranges are filled by offset: this loop pairs key code 29 with usage 4, up to
        // 54 with 29.
        for (int i = 0; i < 26; i++) {
            keyMap.put(i + 29, i + 4);
        }
        // Pairs 8 with 30 through 16 with 38; 7 is paired with 39 separately below.
        for (int i2 = 1; i2 < 10; i2++) {
            keyMap.put(i2 + 7, i2 + 29);
        }
        keyMap.put(7, 39);
        keyMap.put(66, 40);
        keyMap.put(111, 41);
        keyMap.put(67, 42);
        keyMap.put(61, 43);
        keyMap.put(62, 44);
        keyMap.put(69, 45);
        keyMap.put(70, 46);
        keyMap.put(71, 47);
        keyMap.put(72, 48);
        keyMap.put(73, 49);
        keyMap.put(74, 51);
        keyMap.put(75, 52);
        keyMap.put(68, 53);
        keyMap.put(55, 54);
        keyMap.put(56, 55);
        keyMap.put(76, 56);
        keyMap.put(115, 57);
        // Twelve consecutive codes: 131 with 58 through 142 with 69.
        for (int i3 = 0; i3 < 12; i3++) {
            keyMap.put(i3 + 131, i3 + 58);
        }
        keyMap.put(120, 70);
        keyMap.put(116, 71);
        keyMap.put(121, 72);
        keyMap.put(124, 73);
        keyMap.put(122, 74);
        keyMap.put(92, 75);
        keyMap.put(112, 76);
        keyMap.put(123, 77);
        keyMap.put(93, 78);
        keyMap.put(22, 79);
        keyMap.put(21, 80);
        keyMap.put(20, 81);
        keyMap.put(19, 82);
        keyMap.put(143, 83);
        keyMap.put(154, 84);
        keyMap.put(155, 85);
        keyMap.put(156, 86);
        keyMap.put(157, 87);
        keyMap.put(160, 88);
        // Pairs 145 with 89 through 153 with 97; 144 is paired with 98 after the loop.
        for (int i4 = 1; i4 < 10; i4++) {
            keyMap.put(i4 + 144, i4 + 88);
        }
        keyMap.put(144, 98);
        keyMap.put(158, 99);
        keyMap.put(82, 101);
        keyMap.put(113, 224);
        keyMap.put(59, 225);
        keyMap.put(57, 226);
        keyMap.put(117, 227);
        keyMap.put(114, 228);
        keyMap.put(60, 229);
        keyMap.put(58, 230);
        keyMap.put(118, 231);
        hidToKeyCode = MapsKt.build(keyMap);
        // Each Stroke pairs a usage with a shift flag, and the two characters that share a usage
        // differ only in that flag: '-' is 45 without shift and '_' is 45 with it.
        charToKey = MapsKt.mapOf(new Pair('-', new Stroke(45, false)), new Pair('_', new Stroke(45, true)), new Pair('=', new Stroke(46, false)), new Pair('+', new Stroke(46, true)), new Pair('[', new Stroke(47, false)), new Pair('{', new Stroke(47, true)), new Pair(']', new Stroke(48, false)), new Pair('}', new Stroke(48, true)), new Pair('\\', new Stroke(49, false)), new Pair('|', new Stroke(49, true)), new Pair(';', new Stroke(51, false)), new Pair(':', new Stroke(51, true)), new Pair('\'', new Stroke(52, false)), new Pair('\"', new Stroke(52, true)), new Pair('`', new Stroke(53, false)), new Pair('~', new Stroke(53, true)), new Pair(',', new Stroke(54, false)), new Pair('<', new Stroke(54, true)), new Pair('.', new Stroke(55, false)), new Pair('>', new Stroke(55, true)), new Pair('/', new Stroke(56, false)), new Pair('?', new Stroke(56, true)), new Pair(' ', new Stroke(44, false)), new Pair('\n', new Stroke(40, false)), new Pair('\t', new Stroke(43, false)));
    }

    /**
     * Emits keyMessage(usage, true) for each usage in the given order, then keyMessage(usage, false)
     * in reverse order, and joins both lists with the true events first. For usages
     * 225, 4 this gives true 225, true 4, then false 4, false 225, so the first usage brackets the
     * rest.
     */
    public static ArrayList keyEventsForUsages(int... usages) {
        Intrinsics.checkNotNullParameter(usages, "usages");
        ArrayList arrayList = new ArrayList(usages.length);
        for (int i : usages) {
            arrayList.add(AddressUtils.keyMessage(i, true));
        }
        Iterable listReverse;
        if (usages.length == 0) {
            listReverse = CollectionsKt.emptyList();
        } else {
            ArrayList reversed = new ArrayList(usages.length);
            for (int i2 : usages) {
                reversed.add(Integer.valueOf(i2));
            }
            Collections.reverse(reversed);
            listReverse = reversed;
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(listReverse, 10));
        Iterator it = listReverse.iterator();
        while (it.hasNext()) {
            arrayList2.add(AddressUtils.keyMessage(((Number) it.next()).intValue(), false));
        }
        return (ArrayList) CollectionsKt.plus(arrayList, arrayList2);
    }

    public static Stroke keyForCharacter(char c) {
        // Lowercase letters are computed directly: 'a' (97) minus 93 is 4 and 'z' gives 29, which
        // matches the first loop's usage range; '{' is the character right after 'z'.
        if ('a' <= c && c < '{') {
            return new Stroke(c - 93, false);
        }
        // Uppercase letters use the same usages with shift set: 'A' (65) minus 61 is 4.
        if ('A' <= c && c < '[') {
            return new Stroke(c - 61, true);
        }
        // Digits 1 to 9 give 30 to 38, since '1' is 49 and 49 minus 19 is 30; '0' is handled
        // separately as 39.
        if ('1' <= c && c < ':') {
            return new Stroke(c - 19, false);
        }
        if (c == '0') {
            return new Stroke(39, false);
        }
        // The string lists the shifted symbols in digit order starting from zero, so a found index
        // i gives the shifted usage of digit i: index 1 gives 30 with shift, and index 0 gives 39,
        // the same usage as '0'.
        int indexOfChar = StringsKt.indexOf(")!@#$%^&*(", c, 0, false);
        Integer numValueOf = indexOfChar >= 0 ? Integer.valueOf(indexOfChar) : null;
        if (numValueOf != null) {
            int iIntValue = numValueOf.intValue();
            return new Stroke(iIntValue != 0 ? iIntValue + 29 : 39, true);
        }
        // Every other character comes from charToKey and is null when there is no entry, for
        // example for non-ASCII letters.
        return (Stroke) ((Map) charToKey).get(Character.valueOf(c));
    }
}

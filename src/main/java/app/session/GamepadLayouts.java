/*
 * Holds gamepad control layouts: the id of the current scheme and the list of Scheme objects.
 * findCurrentScheme resolves current against scheme ids. generateSchemeId picks a sanitized
 * candidate that no existing scheme uses as its name. toMap turns the whole structure into nested
 * maps and lists stamped with version 1. copy builds a changed instance, with a mask choosing
 * which fields to keep.
 */
package app.session;

import app.groups.security.GroupScreensKt;
import app.ui2.ValueMapper;
import app.text.Regex;
import h4.Pair;
import i4.EmptyList;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import u4.Function1;
import v4.Intrinsics;

public final class GamepadLayouts {
    /**
     * The digit part must start with 1 to 9 and be 1 to 9 digits long, so custom-7 has that shape
     * and custom-07 does not.
     */
    public static final Regex CUSTOM_ID_PATTERN = new Regex("custom-([1-9][0-9]{0,8})");
    public final String current;
    public final List schemes;

    public GamepadLayouts() {
        // Starts with current "classic" and no schemes, so findCurrentScheme returns null until a
        // scheme with that id exists.
        this("classic", EmptyList.d);
    }

    /**
     * Mask bit 1 keeps the existing current and bit 2 keeps the existing schemes. For example,
     * mask 1 with a new list replaces only the schemes.
     */
    public static GamepadLayouts copy(GamepadLayouts layouts, String current, ArrayList list, int mask) {
        List schemes = list;
        if ((mask & 1) != 0) {
            current = layouts.current;
        }
        if ((mask & 2) != 0) {
            schemes = layouts.schemes;
        }
        Intrinsics.e(current, "current");
        Intrinsics.e(schemes, "schemes");
        return new GamepadLayouts(current, schemes);
    }

    public final Scheme findCurrentScheme() {
        Object obj;
        Iterator it = this.schemes.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            Object next = it.next();
            // The first scheme whose id equals current wins. The result is null when the list is
            // empty or no id matches.
            if (Intrinsics.a(((Scheme) next).id, this.current)) {
                obj = next;
                break;
            }
        }
        return (Scheme) obj;
    }

    public final String generateSchemeId(Function1 format) {
        Intrinsics.e(format, "format");
        List list = this.schemes;
        ArrayList arrayList = new ArrayList(i4.o_2.h0(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((Scheme) it.next()).name);
        }
        // Uniqueness is checked against scheme names, not ids.
        Set setN0 = i4.m_2.N0(arrayList);
        // Candidates come from this sequence starting at 1. Each is passed through format and then
        // sanitizeName, and the first result not in the name set is returned.
        Iterator it2 = c5.k_2.Y(1, new ValueMapper(20)).iterator();
        // If the candidates run out, the method throws NoSuchElementException instead of returning
        // a name already in use.
        if (!it2.hasNext()) {
            throw new NoSuchElementException("Sequence contains no element matching the predicate.");
        }
        do {
            Object next = it2.next();
            String id = GroupScreensKt.sanitizeName((String) format.h(next));
            if (!setN0.contains(id)) {
                return id;
            }
        } while (it2.hasNext());
        throw new NoSuchElementException("Sequence contains no element matching the predicate.");
    }

    public final LinkedHashMap toMap() {
        // The version number is stored as a Long.
        Pair intPair = new Pair("version", 1L);
        Pair intPair2 = new Pair("current", this.current);
        List list = this.schemes;
        ArrayList arrayList = new ArrayList(i4.o_2.h0(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Scheme scheme = (Scheme) it.next();
            String str = scheme.id;
            Pair intPair3 = new Pair("id", str);
            String str2 = scheme.name;
            Pair intPair4 = new Pair("name", str2);
            ArrayList arrayList2 = new ArrayList();
            o4.b_2 entries = ItemKey.ENTRIES;
            i4.b_2 it2 = new i4.b_2(entries);
            // Controls are collected in ItemKey.ENTRIES order, and keys without a placement are
            // skipped, so the output follows that order rather than the placements map.
            while (it2.hasNext()) {
                ItemKey itemKey = (ItemKey) it2.next();
                Placement placement = (Placement) scheme.placements.get(itemKey);
                Pair intPair5;
                if (placement != null) {
                    // Rounds coordinates and size to four decimals. For example, 0.123456 becomes
                    // round(1234.56) = 1235 and then 0.1235.
                    AbstractMap values = i4.y_2.j0(
                            new Pair("x", Double.valueOf(Math.round(placement.x * 10000.0) / 10000.0)),
                            new Pair("y", Double.valueOf(Math.round(placement.y * 10000.0) / 10000.0)),
                            new Pair("size", Double.valueOf(Math.round(placement.size * 10000.0) / 10000.0)));
                    // hidden is written only when true, so a visible control carries just x, y and
                    // size.
                    if (placement.hidden) {
                        values.put("hidden", Boolean.TRUE);
                    }
                    intPair5 = new Pair(itemKey.key, values);
                } else {
                    intPair5 = null;
                }
                if (intPair5 != null) {
                    arrayList2.add(intPair5);
                }
            }
            // The LinkedHashMap keeps the controls in the order they were collected.
            LinkedHashMap controls = new LinkedHashMap();
            i4.y_2.r0(arrayList2, controls);
            arrayList.add(i4.y_2.j0(intPair3, intPair4, new Pair("controls", controls)));
        }
        return i4.y_2.j0(intPair, intPair2, new Pair("schemes", arrayList));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GamepadLayouts)) {
            return false;
        }
        GamepadLayouts other = (GamepadLayouts) o;
        if (!Intrinsics.a(current, other.current)) {
            return false;
        }
        if (!Intrinsics.a(schemes, other.schemes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = current.hashCode() * 31;
        return schemes.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "GamepadLayouts(current=" + current + ", schemes=" + schemes + ")";
    }

    public GamepadLayouts(String current, List schemes) {
        // current goes through Intrinsics.e here, while schemes is stored as given.
        Intrinsics.e(current, "current");
        this.current = current;
        this.schemes = schemes;
    }
}

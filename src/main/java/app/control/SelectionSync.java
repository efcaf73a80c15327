/*
 * Sends a set of requested key combinations as reports while accounting for keys that are already
 * held. setSelection snapshots keys, builds one KeyReport per requested combination, sends them
 * all through sender, then clears keys and releases the held modifiers. The constructor hooks a
 * kind-0 BackgroundTask to sender, so the sender's listener drops modifier codes from keys.
 */
package app.control;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.core.KeyCodes;
import app.net2.KeyboardMapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionSync {
    public final TouchReporter sender;
    /**
     * Codes of the keys currently held. Shared with the listener set in the constructor.
     */
    public final SnapshotStateList keys;

    public SelectionSync(TouchReporter sender, SnapshotStateList keys) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        this.sender = sender;
        this.keys = keys;
        sender.listener = new BackgroundTask(0, this);
    }

    public final List getKeys() {
        return CollectionsKt.toList(this.keys);
    }

    public final void setSelection(List list) {
        SnapshotStateList keys = this.keys;
        // The snapshot is taken once, so every requested combination is built against the same
        // held keys.
        List held = CollectionsKt.toList(keys);
        ArrayList reports = new ArrayList<>();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Iterable requested = (List) it.next();
            Intrinsics.checkNotNullParameter(requested, "keys");
            ArrayList heldModifiers = new ArrayList<>();
            for (Object next : held) {
                int intValue = ((Number) next).intValue();
                if (KeyCodes.isModifier(intValue)) {
                    heldModifiers.add(next);
                }
            }
            ArrayList heldKeys = new ArrayList<>();
            for (Object next2 : held) {
                if (!KeyCodes.isModifier(((Number) next2).intValue())) {
                    heldKeys.add(next2);
                }
            }
            ArrayList newKeys = new ArrayList<>();
            for (Object next3 : requested) {
                // Requested codes that are already held modifiers are dropped. With held [M, A],
                // where M is a modifier, and requested [M, B], the report is built from A and B.
                if (!heldModifiers.contains(((Number) next3).intValue())) {
                    newKeys.add(next3);
                }
            }
            int[] codes = CollectionsKt.toIntArray(CollectionsKt.plus(heldKeys, newKeys));
            CollectionsKt.addAll(reports, KeyboardMapping.keyEventsForUsages(Arrays.copyOf(codes, codes.length)));
        }
        TouchReporter sender = this.sender;
        sender.sendReports(reports);
        // Nothing is cleared or released when no key was held.
        if (!held.isEmpty()) {
            // keys is emptied before the release events go out.
            keys.clear();
            ArrayList heldModifiers = new ArrayList<>();
            Iterator it2 = held.iterator();
            while (it2.hasNext()) {
                Object next4 = it2.next();
                int intValue2 = ((Number) next4).intValue();
                if (KeyCodes.isModifier(intValue2)) {
                    heldModifiers.add(next4);
                }
            }
            // releases the held modifiers in reverse order
            ListIterator cursor = heldModifiers.listIterator(heldModifiers.size());
            while (true) {
                if (!cursor.hasPrevious()) {
                    return;
                }
                sender.sendKey(((Number) cursor.previous()).intValue(), false);
            }
        }
    }
}

package app.input;

import app.session.KeyboardCharMap;
import app.session.KeyboardShortcuts;
import app.session.ShortcutTable;

import i4.z_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/** For each requested key group, builds key codes from the held non-modifier keys plus the
 * group's keys that are not held modifiers and sends them; afterwards clears the held keys and
 * releases the held modifier keys in reverse order. */
public final class KeySync {
    public final HidReportSender sender;
    public final t0.o_2 keys;

    public KeySync(HidReportSender sender, t0.o_2 keys) {
        v4.j_2.e(sender, "sender");
        this.sender = sender;
        this.keys = keys;

        // Registers an ActionRunner for this instance as the sender's listener as soon as the
        // object is built.
        sender.listener = new ActionRunner(0, this);
    }

    public List getActiveKeys() {
        return i4.m_2.J0(this.keys);
    }

    public void updateKeys(List newKeys) {
        t0.o_2 keys = this.keys;
        // Read once before anything changes; every group and the release pass below use this same
        // list.
        List oldKeys = i4.m_2.J0(keys);
        ArrayList result = new ArrayList();

        for (Object entry : newKeys) {  // compute keyboard report for each key group
            List group = (List) entry;
            ShortcutTable shortcutTable = KeyboardShortcuts.SHORTCUT_TABLE;
            v4.j_2.e(group, "keys");
            ArrayList modifiers = new ArrayList();

            for (Object keyCode : oldKeys) {
                if (KeyboardShortcuts.isModifierKey(((Number) keyCode).intValue())) modifiers.add(keyCode);
            }

            j4.g_2 charTable = KeyboardCharMap.CHAR_TABLE;

            ArrayList others = new ArrayList();
            for (Object keyCode : oldKeys) {
                if (!KeyboardShortcuts.isModifierKey(((Number) keyCode).intValue())) others.add(keyCode);
            }

            ArrayList newOnly = new ArrayList();
            for (Object keyCode : group) {
                // Group keys that are already held as modifiers are dropped, so they are not
                // listed twice.
                if (!modifiers.contains(((Number) keyCode).intValue())) newOnly.add(keyCode);
            }
            // Held non-modifiers come first, then the group's keys, and held modifiers are left
            // out. Held [shift, A] with group [shift, B] gives [A, B].
            int[] keyCodes = i4.m_2.I0(i4.m_2.B0(others, newOnly));
            i4.s_2.j0(KeyboardCharMap.buildKeyCodes(Arrays.copyOf(keyCodes, keyCodes.length)), result);
        }

        // All groups go out in one batch, which is sent even when newKeys is empty.
        sender.sendBatch(result);  // send report

        if (!oldKeys.isEmpty()) {  // clear old keys, then release the held modifier keys in reverse order
            keys.clear();

            ShortcutTable shortcutTable = KeyboardShortcuts.SHORTCUT_TABLE;
            ArrayList modifiers = new ArrayList();
            for (Object keyCode : oldKeys) {
                if (KeyboardShortcuts.isModifierKey(((Number) keyCode).intValue())) modifiers.add(keyCode);
            }
            Iterator iterator = i4.m_2.m0(modifiers).iterator();

            while (true) {
                ListIterator iterator2 = (ListIterator) ((z_2) iterator).e;
                if (!iterator2.hasPrevious()) break;
                Object keyCode = iterator2.previous();
                v4.j_2.d(keyCode, "next(...)");
                // Only modifiers get a release here; held non-modifiers are just removed from
                // keys.
                sender.sendButton(((Number) keyCode).intValue(), false);
            }
        }
    }
}

/*
 * Builds three fixed toolbar presets (Windows, Mac and generic) once in the static initializer and
 * hands one out per platform string. Each preset pairs four sticky modifiers with the same
 * navigation key list and a platform-specific set of shortcuts. A shortcut is a label or action
 * plus the key codes it sends, in order.
 */
package app.net2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public abstract class KeyboardShortcuts {
    public static final Message hideKeyboardAction;
    public static final Message keyPasteAction;
    public static final Toolbar2 windowsShortcuts;
    public static final Toolbar2 macShortcuts;
    public static final Toolbar2 genericShortcuts;

    static {
        Message message = new Message("android.hideKeyboard");
        hideKeyboardAction = message;
        Message keyCopyAction = new Message("android.keyCopy");
        keyPasteAction = new Message("android.keyPaste");
        Message commandSpaceAction = new Message("android.keyCommandSpace");
        Message copyAction = keyCopyAction;
        // All presets share the modifier codes: 224 for Ctrl/Control, 225 for Shift, 226 for
        // Alt/Option and 227 for Win/Command/Super.
        Sticky ctrl = new Sticky("Ctrl", new TextItem("Ctrl"), 224);
        Sticky alt = new Sticky("Alt", new TextItem("Alt"), 226);
        Sticky shift = new Sticky("Shift", new TextItem("Shift"), 225);
        Sticky win = new Sticky("Win", new TextItem("Win"), 227);
        // One navigation list object is passed to all three toolbars. Shortcuts reuse its codes,
        // such as 41 for Esc, 43 for Tab and 76 for Del.
        List nav = CollectionsKt.listOf(new UsageKey("Esc", 41), new UsageKey("Tab", 43), new UsageKey("Del", 76), new UsageKey("←", 80), new UsageKey("↑", 82), new UsageKey("↓", 81), new UsageKey("→", 79));
        Shortcut winShortcut = new Shortcut(new TextItem("Win"), CollectionsKt.listOf(227));
        // Combos list the modifier codes before the final key; for example, Ctrl+Alt+Del sends
        // 224, 226, 76.
        Shortcut ctrlAltDel = new Shortcut(new TextItem("Ctrl+Alt+Del"), CollectionsKt.listOf(224, 226, 76));
        Shortcut ctrlShiftEsc = new Shortcut(new TextItem("Ctrl+Shift+Esc"), CollectionsKt.listOf(224, 225, 41));
        Shortcut altTab = new Shortcut(new TextItem("Alt+Tab"), CollectionsKt.listOf(226, 43));
        // Copy and paste use Message actions instead of text labels. Here and on the generic
        // preset they hold 224 with 6 or 25, while the Mac preset uses 227 with the same keys.
        Shortcut copyShortcut = new Shortcut(copyAction, CollectionsKt.listOf(224, 6));
        List shortcuts = CollectionsKt.listOf(winShortcut, ctrlAltDel, ctrlShiftEsc, altTab, copyShortcut, new Shortcut(keyPasteAction, CollectionsKt.listOf(224, 25)));
        PlatformKind platformKind = PlatformKind.WINDOWS;
        List modifiers = CollectionsKt.listOf(ctrl, alt, shift, win);
        windowsShortcuts = new Toolbar2(platformKind, modifiers, nav, shortcuts);
        Sticky control = new Sticky("Control", new TextItem("⌃ Control"), 224);
        Sticky option = new Sticky("Option", new TextItem("⌥ Option"), 226);
        Sticky command = new Sticky("Command", new TextItem("⌘ Command"), 227);
        Sticky macShift = new Sticky("Shift", new TextItem("⇧ Shift"), 225);
        Shortcut commandSpace = new Shortcut(commandSpaceAction, CollectionsKt.listOf(227, 44));
        Shortcut optionCommandEsc = new Shortcut(new TextItem("⌥⌘Esc"), CollectionsKt.listOf(226, 227, 41));
        Shortcut commandTab = new Shortcut(new TextItem("⌘Tab"), CollectionsKt.listOf(227, 43));
        Shortcut macCopyShortcut = new Shortcut(copyAction, CollectionsKt.listOf(227, 6));
        List macShortcutList = CollectionsKt.listOf(commandSpace, optionCommandEsc, commandTab, macCopyShortcut, new Shortcut(keyPasteAction, CollectionsKt.listOf(227, 25)));
        PlatformKind macKind = PlatformKind.MAC;
        List macModifiers = CollectionsKt.listOf(control, option, command, macShift);
        macShortcuts = new Toolbar2(macKind, macModifiers, nav, macShortcutList);
        Sticky genericCtrl = new Sticky("Ctrl", new TextItem("Ctrl"), 224);
        Sticky genericAlt = new Sticky("Alt", new TextItem("Alt"), 226);
        Sticky genericShift = new Sticky("Shift", new TextItem("Shift"), 225);
        Sticky superKey = new Sticky("Super", new TextItem("Super"), 227);
        Shortcut superShortcut = new Shortcut(new TextItem("Super"), CollectionsKt.listOf(227));
        Shortcut genericAltTab = new Shortcut(new TextItem("Alt+Tab"), CollectionsKt.listOf(226, 43));
        Shortcut genericCopyShortcut = new Shortcut(copyAction, CollectionsKt.listOf(224, 6));
        List genericShortcutList = CollectionsKt.listOf(superShortcut, genericAltTab, genericCopyShortcut, new Shortcut(keyPasteAction, CollectionsKt.listOf(224, 25)));
        PlatformKind genericKind = PlatformKind.GENERIC;
        List genericModifiers = CollectionsKt.listOf(genericCtrl, genericAlt, genericShift, superKey);
        genericShortcuts = new Toolbar2(genericKind, genericModifiers, nav, genericShortcutList);
    }

    public static Toolbar2 forPlatform(String platform) {
        // win32 selects Windows and darwin selects Mac; any other string falls back to the generic
        // preset.
        int ordinal = Intrinsics.areEqual(platform, "win32") ? PlatformKind.WINDOWS.ordinal() : Intrinsics.areEqual(platform, "darwin") ? PlatformKind.MAC.ordinal() : PlatformKind.GENERIC.ordinal();
        // The fixed numbers 0, 1 and 2 assume PlatformKind declares WINDOWS, MAC and GENERIC in
        // that order. Reordering the enum would hand out the wrong preset.
        if (ordinal == 0) {
            return windowsShortcuts;
        }
        if (ordinal == 1) {
            return macShortcuts;
        }
        if (ordinal == 2) {
            return genericShortcuts;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Matches 224 to 227, the codes every preset gives its Ctrl, Shift, Alt and Win modifiers.
     */
    public static boolean isModifierKey(int keyCode) {
        return keyCode >= 224 && keyCode <= 227;
    }
}

/*
 * Builds three fixed toolbar layouts once, at class load, for Windows, Mac and other systems, and
 * picks one by platform string. Each layout pairs sticky modifier keys with the shared list of
 * single keys and a list of shortcuts. Each shortcut is a label or message plus the key codes to
 * send together. isModifierKey tests a code against the range the sticky modifiers use.
 */
package app.session;

import app.collections.ArrayLists;
import app.errors.UnexpectedCaseException;
import app.groups.security.GroupSecurityKt;
import app.internal.Intrinsics;

import java.util.List;

public abstract class KeyboardShortcuts {

    public static final Message hideKeyboard = new Message("android.hideKeyboard");

    public static final Message keyPaste;

    public static final Toolbar macShortcuts;

    public static final Toolbar windowsShortcuts;

    public static final Toolbar genericShortcuts;

    static {
        // The copy message stays local to this block while keyPaste is public; both end the
        // shortcut list on all three layouts.
        Message message = new Message("android.keyCopy");
        keyPaste = new Message("android.keyPaste");
        Message message3 = new Message("android.keyCommandSpace");
        // One list instance of single keys is shared by all three toolbars, so a change made
        // through one would show in all.
        List listB0 = ArrayLists.listOf(new UsageKey("Esc", 41), new UsageKey("Tab", 43), new UsageKey("Del", 76), new UsageKey("←", 80), new UsageKey("↑", 82), new UsageKey("↓", 81), new UsageKey("→", 79));
        Text text = new Text("Ctrl");
        Sticky sticky = new Sticky("Ctrl", text, 224);
        Text text2 = new Text("Alt");
        Sticky sticky2 = new Sticky("Alt", text2, 226);
        Text text3 = new Text("Shift");
        List listB02 = ArrayLists.listOf(sticky, sticky2, new Sticky("Shift", text3, 225), new Sticky("Win", new Text("Win"), 227));
        Shortcut shortcut = new Shortcut(new Text("Win"), GroupSecurityKt.singletonList2(227));
        Text text4 = new Text("Ctrl+Alt+Del");
        // Windows and generic copy and paste use code 224, the same code as their Ctrl sticky,
        // while the Mac versions use 227, the Command sticky's code.
        windowsShortcuts = new Toolbar(PlatformKind.WINDOWS, listB02, listB0, ArrayLists.listOf(shortcut, new Shortcut(text4, ArrayLists.listOf(224, 226, 76)), new Shortcut(new Text("Ctrl+Shift+Esc"), ArrayLists.listOf(224, 225, 41)), new Shortcut(new Text("Alt+Tab"), ArrayLists.listOf(226, 43)), new Shortcut(message, ArrayLists.listOf(224, 6)), new Shortcut(keyPaste, ArrayLists.listOf(224, 25))));
        Text text5 = new Text("⌃ Control");
        List listB03 = ArrayLists.listOf(new Sticky("Control", text5, 224), new Sticky("Option", new Text("⌥ Option"), 226), new Sticky("Command", new Text("⌘ Command"), 227), new Sticky("Shift", new Text("⇧ Shift"), 225));
        Shortcut shortcut2 = new Shortcut(message3, ArrayLists.listOf(227, 44));
        Text text6 = new Text("⌥⌘Esc");
        macShortcuts = new Toolbar(PlatformKind.MAC, listB03, listB0, ArrayLists.listOf(shortcut2, new Shortcut(text6, ArrayLists.listOf(226, 227, 41)), new Shortcut(new Text("⌘Tab"), ArrayLists.listOf(227, 43)), new Shortcut(message, ArrayLists.listOf(227, 6)), new Shortcut(keyPaste, ArrayLists.listOf(227, 25))));
        Text text7 = new Text("Ctrl");
        Sticky sticky3 = new Sticky("Ctrl", text7, 224);
        Text text8 = new Text("Alt");
        Sticky sticky4 = new Sticky("Alt", text8, 226);
        Text text9 = new Text("Shift");
        List listB04 = ArrayLists.listOf(sticky3, sticky4, new Sticky("Shift", text9, 225), new Sticky("Super", new Text("Super"), 227));
        Shortcut shortcut3 = new Shortcut(new Text("Super"), GroupSecurityKt.singletonList2(227));
        Text text10 = new Text("Alt+Tab");
        genericShortcuts = new Toolbar(PlatformKind.GENERIC, listB04, listB0, ArrayLists.listOf(shortcut3, new Shortcut(text10, ArrayLists.listOf(226, 43)), new Shortcut(message, ArrayLists.listOf(224, 6)), new Shortcut(keyPaste, ArrayLists.listOf(224, 25))));
    }

    public static Toolbar forPlatform(String str) {
        // Only the exact strings "win32" and "darwin" select Windows or Mac; anything else,
        // including null, gets the generic layout.
        int iOrdinal = (Intrinsics.areEqual(str, "win32") ? PlatformKind.WINDOWS : Intrinsics.areEqual(str, "darwin") ? PlatformKind.MAC : PlatformKind.GENERIC).ordinal();
        // The branches rely on PlatformKind declaring WINDOWS, MAC and GENERIC at ordinals 0, 1
        // and 2. Reordering that enum would return the wrong toolbar or reach the exception.
        if (iOrdinal == 0) {
            return windowsShortcuts;
        }
        if (iOrdinal == 1) {
            return macShortcuts;
        }
        if (iOrdinal == 2) {
            return genericShortcuts;
        }
        throw new UnexpectedCaseException(0);
    }

    public static boolean isModifierKey(int keyCode) {
        // The inclusive range 224 to 227 covers exactly the four codes the sticky entries use on
        // every platform; for example 225 returns true and 228 returns false.
        return keyCode >= 224 && keyCode <= 227;
    }
}

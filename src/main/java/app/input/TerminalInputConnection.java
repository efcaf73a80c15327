/*
 * Bridges the soft keyboard to a RemoteInputView: committed text is typed with typeText, composing
 * text is held until finishComposingText, and deletes, editor actions and key-down events become
 * key codes sent with loadKeyCode. While the view reports input blocked, these calls send nothing,
 * but the composing state still updates. Every callback returns true.
 */
package app.input;

import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;

import app.session.KeyboardCharMap;

public final class TerminalInputConnection extends BaseInputConnection {
    public final RemoteInputView view;
    public String composingText;

    public TerminalInputConnection(RemoteInputView view) {
        super(view, false);
        this.view = view;
        // Starts empty, so finishComposingText types nothing before any composition.
        composingText = "";
    }

    @Override
    public final boolean commitText(CharSequence text, int newCursorPosition) {
        // Cleared before the block check, so committed text always replaces the composition.
        composingText = "";
        if (!view.getInputBlocked()) {
            String str;
            RemoteInputView view2 = view;
            if (text != null) {
                str = text.toString();
            } else {
                str = null;
            }
            RemoteInputView.typeText(view2, str != null ? str : "");
        }
        return true;
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (view.getInputBlocked()) {
            return true;
        }
        // Each side's count goes through w5.c_2.K with bounds 0 and 64, and then one key code is
        // sent per unit: 42 for text before the cursor and 76 for text after.
        int before = w5.c_2.K(beforeLength, 0, 64);
        for (int i = 0; i < before; i++) {
            RemoteInputView.loadKeyCode(view, 42);
        }
        int after = w5.c_2.K(afterLength, 0, 64);
        for (int i2 = 0; i2 < after; i2++) {
            RemoteInputView.loadKeyCode(view, 76);
        }
        return true;
    }

    @Override
    public final boolean finishComposingText() {
        String text = composingText;
        composingText = "";
        if (!view.getInputBlocked()) {
            RemoteInputView.typeText(view, text);
        }
        return true;
    }

    @Override
    public final boolean performEditorAction(int actionCode) {
        if (!view.getInputBlocked()) {
            RemoteInputView.loadKeyCode(view, 40);
        }
        return true;
    }

    @Override
    public final boolean sendKeyEvent(KeyEvent event) {
        // Only action 0, a key down, is handled; key codes missing from CHAR_TABLE or mapped to 0
        // are dropped.
        if (event.getAction() == 0 && !view.getInputBlocked()) {
            j4.g_2 keyboardCharMapValue = KeyboardCharMap.CHAR_TABLE;
            int keyCode = event.getKeyCode();
            Integer orNull = (Integer) KeyboardCharMap.CHAR_TABLE.get(keyCode);
            int notNull = orNull != null ? orNull : 0;
            if (notNull != 0) {
                RemoteInputView.loadKeyCode(view, notNull);
            }
        }
        return true;
    }

    @Override
    public final boolean setComposingText(CharSequence text, int newCursorPosition) {
        String str;
        if (text != null) {
            str = text.toString();
        } else {
            str = null;
        }
        // Null text is stored as an empty string, so composingText is never null.
        if (str == null) {
            str = "";
        }
        composingText = str;
        return true;
    }
}

/*
 * Turns Android input-method calls on a RemoteInputView into remote typing. Committed or finished
 * text goes through typeText, while deletes, editor actions and key-down events become single HID
 * key taps. Composing text is only stored until the composition ends. Every call is dropped while
 * the view reports input blocked, and all return true to the input method.
 */
package app.control;

import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;

import app.net2.KeyboardMapping;

import java.util.Map;

import kotlin.ranges.RangesKt;

public final class KeyInputConnection extends BaseInputConnection {
    public final RemoteInputView view;
    /**
     * Holds the in-progress composition from setComposingText. commitText discards it because the
     * committed text replaces it, and finishComposingText sends it.
     */
    public String composingText = "";

    public KeyInputConnection(RemoteInputView inputView) {
        // false tells BaseInputConnection that this is not a full text editor.
        super(inputView, false);
        this.view = inputView;
    }

    @Override // android.view.inputmethod.BaseInputConnection, android.view.inputmethod.InputConnection
    public final boolean commitText(CharSequence text, int newCursorPosition) {
        this.composingText = "";
        RemoteInputView inputView = this.view;
        if (!inputView.getInputBlocked()) {
            // A null commit types an empty string.
            RemoteInputView.typeText(inputView, text != null ? text.toString() : "");
        }
        return true;
    }

    @Override // android.view.inputmethod.BaseInputConnection, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        RemoteInputView inputView = this.view;
        if (inputView.getInputBlocked()) {
            return true;
        }
        // HID usage 42 is Backspace, 76 is Delete Forward
        int iS = RangesKt.coerceIn(beforeLength, 0, 64);
        for (int i = 0; i < iS; i++) {
            RemoteInputView.tapKey(inputView, 42);
        }
        int iS2 = RangesKt.coerceIn(afterLength, 0, 64);
        for (int i2 = 0; i2 < iS2; i2++) {
            RemoteInputView.tapKey(inputView, 76);
        }
        return true;
    }

    @Override // android.view.inputmethod.BaseInputConnection, android.view.inputmethod.InputConnection
    public final boolean finishComposingText() {
        String str = this.composingText;
        // The field is cleared before typing, so the text is consumed and not sent when input is
        // blocked.
        this.composingText = "";
        RemoteInputView inputView = this.view;
        if (!inputView.getInputBlocked()) {
            RemoteInputView.typeText(inputView, str);
        }
        return true;
    }

    @Override // android.view.inputmethod.BaseInputConnection, android.view.inputmethod.InputConnection
    public final boolean performEditorAction(int editorAction) {
        RemoteInputView inputView = this.view;
        if (!inputView.getInputBlocked()) {
            // HID usage 40 is Enter
            RemoteInputView.tapKey(inputView, 40);
        }
        return true;
    }

    @Override // android.view.inputmethod.BaseInputConnection, android.view.inputmethod.InputConnection
    public final boolean sendKeyEvent(KeyEvent event) {
        // Action 0 is ACTION_DOWN. Up events and other actions are accepted with no effect, so
        // each keystroke taps once.
        if (event.getAction() == 0) {
            RemoteInputView inputView = this.view;
            if (!inputView.getInputBlocked()) {
                Map keyMap = KeyboardMapping.hidToKeyCode;
                Integer usage = (Integer) keyMap.get(event.getKeyCode());
                // Key codes missing from hidToKeyCode map to 0 and are dropped.
                int iB = usage != null ? usage.intValue() : 0;
                if (iB != 0) {
                    RemoteInputView.tapKey(inputView, iB);
                }
            }
        }
        return true;
    }

    @Override // android.view.inputmethod.BaseInputConnection, android.view.inputmethod.InputConnection
    public final boolean setComposingText(CharSequence text, int newCursorPosition) {
        String str = text != null ? text.toString() : null;
        // Only stored: nothing reaches the remote until the composition is finished.
        this.composingText = str == null ? "" : str;
        return true;
    }
}

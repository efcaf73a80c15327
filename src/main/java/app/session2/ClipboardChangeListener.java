/*
 * Adapter that runs the given callback each time the platform reports a change to the primary
 * clipboard.
 */
package app.session2;

import android.content.ClipboardManager;

import kotlin.jvm.functions.Function0;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final Function0 callback;

    public ClipboardChangeListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onPrimaryClipChanged() {
        this.callback.invoke();
    }
}

package app.background;

import android.os.CancellationSignal;

import ui.selection.TextLayoutInfo;

import e2.Identity;

import f5.LaunchedJob;

import z.TextLayout;

public final class CancelCallback implements CancellationSignal.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel() {
        // Kind 0 expects a LaunchedJob target; every other kind expects a TextLayoutInfo, which
        // may be null.
        switch (kind) {
            case 0:
                LaunchedJob job = (LaunchedJob) target;
                // Cancels with a null cause.
                job.cancel(null);
                break;
            default:
                TextLayoutInfo info = (TextLayoutInfo) target;
                if (info != null) {
                    TextLayout layout = info.layout;
                    if (layout != null) {
                        // DEFAULT is added and then removed on the same layout. The layout field
                        // is read again before the removal, so each step is skipped on its own
                        // when it is null.
                        layout.addSelection(Identity.DEFAULT);
                    }
                }
                if (info != null) {
                    TextLayout layout = info.layout;
                    if (layout != null) {
                        layout.removeSelection(Identity.DEFAULT);
                    }
                }
                break;
        }
    }
}

/*
 * Click on an entry of the files panel: while nothing is selected a folder opens (its listing is
 * asked for on the session's scope); otherwise, and for a file, the entry's name is toggled in the
 * selection that the download takes.
 */
package app.ui2;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.coroutine.TaskContinuation;
import app.net2.ListEntry;
import app.transfer.BrowserState;
import app.transfer.TransferSession;
import app.ui3.FilePanelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ToggleSelectionAction implements Function0 {
    public final ListEntry entry;
    public final TransferSession session;
    public final BrowserState browser;
    public final SnapshotStateList selected;

    public ToggleSelectionAction(ListEntry entry, TransferSession session, BrowserState browser, SnapshotStateList selected) {
        this.entry = entry;
        this.session = session;
        this.browser = browser;
        this.selected = selected;
    }

    @Override
    public final Object invoke() {
        if (this.entry.directory && this.selected.isEmpty() && this.browser.path != null) {
            String path = FilePanelKt.childPath(this.browser.path, this.entry.name);
            BuildersKt.launch(this.session.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new TaskContinuation(this.session, path, null, 9));
        } else if (!this.selected.remove(this.entry.name)) {
            this.selected.add(this.entry.name);
        }
        return Unit.INSTANCE;
    }
}

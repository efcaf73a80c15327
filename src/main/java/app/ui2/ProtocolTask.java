/*
 * Runs one of two deferred jobs chosen by mode: opening a storage root of the files panel (a
 * transfer coroutine listing it), or toggling a listed entry's name in the panel's selection. The
 * constructor stores target before source. The first commit's mode 2, okhttp's HTTP/2 frame reader
 * that R8 merged in, is library code nothing in the app builds.
 */
package app.ui2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class ProtocolTask implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Object target;
    public final Object source;

    public ProtocolTask(int i, Object obj, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.source = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                app.transfer.TransferSession transferSession = (app.transfer.TransferSession) this.target;
                // The storage root path taken from source is the only data handed to the new
                // TaskContinuation, which is launched on the transfer session's own scope.
                app.coroutine.TaskContinuation taskContinuation = new app.coroutine.TaskContinuation(transferSession, ((app.net2.StorageRoot) this.source).path, null, 9);
                BuildersKt.launch(transferSession.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, taskContinuation);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                SnapshotStateList keys = (SnapshotStateList) this.target;
                app.net2.ListEntry page = (app.net2.ListEntry) this.source;
                String id = page.name;
                String idToToggle = page.name;
                // Toggles membership: an id already in keys is removed and any other id is added,
                // so two calls with the same page restore the original set.
                if (keys.contains(id)) {
                    keys.remove(idToToggle);
                } else {
                    keys.add(idToToggle);
                }
                return kotlin.Unit.INSTANCE;
            }
            // Mode 2 was okhttp's HTTP/2 reader loop (Http2Connection.ReaderRunnable), built by no
            // app code; the library runs its own.
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}

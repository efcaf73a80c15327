/*
 * Runs one of three deferred jobs chosen by mode: starting a transfer coroutine for a storage
 * root, toggling a list page id in a key set, or reading protocol frames until the stream ends.
 * The general constructor stores target before source. The two-argument constructor fixes mode 2
 * and takes the connection as source and the reader as target.
 */
package app.ui2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.IOException;

public final class ProtocolTask implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Object target;
    public final Object source;

    public ProtocolTask(int i, Object obj, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.source = obj2;
    }

    public ProtocolTask(x5.n_2 source, x5.r_2 target) {
        this.mode = 2;
        this.source = source;
        this.target = target;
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
                t0.o_2 keys = (t0.o_2) this.target;
                app.net2.ListPage page = (app.net2.ListPage) this.source;
                String id = page.id;
                String idToToggle = page.id;
                // Toggles membership: an id already in keys is removed and any other id is added,
                // so two calls with the same page restore the original set.
                if (keys.contains(id)) {
                    keys.remove(idToToggle);
                } else {
                    keys.add(idToToggle);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                x5.n_2 connection = (x5.n_2) this.source;
                x5.r_2 reader = (x5.r_2) this.target;
                // Requires the SETTINGS preface first, then reads frames until none remain.
                try {
                    // The first read passes true; a false result there is turned into an
                    // IOException so that it follows the same shutdown path as a failed read.
                    if (!reader.b(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    while (reader.b(false, this)) {
                    }
                } catch (IOException e) {
                    // An IOException is reported to the connection with codes 2 and 2 plus the
                    // exception and is then swallowed, whereas any other Throwable is reported
                    // with 3 and 3 and rethrown; r5.b_2.c(reader) runs on every exit path.
                    connection.b(2, 2, e);
                    r5.b_2.c(reader);
                    return kotlin.Unit.INSTANCE;
                } catch (Throwable th) {
                    connection.b(3, 3, null);
                    r5.b_2.c(reader);
                    throw th;
                }
                // A clean end of frames reports codes 1 and 9 with no exception.
                connection.b(1, 9, null);
                r5.b_2.c(reader);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

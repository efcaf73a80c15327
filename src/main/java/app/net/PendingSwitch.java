/*
 * A switch to another coordinator node that waits for the hello-ack on its connection; deferred
 * receives the id of the node that answered.
 */
package app.net;

import kotlinx.coroutines.CompletableDeferred;

public final class PendingSwitch {
    public final SessionState2 connection;
    public final CompletableDeferred deferred;

    public PendingSwitch(SessionState2 connection, CompletableDeferred deferred) {
        this.connection = connection;
        this.deferred = deferred;
    }
}

/*
 * A request waiting for the coordinator's answer of the given type (directory-result,
 * group-lookup-result); the answer map, or null when the link drops, completes deferred.
 */
package app.net;

import kotlinx.coroutines.CompletableDeferred;

public final class PendingRequest {
    public final String type;
    public final CompletableDeferred deferred;

    public PendingRequest(String type, CompletableDeferred deferred) {
        this.type = type;
        this.deferred = deferred;
    }
}

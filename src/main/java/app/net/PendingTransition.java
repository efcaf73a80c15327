/*
 * A group transition waiting for its group-result. The flags say which optional fields of the
 * result the request asked for; removedDeviceId names the member a removal takes out.
 */
package app.net;

import kotlinx.coroutines.CompletableDeferred;

public final class PendingTransition {
    public final CompletableDeferred deferred;
    public final boolean expectsPassword;
    public final boolean expectsInvitation;
    public final boolean expectsInvitationGroup;
    public final String removedDeviceId;

    public PendingTransition(CompletableDeferred deferred, boolean expectsPassword, boolean expectsInvitation, boolean expectsInvitationGroup, String removedDeviceId) {
        this.deferred = deferred;
        this.expectsPassword = expectsPassword;
        this.expectsInvitation = expectsInvitation;
        this.expectsInvitationGroup = expectsInvitationGroup;
        this.removedDeviceId = removedDeviceId;
    }
}

/*
 * Wraps the group id, invite token, invite code and permissions into an ActionFactory with a
 * trailing argument of 2, sends it through the controller's coordinator session, and returns that
 * call's result.
 */
package app.ui2

import app.display.SessionController
import app.net.ActionFactory
import app.net2.DeviceIdentity
import app.net2.GroupPermissions

/**
 * Sends the given invite details to the coordinator session and returns its result.
 */
class InviteJoinContinuation(private val repository: SessionController) {
    suspend operator fun invoke(
        groupId: String,
        inviteToken: String,
        inviteCode: String,
        request: GroupPermissions,
    ) = repository.coordinatorSession.sendRequest(
        @Suppress("UNCHECKED_CAST")
        (ActionFactory(groupId, inviteToken, inviteCode, request, 2) as (DeviceIdentity) -> Map<String, Any?>)
    )
}

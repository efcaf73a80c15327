/*
 * The answer to a group request: whether it succeeded, the error code of a failure, the transition
 * it answers, the group revision and scope it leaves, the password attempts left, a revealed
 * password, a created invitation and the group an invitation leads to, how long to wait before
 * retrying a busy password check, and the coordinator's message for a failure.
 */
package app.net2;

import java.util.Map;

public final class GroupResult {
    public final boolean ok;
    public final String errorCode;
    public final String transitionId;
    public final long revision;
    public final GroupScope scope;
    public final Integer remainingAttempts;
    public final String password;
    public final Map invitation;
    public final Map invitationGroup;
    public final Long retryAfterMs;
    public final CoordinatorErrorMessage errorMessage;

    public GroupResult(boolean ok, String errorCode, String transitionId, long revision, GroupScope scope, Integer remainingAttempts, String password, Map invitation, Map invitationGroup, Long retryAfterMs, CoordinatorErrorMessage errorMessage) {
        this.ok = ok;
        this.errorCode = errorCode;
        this.transitionId = transitionId;
        this.revision = revision;
        this.scope = scope;
        this.remainingAttempts = remainingAttempts;
        this.password = password;
        this.invitation = invitation;
        this.invitationGroup = invitationGroup;
        this.retryAfterMs = retryAfterMs;
        this.errorMessage = errorMessage;
    }

}

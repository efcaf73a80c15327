/*
 * What a group owner is asked about a device that wants to join: a banned device (BannedState)
 * or one that waits for approval (ApprovalRequest). Null means nothing is pending.
 */
package app.ui2;

public interface JoinState {
}

/*
 * Suspend block that copies a group's policy into Compose state when the desired PolicyIdentity
 * differs from the one currently held. invoke builds a fresh copy through create, calls its
 * invokeSuspend directly, and returns Unit without using that call's result. When the two
 * identities already match, no state is written.
 */
package app.ui2;

import app.groups.security.GroupSecurityKt;
import app.session.GroupManagement;
import app.session.GroupPolicy;
import app.session.OptionState;
import app.session.PolicyIdentity;
import app.stream.ui.StreamUtilsKt;
import java.util.List;

public final class SessionSyncCoroutine extends n4.SuspendLambda implements u4.Function2 {
    public final PolicyIdentity desiredState;
    public final GroupManagement session;
    public final String deviceName;
    public final j0.MutableState currentState;
    public final j0.MutableState nameState;
    public final j0.MutableState sessionState;
    public final j0.MutableState updateState;

    public SessionSyncCoroutine(PolicyIdentity policyIdentity, GroupManagement groupManagement, String str, j0.MutableState mutableState, j0.MutableState mutableState2, j0.MutableState mutableState3, j0.MutableState mutableState4, l4.Continuation continuation) {
        super(2, continuation);
        this.desiredState = policyIdentity;
        this.session = groupManagement;
        this.deviceName = str;
        this.currentState = mutableState;
        this.nameState = mutableState2;
        this.sessionState = mutableState3;
        this.updateState = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SessionSyncCoroutine sessionSyncCoroutine = (SessionSyncCoroutine) create(obj, (l4.Continuation) obj2);
        h4.Unit unit = h4.Unit.INSTANCE;
        sessionSyncCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final l4.Continuation create(Object obj, l4.Continuation continuation) {
        // Copies every captured field into a new instance bound to the given continuation; obj is
        // not used.
        j0.MutableState sessionState = this.sessionState;
        j0.MutableState syncState = this.updateState;
        return new SessionSyncCoroutine(this.desiredState, this.session, this.deviceName, this.currentState, this.nameState, sessionState, syncState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming result goes through GroupSecurityKt.throwIfFailed first, so no state is
        // touched if that call throws.
        GroupSecurityKt.throwIfFailed(obj);
        j0.MutableState currentState = this.currentState;
        PolicyIdentity policyIdentity = (PolicyIdentity) currentState.getValue();
        PolicyIdentity policyIdentity2 = this.desiredState;

        // currentState is written first, so a later run with the same desiredState finds the two
        // equal and skips every write. Then nameState receives the policy mode, sessionState the
        // OptionState that StreamUtilsKt.resolveMode derives from that mode and the permissions,
        // and updateState the deviceName.
        if (!policyIdentity2.equals(policyIdentity)) {
            currentState.setValue(policyIdentity2);
            GroupManagement session2 = this.session;
            String mode = session2.policy.mode;

            j0.MutableState nameState = this.nameState;
            nameState.setValue(mode);

            List options = OptionState.DEFAULTS;
            GroupPolicy policy = session2.policy;

            OptionState optionState = StreamUtilsKt.resolveMode(policy.mode, policy.permissions);

            j0.MutableState sessionState = this.sessionState;
            sessionState.setValue(optionState);

            j0.MutableState updateState = this.updateState;
            updateState.setValue(this.deviceName);
        }
        return h4.Unit.INSTANCE;
    }
}

package app.ui2;

import android.os.LocaleList;
import androidx.compose.runtime.MutableState;
import app.coroutine.TaggedSuspendLambda;
import app.display.SessionController;
import app.net.DispatchLambda;
import app.net2.AddressUtils;
import app.net2.ControllerSettings;
import app.net2.CurrentGroup;
import app.net2.GroupPolicy;
import java.util.Locale;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * The policy consent dialog's accept button (ConsentContentLambda mode 1): accepts the policy the
 * dialog showed (group-accept-policy for the transition, with that policy's version) while it is
 * still the group's policy.
 */
public final class AcceptPolicyLambda implements Function0 {
    public final CoroutineScope scope;
    public final CurrentGroup details;
    public final GroupPolicy policy;
    public final GroupPolicy newPolicy;
    public final MutableState errorState;
    public final MutableState busyState;
    public final MutableState messageState;
    public final String policyId;
    public final SessionController controller;

    @Override
    public final Object invoke() {
        SessionController sessionController = this.controller;
        // The group's policy changed after the dialog showed this one: accepting now would
        // accept a policy the user has not seen, so nothing is sent and the message asks for a
        // review. The text is looked up in the app's language as the screens resolve it.
        if (!Intrinsics.areEqual(this.policy, this.newPolicy)) {
            Locale locale = LocaleList.getDefault().get(0);
            String language = AddressUtils.resolveLanguage(((ControllerSettings) sessionController.deviceInfo.state.getValue()).language,
                    locale == null ? "" : locale.toLanguageTag());
            this.messageState.setValue(sessionController.catalogs.format(language, "groups.policyChanged", MapsKt.emptyMap()));
            return Unit.INSTANCE;
        }
        this.busyState.setValue(Boolean.TRUE);
        this.errorState.setValue(null);
        this.messageState.setValue(null);
        // app.net.DispatchLambda kind 10 builds group-accept-policy for the transition and the
        // version. TaggedSuspendLambda kind 8 clears busy and keeps a failed result; an accepted
        // policy ends the dialog through the group's next snapshot.
        DispatchLambda accept = new DispatchLambda(10, this.policyId, Long.valueOf(this.policy.version));
        Function1 request = continuation -> sessionController.coordinatorSession.sendRequest(accept, (Continuation) continuation);
        Function0 onAccepted = () -> Unit.INSTANCE;
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) new TaggedSuspendLambda(request, onAccepted, this.busyState, this.errorState, null, 8));
        return Unit.INSTANCE;
    }

    /**
     * policy is the one the dialog showed and newPolicy the group's current one; errorState holds
     * the failed GroupResult, busyState a Boolean and messageState the dialog's message, as
     * LeaveGroupLambda takes them. policyId is the policy transition's id.
     */
    public AcceptPolicyLambda(CoroutineScope coroutineScope, CurrentGroup details, GroupPolicy policy, GroupPolicy newPolicy, MutableState errorState, MutableState busyState, MutableState messageState, String policyId, SessionController sessionController) {
        this.scope = coroutineScope;
        this.details = details;
        this.policy = policy;
        this.newPolicy = newPolicy;
        this.errorState = errorState;
        this.busyState = busyState;
        this.messageState = messageState;
        this.policyId = policyId;
        this.controller = sessionController;
    }
}

package app.ui2;

import androidx.compose.runtime.MutableState;
import app.coroutine.TaggedSuspendLambda;
import app.display.SessionController;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * The policy consent dialog's leave button (ConsentContentLambda mode 1): refuses the new policy by
 * leaving the group (group-leave).
 */
public final class LeaveGroupLambda implements Function0 {
    public final CoroutineScope scope;
    public final MutableState busyState;
    public final MutableState errorState;
    public final MutableState messageState;
    public final SessionController controller;

    @Override
    public final Object invoke() {
        // Both buttons are disabled while busy, and the dialog's error and message are cleared so
        // that a failure of this request is the one shown.
        this.busyState.setValue(Boolean.TRUE);
        this.errorState.setValue(null);
        this.messageState.setValue(null);
        // TaggedSuspendLambda kind 7 sends group-leave and clears busy; a failed result goes to the
        // error state. Nothing is left to do on success: the group's next snapshot puts the
        // device in the lobby, which ends the dialog.
        Function0 onLeft = () -> Unit.INSTANCE;
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) new TaggedSuspendLambda(this.controller, onLeft, this.busyState, this.errorState, null, 7));
        return Unit.INSTANCE;
    }

    /**
     * busyState holds a Boolean, errorState the failed GroupResult and messageState the dialog's
     * message, as AcceptPolicyLambda takes them.
     */
    public LeaveGroupLambda(CoroutineScope coroutineScope, MutableState busyState, MutableState errorState, MutableState messageState, SessionController sessionController) {
        this.scope = coroutineScope;
        this.busyState = busyState;
        this.errorState = errorState;
        this.messageState = messageState;
        this.controller = sessionController;
    }
}

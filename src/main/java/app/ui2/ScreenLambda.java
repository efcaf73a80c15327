/*
 * Restart body for ComposeComponents.showScreen. It stores a view model, an agent state, two
 * result callbacks, three lifecycle callbacks and the caller's flags, and on each call passes all
 * of them unchanged, along with the current composer.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.components.ComposeComponents;
import app.net.AgentState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final GroupSearchViewModel context;
    public final AgentState dataSource;
    /**
     * The casts in invoke require onFailure to take a String and onSuccess to take a byte array.
     */
    public final Function1 onFailure;
    public final Function1 onSuccess;
    public final int flags;
    public final Function0 onCancel;
    public final Function0 onStart;
    public final Function0 onStop;

    public ScreenLambda(GroupSearchViewModel groupSearchViewModel, AgentState agentState, Function1 onSuccess, Function1 onFailure, Function0 onStart, Function0 onStop, Function0 onCancel, int flags) {
        this.context = groupSearchViewModel;
        this.dataSource = agentState;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onCancel = onCancel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        GroupSearchViewModel groupSearchViewModel = this.context;
        AgentState agentState = this.dataSource;
        Function1<? super byte[], Unit> successCallback = this.onSuccess;
        Function1<? super String, Unit> failureCallback = this.onFailure;
        Function0<Unit> startCallback = this.onStart;
        Function0<Unit> stopCallback = this.onStop;
        Function0<Unit> cancelCallback = this.onCancel;
        // The argument order must match showScreen's parameter list: success, failure, start,
        // stop, cancel.
        ComposeComponents.showScreen(groupSearchViewModel, agentState, successCallback, failureCallback, startCallback, stopCallback, cancelCallback, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

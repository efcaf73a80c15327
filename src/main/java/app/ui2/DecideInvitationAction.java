/*
 * The payload and request name depend only on kind and the "id" entry of params. Every other
 * captured value is passed through unchanged to AppUiKt.runSecurityAction, in field order,
 * followed by the request name and map.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.net.AgentState;
import app.ui.AppUiKt;
import java.util.Map;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the payload for one application or invitation decision and launches it. Kind 1 approves,
 * kind 2 rejects, and any other kind deletes an invitation.
 */
public final class DecideInvitationAction implements Function0<Unit> {
    /**
     * Values other than 1 and 2, including 0 and negatives, take the deletion branch.
     */
    public final int kind;

    /**
     * Only the "id" entry is read; whatever Map.get returns for it goes into the payload as is.
     */
    public final Map params;
    /**
     * This field and the seven after it are never read here; they are only forwarded to
     * runSecurityAction.
     */
    public final AgentState state;
    public final CoroutineScope scope;
    public final MutableIntState frameQueue;
    public final MutableState busy;
    public final MutableState errorText;
    public final Function3 content;
    public final State dialogState;
    public final MutableState resultState;

    public DecideInvitationAction(
            Map params,
            AgentState state,
            CoroutineScope scope,
            MutableIntState frameQueue,
            MutableState busy,
            MutableState errorText,
            Function3 content,
            State dialogState,
            MutableState resultState,
            int kind) {
        this.kind = kind;
        this.params = params;
        this.state = state;
        this.scope = scope;
        this.frameQueue = frameQueue;
        this.busy = busy;
        this.errorText = errorText;
        this.content = content;
        this.dialogState = dialogState;
        this.resultState = resultState;
    }

    @Override
    public final Unit invoke() {
        Map map;
        switch (this.kind) {
            case 1:
                // Cases 1 and 2 build the same two keys and the same "decide-application" request,
                // differing only in the approved flag: TRUE here, FALSE in case 2.
                map = MapsKt.mapOf(new Pair[]{new Pair("applicationId", this.params.get("id")), new Pair("approved", Boolean.TRUE)});
                AppUiKt.runSecurityAction(this.state, this.scope, this.frameQueue, this.busy, this.errorText, this.content, this.dialogState, this.resultState, "decide-application", map);
                break;
            case 2:
                map = MapsKt.mapOf(new Pair[]{new Pair("applicationId", this.params.get("id")), new Pair("approved", Boolean.FALSE)});
                AppUiKt.runSecurityAction(this.state, this.scope, this.frameQueue, this.busy, this.errorText, this.content, this.dialogState, this.resultState, "decide-application", map);
                break;
            default:
                // Deletion sends a single-entry map keyed invitationId under the
                // "delete-invitation" request.
                map = MapsKt.mapOf(new Pair("invitationId", this.params.get("id")));
                AppUiKt.runSecurityAction(this.state, this.scope, this.frameQueue, this.busy, this.errorText, this.content, this.dialogState, this.resultState, "delete-invitation", map);
                break;
        }

        return Unit.INSTANCE;
    }
}

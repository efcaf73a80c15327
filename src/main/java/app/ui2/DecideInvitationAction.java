package app.ui2;

import app.groups.security.GroupSecurityKt;
import app.signal.AgentState;
import java.util.Map;

/**
 * Builds the payload for one application or invitation decision and launches it. Kind 0 approves,
 * kind 1 rejects, and any other kind deletes an invitation.
 */
public final class DecideInvitationAction implements u4.a_2 {
    public final int kind;

    public final Map params;
    public final AgentState state;
    public final f5.w_2 scope;
    public final j0.d1_2 frameQueue;
    public final j0.x0_2 busy;
    public final j0.x0_2 errorText;
    public final u4.f_2 content;
    public final j0.x0_2 dialogState;
    public final j0.x0_2 resultState;

    public DecideInvitationAction(
            Map params,
            AgentState state,
            f5.w_2 scope,
            j0.d1_2 frameQueue,
            j0.x0_2 busy,
            j0.x0_2 errorText,
            u4.f_2 content,
            j0.x0_2 dialogState,
            j0.x0_2 resultState,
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
    public final Object a() {
        Map map;
        switch (this.kind) {
            case 0:
                // The "id" entry of params is copied as is. If it is absent, Map.get yields null
                // and null is sent.
                map = i4.y_2.m0(new h4.f_2[]{new h4.f_2("applicationId", this.params.get("id")), new h4.f_2("approved", Boolean.TRUE)});
                GroupSecurityKt.launchPasswordChange(this.state, this.scope, this.frameQueue, this.busy, this.errorText, this.content, this.dialogState, this.resultState, "decide-application", map);
                break;
            case 1:
                map = i4.y_2.m0(new h4.f_2[]{new h4.f_2("applicationId", this.params.get("id")), new h4.f_2("approved", Boolean.FALSE)});
                GroupSecurityKt.launchPasswordChange(this.state, this.scope, this.frameQueue, this.busy, this.errorText, this.content, this.dialogState, this.resultState, "decide-application", map);
                break;
            default:
                // Deletion sends only the invitation id, under the action name
                // "delete-invitation".
                map = i4.y_2.l0(new h4.f_2("invitationId", this.params.get("id")));
                GroupSecurityKt.launchPasswordChange(this.state, this.scope, this.frameQueue, this.busy, this.errorText, this.content, this.dialogState, this.resultState, "delete-invitation", map);
                break;
        }

        return h4.m_2.a;
    }
}

/*
 * Adapts three different dialogs and rows to a single two-argument callback, and the constructor
 * used decides which one is rendered. Each constructor packs its arguments into the shared generic
 * fields first to fifth, and invoke casts them back from the same slots. The slot a constructor
 * writes and the slot invoke reads must therefore stay in step. The changed argument is only
 * checked to be an Integer; each case passes its own fixed value, built by j0.b_2.z, in its place.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.net.AgentState;
import app.net2.GroupMember;
import app.net2.GroupPermissions;
import app.ui3.UiHelpers;

public final class SettingsActionLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Only the constructors set this, to 0, 1 or 2. In invoke, 0 renders the open-task dialog, 1
     * renders the member row, and any other value renders the confirm dialog.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    public final kotlin.Function fourth;
    public final Object fifth;

    public SettingsActionLambda(ApprovalRequest onOpenTask, String text, boolean flag, kotlin.jvm.functions.Function0 primaryAction, kotlin.jvm.functions.Function0 secondaryAction, kotlin.jvm.functions.Function0 tertiaryAction, int changed) {
        this.kind = 0;
        this.first = onOpenTask;
        this.second = text;
        this.flag = flag;
        this.third = primaryAction;
        this.fourth = secondaryAction;
        this.fifth = tertiaryAction;
    }

    public SettingsActionLambda(AgentState agentState, GroupMember groupMember, GroupPermissions groupPermissions, boolean flag, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function2 content, int changed) {
        this.kind = 1;
        this.first = agentState;
        this.second = groupMember;
        this.third = groupPermissions;
        this.flag = flag;
        this.fourth = onChange;
        this.fifth = content;
    }

    /**
     * The title goes into second and the message into first, the reverse of the parameter order.
     * Because invoke reads them back from those same slots, confirmDialog still receives the title
     * before the message. As in the other constructors, changed is not stored.
     */
    public SettingsActionLambda(String title, String message, String label, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onDismiss, boolean flag, int changed) {
        this.kind = 2;
        this.second = title;
        this.first = message;
        this.fifth = label;
        this.third = onConfirm;
        this.fourth = onDismiss;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        // kind selects which composable this wrapper renders
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                UiHelpers.openTaskDialog((ApprovalRequest) this.first, (String) this.second, this.flag, (kotlin.jvm.functions.Function0) this.third, (kotlin.jvm.functions.Function0) this.fourth, (kotlin.jvm.functions.Function0) this.fifth, composer, RecomposeScopeImplKt.updateChangedFlags(199681));
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer memberComposer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                UiHelpers.DeviceRow((AgentState) this.first, (GroupMember) this.second, (GroupPermissions) this.third, this.flag, (kotlin.jvm.functions.Function1) this.fourth, (kotlin.jvm.functions.Function2) this.fifth, memberComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            default:
                Composer dialogComposer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                ButtonComponents.ConfirmDialog((String) this.second, (String) this.first, (String) this.fifth, (kotlin.jvm.functions.Function0) this.third, (kotlin.jvm.functions.Function0) this.fourth, this.flag, dialogComposer, RecomposeScopeImplKt.updateChangedFlags(24577));
                return kotlin.Unit.INSTANCE;
        }
    }
}

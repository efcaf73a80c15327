/*
 * Builds a flow row's content: a save-name button and a change-password button, shown only when
 * the permissions allow managing. The save callback is cached through the composer, so the same
 * CapturedAction is reused across recompositions until onSaveName or the field state changes.
 * Whether each button is enabled is worked out on every pass from isEnabled, the field's current
 * text and the stored name in account.
 */
package app.ui2;

import app.connection.CapturedAction;
import app.net2.GroupManagement;
import app.net2.GroupPermissions;
import app.net2.GroupUtils;
import app.collections.Intrinsics;

public final class SaveNameRow implements w4.Function3 {
    public final GroupPermissions state;
    public final w4.Function1 onSaveName;
    public final j0.y0_2 passwordField;
    public final boolean isEnabled;
    public final GroupManagement account;
    public final w4.Function0 changePasswordAction;

    public SaveNameRow(GroupPermissions state, w4.Function1 onSaveName, j0.y0_2 passwordField, boolean isEnabled, GroupManagement account, w4.Function0 changePasswordAction) {
        this.state = state;
        this.onSaveName = onSaveName;
        this.passwordField = passwordField;
        this.isEnabled = isEnabled;
        this.account = account;
        this.changePasswordAction = changePasswordAction;
    }

    @Override
    public final Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
        s.o0_2 flowRowScope = (s.o0_2) scopeObj;
        j0.q_2 composer = (j0.q_2) composerObj;
        int changed = ((Number) changedObj).intValue();
        Intrinsics.f(flowRowScope, "$this$FlowRow");
        // When this bit test on changed and composer.D() both pass, composer.U() is called and
        // nothing below runs.
        if ((changed & 17) == 16 && composer.D()) {
            composer.U();
        } else {
            GroupPermissions permissions = this.state;
            // Without canManage nothing is emitted, so the row stays empty.
            if (permissions.canManage) {
                String saveLabel = GroupTheme.localize("groups.saveName", new j4.Pair[0], composer);
                composer.Z(-1633490746);
                w4.Function1 function1 = this.onSaveName;
                j0.p2_2 fieldState = this.passwordField;
                // The non-short-circuit | makes both g checks run. A new CapturedAction is built
                // and handed to j0 when either check is true or when O() returns j0.l_2.a;
                // otherwise the object from O() is reused.
                boolean invalid = composer.g(function1) | composer.g(fieldState);
                Object remembered = composer.O();
                if (invalid || remembered == j0.l_2.a) {
                    remembered = new CapturedAction(14, function1, fieldState);
                    composer.j0(remembered);
                }
                // This closes the Z call above; keep the two paired when adding steps in between.
                composer.q(false);
                // Saving is allowed only for a valid value that differs from the stored name.
                ButtonComponents.ActionButton(saveLabel, (w4.Function0) remembered, androidx.compose.ui.platform.TestTagKt.testTag(v0.o_2.a, "save-name"), null, !this.isEnabled && GroupUtils.isValidName((String) fieldState.getValue()) && !Intrinsics.b((String) fieldState.getValue(), this.account.details.name), 0.0f, 0, null, false, null, composer, 384, 1000);
                // Change password depends only on isEnabled, matching the first condition of the
                // save button.
                ButtonComponents.ActionButton(GroupTheme.localize("groups.changePassword", new j4.Pair[0], composer), this.changePasswordAction, androidx.compose.ui.platform.TestTagKt.testTag(v0.o_2.a, "change-password"), null, !this.isEnabled, 0.0f, 0, null, false, null, composer, 384, 1000);
            }
        }
        return j4.Unit.a;
    }
}

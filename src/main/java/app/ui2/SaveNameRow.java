/*
 * Builds a flow row's content: a save-name button and a change-password button, shown only when
 * the permissions allow managing. The save callback is cached through the composer, so the same
 * CapturedAction is reused across recompositions until onSaveName or the field state changes.
 * Whether each button is enabled is worked out on every pass from isEnabled, the field's current
 * text and the stored name in account.
 */
package app.ui2;

import androidx.compose.foundation.layout.FlowRowScope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import app.connection.CapturedAction;
import app.net2.GroupManagement;
import app.net2.Toolbar;
import app.net2.GroupUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SaveNameRow implements kotlin.jvm.functions.Function3 {
    public final Toolbar state;
    public final kotlin.jvm.functions.Function1 onSaveName;
    public final MutableState passwordField;
    public final boolean isEnabled;
    public final GroupManagement account;
    public final kotlin.jvm.functions.Function0 changePasswordAction;

    public SaveNameRow(Toolbar state, kotlin.jvm.functions.Function1 onSaveName, MutableState passwordField, boolean isEnabled, GroupManagement account, kotlin.jvm.functions.Function0 changePasswordAction) {
        this.state = state;
        this.onSaveName = onSaveName;
        this.passwordField = passwordField;
        this.isEnabled = isEnabled;
        this.account = account;
        this.changePasswordAction = changePasswordAction;
    }

    @Override
    public final Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
        FlowRowScope flowRowScope = (FlowRowScope) scopeObj;
        Composer composer = (Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        Intrinsics.checkNotNullParameter(flowRowScope, "$this$FlowRow");
        // When this bit test on changed and composer.getSkipping() both pass, composer.skipToGroupEnd() is called and
        // nothing below runs.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Toolbar permissions = this.state;
            // Without manage nothing is emitted, so the row stays empty.
            if (permissions.manage) {
                String saveLabel = GroupTheme.localize("groups.saveName", new kotlin.Pair[0], composer);
                composer.startReplaceGroup(-1633490746);
                kotlin.jvm.functions.Function1 function1 = this.onSaveName;
                State fieldState = this.passwordField;
                // The non-short-circuit | makes both g checks run. A new CapturedAction is built
                // and handed to j0 when either check is true or when O() returns Composer.Companion.getEmpty();
                // otherwise the object from O() is reused.
                boolean invalid = composer.changed(function1) | composer.changed(fieldState);
                Object remembered = composer.rememberedValue();
                if (invalid || remembered == Composer.Companion.getEmpty()) {
                    remembered = new CapturedAction(14, function1, fieldState);
                    composer.updateRememberedValue(remembered);
                }
                // This closes the Z call above; keep the two paired when adding steps in between.
                composer.endReplaceGroup();
                // Saving is allowed only for a valid value that differs from the stored name.
                ButtonComponents.ActionButton(saveLabel, (kotlin.jvm.functions.Function0) remembered, androidx.compose.ui.platform.TestTagKt.testTag(Modifier.Companion, "save-name"), null, !this.isEnabled && GroupUtils.isValidDisplayName((String) fieldState.getValue()) && !Intrinsics.areEqual((String) fieldState.getValue(), this.account.group.name), 0.0f, 0, null, false, null, composer, 384, 1000);
                // Change password depends only on isEnabled, matching the first condition of the
                // save button.
                ButtonComponents.ActionButton(GroupTheme.localize("groups.changePassword", new kotlin.Pair[0], composer), this.changePasswordAction, androidx.compose.ui.platform.TestTagKt.testTag(Modifier.Companion, "change-password"), null, !this.isEnabled, 0.0f, 0, null, false, null, composer, 384, 1000);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

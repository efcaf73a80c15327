/*
 * Builds a ban hint's action area in two stages, chosen by branch. A nonzero branch lays out a
 * FlowRow that takes the row's full weight with spacing 10 in both directions. Its content is a
 * nested instance with branch 0 that carries the same ban state and callbacks. Branch 0 then emits
 * the buttons: three for a user who can manage, otherwise a single acknowledge button.
 */
package app.ui2;

import androidx.compose.foundation.layout.FlowRowScope;

import androidx.compose.foundation.layout.FlowLayoutKt;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.Pair;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class BanHintContent implements Function3 {

    public final int branch;
    public final ApprovalRequest banState;
    public final Function0 onDismiss;
    public final Function0 onChangePassword;
    public final boolean changePasswordLocked;
    public final Function0 onEnableApproval;


    public BanHintContent(ApprovalRequest onOpenTask, Function0 function0, Function0 function02, boolean bl, Function0 function03, int branch) {
        this.branch = branch;
        this.banState = onOpenTask;
        this.onDismiss = function0;
        this.onChangePassword = function02;
        this.changePasswordLocked = bl;
        this.onEnableApproval = function03;
    }

    @Override
    public Object invoke(Object object, Object object2, Object object3) {
        int n = this.branch;
        Unit unit = Unit.INSTANCE;
        switch (n) {
            case 0: {
                FlowRowScope flowRowScope = (FlowRowScope)object;
                Composer composer = (Composer)object2;
                int n2 = ((Number)object3).intValue();
                Intrinsics.checkNotNullParameter(flowRowScope, "$this$FlowRow");
                if ((n2 & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    boolean bl = this.banState.canChangeSettings;
                    ButtonStyle buttonStyle = ButtonStyle.PRIMARY;
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    // canChangeSettings chooses between the three-button set (dismiss, change password,
                    // and enable approval in primary style) and one primary acknowledge button.
                    // Dismiss and acknowledge both call onDismiss.
                    if (bl) {
                        composer.startReplaceGroup(1968134117);
                        String label = GroupTheme.localize("groups.security.banHintDismiss", new Pair[0], composer);
                        // Each button carries its own tag string, such as ban-hint-dismiss,
                        // applied through androidx.compose.ui.platform.a_2.a.
                        Modifier modifier = TestTagKt.testTag(modifierCompanion, "ban-hint-dismiss");
                        ButtonComponents.ActionButton(label, this.onDismiss, modifier, null, false, 0.0f, 0, null, false, null, composer, 384, 1016);
                        label = GroupTheme.localize("groups.changePassword", new Pair[0], composer);
                        modifier = TestTagKt.testTag(modifierCompanion, "ban-hint-change-password");
                        // The negated lock flag goes to both the change-password and
                        // enable-approval buttons, so the lock affects the two alike.
                        boolean bl2 = !this.changePasswordLocked;
                        ButtonComponents.ActionButton(label, this.onChangePassword, modifier, null, bl2, 0.0f, 0, null, false, null, composer, 384, 1000);
                        label = GroupTheme.localize("groups.security.enableApproval", new Pair[0], composer);
                        modifier = TestTagKt.testTag(modifierCompanion, "ban-hint-enable-approval");
                        ButtonComponents.ActionButton(label, this.onEnableApproval, modifier, buttonStyle, bl2, 0.0f, 0, null, false, null, composer, 3456, 992);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1968577665);
                        String label = GroupTheme.localize("groups.security.acknowledge", new Pair[0], composer);
                        Modifier modifier = TestTagKt.testTag(modifierCompanion, "ban-hint-acknowledge");
                        ButtonComponents.ActionButton(label, this.onDismiss, modifier, buttonStyle, false, 0.0f, 0, null, false, null, composer, 3456, 1008);
                        composer.endReplaceGroup();
                    }
                }
                return unit;
            }
            default: {
                RowScope rowScope = (RowScope)object;
                Composer composer = (Composer)object2;
                int n3 = ((Number)object3).intValue();
                Intrinsics.checkNotNullParameter(rowScope, "$this$OdDialog");
                n = n3;
                // When the bits under mask 6 are clear, the scope's own change is checked and 4
                // (changed) or 2 (unchanged) is ORed in. For example, n3 of 0 with an unchanged
                // scope gives 2.
                if ((n3 & 6) == 0) {
                    n = composer.changed(rowScope) ? 4 : 2;
                    n = n3 | n;
                }
                // The body is skipped only if the bits under mask 0x13 equal 18 and composer.getSkipping()
                // allows it. For example, n3 of 18 already has bit 2 set, so no scope check runs,
                // and 18 & 0x13 is 18, so it may skip. An n3 of 0 with a changed scope gives 4 and
                // composes.
                if ((n & 0x13) == 18 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier modifier = rowScope.weight(Modifier.Companion, 1.0f, true);
                    float spacing = 10;
                    Arrangement.Horizontal horizontalArrangement = ComposeCalls.spacedBy(spacing, Alignment.Companion.getEnd());
                    Arrangement.Vertical verticalArrangement = ComposeCalls.spacedBy(spacing);
                    Function0 enableApproval = this.onEnableApproval;
                    // The nested instance gets every field unchanged plus branch 0, so the buttons
                    // render inside the FlowRow with the same state and callbacks.
                    FlowLayoutKt.FlowRow(modifier, horizontalArrangement, verticalArrangement, null, 0, 0, (Function3) ComposableLambdaKt.rememberComposableLambda(1975194523, true, new BanHintContent(this.banState, this.onDismiss, this.onChangePassword, this.changePasswordLocked, enableApproval, 0), composer, 0), composer, 1573296, 56);
                }
                return unit;
            }
        }
    }
}

/*
 * Supplies a flow row's content: edit, rename and delete buttons for a gamepad layout, each tagged
 * for tests and labelled from GroupTheme.stringResource. The row holds only the three click
 * callbacks and two flags, and caches nothing. All three buttons share one modifier companion and
 * the same fixed extra arguments.
 */
package app.ui2;

import androidx.compose.foundation.layout.FlowRowScope;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutActionsContent implements kotlin.jvm.functions.Function3 {
    public final kotlin.jvm.functions.Function0 onEditClick;
    public final boolean editEnabled;
    public final kotlin.jvm.functions.Function0 onRenameClick;
    public final boolean renameEnabled;
    public final kotlin.jvm.functions.Function0 onDeleteClick;

    public LayoutActionsContent(kotlin.jvm.functions.Function0 onEditClick, boolean editEnabled, kotlin.jvm.functions.Function0 onRenameClick, boolean renameEnabled, kotlin.jvm.functions.Function0 onDeleteClick) {
        this.onEditClick = onEditClick;
        this.editEnabled = editEnabled;
        this.onRenameClick = onRenameClick;
        this.renameEnabled = renameEnabled;
        this.onDeleteClick = onDeleteClick;
    }

    @Override
    public final Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
        FlowRowScope flowRowScope = (FlowRowScope) scopeObj;
        Composer composer = (Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        Intrinsics.checkNotNullParameter(flowRowScope, "$this$FlowRow");
        // When this bit test on changed and composer.getSkipping() both pass, composer.skipToGroupEnd() is called and no
        // buttons are emitted.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            kotlin.jvm.functions.Function0 function0 = this.onEditClick;
            boolean editFlag = this.editEnabled;
            kotlin.jvm.functions.Function0 renameAction = this.onRenameClick;
            boolean renameFlag = this.renameEnabled;
            kotlin.jvm.functions.Function0 deleteAction = this.onDeleteClick;
            String editLabel = GroupTheme.localize("android.editGamepadLayout", new kotlin.Pair[0], composer);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Edit receives the negation of editEnabled in the argument slot where rename and
            // delete receive renameEnabled unchanged.
            ButtonComponents.ActionButton(editLabel, function0, androidx.compose.ui.platform.TestTagKt.testTag(modifierCompanion, "gamepad-layout-edit"), null, !editFlag, 38, 14, null, false, null, composer, 1769856, 904);
            ButtonComponents.ActionButton(GroupTheme.localize("android.renameGamepadLayout", new kotlin.Pair[0], composer), renameAction, androidx.compose.ui.platform.TestTagKt.testTag(modifierCompanion, "gamepad-layout-rename"), null, renameFlag, 38, 14, null, false, null, composer, 1769856, 904);
            // Delete has no flag of its own and takes renameEnabled, so the rename and delete
            // buttons always get the same value in that slot.
            ButtonComponents.ActionButton(GroupTheme.localize("android.deleteGamepadLayout", new kotlin.Pair[0], composer), deleteAction, androidx.compose.ui.platform.TestTagKt.testTag(modifierCompanion, "gamepad-layout-delete"), null, renameFlag, 38, 14, null, false, null, composer, 1769856, 904);
        }
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Wraps one of two composables as a two-argument callback: kinds 0 to 2 all render the network
 * group section, and kind 3 renders the session screen's keyboard tab.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.net2.GroupState;
import app.ui3.NetworkUiKt;

public final class ComposeActionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final boolean enabled;
    public final Object content;
    public final Object onChange;

    /**
     * The caller picks kind here. The changed parameter is not kept, and invoke always passes
     * RecomposeScopeImplKt.updateChangedFlags(1).
     */
    public ComposeActionLambda(GroupState groupState, boolean enabled, kotlin.jvm.functions.Function1 function1, int changed, int kind) {
        this.kind = kind;
        this.content = groupState;
        this.enabled = enabled;
        this.onChange = function1;
    }

    /**
     * This form stores the click action in content and the modifier in onChange, against their
     * names. invoke casts them back from those same slots when calling KeyboardTab.
     */
    public ComposeActionLambda(int changed, Modifier modifier, kotlin.jvm.functions.Function0 function0, boolean enabled) {
        this.kind = 3;
        this.enabled = enabled;
        this.content = function0;
        this.onChange = modifier;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                NetworkUiKt.NetworkIdInput((GroupState) this.content, this.enabled, (kotlin.jvm.functions.Function1) this.onChange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            default:
                Composer buttonComposer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                SessionComposables.KeyboardTab(RecomposeScopeImplKt.updateChangedFlags(1), buttonComposer, (Modifier) this.onChange, (kotlin.jvm.functions.Function0) this.content, this.enabled);
                return kotlin.Unit.INSTANCE;
        }
    }
}

/*
 * Emits a single text line through one of two shared components chosen by mode: 0 uses
 * UiHelpers.statusText and any other value uses ButtonComponents.ErrorText (their restarts).
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui3.UiHelpers;

public final class ActionRenderer implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final String text;

    public ActionRenderer(int key, int mode, String text) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        String str = this.text;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                // Both branches pass RecomposeScopeImplKt.updateChangedFlags(1) as the flags argument instead of a value supplied
                // by the caller.
                int iZ2 = RecomposeScopeImplKt.updateChangedFlags(1);
                UiHelpers.statusText(str, composer, iZ2);
                break;
            default:
                int iZ3 = RecomposeScopeImplKt.updateChangedFlags(1);
                ButtonComponents.ErrorText(str, composer, iZ3);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}

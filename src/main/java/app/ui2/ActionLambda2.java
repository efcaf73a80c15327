/*
 * Restart body that calls one of two composables again, passing a stored callback and the caller's
 * flags, when Compose recomposes it. Mode 0 treats the callback as a byte-array consumer for
 * UiHelpers.showUploadButton; any other mode treats it as a no-argument action for
 * AppUiKt.ClearOnBackground.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui.AppUiKt;
import app.ui3.UiHelpers;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionLambda2 implements Function2 {
    /**
     * Typed only as Function; invoke casts it by mode, so a callback of the wrong arity fails with
     * ClassCastException when the lambda runs, not when it is built.
     */
    public final Function callback;
    public final int flags;
    public final int mode;

    public ActionLambda2(Function function, int flags, int mode) {
        this.mode = mode;
        this.callback = function;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                Function1<? super byte[], Unit> function1 = (Function1) this.callback;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                UiHelpers.showUploadButton(function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Function0<Unit> function0 = (Function0) this.callback;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                AppUiKt.ClearOnBackground(function0, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}

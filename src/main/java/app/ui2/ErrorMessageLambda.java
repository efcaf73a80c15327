/*
 * Re-invokes ButtonComponents.SelectionIndicator with the two captured flags and chooser.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ErrorMessageLambda implements Function2 {
    public final boolean flag1;
    public final boolean flag2;
    public final int changed;
    public final int chooser;

    public ErrorMessageLambda(boolean flag1, boolean flag2, int changed, int chooser) {
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.changed = changed;
        this.chooser = chooser;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed argument is cast to Integer, which throws for any other type, but its value
        // is not used; the captured changed is used instead.
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // Bit 1 is ORed into the captured changed before updateChangedFlags; for example, a
        // captured 6 becomes 7.
        ButtonComponents.SelectionIndicator(this.flag1, this.flag2, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.chooser);
        return Unit.INSTANCE;
    }
}

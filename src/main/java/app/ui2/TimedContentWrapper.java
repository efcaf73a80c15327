/*
 * Repeats a call to ButtonComponents.showTimedContent with the stored deadline and masks each time
 * it is invoked with a Composer. The int argument is unboxed but unused.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimedContentWrapper implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final long $deadlineMs;

    public TimedContentWrapper(long j, int i, int i2) {
        this.$deadlineMs = j;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        long j = this.$deadlineMs;
        int i = this.$$changed1;
        // Only the first mask gets bit 0 set and goes through updateChangedFlags. $$changed1 is
        // passed on untouched as the last argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ButtonComponents.showTimedContent(j, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}

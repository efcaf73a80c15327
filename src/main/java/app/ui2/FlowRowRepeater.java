/*
 * Repeats a content callback count times inside a FlowRow-scoped body, passing each call its index
 * and a q2.f_2 built from spacing.
 */
package app.ui2;

import androidx.compose.foundation.layout.FlowRowScope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class FlowRowRepeater implements Function3 {
    public final int count;
    public final ComposableLambda modifier;
    public final float spacing;

    public FlowRowRepeater(int count, ComposableLambda modifier, float spacing) {
        this.count = count;
        this.modifier = modifier;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
        FlowRowScope scope = (FlowRowScope) scopeValue;
        Composer composer = (Composer) composerValue;
        int changed = ((Number) changedValue).intValue();
        Intrinsics.checkNotNullParameter(scope, "$this$FlowRow");
        // When bit 0x10 is set, bit 0x01 is clear and composer.getSkipping() is true, composer.skipToGroupEnd() replaces
        // the loop.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // A count of 0 or less calls nothing. Otherwise indices run 0 to count-1, and each
            // call gets a fresh boxed Dp of spacing and flags 0.
            for (int index = 0; index < count; index++) {
                Integer boxedIndex = index;
                Object size = ComposeCalls.Dp(spacing);
                Integer flags = 0;
                modifier.invoke(boxedIndex, size, composer, flags);
            }
        }
        return Unit.INSTANCE;
    }
}

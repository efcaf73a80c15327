package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Forwards the captured size, count and content to ScreensKt.AdaptiveGrid. The constructor's
 * changed argument is not stored, and changedArg is ignored. The flags always come from the fixed
 * value 3127.
 */
public final class ThemedSlot implements Function2 {
    public final float width;

    public final float height;

    public final int count;

    public final ComposableLambda content;

    public ThemedSlot(float width, float height, int count, ComposableLambda content, int changed) {
        this.width = width;
        this.height = height;
        this.count = count;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(3127);
        ScreensKt.AdaptiveGrid(this.width, this.height, this.count, this.content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}

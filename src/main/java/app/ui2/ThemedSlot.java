package app.ui2;

import app.composable.ComposableLambda;
import app.compose.ComposeUtils;
import app.compose.Composer;
import app.core.Unit;
import app.functions.Function2;

/**
 * Forwards the captured size, count and content to NetworkScreen.SizedSlot. The constructor's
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
        int updatedFlags = ComposeUtils.updateChangedFlags(3127);
        NetworkScreen.SizedSlot(this.width, this.height, this.count, this.content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}

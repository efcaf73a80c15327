/*
 * Restart body for ButtonComponents.renderText that passes the stored text, modifier, composable
 * content, flags and mode again, with the current composer.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenderLambda implements Function2 {
    public final ComposableLambdaImpl dialogState;
    public final int flags;
    public final int mode;
    public final String text;
    public final Modifier theme;

    public RenderLambda(String text, Modifier modifier, ComposableLambdaImpl dialogState, int flags, int mode) {
        this.text = text;
        this.theme = modifier;
        this.dialogState = dialogState;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The incoming changed value is ignored and bit 1 is set on the stored flags, while mode
        // is passed unchanged as renderText's last argument.
        int changedFlags = j0.b_2.updateChangedFlags(this.flags | 1);
        ButtonComponents.renderText(this.text, this.theme, this.dialogState, composer, changedFlags, this.mode);
        return Unit.INSTANCE;
    }
}

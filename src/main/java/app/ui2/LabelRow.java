package app.ui2;

import app.compose.ComposeUtils;
import app.compose.Composer;
import app.compose.ui.Modifier2;
import app.connection.VectorIconUtils;
import app.core.Unit;
import app.functions.Function2;

/**
 * Replays VectorIconUtils.Label with the captured text, font size, style and line height.
 */
public final class LabelRow implements Function2 {
    public final String text;

    public final long fontSize;

    public final Modifier2 style;

    public final float lineHeight;

    public final int flags;

    public final int modifierFlags;

    public LabelRow(String text, long fontSize, Modifier2 style, float lineHeight, int flags, int modifierFlags) {
        this.text = text;
        this.fontSize = fontSize;
        this.style = style;
        this.lineHeight = lineHeight;
        this.flags = flags;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The lowest bit is set on the stored flags, and changedArg is ignored. The long fontSize
        // and modifierFlags go through unchanged.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.flags | 1);
        VectorIconUtils.Label(this.text, this.fontSize, this.style, this.lineHeight, composer, updatedFlags, this.modifierFlags);
        return Unit.INSTANCE;
    }
}

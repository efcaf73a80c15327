package app.ui2;

import app.composable.ComposableLambda;
import app.compose.ComposeUtils;
import app.compose.Composer;
import app.core.Unit;
import app.functions.Callback;
import app.functions.Function2;
import app.groups.security.GroupScreensKt;

/**
 * Replays GroupScreensKt.ActionRow with the captured title, subtitle, action and content.
 */
public final class ButtonRow implements Function2 {
    public final String title;

    public final String subtitle;

    public final Callback action;

    public final ComposableLambda content;

    public final int flags;

    public final int modifierFlags;

    public ButtonRow(String title, String subtitle, Callback action, ComposableLambda content, int flags, int modifierFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
        this.content = content;
        this.flags = flags;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The lowest bit is set on the stored flags, and changedArg is ignored. modifierFlags are
        // passed through unchanged.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.flags | 1);
        GroupScreensKt.ActionRow(this.title, this.subtitle, this.action, this.content, composer, updatedFlags, this.modifierFlags);
        return Unit.INSTANCE;
    }
}

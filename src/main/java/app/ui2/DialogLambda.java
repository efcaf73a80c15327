/*
 * Restart body for ScreensKt.MenuItem. It stores a menu item's name, enabled state, text, modifier
 * and action, and calls MenuItem again with them and the current composer.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogLambda implements Function2 {
    public final Function0 action;
    public final boolean enabled;
    public final int extraFlags;
    public final int flags;
    public final String name;
    public final String text;
    public final Modifier theme;

    public DialogLambda(String name, boolean enabled, String text, Modifier modifier, Function0 function0, int flags, int extraFlags) {
        this.name = name;
        this.enabled = enabled;
        this.text = text;
        this.theme = modifier;
        this.action = function0;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Only flags goes through updateChangedFlags with bit 1 set; extraFlags is passed
        // unchanged as MenuItem's last argument.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        String itemName = this.name;
        boolean itemEnabled = this.enabled;
        String itemText = this.text;
        Modifier modifier = this.theme;
        Function0<Unit> function0 = this.action;
        ScreensKt.MenuItem(itemName, itemEnabled, itemText, modifier, function0, composer, changedFlags, this.extraFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Keeps every argument of one AppDialog call so the call can be repeated later with only a
 * Composer supplied. invoke forwards all stored values unchanged, except that the changed flags
 * are recomputed.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls AppDialog again with exactly the arguments it was built with. Every field must match an
 * AppDialog parameter, in the same order.
 */
public final class FormDialogContent implements Function2 {
    public final String title;
    public final Function0 onDismiss;
    public final String message;
    public final boolean confirmEnabled;
    public final boolean dismissEnabled;
    public final boolean loading;
    public final String confirmText;
    public final String dismissText;
    public final ComposableLambda content;
    public final ComposableLambda actions;
    /**
     * Bit flags forwarded to AppDialog. Bit 0 is forced on before each replay.
     */
    public final int changed;
    public final int defaults;

    public FormDialogContent(String title, Function0 onDismiss, String message, boolean confirmEnabled, boolean dismissEnabled, boolean loading, String confirmText, String dismissText, ComposableLambda content, ComposableLambda actions, int changed, int defaults) {
        this.title = title;
        this.onDismiss = onDismiss;
        this.message = message;
        this.confirmEnabled = confirmEnabled;
        this.dismissEnabled = dismissEnabled;
        this.loading = loading;
        this.confirmText = confirmText;
        this.dismissText = dismissText;
        this.content = content;
        this.actions = actions;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // For example, a stored changed of 6 becomes 7 before updateChangedFlags runs. The int
        // that arrives as obj2 is unboxed and discarded, so a null there throws, and defaults is
        // passed as stored.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ButtonComponents.AppDialog(this.title, this.onDismiss, this.message, this.confirmEnabled, this.dismissEnabled, this.loading, this.confirmText, this.dismissText, this.content, this.actions, (Composer) obj, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}

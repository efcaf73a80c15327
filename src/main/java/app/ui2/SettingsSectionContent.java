/*
 * Keeps the arguments of one SwitchRow call and repeats that call when it is invoked with a
 * Composer.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Calls SwitchRow again with its stored arguments, in the same order. The fields must stay aligned
 * with SwitchRow's parameters.
 */
public final class SettingsSectionContent implements Function2 {
    public final String label;
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final Modifier modifier;
    public final String description;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public SettingsSectionContent(String label, boolean checked, Function1 onCheckedChange, Modifier modifier, String description, boolean enabled, int changed, int defaults) {
        this.label = label;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.description = description;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Only the flags change: changed | 1 forces bit 0 before updateChangedFlags, so a stored 4
        // becomes 5. The obj2 int is unboxed and discarded, which means a null there throws, and
        // defaults is forwarded unchanged.
        ButtonComponents.SwitchRow(this.label, this.checked, this.onCheckedChange, this.modifier, this.description, this.enabled, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}

/*
 * Replays a NavButton call on demand. The constructor captures the checked flag, the three texts
 * and the toggle callback. Each invoke with a composer hands them unchanged to
 * ScreensKt.NavButton, then returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsRowContent implements Function2 {
    public final boolean checked;
    public final String title;
    public final String subtitle;
    public final String label;
    public final Function0 onToggle;

    public SettingsRowContent(boolean checked, String title, String subtitle, String label, Function0 onToggle, int changedFlags) {
        this.checked = checked;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.onToggle = onToggle;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Number)object2).intValue();
        // The flags come from a fixed constant passed through j0.b_2.z, so they are the same on
        // every invoke.
        int n = RecomposeScopeImplKt.updateChangedFlags(3457);
        ScreensKt.NavButton(this.checked, this.title, this.subtitle, this.label, this.onToggle, composer, n);
        return Unit.INSTANCE;
    }
}

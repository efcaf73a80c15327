/*
 * Replays a selectableChip call on demand. The constructor stores the label, the selected and
 * enabled flags, the description, the click callback and the changed flags. Invoke passes them
 * with the composer to StreamSettingsKt.selectableChip.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.settings.ui.StreamSettingsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabeledRowContent implements Function2 {
    public final String label;
    public final boolean selected;
    public final boolean enabled;
    public final String description;
    public final Function0 onClick;
    public final int changedFlags;

    public LabeledRowContent(String label, boolean selected, boolean enabled, String description, Function0 onClick, int changedFlags) {
        this.label = label;
        this.selected = selected;
        this.enabled = enabled;
        this.description = description;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Number)object2).intValue();
        // The stored flags get bit 1 set before j0.b_2.z; for example, a stored 6 becomes 7.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        StreamSettingsKt.selectableChip(this.label, this.selected, this.enabled, this.description, this.onClick, composer, n);
        return Unit.INSTANCE;
    }
}

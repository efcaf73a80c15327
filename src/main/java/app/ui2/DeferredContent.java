/*
 * Defers either a settings switch row or a session row until it is composed. The choice is made by
 * kind, which each constructor fixes: 0 for the modifier form and 1 for the SessionController
 * form.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.controls.SettingControls;
import app.display.SessionController;
import app.panels.SessionPanels;

public final class DeferredContent implements Function2 {
    public final int kind;
    public final String label;
    public final boolean checked;
    public final Function0 onClick;
    /**
     * Holds a modifier when kind is 0 and a SessionController when kind is 1; i(...) casts it
     * according to kind.
     */
    public final Object target;
    public final int flags;

    /**
     * Builds the kind 0 form; flags is passed to SwitchRow as its final argument unchanged.
     */
    public DeferredContent(String label, boolean checked, Function0 onClick, Modifier target, int changed, int flags) {
        this.kind = 0;
        this.label = label;
        this.checked = checked;
        this.onClick = onClick;
        this.target = target;
        this.flags = flags;
    }

    public DeferredContent(SessionController target, String label, boolean checked, Function0 onClick, int flags) {
        this.kind = 1;
        this.target = target;
        this.label = label;
        this.checked = checked;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Modifier modifier = (Modifier) this.target;
                Composer composer = (Composer) obj;
                // Both branches derive their flags through j0.b_2.z: kind 0 from 1 alone, kind 1
                // from flags with bit 0 set. For example, flags 6 gives z(7).
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                SettingControls.SwitchRow(this.label, this.checked, this.onClick, modifier, composer, updatedFlags,
                        this.flags);
                break;
            }
            // Handles every kind other than 0, though the constructors only ever produce 1.
            default: {
                SessionController sessionController = (SessionController) this.target;
                Composer composer = (Composer) obj;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SessionPanels.SessionRow(sessionController, this.label, this.checked, this.onClick, composer,
                        updatedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Defers either a settings switch row or a session row until it is composed. The choice is made by
 * kind, which each constructor fixes: 0 for the modifier form and 1 for the SessionController
 * form.
 */
package app.ui2;

import app.controls.SettingControls;
import app.display.SessionController;
import app.panels.SessionPanels;

public final class DeferredContent implements w4.e_2 {
    public final int kind;
    public final String label;
    public final boolean checked;
    public final w4.a_2 onClick;
    /**
     * Holds a modifier when kind is 0 and a SessionController when kind is 1; i(...) casts it
     * according to kind.
     */
    public final Object target;
    public final int flags;

    /**
     * Builds the kind 0 form; flags is passed to SwitchRow as its final argument unchanged.
     */
    public DeferredContent(String label, boolean checked, w4.a_2 onClick, v0.r_2 target, int changed, int flags) {
        this.kind = 0;
        this.label = label;
        this.checked = checked;
        this.onClick = onClick;
        this.target = target;
        this.flags = flags;
    }

    public DeferredContent(SessionController target, String label, boolean checked, w4.a_2 onClick, int flags) {
        this.kind = 1;
        this.target = target;
        this.label = label;
        this.checked = checked;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                v0.r_2 modifier = (v0.r_2) this.target;
                j0.q_2 composer = (j0.q_2) obj;
                // Both branches derive their flags through j0.b_2.z: kind 0 from 1 alone, kind 1
                // from flags with bit 0 set. For example, flags 6 gives z(7).
                int updatedFlags = j0.b_2.z(1);
                SettingControls.SwitchRow(this.label, this.checked, this.onClick, modifier, composer, updatedFlags,
                        this.flags);
                break;
            }
            // Handles every kind other than 0, though the constructors only ever produce 1.
            default: {
                SessionController sessionController = (SessionController) this.target;
                j0.q_2 composer = (j0.q_2) obj;
                int updatedFlags = j0.b_2.z(this.flags | 1);
                SessionPanels.SessionRow(sessionController, this.label, this.checked, this.onClick, composer,
                        updatedFlags);
                break;
            }
        }
        return j4.m_2.a;
    }
}

/*
 * Button row for a name dialog: a cancel button that runs onCancel and a save button that hands
 * the current name to callback through a SaveNameAction. The save button is enabled only when
 * isDefault is false and name is non-empty. Drawing is skipped only when changed & 17 equals 16
 * and composer2.D() returns true.
 */
package app.ui2;

public final class GamepadLayoutDialog implements u4.f_2 {
    public final u4.a_2 onCancel;
    public final u4.c_2 callback;
    public final String name;
    public final boolean isDefault;

    public GamepadLayoutDialog(u4.a_2 callback, u4.c_2 actionCallback, String name, boolean z) {
        this.onCancel = callback;
        this.callback = actionCallback;
        this.name = name;
        this.isDefault = z;
    }

    @Override
    public final Object d(Object obj, Object composer, Object changed) {
        s.g1_2 dialogScope = (s.g1_2) obj;
        j0.q_2 composer2 = (j0.q_2) composer;
        int changed2 = ((Number) changed).intValue();
        v4.j_2.e(dialogScope, "$this$OdDialog");
        if ((changed2 & 17) != 16 || !composer2.D()) {
            boolean z = false;
            String string = AppTheme.getString("common.cancel", new h4.f_2[0], composer2);
            v0.o_2 modifierCompanion = v0.o_2.a;
            v0.r_2 modifier = androidx.compose.ui.platform.a_2.a(modifierCompanion, "gamepad-layout-name-cancel");
            ComponentsKt.ActionButton(string, this.onCancel, modifier, null, false, 0.0f, 0, null, false, null, composer2, 384, 1016);
            String string2 = AppTheme.getString("common.save", new h4.f_2[0], composer2);
            // Between Z and q(false), the object from O() is reused unless g reports a change for
            // callback or name, or the stored object is j0.l_2.a; in those cases a new kind-0
            // SaveNameAction is built and passed to j0.
            composer2.Z(-1633490746);
            u4.c_2 actionCallback = this.callback;
            boolean callbackChanged = composer2.g(actionCallback);
            boolean nameChanged = composer2.g(this.name);
            Object O = composer2.O();
            if (callbackChanged || nameChanged || (O == j0.l_2.a)) {
                O = new SaveNameAction(actionCallback, this.name, 0);
                composer2.j0(O);
            }
            u4.a_2 callback1 = (u4.a_2) O;
            composer2.q(false);
            v0.r_2 modifier2 = androidx.compose.ui.platform.a_2.a(modifierCompanion, "gamepad-layout-name-save");
            // Example: name "Pad" with isDefault false enables save; name "" or isDefault true
            // disables it. name must be non-null, since length() is called on it.
            boolean enabled = !this.isDefault && this.name.length() > 0 ? true : z;
            ComponentsKt.ActionButton(string2, callback1, modifier2, ButtonStyle.PRIMARY, enabled, 0.0f, 0, null, false, null, composer2, 3456, 992);
        } else {
            composer2.U();
        }
        return h4.m_2.a;
    }
}

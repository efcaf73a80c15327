package app.ui2;

import core.SessionState;
import app.groups.security.GroupScreensKt;
import app.groups.security.GroupSecurityKt;

/**
 * Dialog body with two layouts chosen by kind: 0 is the password form, any other value the policy
 * editor. optionState holds a Boolean in the first and a SessionState in the second, so the states
 * passed in must match kind.
 */
public final class DialogContent implements u4.f_2 {
    public final int kind;
    public final j0.x0_2 textState;
    public final j0.x0_2 optionState;
    public final j0.x0_2 errorState;

    public DialogContent(j0.x0_2 textState, j0.x0_2 optionState, j0.x0_2 errorState, int kind) {
        this.kind = kind;
        this.textState = textState;
        this.optionState = optionState;
        this.errorState = errorState;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                s.w_2 scope = (s.w_2) obj;
                j0.q_2 composer = (j0.q_2) obj2;
                int intValue = ((Number) obj3).intValue();
                v4.j_2.e(scope, "$this$OdDialog");
                // Only bits 0 and 4 of the flags decide whether the body is skipped.
                if ((intValue & 17) == 16 && composer.D()) {
                    composer.U();
                    return h4.m_2.a;
                }
                String str = (String) this.textState.getValue();
                composer.Z(5004770);
                Object remembered = composer.O();
                j0.t0_2 empty = j0.l_2.a;
                // Each change handler is created once, while the slot holds the empty marker, and
                // then reused on later passes.
                if (remembered == empty) {
                    remembered = new StateSetterLambda(this.textState, 17);
                    composer.j0(remembered);
                }
                u4.c_2 onChange = (u4.c_2) remembered;
                composer.q(false);
                ComponentsKt.textField(str, onChange, null, I18n.tr("android.newPassword", new h4.f_2[0], composer), null, null, true, 0, false, "new-password", 0.0f, composer, 806879280, 0, 1460);
                // The text field and passwordStrength both read textState and both write it back,
                // through kinds 17 and 18.
                String str2 = (String) this.textState.getValue();
                composer.Z(5004770);
                Object remembered2 = composer.O();
                if (remembered2 == empty) {
                    remembered2 = new StateSetterLambda(this.textState, 18);
                    composer.j0(remembered2);
                }
                u4.c_2 onChange2 = (u4.c_2) remembered2;
                composer.q(false);
                GroupSecurityKt.passwordStrength(str2, onChange2, composer, 48);
                String label = I18n.tr("groups.removeOthersOnPasswordChange", new h4.f_2[0], composer);
                boolean booleanValue = ((Boolean) this.optionState.getValue()).booleanValue();
                composer.Z(5004770);
                Object remembered3 = composer.O();
                if (remembered3 == empty) {
                    remembered3 = new StateSetterLambda(this.optionState, 19);
                    composer.j0(remembered3);
                }
                u4.c_2 onCheckedChange = (u4.c_2) remembered3;
                composer.q(false);
                // The checkbox writes optionState through kind 19; its tag "remove-others" is
                // passed as given.
                ComponentsKt.checkboxRow(label, booleanValue, onCheckedChange, androidx.compose.ui.platform.a_2.a(v0.o_2.a, "remove-others"), composer, 3456, 0);
                ComponentsKt.errorText((String) this.errorState.getValue(), composer, 0);
                return h4.m_2.a;
            default:
                s.w_2 scope2 = (s.w_2) obj;
                j0.q_2 composer2 = (j0.q_2) obj2;
                int intValue2 = ((Number) obj3).intValue();
                v4.j_2.e(scope2, "$this$OdDialog");
                if ((intValue2 & 17) == 16 && composer2.D()) {
                    composer2.U();
                    return h4.m_2.a;
                }
                // The column scrolls vertically, so a long policy editor stays reachable inside
                // the dialog.
                v0.r_2 scrollModifier = x4.a_2.Y(v0.o_2.a, x4.a_2.S(composer2), true);
                s.v_2 columnPolicy = s.u_2.a(s.j_2.g(12), v0.c_2.p, composer2, 6);
                int columnHash = j0.b_2.n(composer2);
                j0.l1_2 columnLocals = composer2.m();
                v0.r_2 columnModifier = v0.a_2.c(composer2, scrollModifier);
                t1.k_2.c.getClass();
                t1.i_2 nodeFactory = t1.j_2.b;
                composer2.c0();
                if (composer2.R) {
                    composer2.l(nodeFactory);
                } else {
                    composer2.m0();
                }
                j0.b_2.v(composer2, columnPolicy, t1.j_2.f);
                j0.b_2.v(composer2, columnLocals, t1.j_2.e);
                t1.h_2 setHash = t1.j_2.g;
                if (composer2.R || !v4.j_2.a(composer2.O(), Integer.valueOf(columnHash))) {
                    androidx.lifecycle.n0_2.v(columnHash, composer2, columnHash, setHash);
                }
                j0.b_2.v(composer2, columnModifier, t1.j_2.d);
                String str3 = (String) this.textState.getValue();
                SessionState sessionState = (SessionState) this.optionState.getValue();
                composer2.Z(5004770);
                Object remembered4 = composer2.O();
                j0.t0_2 empty2 = j0.l_2.a;
                if (remembered4 == empty2) {
                    remembered4 = new StateSetterLambda(this.textState, 20);
                    composer2.j0(remembered4);
                }
                u4.c_2 onTextChange = (u4.c_2) remembered4;
                // The second slot is read through n0_2.k with the same 5004770 key used by the
                // other remembered slots.
                Object remembered5 = androidx.lifecycle.n0_2.k(5004770, composer2, false);
                if (remembered5 == empty2) {
                    remembered5 = new StateSetterLambda(this.optionState, 21);
                    composer2.j0(remembered5);
                }
                u4.c_2 onStateChange = (u4.c_2) remembered5;
                composer2.q(false);
                // Text edits go to textState through kind 20 and state edits to optionState
                // through kind 21.
                GroupScreensKt.policyEditor(str3, sessionState, onTextChange, onStateChange, composer2, 3456);
                ComponentsKt.noteText(I18n.tr("groups.policyExpansionNote", new h4.f_2[0], composer2), null, false, composer2, 0, 6);
                ComponentsKt.errorText((String) this.errorState.getValue(), composer2, 0);
                composer2.q(true);
                return h4.m_2.a;
        }
    }
}

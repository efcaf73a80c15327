/*
 * Supplies two composable bodies behind one w4.f_2 callback, picked by kind: kind 0 draws a
 * password row and kind 1 draws a pair of ZeroTier network buttons. Each constructor fixes kind
 * and fills the shared fields with the types its branch later casts them to, so a field's meaning
 * depends on kind. f routes to the matching invoke overload and always returns j4.m_2.a. The
 * password row shows a label, the password or a mask, an optional warning and a show or hide
 * button. The network branch caches two PasswordResetAction handlers in the composer and binds
 * them to save and clear buttons.
 */
package app.ui2;

import androidx.compose.foundation.layout.LayoutWeightElement;
import app.net2.CurrentGroup;
import app.net2.GroupManagement;

public final class ContentLambda3 implements w4.f_2 {
    // 0: password row content, 1: ZeroTier network buttons
    public final int kind;
    /**
     * Holds the password String for kind 0, where null means the mask and the show button are
     * drawn, and the CurrentGroup for kind 1.
     */
    public final Object input;
    public final Object onAction;
    public final Object onSecondary;
    public final Object extra;
    /**
     * Both branches negate this before passing it to a button, so those buttons receive false
     * whenever this is true.
     */
    public final boolean enabled;

    /**
     * Builds the kind 1 instance; the argument order differs from the kind 0 constructor below,
     * which takes enabled third.
     */
    public ContentLambda3(CurrentGroup input, j0.y0_2 onAction, j0.y0_2 onSecondary, w4.c_2 extra, boolean enabled) {
        kind = 1;
        this.input = input;
        this.onAction = onAction;
        this.onSecondary = onSecondary;
        this.extra = extra;
        this.enabled = enabled;
    }

    @Override public final Object f(Object receiver, Object composer, Object changed) {
        switch(this.kind) {
            case 0:
                // changed arrives boxed as a Number and is unwrapped to int; any kind other than 0
                // takes the default branch.
                invoke((s.w_2)receiver, (j0.q_2)composer, ((Number)changed).intValue());
                return j4.m_2.a;
            default:
                invoke((s.o0_2)receiver, (j0.q_2)composer, ((Number)changed).intValue());
                return j4.m_2.a;
        }
    }

    public final void invoke(s.w_2 $this$OdInset, j0.q_2 composer, int i) {
        x4.j_2.f($this$OdInset, "$this$OdInset");
        // When the changed bits masked with 17 equal 16 and composer.D() holds, U is called and
        // nothing is emitted on this pass.
        if ((i & 17) == 16 && composer.D()) {
            composer.U();
            return;
        }
        s.i1_2 measurePolicy = s.g1_2.a(s.j_2.a, v0.c_2.n, composer, 48);
        int keyHash = j0.b_2.o(composer);
        j0.m1_2 localMap = composer.m();
        v0.o_2 companion = v0.o_2.a;

        v0.r_2 modifier = v0.a_2.c(composer, companion);

        t1.i_2 factory = t1.j_2.b;
        composer.c0();
        if (composer.R) {
            composer.l(factory);
        } else {
            composer.m0();
        }

        t1.h_2 setMeasurePolicy = t1.j_2.f;
        j0.b_2.w(composer, measurePolicy, setMeasurePolicy);
        t1.h_2 setDensity = t1.j_2.e;
        j0.b_2.w(composer, localMap, setDensity);
        t1.h_2 setLayoutDirection = t1.j_2.g;
        boolean bl = composer.R;
        // n0_2.v runs only when composer.R is set or composer.O() differs from keyHash, so an
        // unchanged hash skips it.
        if (bl || !x4.j_2.b(composer.O(), keyHash)) {
            androidx.lifecycle.n0_2.v(keyHash, composer, keyHash, setLayoutDirection);
        }
        t1.h_2 setModifier = t1.j_2.d;
        j0.b_2.w(composer, modifier, setModifier);
        float weight = 1f;
        boolean bl2 = true;
        // weight is the constant 1, so this guard never fires; it matters only if weight becomes
        // non-positive.
        if (!(weight > 0.0f)) {
            t.a_2.a("invalid weight; must be greater than zero");
        }
        // Weight 1 with fill true lets the text column take the width left over after the trailing
        // button.
        LayoutWeightElement layoutWeightElement = new LayoutWeightElement(weight, bl2);
        s.v_2 columnMeasurePolicy = s.u_2.a(s.j_2.g(6), v0.c_2.p, composer, 6);
        int keyHash2 = j0.b_2.o(composer);
        j0.m1_2 localMap2 = composer.m();
        modifier = v0.a_2.c(composer, layoutWeightElement);

        composer.c0();
        if (composer.R) {
            composer.l(factory);
        } else {
            composer.m0();
        }

        j0.b_2.w(composer, columnMeasurePolicy, setMeasurePolicy);
        j0.b_2.w(composer, localMap2, setDensity);
        boolean bl3 = composer.R;
        if (bl3 || !x4.j_2.b(composer.O(), keyHash2)) {
            androidx.lifecycle.n0_2.v(keyHash2, composer, keyHash2, setLayoutDirection);
        }
        j0.b_2.w(composer, modifier, setModifier);
        String s = GroupTheme.localize("groups.password", new j4.f_2[0], composer);
        long textUtils = y5.k_2.H(14);
        long textColor = Palette.mutedColor;
        g0.l2_2.b(s, null, textColor, textUtils, i2.k_2.h, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026);
        // The cast holds only for kind 0, whose constructor stores a String here.
        String s3 = (String) this.input;
        if (s3 == null) {
            // masked placeholder while the password is hidden
            s3 = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022";
        }
        long textUtils2 = y5.k_2.H(2);
        v0.r_2 testTagModifier = androidx.compose.ui.platform.a_2.a(companion, "password-display");
        g0.l2_2.b(s3, testTagModifier, textColor, 0L, null, i2.p_2.c, textUtils2, null, 0L, 0, false, 0, 0, null, null, composer, 12583344, 0, 130872);

        // The warning gets its own Z and q(false) bracket with a fixed key and is emitted only
        // while input is non-null.
        composer.Z(1356654532);
        if (this.input != null) {
            String warningText = GroupTheme.localize("android.passwordAutoHide", new j4.f_2[0], composer);
            long textUtils3 = y5.k_2.H(12);
            g0.l2_2.b(warningText, null, Palette.alertColor, textUtils3, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058);
        }
        composer.q(false);
        // bl2 is true here; this closes the weighted inner node, so the button below sits beside
        // it in the outer node.
        composer.q(bl2);

        if (this.input == null) {
            composer.Z(1787608769);
            String showWord = GroupTheme.localize("groups.showPassword", new j4.f_2[0], composer);
            v0.r_2 showTest = androidx.compose.ui.platform.a_2.a(companion, "reveal-password");
            // Active only when the enabled field is false and passwordRevealAvailable is true;
            // with enabled false and passwordRevealAvailable false it still receives false. extra
            // is cast to GroupManagement, which holds only for kind 0.
            ButtonComponents.ActionButton(showWord, (w4.a_2) this.onAction, showTest, null, !this.enabled && ((GroupManagement)this.extra).passwordRevealAvailable, 0f, 0, null, false, null, composer, 384, 1000);
            composer.q(false);
        } else {
            composer.Z(1787787484);
            String hideWord = GroupTheme.localize("groups.hidePassword", new j4.f_2[0], composer);
            v0.r_2 hideTest = androidx.compose.ui.platform.a_2.a(companion, "hide-password");
            // The hide branch calls onSecondary and always passes false in the slot where the show
            // button passes its computed flag.
            ButtonComponents.ActionButton(hideWord, (w4.a_2) this.onSecondary, hideTest, null, false, 0f, 0, null, false, null, composer, 384, 1016);
            composer.q(false);
        }

        // Closes the outer node opened by the first c0 call.
        composer.q(true);
    }

    public final void invoke(s.o0_2 $this$FlowRow, j0.q_2 composer, int i) {
        w4.c_2 extra = (w4.c_2) this.extra;
        j0.y0_2 onSecondary = (j0.y0_2) this.onSecondary;
        j0.y0_2 onAction = (j0.y0_2) this.onAction;
        CurrentGroup input = (CurrentGroup) this.input;
        x4.j_2.f($this$FlowRow, "$this$FlowRow");
        // When neither bit of 6 is set, the receiver is folded in: 4 when composer.g returns true
        // for it, otherwise 2. The remember key below reads these bits.
        if ((i & 6) == 0) {
            if (composer.g($this$FlowRow)) {
                i |= 4;
            } else {
                i |= 2;
            }
        }
        if ((i & 19) == 18 && composer.D()) {
            composer.U();
            return;
        }
        String string = GroupTheme.localize("zeroTier.saveNetworkButton", new j4.f_2[0], composer);
        composer.Z(-1224400529);
        // recreate the remembered click handler when any captured value changed
        boolean bl3 = (i & 14) == 4 | composer.i(input) | composer.g(onAction) | composer.g(onSecondary) | composer.g(extra);
        Object object = composer.O();
        j0.u0_2 empty = j0.l_2.a;
        // A new handler is built when any captured value changed or the slot still holds j0.l_2.a;
        // otherwise the cached one is reused.
        if (bl3 || object == empty) {
            // The save handler also captures the FlowRow receiver; the clear handler below does
            // not.
            Object object2 = new PasswordResetAction($this$FlowRow, extra, input, onAction, onSecondary);
            object = object2;
            composer.j0(object);
        }
        w4.a_2 onSave = (w4.a_2) object;

        composer.q(false);
        v0.o_2 companion = v0.o_2.a;
        v0.r_2 modifier = androidx.compose.ui.platform.a_2.a(companion, "zerotier-network-save");
        // Both buttons get the negated enabled flag, height 36 and the value 14.
        boolean buttonEnabled = !this.enabled;
        float buttonHeight = 36;
        ButtonComponents.ActionButton(string, onSave, modifier, null, buttonEnabled, buttonHeight, 14, null, false, null, composer, 1769856, 904);
        String string2 = GroupTheme.localize("zeroTier.clearNetworkButton", new j4.f_2[0], composer);
        composer.Z(-1224400529);
        // Unlike the save key, this one ignores the receiver bits, because the clear handler does
        // not capture the receiver.
        boolean bl = composer.g(onAction) | composer.g(onSecondary) | composer.g(extra) | composer.i(input);
        Object object3 = composer.O();
        if (bl || object3 == empty) {
            Object object4 = new PasswordResetAction(extra, input, onAction, onSecondary);
            object3 = object4;
            composer.j0(object3);
        }
        w4.a_2 onClear = (w4.a_2) object3;

        composer.q(false);
        ButtonComponents.ActionButton(string2, onClear, androidx.compose.ui.platform.a_2.a(companion, "zerotier-network-clear"), null, buttonEnabled, buttonHeight, 14, null, false, null, composer, 1769856, 904);
    }

    public ContentLambda3(String input, w4.a_2 onAction, boolean enabled, GroupManagement extra, w4.a_2 onSecondary) {
        kind = 0;
        this.input = input;
        this.onAction = onAction;
        this.enabled = enabled;
        this.extra = extra;
        this.onSecondary = onSecondary;
    }
}

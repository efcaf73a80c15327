/*
 * Renders one of two Compose content blocks, chosen by variant, which is set by whichever
 * constructor ran. Variant 0 shows a password label, then either the password or a masked
 * placeholder, an auto-hide note while the password is visible, and a reveal or hide button. Any
 * other variant shows save and clear buttons for a ZeroTier network. The four Object fields are
 * shared by both variants and hold different types in each, so d casts them back according to
 * variant. Variant 1 builds its button actions as LoadStateAction instances and keeps them in
 * remembered slots, rebuilding them when their captured values report a change.
 */
package app.ui2;

import androidx.compose.foundation.layout.LayoutWeightElement;

public final class NetworkAccessContent implements u4.f_2 {
    public final int variant;
    /**
     * Holds the password String in variant 0, where null means the password is hidden, and the
     * CurrentGroup in variant 1.
     */
    public final Object password;
    public final Object revealAction;
    public final Object hideAction;
    /**
     * Holds the GroupManagement whose passwordRevealAvailable feeds the reveal button in variant
     * 0; in variant 1 it holds onClear, which both the save and the clear actions receive.
     */
    public final Object visibility;
    /**
     * Both variants pass its negation into ActionButton's fifth argument, and in variant 0 only
     * the reveal button does so, combined with passwordRevealAvailable.
     */
    public final boolean enabled;

    public NetworkAccessContent(String password, u4.a_2 revealAction, boolean enabled, app.session.GroupManagement visibility, u4.a_2 hideAction) {
        this.variant = 0;
        this.password = password;
        this.revealAction = revealAction;
        this.enabled = enabled;
        this.visibility = visibility;
        this.hideAction = hideAction;
    }

    /**
     * Variant 1 reuses the same fields with other meanings: group goes to password, valueState to
     * revealAction, flagState to hideAction and onClear to visibility, and d reads them back from
     * those positions.
     */
    public NetworkAccessContent(app.session.CurrentGroup group, j0.x0_2 valueState, j0.x0_2 flagState, u4.c_2 onClear, boolean enabled) {
        this.variant = 1;
        this.password = group;
        this.revealAction = valueState;
        this.hideAction = flagState;
        this.visibility = onClear;
        this.enabled = enabled;
    }

    @Override
    public final Object d(Object o1, Object o2, Object o3) {
        // Variant 0 draws the password row, variant 1 the ZeroTier network save/clear buttons.
        switch (this.variant) {
            case 0:
                {
                    s.w_2 scope = (s.w_2) o1;
                    j0.q_2 composer = (j0.q_2) o2;
                    int intValue = ((Number) o3).intValue();
                    v4.j_2.e(scope, "$this$OdInset");
                    // Only the bits in 0x11 count: with intValue 16, 16 & 0x11 = 16, so when
                    // composer.D() is true composer.U() runs and nothing is emitted, while 17
                    // gives 17 and the content is built.
                    if ((intValue & 0x11) == 16 && composer.D()) {
                        composer.U();
                    } else {
                        v0.i_2 alignment = v0.c_2.n;
                        String password = (String) this.password;
                        u4.a_2 revealAction = (u4.a_2) this.revealAction;
                        app.session.GroupManagement visibility = (app.session.GroupManagement) this.visibility;
                        u4.a_2 hideAction = (u4.a_2) this.hideAction;
                        // The outer node is emitted by a fixed sequence: a policy from s.d1_2.a,
                        // the hash, the local map and a modifier, then composer.c0, then
                        // composer.l(constructor) or composer.m0 depending on composer.R.
                        s.f1_2 boxPolicy = s.d1_2.a(s.j_2.a, alignment, composer, 48);
                        int hash = j0.b_2.n(composer);
                        j0.l1_2 localMap = composer.m();
                        v0.o_2 companion = v0.o_2.a;
                        v0.r_2 modifier = v0.a_2.c(composer, companion);
                        t1.k_2.c.getClass();
                        t1.i_2 constructor = t1.j_2.b;
                        composer.c0();
                        if (composer.R) {
                            composer.l(constructor);
                        } else {
                            composer.m0();
                        }
                        t1.h_2 setMeasurePolicy = t1.j_2.f;
                        j0.b_2.v(composer, boxPolicy, setMeasurePolicy);
                        t1.h_2 setDensity = t1.j_2.e;
                        j0.b_2.v(composer, localMap, setDensity);
                        t1.h_2 setLayoutDirection = t1.j_2.g;
                        // The hash setter runs only when composer.R is set or the stored value
                        // differs from hash, so an unchanged hash is not written again.
                        if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                            androidx.lifecycle.n0_2.v(hash, composer, hash, setLayoutDirection);
                        }
                        t1.h_2 setModifier = t1.j_2.d;
                        j0.b_2.v(composer, modifier, setModifier);
                        if (!(1.0F > 0.0)) {
                            t.a_2.a("invalid weight; must be greater than zero");
                        }
                        // The inner node takes weight 1 with fill true inside the outer node; it
                        // holds the label, the password text and the note, and the button follows
                        // it in the outer node.
                        LayoutWeightElement element = new LayoutWeightElement(1.0F, true);
                        s.v_2 rowPolicy = s.u_2.a(s.j_2.g(6), v0.c_2.p, composer, 6);
                        int hash1 = j0.b_2.n(composer);
                        j0.l1_2 localMap1 = composer.m();
                        v0.r_2 modifier1 = v0.a_2.c(composer, element);
                        composer.c0();
                        if (composer.R) {
                            composer.l(constructor);
                        } else {
                            composer.m0();
                        }
                        j0.b_2.v(composer, rowPolicy, setMeasurePolicy);
                        j0.b_2.v(composer, localMap1, setDensity);
                        // Applies the same rule as the outer node, with hash1 in place of hash.
                        if (composer.R || !v4.j_2.a(composer.O(), hash1)) {
                            androidx.lifecycle.n0_2.v(hash1, composer, hash1, setLayoutDirection);
                        }
                        j0.b_2.v(composer, modifier1, setModifier);
                        String passwordLabel = AppTheme.getString("groups.password", new h4.f_2[0], composer);
                        long fontSize = q2.s_2.h(14);
                        i2.k_2 fontWeight = i2.k_2.h;
                        long textColor = AppColors.Text;
                        g0.j2_2.b(passwordLabel, null, textColor, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026);
                        // Masked placeholder while the password is hidden
                        String passwordText = password == null ? "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022" : password;
                        long letterSpacing = q2.s_2.h(2);
                        g0.j2_2.b(passwordText, androidx.compose.ui.platform.a_2.a(companion, "password-display"), textColor, 0L, null, i2.p_2.c, letterSpacing, null, 0L, 0, false, 0, 0, null, composer, 12582960, 0, 130872);
                        // This keyed group wraps the optional note so its presence can change
                        // between passes; the composer.q(false) after it closes the group, and the
                        // next composer.q(true) closes the inner node.
                        composer.Z(1356654532);
                        // Shown only while the password text is visible, drawn in AppColors.Error
                        // at size 12.
                        if (password != null) {
                            String autoHideText = AppTheme.getString("android.passwordAutoHide", new h4.f_2[0], composer);
                            long smallSize = q2.s_2.h(12);
                            g0.j2_2.b(autoHideText, null, AppColors.Error, smallSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
                        }
                        composer.q(false);
                        composer.q(true);
                        // Each branch sits in its own group with a distinct key, so switching
                        // between reveal and hide replaces the button instead of reusing its
                        // slots.
                        if (password == null) {
                            composer.Z(1787608769);
                            // The fifth argument is true only when enabled is false and
                            // passwordRevealAvailable is true; any other pair of values gives
                            // false.
                            ComponentsKt.ActionButton(AppTheme.getString("groups.showPassword", new h4.f_2[0], composer), revealAction, androidx.compose.ui.platform.a_2.a(companion, "reveal-password"), null, !this.enabled && visibility.passwordRevealAvailable, 0.0F, 0, null, false, null, composer, 384, 1000);
                            composer.q(false);
                        } else {
                            composer.Z(1787787484);
                            // The hide button always passes false in that position, whatever
                            // enabled holds.
                            ComponentsKt.ActionButton(AppTheme.getString("groups.hidePassword", new h4.f_2[0], composer), hideAction, androidx.compose.ui.platform.a_2.a(companion, "hide-password"), null, false, 0.0F, 0, null, false, null, composer, 384, 1016);
                            composer.q(false);
                        }
                        // Closes the outer node that was opened before the inner one.
                        composer.q(true);
                    }
                    return h4.m_2.a;
                }
            default:
                {
                    s.n0_2 flowScope = (s.n0_2) o1;
                    j0.q_2 composer = (j0.q_2) o2;
                    int intValue = ((Number) o3).intValue();
                    u4.c_2 onClear = (u4.c_2) this.visibility;
                    j0.x0_2 flagState = (j0.x0_2) this.hideAction;
                    j0.x0_2 valueState = (j0.x0_2) this.revealAction;
                    app.session.CurrentGroup group = (app.session.CurrentGroup) this.password;
                    v4.j_2.e(flowScope, "$this$FlowRow");
                    // The scope is compared only when the bits 2 and 4 are both clear: for
                    // intValue 16, composer.g(flowScope) returning true gives 16 | 4 = 20, and
                    // returning false gives 18.
                    if ((intValue & 6) == 0) {
                        intValue |= (composer.g(flowScope) ? 4 : 2);
                    }
                    // Continuing that example, 18 & 0x13 = 18 allows skipping when composer.D() is
                    // true, while 20 & 0x13 = 16 always builds the buttons.
                    if ((intValue & 0x13) == 18 && composer.D()) {
                        composer.U();
                    } else {
                        String saveLabel = AppTheme.getString("zeroTier.saveNetworkButton", new h4.f_2[0], composer);
                        composer.Z(-1224400529);
                        // The scope flag counts here because the save action captures flowScope:
                        // for intValue 20, 20 & 0xe = 4 forces a new LoadStateAction even when the
                        // four fields report no change.
                        boolean changed = (intValue & 0xe) == 4 | composer.i(this.password) | composer.g(this.revealAction) | composer.g(this.hideAction) | composer.g(this.visibility);
                        // onSave and onClear are the same object, both read from visibility.
                        u4.c_2 onSave = (u4.c_2) this.visibility;
                        app.session.CurrentGroup currentGroup = (app.session.CurrentGroup) this.password;
                        Object rememberedValue = composer.O();
                        j0.t0_2 emptyValue = j0.l_2.a;
                        if (changed || rememberedValue == emptyValue) {
                            // The five-argument LoadStateAction includes flowScope, while the
                            // clear action below uses the four-argument form without it.
                            rememberedValue = new LoadStateAction(flowScope, onSave, currentGroup, valueState, flagState);
                            composer.j0(rememberedValue);
                        }
                        u4.a_2 onSaveAction = (u4.a_2) rememberedValue;
                        composer.q(false);
                        v0.o_2 companion = v0.o_2.a;
                        v0.r_2 saveModifier = androidx.compose.ui.platform.a_2.a(companion, "zerotier-network-save");
                        boolean notEnabled = !this.enabled;
                        float buttonHeight = 36;
                        // Both buttons share height 36 and the value 14, and both receive
                        // notEnabled.
                        ComponentsKt.ActionButton(saveLabel, onSaveAction, saveModifier, null, notEnabled, buttonHeight, 14, null, false, null, composer, 1769856, 904);
                        String clearLabel = AppTheme.getString("zeroTier.clearNetworkButton", new h4.f_2[0], composer);
                        composer.Z(-1224400529);
                        // No scope bit is tested here, because the clear action does not capture
                        // flowScope.
                        boolean changed2 = composer.g(this.revealAction) | composer.g(this.hideAction) | composer.g(this.visibility) | composer.i(this.password);
                        Object rememberedValue2 = composer.O();
                        if (changed2 || rememberedValue2 == emptyValue) {
                            rememberedValue2 = new LoadStateAction(onClear, group, valueState, flagState);
                            composer.j0(rememberedValue2);
                        }
                        u4.a_2 onClearAction = (u4.a_2) rememberedValue2;
                        composer.q(false);
                        ComponentsKt.ActionButton(clearLabel, onClearAction, androidx.compose.ui.platform.a_2.a(companion, "zerotier-network-clear"), null, notEnabled, buttonHeight, 14, null, false, null, composer, 1769856, 904);
                    }
                    return h4.m_2.a;
                }
        }
    }
}

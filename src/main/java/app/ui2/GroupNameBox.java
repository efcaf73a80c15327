/*
 * Draws the frame around a group-name text field. The box gets its height from the height field
 * and its outline colour from the focused state. It holds an optional placeholder while text is
 * empty and then the inner field content supplied at call time. The placeholder is emitted before
 * inner, so both are children of the same box node.
 */
package app.ui2;

public final class GroupNameBox implements w4.f_2 {
    public final float height;
    public final y.d_2 shape;
    public final j0.y0_2 focused;
    public final String text;
    public final String placeholder;

    public GroupNameBox(float height, y.d_2 shape, j0.y0_2 focused, String text, String placeholder) {
        this.height = height;
        this.shape = shape;
        this.focused = focused;
        this.text = text;
        this.placeholder = placeholder;
    }

    @Override
    public final Object f(Object innerValue, Object composerValue, Object changedValue) {
        w4.e_2 inner = (w4.e_2) innerValue;
        j0.q_2 composer = (j0.q_2) composerValue;
        int changed = ((Number) changedValue).intValue();
        x4.j_2.f(inner, "inner");
        // If bits 6 of changed are both clear, dirty gains 4 when composer.i(inner) is true and 2
        // otherwise; for example, changed 0 with a changed inner gives dirty 4. Only the 0xe bits
        // are forwarded to inner.i at the end.
        int dirty = (changed & 6) == 0 ? changed | (composer.i(inner) ? 4 : 2) : changed;
        if ((dirty & 0x13) == 18 && composer.D()) {
            composer.U();
        } else {
            v0.r_2 sized = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.b(v0.o_2.a,
                    1.0F), height);
            y.d_2 shape = this.shape;
            v0.r_2 boxModifier = androidx.compose.foundation.layout.a_2.i(a.a_2.v(androidx.compose.foundation.a_2.b(
                    z4.a_2.B(sized, shape), Palette.fieldBackground, c1.a0_2.a), 1,
                    ((Boolean) focused.getValue()).booleanValue() ? Palette.accent : Palette.outline, shape),
                    12, 0.0F, 2);
            r1.h0_2 measurePolicy = s.p_2.d(v0.c_2.g, false);
            int compositeKey = j0.b_2.o(composer);
            j0.m1_2 locals = composer.m();
            v0.r_2 materialized = v0.a_2.c(composer, boxModifier);
            t1.k_2.c.getClass();
            t1.i_2 factory = t1.j_2.b;
            composer.c0();
            // composer.R chooses between composer.l(factory) and composer.m0(); the w calls that
            // follow then apply the measure policy, locals, composite key and modifier in that
            // order.
            if (composer.R) {
                composer.l(factory);
            } else {
                composer.m0();
            }
            j0.b_2.w(composer, measurePolicy, t1.j_2.f);
            j0.b_2.w(composer, locals, t1.j_2.e);
            t1.h_2 setCompositeKey = t1.j_2.g;
            // The key is reapplied only when composer.R is set or the value from composer.O()
            // differs from compositeKey.
            if (composer.R || !x4.j_2.b(composer.O(), compositeKey)) {
                androidx.lifecycle.n0_2.v(compositeKey, composer, compositeKey, setCompositeKey);
            }
            j0.b_2.w(composer, materialized, t1.j_2.d);
            composer.Z(-1615169411);
            // placeholder is only shown while the field is empty
            if (text.length() == 0) {
                String hint = placeholder;
                // A null placeholder draws nothing even when text is empty.
                if (hint != null) {
                    g0.l2_2.b(hint, null, Palette.textSecondary, y5.k_2.H(15), null, null, 0L, null, 0L, 2, false,
                            1, 0, null, null, composer, 3456, 3120, 120818);
                }
            }
            composer.q(false);
            inner.i(composer, dirty & 0xe);
            // q(true) closes the node opened by c0, after inner has been emitted inside it.
            composer.q(true);
        }
        return j4.m_2.a;
    }
}

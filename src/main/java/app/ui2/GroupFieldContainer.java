/*
 * Renders one field box and fills it with an optional message and the caller's inner content. It
 * chains a width-based size, a Surface3 background and a width-1 y3.h0_2.r call, using
 * modifierScope as the shape for both r.a_2.f and that call. It then emits a layout node with that
 * chain and, inside it, the message and then the inner lambda. Only the color passed to the
 * width-1 call depends on expandedState.
 */
package app.ui2;

public final class GroupFieldContainer implements u4.f_2 {
    public final float width;
    public final y.d_2 modifierScope;
    public final j0.x0_2 expandedState;
    public final String text;
    public final String message;

    public GroupFieldContainer(float width, y.d_2 modifierScope, j0.x0_2 expandedState, String text, String message) {
        this.width = width;
        this.modifierScope = modifierScope;
        this.expandedState = expandedState;
        this.text = text;
        this.message = message;
    }

    @Override
    public final Object d(Object innerArg, Object composerArg, Object changedArg) {
        u4.e_2 inner = (u4.e_2) innerArg;
        j0.q_2 composer = (j0.q_2) composerArg;
        int intValue = ((Number) changedArg).intValue();
        v4.j_2.e(inner, "inner");
        // Bit 2 or 4 records whether inner changed, unless the caller already set a bit in mask 6;
        // for example, changedArg 0 with composer.i(inner) true gives dirty 4, and with it false
        // gives 2.
        int dirty = (intValue & 6) == 0 ? intValue | (composer.i(inner) ? 4 : 2) : intValue;
        // The body is replaced by composer.U() only when bits 16 and 2 are set and bit 1 is clear,
        // as in dirty 18, and composer.D() is also true; dirty 4 gives 0 here and always draws.
        if ((dirty & 19) == 18 && composer.D()) {
            composer.U();
        } else {
            v0.r_2 size = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.b(v0.o_2.a, 1.0f), this.width);
            y.d_2 shape = this.modifierScope;
            // expandedState must hold a non-null Boolean, since unboxing null throws; true picks
            // AppColors.Disabled for the width-1 call and false picks AppColors.Inverse.
            v0.r_2 padding = androidx.compose.foundation.layout.a_2.h(y3.h0_2.r(androidx.compose.foundation.a_2.b(r.a_2.f(size, shape), AppColors.Surface3, c1.a0_2.a), 1, ((Boolean) this.expandedState.getValue()).booleanValue() ? AppColors.Disabled : AppColors.Inverse, shape), 12, 0.0f, 2);
            r1.h0_2 boxMeasure = s.p_2.d(v0.c_2.g, false);
            int compoundKeyHash = j0.b_2.n(composer);
            j0.l1_2 currentCompositionLocalMap = composer.m();
            v0.r_2 materialize = v0.a_2.c(composer, padding);
            t1.k_2.c.getClass();
            t1.i_2 constructor = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, boxMeasure, t1.j_2.f);
            j0.b_2.v(composer, currentCompositionLocalMap, t1.j_2.e);
            t1.h_2 setCompositeKeyHash = t1.j_2.g;
            // The key hash is written on a pass where composer.R is set or when the value from
            // composer.O() differs from compoundKeyHash, so an unchanged hash is not written
            // again.
            if (composer.R || !v4.j_2.a(composer.O(), compoundKeyHash)) {
                androidx.lifecycle.n0_2.v(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash);
            }
            j0.b_2.v(composer, materialize, t1.j_2.d);
            composer.Z(-1615169411);
            // the message is only shown while the field is empty
            if (this.text.length() == 0) {
                String message = this.message;
                // A null message draws nothing even when text is empty; text itself must be
                // non-null or length() throws.
                if (message != null) {
                    g0.j2_2.b(message, null, AppColors.Error, q2.s_2.h(15), null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 3072, 3120, 120818);
                }
            }
            composer.q(false);
            // Masking with 14 keeps only bits 2, 4 and 8, so inner gets just its own change bits;
            // for example, dirty 4 passes 4 and dirty 20 also passes 4.
            inner.e(composer, dirty & 14);
            composer.q(true);
        }
        return h4.m_2.a;
    }
}

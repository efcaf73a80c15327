/*
 * Dialog and list content bodies chosen by kind and shared as four singletons. Kind 0 draws the
 * text at w1.a.a on a Surface2 background in SmallShape, wrapped by withBorder with width 1 and
 * the Ripple colour. Kind 2 calls s.b_2.d with spacing 4 and then draws the
 * groups.offlineMembershipNote string. Kind 1 and any other kind draw
 * network.mappingCleanupWarning with HighlightText's third argument true. Each body draws nothing
 * but calls U() when its changed bits match the skip pattern and composer.D() returns true.
 */
package app.ui2;

import app.connection.VectorIconUtils;

public final class DialogContentLambda implements u4.f_2 {
    public static final DialogContentLambda OFFLINE_MEMBERSHIP_NOTE = new DialogContentLambda(0);
    public static final DialogContentLambda CLEANUP_WARNING         = new DialogContentLambda(1);
    public static final DialogContentLambda OFFLINE_MEMBERSHIP_ITEM = new DialogContentLambda(2);
    public static final DialogContentLambda CLEANUP_WARNING_ITEM    = new DialogContentLambda(3);
    /**
     * Only 0, 1 and 2 have their own branches; 3 and any other value render the cleanup warning.
     */
    public final int kind;

    public DialogContentLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object d(Object receiver, Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                g0.w1_2 w1 = (g0.w1_2) receiver;
                j0.q_2 composer2 = (j0.q_2) composer;
                int i = ((Number) changed).intValue();

                v4.j_2.e(w1, "data");
                // When bits 6 of changed are empty they are filled from composer2.g(w1): 4 if
                // true, else 2. Example: changed 16 with g false gives 18, and 18 & 19 == 18, so
                // D() decides whether to skip; changed 0 gives 2 or 4, which always draws.
                if ((((i & 6) == 0 ? i | (composer2.g(w1) ? 4 : 2) : i) & 19) == 18 && composer2.D()) {
                    composer2.U();
                } else {
                    String text = w1.a.a;
                    long surface = AppColors.Surface2;
                    y.d_2 shape = AppColors.SmallShape;
                    g0.j2_2.b(text, androidx.compose.foundation.layout.a_2.g(VectorIconUtils.withBorder(androidx.compose.foundation.a_2.b(v0.o_2.a, surface, shape), 1, AppColors.Ripple, shape), 16, 12), AppColors.Text, q2.s_2.h(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 3072, 0, 131056);
                }
                return h4.m_2.a;
            }
            case 1: {
                s.w_2 w22 = (s.w_2) receiver;
                j0.q_2 composer3 = (j0.q_2) composer;
                int i_2 = ((Number) changed).intValue();
                v4.j_2.e(w22, "$this$OdDialog");
                // Kind 1 shows the cleanup warning, as the default branch does.
                if ((i_2 & 17) == 16 && composer3.D()) {
                    composer3.U();
                } else {
                    ComponentsKt.HighlightText(AppTheme.getString("network.mappingCleanupWarning", new h4.f_2[0], composer3), null, true, composer3, 384, 2);
                }
                return h4.m_2.a;
            }
            case 2: {
                u.c_2 item = (u.c_2) receiver;
                j0.q_2 composer4 = (j0.q_2) composer;
                int i_4 = ((Number) changed).intValue();
                v4.j_2.e(item, "$this$item");
                if ((i_4 & 17) == 16 && composer4.D()) {
                    composer4.U();
                } else {
                    float spacing = 4;
                    s.b_2.d(composer4, androidx.compose.foundation.layout.a_2.f(v0.o_2.a, spacing));
                    // The note passes false with flags 0 and 6, where both warning branches pass
                    // true with 384 and 2.
                    ComponentsKt.HighlightText(AppTheme.getString("groups.offlineMembershipNote", new h4.f_2[0], composer4), null, false, composer4, 0, 6);
                }
                return h4.m_2.a;
            }
            default: {
                s.w_2 w_2 = (s.w_2) receiver;
                j0.q_2 composer5 = (j0.q_2) composer;
                int i_6 = ((Number) changed).intValue();
                v4.j_2.e(w_2, "$this$OdDialog");
                if ((i_6 & 17) == 16 && composer5.D()) {
                    composer5.U();
                } else {
                    ComponentsKt.HighlightText(AppTheme.getString("network.mappingCleanupWarning", new h4.f_2[0], composer5), null, true, composer5, 384, 2);
                }
                return h4.m_2.a;
            }
        }
    }
}

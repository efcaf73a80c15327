/*
 * Draws VectorIconUtils.VectorIcon with the modifier and float captured at construction. It takes
 * the composer from e's first argument and passes j0.b_2.y(49) as the final argument.
 */
package app.ui2;

import app.connection.VectorIconUtils;

public final class WeightedContentLambda implements u4.e_2 {
    public final v0.r_2 first;
    public final float second;

    public WeightedContentLambda(v0.r_2 modifier2, float f6, int i6) {
        this.first = modifier2;
        this.second = f6;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        j0.q_2 AccountAvatar = (j0.q_2) obj;
        ((Number) obj2).intValue();
        int VectorIcon = j0.b_2.y(49);
        VectorIconUtils.VectorIcon(this.first, this.second, AccountAvatar, VectorIcon);
        return h4.m_2.a;
    }
}

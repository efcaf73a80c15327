/*
 * Replays a StatusBanner call on demand, passing the stored modifier, container color, content and
 * defaults mask together with the composer.
 */
package app.ui2;

import j4.Unit;
import v0.Modifier;
import w4.Function2;

public final class StatusBannerContent implements Function2 {
    public final Modifier modifier;
    public final long containerColor;
    public final r0.e_2 content;
    public final int defaults;

    public StatusBannerContent(Modifier modifier, long containerColor, r0.e_2 content, int changedFlags, int defaults) {
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.content = content;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        j0.q_2 composer = (j0.q_2)object;
        ((Number)object2).intValue();
        // The flags come from the fixed value 129 | 256, which is 385, passed through j0.b_2.z;
        // the defaults mask goes through unchanged.
        int n = j0.b_2.z(129 | 256);
        ButtonComponents.StatusBanner(this.modifier, this.containerColor, this.content, composer, n, this.defaults);
        return Unit.INSTANCE;
    }
}

/*
 * Replays a StatusBanner call on demand, passing the stored modifier, container color, content and
 * defaults mask together with the composer.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatusBannerContent implements Function2 {
    public final Modifier modifier;
    public final long containerColor;
    public final ComposableLambda content;
    public final int defaults;

    public StatusBannerContent(Modifier modifier, long containerColor, ComposableLambda content, int changedFlags, int defaults) {
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.content = content;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Number)object2).intValue();
        // The flags come from the fixed value 129 | 256, which is 385, passed through j0.b_2.z;
        // the defaults mask goes through unchanged.
        int n = RecomposeScopeImplKt.updateChangedFlags(129 | 256);
        ButtonComponents.StatusBanner(this.modifier, this.containerColor, this.content, composer, n, this.defaults);
        return Unit.INSTANCE;
    }
}

/*
 * Callable that passes the stored node id, modifier and enabled flag, together with the composer
 * it receives, to ButtonComponents.InfoText.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HostStartAction implements Function2 {
    public final String $nodeId;
    public final Modifier $modifier;
    public final boolean $enabled;
    public final int $removing;
    public final int $starting;

    public HostStartAction(String str, Modifier modifier, boolean z, int i, int i2) {
        this.$nodeId = str;
        this.$modifier = modifier;
        this.$enabled = z;
        this.$removing = i;
        this.$starting = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // $removing is OR-ed with 1 before going through j0.b_2.z, while $starting is passed
        // unchanged as the final argument.
        int z = RecomposeScopeImplKt.updateChangedFlags(this.$removing | 1);
        int i = this.$starting;
        ButtonComponents.InfoText(this.$nodeId, this.$modifier, this.$enabled, composer, z, i);
        return Unit.INSTANCE;
    }
}

/*
 * Defers drawing one information row for a network: the stored id, name, timestamp, modifier and
 * count are passed to ButtonComponents.infoRow when the composer invokes it.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class NetworkRowRenderer implements kotlin.jvm.functions.Function2 {
    public final String networkId;
    public final String networkName;
    public final long timestamp;
    public final Modifier modifier;
    public final int flags;
    public final int count;

    public NetworkRowRenderer(String networkId, String networkName, long timestamp, Modifier modifier, int flags, int count) {
        this.networkId = networkId;
        this.networkName = networkName;
        this.timestamp = timestamp;
        this.modifier = modifier;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The lowest bit is set before conversion, so stored flags of 0 become RecomposeScopeImplKt.updateChangedFlags(1) and
        // flags of 4 become RecomposeScopeImplKt.updateChangedFlags(5).
        int iZ = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ButtonComponents.infoRow(this.networkId, this.networkName, this.timestamp, this.modifier, composer, iZ, this.count);
        return kotlin.Unit.INSTANCE;
    }
}

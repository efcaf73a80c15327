/*
 * Callback holding a kind and a long. Kind 0 turns a device identity into a reveal-password group
 * admin action that carries the long as its revision. Any other kind draws into a DrawScope and
 * passes the long to the draw call.
 */
package app.net;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import app.net2.DeviceIdentity;
import app.net2.GroupRequests;
import app.ui2.ComposeCalls;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RevealPasswordAction implements Function1 {
    public final int kind;
    public final long timestamp;

    public RevealPasswordAction(int i, long j) {
        this.kind = i;
        this.timestamp = j;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        long j = this.timestamp;
        switch (i) {
            case 0:
                DeviceIdentity deviceIdentity = (DeviceIdentity) obj;
                Intrinsics.checkNotNullParameter(deviceIdentity, "it");
                Long valueOf = Long.valueOf(j);
                // The revision goes in as a boxed Long under the key "revision", in a map with one
                // entry.
                return GroupRequests.buildGroupAdminAction(deviceIdentity, "reveal-password", MapsKt.mapOf(new Pair("revision", valueOf)));
            default:
                DrawScope drawScope = (DrawScope) obj;
                Intrinsics.checkNotNullParameter(drawScope, "$this$drawBehind");
                // A strip 2 dp wide at the scope's full height, in the stored colour.
                ComposeCalls.drawRect(drawScope, j, 2.0f);
                return Unit.INSTANCE;
        }
    }
}

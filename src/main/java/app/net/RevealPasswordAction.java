/*
 * Callback holding a kind and a long. Kind 0 turns a device identity into a reveal-password group
 * admin action that carries the long as its revision. Any other kind draws into a DrawScope and
 * passes the long to the draw call.
 */
package app.net;

import app.core.KeyValue;
import app.graphics.DrawScope;
import app.net2.DeviceIdentity;
import app.net2.GroupRequests;
import app.util.Maps;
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

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        long j = this.timestamp;
        switch (i) {
            case 0:
                DeviceIdentity deviceIdentity = (DeviceIdentity) obj;
                Intrinsics.checkNotNullParameter(deviceIdentity, "it");
                GroupRequests groupRequests = GroupRequests.INSTANCE;
                Long valueOf = Long.valueOf(j);
                // The revision goes in as a boxed Long under the key "revision", in a map with one
                // entry.
                return GroupRequests.buildGroupAdminAction(deviceIdentity, "reveal-password", Maps.mapOf(new KeyValue("revision", valueOf)));
            default:
                DrawScope drawScope = (DrawScope) obj;
                Intrinsics.checkNotNullParameter(drawScope, "$this$drawBehind");
                // Width is fixed at toPx(2), while the height is the scope's own height, read from
                // the low 32 bits of getSize. The drawn area is therefore a strip of that width at
                // full height. The stored long is passed as the first value to DrawScope.E.
                float width = drawScope.toPx(2);
                float height = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L));
                // Packs width and height into one size value (width in the high 32 bits)
                long size = (((long) Float.floatToRawIntBits(width)) << 32) | (4294967295L & Float.floatToRawIntBits(height));
                DrawScope.E(drawScope, j, 0L, size, 122);
                return Unit.INSTANCE;
        }
    }
}

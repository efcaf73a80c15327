/*
 * Turns a single argument into a named group administrator command and starts it through
 * ZeroTierReply.startClean, using the same scope, states and callback for all three commands.
 * Action 0 sends clear-ban for a device id. Action 1 sends rename-group for a name. Any other
 * value sends set-zerotier-network with the caller's field map.
 */
package app.ui2;

import kotlin.collections.MapsKt;
import kotlinx.coroutines.CoroutineScope;

import java.util.Map;

public final class ZeroTierActionHandler implements kotlin.jvm.functions.Function1 {
    public final int action;
    public final CoroutineScope client;
    public final androidx.compose.runtime.MutableState busyState;
    public final kotlin.jvm.functions.Function3 callback;
    public final androidx.compose.runtime.MutableState deviceIdState;
    public final androidx.compose.runtime.MutableState nameState;

    /**
     * The three states are, in order, the dialog's busy flag, its error and its saved mark (what
     * ZeroTierReply.startClean takes); the final int selects the action.
     */
    public ZeroTierActionHandler(CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, kotlin.jvm.functions.Function3 contentFunction, int i) {
        this.action = i;
        this.client = coroutineScope;
        this.deviceIdState = mutableState;
        this.nameState = mutableState2;
        this.busyState = mutableState3;
        this.callback = contentFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                // Builds a one-entry map keyed targetDeviceId, with the given id as its value.
                Map map = MapsKt.mapOf(new kotlin.Pair("targetDeviceId", str));
                app.ui3.ZeroTierReply.startClean(this.client, this.deviceIdState, this.nameState, this.busyState, this.callback, "clear-ban", map);
                break;
            }
            case 1: {
                String str2 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "name");
                Map mapD0 = MapsKt.mapOf(new kotlin.Pair("name", str2));
                app.ui3.ZeroTierReply.startClean(this.client, this.deviceIdState, this.nameState, this.busyState, this.callback, "rename-group", mapD0);
                break;
            }
            default: {
                Map map = (Map) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "fields");
                // The caller's map is passed on unchanged, with no keys added.
                app.ui3.ZeroTierReply.startClean(this.client, this.deviceIdState, this.nameState, this.busyState, this.callback, "set-zerotier-network", map);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

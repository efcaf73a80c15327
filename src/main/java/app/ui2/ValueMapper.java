/*
 * One-argument mappings chosen by kind. Kinds 13 and 15 are settings transforms that turn the
 * microphone passthrough on or off, and kind 17 leaves the settings as they are (an automatic
 * refresh rate is kept per device, not in the settings). Kind 10 gives a listed port mapping's key.
 */
package app.ui2;

import app.net2.ControllerSettings;
import app.net2.PortMappingTableRow;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ValueMapper implements Function1 {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 10:
                // A listed row's id (its place in the router's listing) is unique in its snapshot,
                // and the selection holds the same ids.
                return ((PortMappingTableRow) arg).id;
            case 13:
                return withMicrophone((ControllerSettings) arg, "enabled");
            case 15:
                return withMicrophone((ControllerSettings) arg, "disabled");
            case 17:
                Intrinsics.checkNotNullParameter((ControllerSettings) arg, "it");
                return arg;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private static ControllerSettings withMicrophone(ControllerSettings settings, String mode) {
        Intrinsics.checkNotNullParameter(settings, "it");
        // Mask 2093055 keeps every field but microphone (bit 12).
        return ControllerSettings.copy(settings, null, 0, null, null, null, null, 0, null, 0, false, 0, 0, mode, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2093055);
    }
}

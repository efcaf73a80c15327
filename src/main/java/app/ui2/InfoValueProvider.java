/*
 * Supplies an initial field value from ControllerSettings, chosen by kind: 0 and 3 give the
 * coordinator host, 2 the device name, and 1 or any other kind the port as text, each wrapped by
 * j0.b_2.r.
 */
package app.ui2;

import app.session.ControllerSettings;
import u4.Function0;

public final class InfoValueProvider implements Function0 {
    public final int kind;
    public final ControllerSettings info;

    public InfoValueProvider(ControllerSettings controllerSettings, int kind) {
        this.kind = kind;
        this.info = controllerSettings;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ControllerSettings controllerSettings = this.info;
        switch (kind) {
            case 0:
                return j0.b_2.r(controllerSettings.coordinatorHost);
            case 1:
                return j0.b_2.r(String.valueOf(controllerSettings.coordinatorPort));
            case 2:
                return j0.b_2.r(controllerSettings.deviceName);
            case 3:
                return j0.b_2.r(controllerSettings.coordinatorHost);
            // Kinds outside 0 to 3 land here too, so kind 9 with port 7000 yields the text "7000".
            default:
                return j0.b_2.r(String.valueOf(controllerSettings.coordinatorPort));
        }
    }
}

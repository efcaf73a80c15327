/*
 * Tells the session screen's input handler when an input device goes away, so a removed gamepad
 * releases what it held. Added and changed devices are picked up from their events.
 */
package app.display;

import android.hardware.input.InputManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InputDeviceWatcher implements InputManager.InputDeviceListener {
    public final SessionController controller;

    public InputDeviceWatcher(SessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onInputDeviceAdded(int deviceId) {
    }

    @Override
    public final void onInputDeviceRemoved(int deviceId) {
        Function1<Integer, Unit> handler = this.controller.linkHandle;
        if (handler != null) {
            handler.invoke(deviceId);
        }
    }

    @Override
    public final void onInputDeviceChanged(int deviceId) {
    }
}

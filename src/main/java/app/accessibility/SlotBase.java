package app.accessibility;

import app.gamepad.GamepadKt;

/**
 * Empty abstract base. It has no members beyond GamepadKt.
 */
public abstract class SlotBase extends GamepadKt {
}

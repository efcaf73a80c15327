package app.accessibility;

import app.gamepad.GamepadKt;

/**
 * Empty abstract base. It adds no state or methods to GamepadKt.
 */
public abstract class TokenBase extends GamepadKt {
}

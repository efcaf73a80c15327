package app.accessibility;

import app.gamepad.GamepadKt;

/**
 * Empty abstract base. It adds nothing to GamepadKt.
 */
public abstract class ReplyBase extends GamepadKt {
}

/*
 * Abstract class adding nothing to GamepadKt, so subclasses take all behavior from GamepadKt.
 */
package app.accessibility;

import app.gamepad.GamepadKt;

public abstract class FrameBase extends GamepadKt {
}

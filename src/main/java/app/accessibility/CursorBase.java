/*
 * Empty abstract extension of GamepadKt; everything a subclass gets comes from GamepadKt.
 */
package app.accessibility;

import app.gamepad.GamepadKt;

public abstract class CursorBase extends GamepadKt {
}

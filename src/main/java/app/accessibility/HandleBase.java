/*
 * Declares no fields or methods; subclasses inherit GamepadKt's behavior as is.
 */
package app.accessibility;

import app.gamepad.GamepadKt;

public abstract class HandleBase extends GamepadKt {
}

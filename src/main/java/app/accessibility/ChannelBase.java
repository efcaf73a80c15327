/*
 * Abstract subclass of GamepadKt that declares no members, so subclasses inherit GamepadKt
 * unchanged.
 */
package app.accessibility;

import app.gamepad.GamepadKt;

public abstract class ChannelBase extends GamepadKt {
}

/*
 * Holds the live touch state of one on-screen control: its button, its circle shape when there is
 * one, the current knob position, whether it moved far enough to rule out a tap, and when the
 * touch began.
 */
package app.control;

import app.net2.Circle;
import app.net2.ControlButton;
import app.net2.InputType;

import kotlin.jvm.internal.Intrinsics;

public final class ControlState {
    public final ControlButton button;
    public final Circle buttonState;
    public boolean moved;
    public double posX;
    public double posY;
    public long lastTouchTime;

    public ControlState(ControlButton button) {
        Intrinsics.checkNotNullParameter(button, "button");
        this.button = button;
        InputType shape = button.shape;
        this.buttonState = shape instanceof Circle ? (Circle) shape : null;
        // The knob starts at the circle's center, or at 0,0 for a button without a circle.
        this.posX = this.buttonState != null ? this.buttonState.centerX : 0.0d;
        this.posY = this.buttonState != null ? this.buttonState.centerY : 0.0d;
    }
}

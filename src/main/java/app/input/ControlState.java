package app.input;

import app.session.Button;
import app.session.Circle;
import app.shapes.Shape;

/** Mutable state of a pressed control: its button plus the current position inside its circle,
 * if the button is circle-shaped. */
public final class ControlState {
    public final Button button;
    public final Circle touch;
    public boolean moved;
    public double touchX;
    public double touchY;
    /**
     * Uptime in milliseconds of the press. On release it is checked against the clock with a 180
     * ms tap window.
     */
    public long lastPressTime;

    public ControlState(Button button) {
        v4.j_2.e(button, "button");

        this.button = button;
        Shape shape = button.shape;
        // Non-circle shapes leave touch null and the position at 0.0.
        this.touch = shape instanceof Circle ? (Circle) shape : null;
        this.touchX = touch != null ? touch.x : 0.0;
        this.touchY = touch != null ? touch.y : 0.0;
    }
}

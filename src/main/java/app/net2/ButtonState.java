/*
 * An immutable input event that records whether the left button is pressed; two instances are
 * equal when pressed matches.
 */
package app.net2;

public final class ButtonState extends InputEvent {
    public final boolean pressed;

    public ButtonState(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ButtonState)) {
                return false;
            }
            ButtonState buttonState = (ButtonState) obj;
            if (this.pressed != buttonState.pressed) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.pressed) + 102850777;
    }

    @Override
    public final String toString() {
        // The button name is fixed text here, not a field.
        return "Button(button=left, pressed=" + this.pressed + ")";
    }
}

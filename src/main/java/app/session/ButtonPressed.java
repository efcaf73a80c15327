/*
 * An input event whose only state is the pressed flag, which alone decides equals and hashCode.
 */
package app.session;

public final class ButtonPressed extends InputEvent {
    public final boolean pressed;

    public ButtonPressed(boolean pressed) {
        super();
        this.pressed = pressed;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ButtonPressed) && this.pressed == ((ButtonPressed) other).pressed;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.pressed) + 102850777;
    }

    public final String toString() {
        // The button is always reported as left, whatever the flag.
        return "Button(button=left, pressed=" + this.pressed + ")";
    }
}

/*
 * Value pairing a ControlType with an input, a label and a shape, compared and hashed over all
 * four fields.
 */
package app.net2;

import androidx.lifecycle.n0_2;

public final class ControlButton {
    public final ControlType control;
    public final InputType input;
    public final String label;
    public final InputType shape;

    public ControlButton(ControlType controlType, InputType inputType, String str, InputType inputType2) {
        x4.j_2.f(controlType, "control");
        this.control = controlType;
        this.input = inputType;
        this.label = str;
        this.shape = inputType2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ControlButton)) {
            return false;
        }
        ControlButton controlButton = (ControlButton) obj;
        // control is compared with !=, by reference; the other three fields go through x4.j_2.b.
        if (this.control != controlButton.control) {
            return false;
        }
        if (!x4.j_2.b(this.input, controlButton.input)) {
            return false;
        }
        if (!x4.j_2.b(this.label, controlButton.label)) {
            return false;
        }
        if (!x4.j_2.b(this.shape, controlButton.shape)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes control, input, label and shape in that order with multiplier 31; input and shape
        // are dereferenced directly, so hashing needs both non-null.
        int i = this.control.hashCode() * 31;
        int d = n0_2.d((this.input.hashCode() + i) * 31, 31, this.label);
        return this.shape.hashCode() + d;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The text begins with "Button(" rather than the class name.
        return "Button(control=" + this.control + ", input=" + this.input + ", label=" + this.label + ", shape=" + this.shape + ")";
    }
}

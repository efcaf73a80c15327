/*
 * Value pairing a PlacementKey with an input, a label and a shape, compared and hashed over all
 * four fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;


public final class ControlButton {
    public final PlacementKey control;
    public final InputType input;
    public final String label;
    public final InputType shape;

    public ControlButton(PlacementKey placementKey, InputType inputType, String str, InputType inputType2) {
        Intrinsics.checkNotNullParameter(placementKey, "control");
        this.control = placementKey;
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
        // control is compared with !=, by reference; the other three fields go through Intrinsics.areEqual.
        if (this.control != controlButton.control) {
            return false;
        }
        if (!Intrinsics.areEqual(this.input, controlButton.input)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, controlButton.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shape, controlButton.shape)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes control, input, label and shape in that order with multiplier 31; a null input,
        // label or shape contributes 0.
        int i = this.control.hashCode() * 31;
        int d = (((this.input == null ? 0 : this.input.hashCode()) + i) * 31 + (this.label == null ? 0 : this.label.hashCode())) * 31;
        return (this.shape == null ? 0 : this.shape.hashCode()) + d;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The text begins with "Button(" rather than the class name.
        return "Button(control=" + this.control + ", input=" + this.input + ", label=" + this.label + ", shape=" + this.shape + ")";
    }
}

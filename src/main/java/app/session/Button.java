/*
 * Bundles a button's control, icon input, label and Refresher shape with value-style equality,
 * hashing and a text form.
 */
package app.session;

import app.connection.VectorIconUtils;
import app.refresh.Refresher;

public final class Button {
    public final Control control;
    public final VectorIconUtils input;
    public final String label;
    public final Refresher shape;

    public Button(Control control, VectorIconUtils input, String label, Refresher shape) {
        v4.j_2.e(control, "control");
        this.control = control;
        this.input = input;
        this.label = label;
        this.shape = shape;
    }

    /**
     * Control is matched by reference identity and the other three fields through v4.j_2.a, so two
     * buttons holding distinct but alike control objects are unequal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Button) && this.control == ((Button) obj).control && v4.j_2.a(this.input, ((Button) obj).input) && v4.j_2.a(this.label, ((Button) obj).label) && v4.j_2.a(this.shape, ((Button) obj).shape);
        }
        return true;
    }

    /**
     * Calls hashCode on every field directly, so hashing needs all four non-null, although the
     * constructor passes only control to v4.j_2.e.
     */
    public int hashCode() {
        return (((((this.control.hashCode() * 31) + this.input.hashCode()) * 31) + this.label.hashCode()) * 31) + this.shape.hashCode();
    }

    public String toString() {
        return "Button(control=" + this.control + ", input=" + this.input + ", label=" + this.label + ", shape=" + this.shape + ")";
    }
}

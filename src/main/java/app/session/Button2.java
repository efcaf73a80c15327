/*
 * Identifies a button by an int id, with equality and hashing on that id alone; toString hands the
 * id to a helper along with the text Button(id= and a closing parenthesis.
 */
package app.session;

import app.connection.VectorIconUtils;

public final class Button2 extends VectorIconUtils {
    public final int buttonId;

    public Button2(int buttonId) {
        this.buttonId = buttonId;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Button2)) return false;
        return this.buttonId == ((Button2) other).buttonId;
    }

    public int hashCode() {
        return Integer.hashCode(this.buttonId);
    }

    public String toString() {
        return androidx.lifecycle.n0_2.m(this.buttonId, "Button(id=", ")");
    }
}

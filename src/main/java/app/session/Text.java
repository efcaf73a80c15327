/*
 * Renderable plain text whose display string comes from GamepadKt.resolveText, given this object
 * and the context, rather than from the stored text directly.
 */
package app.session;

import app.ui2.RenderContext;
import app.gamepad.GamepadKt;

public final class Text implements Renderable {
    public final String text;

    public Text(String text) {
        this.text = text;
    }

    public String render(RenderContext context) {
        return GamepadKt.resolveText(this, context);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Text) && v4.j_2.a(this.text, ((Text) obj).text);
        }
        return true;
    }

    public int hashCode() {
        // Calls text.hashCode directly, so text must be non-null to hash.
        return this.text.hashCode();
    }

    public String toString() {
        return "Text(text=" + this.text + ")";
    }
}

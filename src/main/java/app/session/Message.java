/*
 * Renderable that holds one text key; rendering is handed to GamepadKt.resolveText, and equality
 * and hash depend on the key alone.
 */
package app.session;

import androidx.lifecycle.n0_2;
import app.ui2.RenderContext;
import app.gamepad.GamepadKt;
import v4.Intrinsics;

public final class Message implements Renderable {
    public final String key;

    public Message(String key) {
        this.key = key;
    }

    @Override
    public final String render(RenderContext arguments) {
        // Passes the whole Message, not just its key, along with the render context.
        return GamepadKt.resolveText(this, arguments);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Message)) {
            return false;
        }
        if (Intrinsics.a(this.key, ((Message) other).key)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The key is hashed directly, so hashCode throws NullPointerException when key is null.
        return this.key.hashCode();
    }

    public final String toString() {
        return n0_2.o("Message(key=", this.key, ")");
    }
}

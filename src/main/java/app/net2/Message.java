/*
 * A TextResolver holding one text key. resolve passes itself and the given StringResolver to
 * SessionUtilsKt.resolveTarget. Equality, hash and toString use only the key.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import app.ui2.StringResolver;

public final class Message implements TextResolver {
    public final String key;

    public Message(String key) {
        this.key = key;
    }

    @Override
    public final String resolve(StringResolver resolver) {
        return SessionUtilsKt.resolveTarget(this, resolver);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Message)) {
            return false;
        }
        return Intrinsics.areEqual(this.key, ((Message) obj).key);
    }

    @Override
    public final int hashCode() {
        // key must be non-null, since hashCode is called on it directly.
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return "Message(key=" + this.key + ")";
    }
}

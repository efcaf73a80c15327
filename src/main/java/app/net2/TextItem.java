/*
 * TextResolver for literal text. resolve hands this item and the StringResolver to
 * SessionUtilsKt.resolveTarget rather than returning text directly.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import app.ui2.StringResolver;

public final class TextItem implements TextResolver {

    public final String text;

    public TextItem(String text) {
        this.text = text;
    }

    @Override
    public String resolve(StringResolver tx) {
        return SessionUtilsKt.resolveTarget(this, tx);
    }

    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof TextItem) && Intrinsics.areEqual(this.text, ((TextItem) obj).text));
    }

    /**
     * text must be non-null, since hashCode calls text.hashCode().
     */
    public int hashCode() {
        return this.text.hashCode();
    }

    public String toString() {
        return "Text(text=" + this.text + ")";
    }
}

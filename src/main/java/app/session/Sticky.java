/*
 * Immutable value of a name, a Text label and an int usage, with equality over all three fields.
 */
package app.session;

public final class Sticky {
    public final String name;
    public final Text label;
    public final int usage;

    public Sticky(String name, Text label, int usage) {
        this.name = name;
        this.label = label;
        this.usage = usage;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Sticky)) {
            return false;
        }
        Sticky sticky = (Sticky) obj;
        // name and label are dereferenced, so equals throws on a null in either.
        return this.name.equals(sticky.name) && this.label.equals(sticky.label) && this.usage == sticky.usage;
    }

    public final int hashCode() {
        // Hashes label.value rather than the label object, while equals compares whole labels;
        // usage is added last, without a multiply.
        return Integer.hashCode(this.usage) + androidx.lifecycle.n0_2.d(this.name.hashCode() * 31, 31, this.label.value);
    }

    public final String toString() {
        return "Sticky(name=" + this.name + ", label=" + this.label + ", usage=" + this.usage + ")";
    }
}

/*
 * Immutable record of a name, a TextItem label and a usage count, equal only when all three match.
 */
package app.net2;

public final class Sticky {
    public final TextItem label;
    public final String name;
    public final int usage;

    public Sticky(String name, TextItem label, int usage) {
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
        return this.name.equals(sticky.name) && this.label.equals(sticky.label) && this.usage == sticky.usage;
    }

    public final int hashCode() {
        // Hashes the label through label.text rather than label.hashCode(). name and label are
        // both dereferenced, so both must be non-null.
        return Integer.hashCode(this.usage) + (this.name.hashCode() * 31 + this.label.text.hashCode()) * 31;
    }

    public final String toString() {
        return "Sticky(name=" + this.name + ", label=" + this.label + ", usage=" + this.usage + ")";
    }
}

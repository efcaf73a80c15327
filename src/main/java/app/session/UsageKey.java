/*
 * Immutable key of a label string and an int usage, compared and hashed on both fields.
 */
package app.session;

public final class UsageKey {
    public final String label;
    public final int usage;

    public UsageKey(String label, int usage) {
        this.label = label;
        this.usage = usage;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // label.equals is called on this side, so a null label here throws, while a null label on
        // the other side just compares unequal.
        if ((other instanceof UsageKey) && this.label.equals(((UsageKey) other).label) && this.usage == ((UsageKey) other).usage) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Example: label "a" (hash 97) with usage 2 gives 97 * 31 + 2 = 3009.
        return Integer.hashCode(this.usage) + (this.label.hashCode() * 31);
    }

    public final String toString() {
        return "Key(label=" + this.label + ", usage=" + this.usage + ")";
    }
}

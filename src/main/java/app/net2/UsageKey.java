/*
 * Value key pairing a label with an integer usage; equals and hashCode both cover the two fields,
 * so keys built from the same pair match in hash-based collections.
 */
package app.net2;

public final class UsageKey {
    public final String label;
    public final int usage;

    public UsageKey(String str, int i) {
        this.label = str;
        this.usage = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UsageKey) {
                UsageKey usageKey = (UsageKey) obj;
                if (this.label.equals(usageKey.label) && this.usage == usageKey.usage) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Label hash times 31 plus usage: label "a" hashes to 97, so ("a", 1) gives 97 * 31 + 1 =
        // 3008 and ("a", 2) gives 3009.
        int f = this.label.hashCode() * 31;
        return Integer.hashCode(this.usage) + f;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Key(label=" + this.label + ", usage=" + this.usage + ")";
    }
}

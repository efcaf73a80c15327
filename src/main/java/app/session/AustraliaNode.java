/*
 * Fixed node value: every instance equals any other, all share one constant hash, and all print
 * the same description.
 */
package app.session;

public final class AustraliaNode {
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof AustraliaNode);
    }

    @Override
    public final int hashCode() {
        return -1205243810;
    }

    @Override
    public final String toString() {
        return "Node(id=australia, nameKey=network.nodeAustralia)";
    }
}

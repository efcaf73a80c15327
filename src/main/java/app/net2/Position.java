/*
 * Immutable pair of integer coordinates with value equality, hash and text form.
 */
package app.net2;

public final class Position {
    public final int x;
    public final int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Position)) {
            return false;
        }
        Position position = (Position) obj;
        return this.x == position.x && this.y == position.y;
    }

    public final int hashCode() {
        // For example, (2, 3) hashes to 2 * 31 + 3 = 65.
        return Integer.hashCode(this.y) + (Integer.hashCode(this.x) * 31);
    }

    public final String toString() {
        return "Position(x=" + this.x + ", y=" + this.y + ")";
    }
}

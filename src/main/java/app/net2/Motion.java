/*
 * A pointer event: an absolute position, or with relative set a move by x and y.
 */
package app.net2;

/**
 * Pointer event holding x, y and a relative flag in final fields. Equality, hashing and the text
 * form all derive from those three values, so events with the same values compare equal and hash
 * alike.
 */
public final class Motion extends InputEvent {
    public final long x;
    public final long y;
    public final boolean relative;

    public Motion(long x, long y, boolean relative) {
        this.x = x;
        this.y = y;
        this.relative = relative;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Motion)) {
            return false;
        }
        Motion motion = (Motion) obj;
        return this.x == motion.x && this.y == motion.y && this.relative == motion.relative;
    }

    @Override
    public final int hashCode() {
        // Works out as (x*31 + y)*31 plus the flag's hash, which is 1231 for true and 1237 for
        // false, so Motion(1, 2, false) gives 33*31 + 1237 = 2260.
        return Boolean.hashCode(this.relative) + (Long.hashCode(this.x) * 31 + Long.hashCode(this.y)) * 31;
    }

    @Override
    public final String toString() {
        return "Motion(x=" + this.x + ", y=" + this.y + ", relative=" + this.relative + ")";
    }
}

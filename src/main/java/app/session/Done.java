/*
 * Wraps a single lookUpJoinGroup flag as a value object; equality compares the flag, and the hash
 * is Boolean.hashCode, 1231 for true and 1237 for false.
 */
package app.session;

public final class Done {
    public final boolean lookUpJoinGroup;

    public Done(boolean lookUpJoinGroup) {
        this.lookUpJoinGroup = lookUpJoinGroup;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Done) && this.lookUpJoinGroup == ((Done) obj).lookUpJoinGroup;
    }

    public int hashCode() {
        return Boolean.hashCode(this.lookUpJoinGroup);
    }

    public String toString() {
        return "Done(lookUpJoinGroup=" + this.lookUpJoinGroup + ")";
    }
}

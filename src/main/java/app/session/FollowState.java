/*
 * Immutable pair of a SearchMode and a lookUpJoinGroup flag, compared and hashed by value.
 */
package app.session;

public final class FollowState {
    public final SearchMode load;
    public final boolean lookUpJoinGroup;

    public FollowState(SearchMode load, boolean lookUpJoinGroup) {
        this.load = load;
        this.lookUpJoinGroup = lookUpJoinGroup;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FollowState)) {
            return false;
        }
        FollowState that = (FollowState) other;
        // Enum constants are singletons, so comparing references is enough here, and two null
        // modes count as equal.
        if (this.load != that.load) {
            return false;
        }
        return this.lookUpJoinGroup == that.lookUpJoinGroup;
    }

    public final int hashCode() {
        SearchMode searchMode = this.load;
        // A null mode adds 0, so the hash is then just the flag's hash: 1231 for true, 1237 for
        // false.
        int hashCode = (searchMode == null ? 0 : searchMode.hashCode()) * 31;
        return Boolean.hashCode(this.lookUpJoinGroup) + hashCode;
    }

    public final String toString() {
        SearchMode load = this.load;
        boolean lookUpJoinGroup = this.lookUpJoinGroup;
        return "Follow(load=" + load + ", lookUpJoinGroup=" + lookUpJoinGroup + ")";
    }
}

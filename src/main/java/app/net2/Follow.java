/*
 * Immutable pair of a ListAction and a boolean flag, with value equality over both.
 */
package app.net2;

public final class Follow {
    /**
     * This may be null. equals compares it by reference with ==, and hashCode treats null as 0.
     */
    public final ListAction load;
    public final boolean lookUpJoinGroup;

    public Follow(ListAction load, boolean lookUpJoinGroup) {
        this.load = load;
        this.lookUpJoinGroup = lookUpJoinGroup;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Follow)) {
            return false;
        }
        Follow follow = (Follow) obj;
        return this.load == follow.load && this.lookUpJoinGroup == follow.lookUpJoinGroup;
    }

    /**
     * The result is load's hash times 31 plus the flag's hash.
     */
    public final int hashCode() {
        ListAction listAction = this.load;
        return Boolean.hashCode(this.lookUpJoinGroup) + ((listAction == null ? 0 : listAction.hashCode()) * 31);
    }

    public final String toString() {
        return "Follow(load=" + this.load + ", lookUpJoinGroup=" + this.lookUpJoinGroup + ")";
    }
}

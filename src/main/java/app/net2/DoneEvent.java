/*
 * Immutable event with one flag, lookUpJoinGroup; equality and hash use only that flag.
 */
package app.net2;

public final class DoneEvent {
    public final boolean lookUpJoinGroup;

    public DoneEvent(boolean lookUpJoinGroup) {
        this.lookUpJoinGroup = lookUpJoinGroup;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoneEvent)) {
            return false;
        }
        return this.lookUpJoinGroup == ((DoneEvent) obj).lookUpJoinGroup;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.lookUpJoinGroup);
    }

    @Override
    public final String toString() {
        // toString prints the shorter name Done rather than the class name.
        return "Done(lookUpJoinGroup=" + this.lookUpJoinGroup + ")";
    }
}

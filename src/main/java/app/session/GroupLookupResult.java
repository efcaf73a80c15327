/*
 * Immutable outcome of a group lookup: an ok flag with an optional code, found group and error
 * message. Equality and hashing compare all four fields, and any of the three references may be
 * null.
 */
package app.session;

import app.internal.Intrinsics;

public final class GroupLookupResult {

    public final String code;

    public final PublicGroup group;

    public final boolean ok;

    public final CoordinatorErrorMessage message;

    /**
     * Stores the arguments as given and does not check ok against the other fields, so a result
     * may carry both a group and a message.
     */
    public GroupLookupResult(boolean ok, String code, PublicGroup publicGroup, CoordinatorErrorMessage coordinatorErrorMessage) {
        this.ok = ok;
        this.code = code;
        this.group = publicGroup;
        this.message = coordinatorErrorMessage;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupLookupResult)) {
            return false;
        }
        GroupLookupResult groupLookupResult = (GroupLookupResult) obj;
        return this.ok == groupLookupResult.ok && Intrinsics.areEqual(this.code, groupLookupResult.code) && Intrinsics.areEqual(this.group, groupLookupResult.group) && Intrinsics.areEqual(this.message, groupLookupResult.message);
    }

    public final int hashCode() {
        int iHashCode = Boolean.hashCode(this.ok) * 31;
        String str = this.code;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        PublicGroup publicGroup = this.group;
        int iHashCode3 = (iHashCode2 + (publicGroup == null ? 0 : publicGroup.hashCode())) * 31;
        CoordinatorErrorMessage coordinatorErrorMessage = this.message;
        return iHashCode3 + (coordinatorErrorMessage != null ? coordinatorErrorMessage.hashCode() : 0);
    }

    /**
     * Prints the fields in the order ok, code, group, message, with a null shown as "null".
     */
    public final String toString() {
        return "GroupLookupResult(ok=" + this.ok + ", code=" + this.code + ", group=" + this.group + ", message=" + this.message + ")";
    }
}

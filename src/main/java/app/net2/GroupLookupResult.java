/*
 * Immutable lookup outcome holding an ok flag, optional code, optional group and optional error
 * message, compared and hashed by all four fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;


public final class GroupLookupResult {
    public final boolean ok;
    public final String code;
    public final PublicGroup group;
    public final CoordinatorErrorMessage message;

    public GroupLookupResult(boolean ok, String code, PublicGroup group, CoordinatorErrorMessage message) {
        this.ok = ok;
        this.code = code;
        this.group = group;
        this.message = message;
    }

    /**
     * Two results are equal only when ok, code, group and message all match.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof GroupLookupResult) && this.ok == ((GroupLookupResult) obj).ok && Intrinsics.areEqual(this.code, ((GroupLookupResult) obj).code) && Intrinsics.areEqual(this.group, ((GroupLookupResult) obj).group) && Intrinsics.areEqual(this.message, ((GroupLookupResult) obj).message);
        }
        return true;
    }

    /**
     * Combines the fields with multiplier 31 in declared order. Each null reference field adds 0,
     * so two all-null results that differ only in ok still hash differently.
     */
    public final int hashCode() {
        int hash = Boolean.hashCode(this.ok) * 31;
        String code = this.code;
        int codeHash = (hash + (code == null ? 0 : code.hashCode())) * 31;
        PublicGroup group = this.group;
        int groupHash = (codeHash + (group == null ? 0 : group.hashCode())) * 31;
        CoordinatorErrorMessage message = this.message;
        return groupHash + (message != null ? message.hashCode() : 0);
    }

    public final String toString() {
        return "GroupLookupResult(ok=" + this.ok + ", code=" + this.code + ", group=" + this.group + ", message=" + this.message + ")";
    }
}

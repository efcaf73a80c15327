/*
 * Immutable group policy made of a mode string, a version number, a GroupPermissions set and an
 * optional transition id, compared and hashed on all four. The static allowedModes list and
 * idPattern are not applied by the constructor, so any values are accepted here.
 */
package app.net2;

import kotlin.text.Regex;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class GroupPolicy {
    public static final List allowedModes = CollectionsKt.listOf(new String[]{"private", "managed", "custom"});
    /**
     * Anchored at both ends, the pattern accepts 8 to 64 characters drawn from letters, digits,
     * dot, underscore, colon and hyphen.
     */
    public static final Regex idPattern = new Regex("^[A-Za-z0-9._:-]{8,64}$");
    public final String mode;
    public final long version;
    public final GroupPermissions permissions;
    public final String transitionId;

    public GroupPolicy(String mode, long version, GroupPermissions permissions, String transitionId) {
        this.mode = mode;
        this.version = version;
        this.permissions = permissions;
        this.transitionId = transitionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GroupPolicy)) return false;
        GroupPolicy other = (GroupPolicy) obj;
        if (!Intrinsics.areEqual(this.mode, other.mode)) return false;
        if (this.version != other.version) return false;
        if (!Intrinsics.areEqual(this.permissions, other.permissions)) return false;
        return Intrinsics.areEqual(this.transitionId, other.transitionId);
    }

    @Override
    public int hashCode() {
        int result = this.mode.hashCode();
        result = 31 * result + Long.hashCode(this.version);
        result = 31 * result + this.permissions.hashCode();
        // transitionId may be null and hashes as 0; mode and permissions are dereferenced
        // directly, so a null in either makes hashCode throw.
        result = 31 * result + (this.transitionId != null ? this.transitionId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GroupPolicy(mode=" + this.mode + ", version=" + this.version + ", permissions=" + this.permissions + ", transitionId=" + this.transitionId + ")";
    }
}

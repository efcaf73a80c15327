/*
 * Immutable description of a current group: its id, name, policy, optional ZeroTier network and
 * host-only list, with value equality over all five fields. toString reports only whether a
 * ZeroTier network is set and how many host-only entries there are, not their contents.
 */
package app.net2;

import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class CurrentGroup {
    /**
     * Accepts exactly 64 lowercase hexadecimal characters and nothing else.
     */
    public static final Regex keyPattern = new Regex("^[0-9a-f]{64}$");
    public final String session;
    public final String name;
    public final GroupPolicy policy;
    /**
     * May be null; hashCode counts null as 0, and toString reports only whether it is present.
     */
    public final String zeroTierNetwork;
    /**
     * Must be non-null, because hashCode and toString call it directly.
     */
    public final List hostOnly;

    public CurrentGroup(String key, String str, GroupPolicy policy, String str3, List coord) {
        this.session = key;
        this.name = str;
        this.policy = policy;
        this.zeroTierNetwork = str3;
        this.hostOnly = coord;
    }

    @Override
    public final boolean equals(Object authHeader) {
        if (this == authHeader) {
            return true;
        }
        if (!(authHeader instanceof CurrentGroup)) {
            return false;
        }
        CurrentGroup source = (CurrentGroup) authHeader;
        if (!Intrinsics.areEqual(this.session, source.session)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, source.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.policy, source.policy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zeroTierNetwork, source.zeroTierNetwork)) {
            return false;
        }
        return Intrinsics.areEqual(this.hostOnly, source.hostOnly);
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with a 31 multiplier; session, name, policy and
        // hostOnly must all be non-null here.
        int iC = (this.session.hashCode() * 31 + this.name.hashCode()) * 31;
        int iHashCode = (this.policy.hashCode() + iC) * 31;
        String str = this.zeroTierNetwork;
        return this.hostOnly.hashCode() + ((iHashCode + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        boolean z = this.zeroTierNetwork != null;
        int size = this.hostOnly.size();
        return new StringBuilder("CurrentGroup(groupId=").append(this.session).append(", name=").append(this.name).append(", policy=")
                .append(this.policy).append(", zeroTierConfigured=").append(z).append(", hostOnly=").append(size)
                .append(")").toString();
    }
}

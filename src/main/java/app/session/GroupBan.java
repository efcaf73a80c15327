/*
 * Immutable record of a ban in a group. It holds the banned device id, an optional name, a reason,
 * the actor type and actor device id, and three double values: count, createdAt and updatedAt.
 * equals, hashCode and toString all use these eight fields in the same order. name and
 * actorDeviceId may be null, and hashCode gives them 0 in that case. deviceId is dereferenced
 * directly.
 */
package app.session;

import androidx.lifecycle.n0_2;
import app.runtime.Intrinsics;
import app.text.StringBuilderUtils;

public final class GroupBan {
    public final String actorDeviceId;
    public final String actorType;
    /**
     * count is a double, so a count of three prints as 3.0 and is compared with Double.compare
     * rather than ==.
     */
    public final double count;
    public final double createdAt;
    public final String deviceId;
    public final String name;
    public final String reason;
    public final double updatedAt;

    public GroupBan(String deviceId, String name, String reason, String actorType, String actorDeviceId, double count, double createdAt, double updatedAt) {
        this.deviceId = deviceId;
        this.name = name;
        this.reason = reason;
        this.actorType = actorType;
        this.actorDeviceId = actorDeviceId;
        this.count = count;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GroupBan)) {
            return false;
        }
        GroupBan other = (GroupBan) o;
        if (!Intrinsics.areEqual(this.deviceId, other.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, other.reason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actorType, other.actorType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actorDeviceId, other.actorDeviceId)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode. For example, two bans with count 0.0 and -0.0 are not equal.
        if (Double.compare(this.count, other.count) != 0) {
            return false;
        }
        if (Double.compare(this.createdAt, other.createdAt) != 0) {
            return false;
        }
        return Double.compare(this.updatedAt, other.updatedAt) == 0;
    }

    @Override
    public final int hashCode() {
        // deviceId must be non-null, or hashCode throws NullPointerException. name, checked next,
        // adds 0 when null.
        int result = this.deviceId.hashCode() * 31;
        String name = this.name;
        int d = n0_2.d(n0_2.d((result + (name == null ? 0 : name.hashCode())) * 31, 31, this.reason), 31, this.actorType);
        String actorDeviceId = this.actorDeviceId;
        // A null actorDeviceId adds 0, just as a null name does above.
        int i = (d + (actorDeviceId != null ? actorDeviceId.hashCode() : 0)) * 31;
        // updatedAt's Double.hashCode is added last, after count and createdAt have been taken in.
        return Double.hashCode(this.updatedAt) + n0_2.a(this.createdAt, n0_2.a(this.count, i, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringBuilderUtils.newBuilder("GroupBan(deviceId=", this.deviceId, ", name=", this.name, ", reason=");
        n0_2.z(builder, this.reason, ", actorType=", this.actorType, ", actorDeviceId=");
        // A null actorDeviceId appends the text null, because StringBuilder.append prints null
        // references that way.
        builder.append(this.actorDeviceId);
        builder.append(", count=");
        builder.append(this.count);
        builder.append(", createdAt=");
        builder.append(this.createdAt);
        builder.append(", updatedAt=");
        builder.append(this.updatedAt);
        builder.append(")");
        return builder.toString();
    }
}

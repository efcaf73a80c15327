/*
 * Immutable record of eight fields: five strings (device id, name, reason, actor type, actor
 * device id) and three doubles (count, createdAt, updatedAt). Value equality and hashing cover all
 * eight.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class GroupBan {
    public final String actorDeviceId;
    public final String actorType;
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

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupBan)) {
            return false;
        }
        GroupBan groupBan = (GroupBan) obj;
        // The doubles go through Double.compare rather than ==, so NaN equals NaN and 0.0 differs
        // from -0.0.
        return Intrinsics.areEqual(this.deviceId, groupBan.deviceId) && Intrinsics.areEqual(this.name, groupBan.name) && Intrinsics.areEqual(this.reason, groupBan.reason) && Intrinsics.areEqual(this.actorType, groupBan.actorType) && Intrinsics.areEqual(this.actorDeviceId, groupBan.actorDeviceId) && Double.compare(this.count, groupBan.count) == 0 && Double.compare(this.createdAt, groupBan.createdAt) == 0 && Double.compare(this.updatedAt, groupBan.updatedAt) == 0;
    }

    public final int hashCode() {
        // Hashing starts from deviceId, which must be non-null. name, and later actorDeviceId,
        // count as 0 when null.
        int hashCode = this.deviceId.hashCode() * 31;
        String name = this.name;
        int d = (((hashCode + (name == null ? 0 : name.hashCode())) * 31) + this.reason.hashCode()) * 31;
        // Continues in field order through actorType, actorDeviceId, count and createdAt, each
        // step times 31, then adds the Double.hashCode of updatedAt.
        return Double.hashCode(this.updatedAt) + ((((((d + this.actorType.hashCode()) * 31 + (this.actorDeviceId != null ? this.actorDeviceId.hashCode() : 0)) * 31) + Double.hashCode(this.count)) * 31) + Double.hashCode(this.createdAt)) * 31;
    }

    public final String toString() {
        // Prints the eight fields in constructor order; a null name or actor id appears as the
        // text null.
        StringBuilder sb = new StringBuilder("GroupBan(deviceId=");
        sb.append(this.deviceId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", actorType=");
        sb.append(this.actorType);
        sb.append(", actorDeviceId=");
        sb.append(this.actorDeviceId);
        sb.append(", count=");
        sb.append(this.count);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(", updatedAt=");
        sb.append(this.updatedAt);
        sb.append(")");
        return sb.toString();
    }
}

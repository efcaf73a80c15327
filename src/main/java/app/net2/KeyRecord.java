/*
 * Immutable record of one registered key: its id, public key text, role, status and the last
 * serial number seen. Equality and hashing cover all five fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class KeyRecord {
    public final String id;
    public final String publicKey;
    public final String role;
    public final String status;
    public final long lastSerial;

    public KeyRecord(String id, String publicKey, String role, String status, long lastSerial) {
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        Intrinsics.checkNotNullParameter(role, "role");
        this.id = id;
        this.publicKey = publicKey;
        this.role = role;
        this.status = status;
        this.lastSerial = lastSerial;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyRecord)) {
            return false;
        }
        KeyRecord keyRecord = (KeyRecord) obj;
        if (!Intrinsics.areEqual(this.id, keyRecord.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.publicKey, keyRecord.publicKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.role, keyRecord.role)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, keyRecord.status)) {
            return false;
        }
        // lastSerial takes part in equality, so a record whose serial advanced no longer equals
        // its earlier copy even when the key and role are the same.
        if (this.lastSerial == keyRecord.lastSerial) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // id is dereferenced directly and must be non-null for hashing; publicKey, role and status
        // follow with multiplier 31, and the serial's Long hash is added last.
        return Long.hashCode(this.lastSerial) + (((this.id.hashCode() * 31 + this.publicKey.hashCode()) * 31 + this.role.hashCode()) * 31 + this.status.hashCode()) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("KeyRecord(id=").append(this.id).append(", publicKey=").append(this.publicKey).append(", role=");
        sb.append(this.role).append(", status=").append(this.status).append(", lastSerial=");
        return sb.append(this.lastSerial).append(")").toString();
    }
}

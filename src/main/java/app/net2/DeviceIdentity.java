/*
 * Immutable record of a device's id, name, key pair and creation timestamp, with value equality
 * and a JSON-style rendering. toJson lists the five fields as name/value pairs in fixed order. It
 * passes them to m_2.U0 with ",\n" between, "{\n" before, "\n}\n" after, and ValueMapper(20)
 * applied to each pair.
 */
package app.net2;

import androidx.lifecycle.n0_2;
import app.ui2.ValueMapper;
import j4.f_2;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import k4.m_2;
import k4.n_2;
import v2.StringFormat;
import app.collections.j_2;

public final class DeviceIdentity {
    public final String id;
    public final String name;
    public final String publicKey;
    public final String privateKey;
    public final String createdAt;
    /**
     * Formats instants in UTC with millisecond precision and a literal trailing Z.
     */
    public static final DateTimeFormatter TIMESTAMP_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    public DeviceIdentity(String id, String name, String publicKey, String privateKey, String createdAt) {
        this.id = id;
        this.name = name;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.createdAt = createdAt;
    }

    public final String toJson() {
        return m_2.U0(n_2.x0(new f_2[]{new f_2("id", this.id), new f_2("name", this.name), new f_2("publicKey", this.publicKey), new f_2("privateKey", this.privateKey), new f_2("createdAt", this.createdAt)}), ",\n", "{\n", "\n}\n", new ValueMapper(20), 24);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceIdentity)) {
            return false;
        }
        DeviceIdentity deviceIdentity = (DeviceIdentity) obj;
        if (!j_2.b(this.id, deviceIdentity.id)) {
            return false;
        }
        if (!j_2.b(this.name, deviceIdentity.name)) {
            return false;
        }
        if (!j_2.b(this.publicKey, deviceIdentity.publicKey)) {
            return false;
        }
        if (!j_2.b(this.privateKey, deviceIdentity.privateKey)) {
            return false;
        }
        return j_2.b(this.createdAt, deviceIdentity.createdAt);
    }

    @Override
    public final int hashCode() {
        // All five fields have hashCode called on them, so none may be null. They are folded in
        // declaration order with multiplier 31, and createdAt is added last.
        return this.createdAt.hashCode() + n0_2.d(n0_2.d(n0_2.d(this.id.hashCode() * 31, 31, this.name), 31, this.publicKey), 31, this.privateKey);
    }

    @Override
    public final String toString() {
        // toString prints all five fields in declaration order.
        StringBuilder builder = StringFormat.e("DeviceIdentity(id=", this.id, ", name=", this.name, ", publicKey=");
        n0_2.z(builder, this.publicKey, ", privateKey=", this.privateKey, ", createdAt=");
        return n0_2.r(builder, this.createdAt, ")");
    }
}

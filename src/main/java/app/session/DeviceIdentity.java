/*
 * Immutable record of a device's id, name, public and private key, and creation time, all held as
 * strings. toJson exports all five fields, the private key among them. toString writes a mask in
 * place of that key. equals compares every field.
 */
package app.session;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public final class DeviceIdentity {
    /**
     * Gives millisecond precision with a literal trailing Z. The UTC zone is needed because
     * formatting an Instant with this pattern requires a zone, and it keeps the Z accurate.
     */
    public static final DateTimeFormatter TIMESTAMP_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    public final String createdAt;
    public final String id;
    public final String name;
    public final String privateKey;
    public final String publicKey;

    public DeviceIdentity(String id, String name, String publicKey, String privateKey, String createdAt) {
        this.id = id;
        this.name = name;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.createdAt = createdAt;
    }

    public final String toJson() {
        // Covers all five fields, privateKey included, each tagged with its field name; unlike
        // toString, the key is not masked here.
        return i4.m_2.x0(i4.n_2.b0(new h4.f_2[]{new h4.f_2("id", this.id), new h4.f_2("name", this.name), new h4.f_2("publicKey", this.publicKey), new h4.f_2("privateKey", this.privateKey), new h4.f_2("createdAt", this.createdAt)}), ",\n", "{\n", "\n}\n", new app.ui2.ValueMapper(13), 24);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceIdentity)) {
            return false;
        }
        DeviceIdentity deviceIdentity = (DeviceIdentity) other;
        // Checks run in the order id, name, publicKey, privateKey, createdAt and stop at the first
        // mismatch, so two identities that differ only in privateKey are unequal.
        if (!v4.j_2.a(this.id, deviceIdentity.id)) {
            return false;
        }
        if (!v4.j_2.a(this.name, deviceIdentity.name)) {
            return false;
        }
        if (!v4.j_2.a(this.publicKey, deviceIdentity.publicKey)) {
            return false;
        }
        if (!v4.j_2.a(this.privateKey, deviceIdentity.privateKey)) {
            return false;
        }
        if (v4.j_2.a(this.createdAt, deviceIdentity.createdAt)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Calls id.hashCode() and createdAt.hashCode() directly, so both must be non-null or this
        // throws NullPointerException.
        return this.createdAt.hashCode() + androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(this.id.hashCode() * 31, 31, this.name), 31, this.publicKey), 31, this.privateKey);
    }

    @Override
    public final String toString() {
        StringBuilder sbStartBuilder = v2.StringBuilderUtils.startBuilder("DeviceIdentity(id=", this.id, ", name=", this.name, ", publicKey=");
        // The literal "***" is appended where the private key would go, so this text never carries
        // the key.
        androidx.lifecycle.n0_2.z(sbStartBuilder, this.publicKey, ", privateKey=", "***", ", createdAt=");
        return androidx.lifecycle.n0_2.r(sbStartBuilder, this.createdAt, ")");
    }
}

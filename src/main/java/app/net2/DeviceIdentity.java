/*
 * Immutable record of a device's id, name, key pair and creation timestamp, with value equality
 * and a JSON-style rendering. toJson lists the five fields as name/value pairs in fixed order,
 * joined with ",\n" between, "{\n" before and "\n}\n" after, each pair written as a quoted name and
 * a quoted value.
 */
package app.net2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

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
        return CollectionsKt.joinToString(CollectionsKt.listOf(new Pair[]{new Pair("id", this.id), new Pair("name", this.name), new Pair("publicKey", this.publicKey), new Pair("privateKey", this.privateKey), new Pair("createdAt", this.createdAt)}), ",\n", "{\n", "\n}\n", -1, "...", (Function1<Pair, CharSequence>) pair -> "  " + JSONObject.quote((String) pair.getFirst()) + ": " + JSONObject.quote((String) pair.getSecond()));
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
        if (!Intrinsics.areEqual(this.id, deviceIdentity.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, deviceIdentity.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.publicKey, deviceIdentity.publicKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.privateKey, deviceIdentity.privateKey)) {
            return false;
        }
        return Intrinsics.areEqual(this.createdAt, deviceIdentity.createdAt);
    }

    @Override
    public final int hashCode() {
        // All five fields have hashCode called on them, so none may be null. They are folded in
        // declaration order with multiplier 31, and createdAt is added last.
        return this.createdAt.hashCode() + (((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.publicKey.hashCode()) * 31 + this.privateKey.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // toString prints the five fields in declaration order, the private key masked.
        StringBuilder builder = new StringBuilder("DeviceIdentity(id=").append(this.id).append(", name=").append(this.name).append(", publicKey=");
        builder.append(this.publicKey).append(", privateKey=").append("***").append(", createdAt=");
        return builder.append(this.createdAt).append(")").toString();
    }
}

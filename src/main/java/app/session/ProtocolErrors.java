/*
 * Decodes a 4-byte little-endian error code and keeps a list of error names.
 */
package app.session;

import i4.ArrayLists;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import v4.Intrinsics;

public abstract class ProtocolErrors {
    public static final List errorNames = ArrayLists.listOf(new String[]{"none", "unspecified", "signInRequired", "diskFull", "notWritable", "notFound", "accessDenied", "inUse", "alreadyExists", "cancelled", "busy", "protocol", "verifyFailed", "sourceChanged"});

    public static int getCode(byte[] payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        // Any payload that is not exactly 4 bytes gives 1, the position of "unspecified" in
        // errorNames. Bytes 05 00 00 00 give 5.
        return payload.length != 4 ? 1 : ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}

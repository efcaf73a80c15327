/*
 * Names error codes by their position in a list and reads a numeric code from a payload.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public abstract class ErrorCodes {
    public static final List codes = CollectionsKt.listOf(new String[]{"none", "unspecified", "signInRequired", "diskFull", "notWritable", "notFound", "accessDenied", "inUse", "alreadyExists", "cancelled", "busy", "protocol", "verifyFailed", "sourceChanged"});

    public static int readCode(byte[] payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        // Only a 4-byte payload is read, as a little-endian int. Any other length gives 1, the
        // index of "unspecified" in codes.
        if (payload.length == 4) {
            return ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN).getInt();
        }
        return 1;
    }
}

/*
 * Wraps a byte array so that equality and hashing follow its contents rather than array identity,
 * and prints it as lowercase hex.
 */
package app.session;

import app.internal.Intrinsics;

import java.util.Arrays;

public final class InputMessage {

    public final byte[] bytes;

    public InputMessage(byte[] bytes) {
        this.bytes = bytes;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof InputMessage) && Arrays.equals(((InputMessage) obj).bytes, this.bytes);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    public final String toString() {
        byte[] data = this.bytes;
        Intrinsics.checkNotNullParameter(data, "bytes");
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 255 first turns the signed byte into 0 to 255; for byte -1, 255 >>> 4 =
            // 15 and 255 & 15 = 15, giving "ff".
            sb.append("0123456789abcdef".charAt((b & 255) >>> 4));
            sb.append("0123456789abcdef".charAt(b & 15));
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return "InputMessage(" + string + ")";
    }
}

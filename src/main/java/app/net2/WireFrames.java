/*
 * Builds the wire format: fixed magic and version bytes, frames of one type byte plus a two-byte
 * big-endian length before the payload, and eight-byte big-endian longs.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import java.nio.charset.Charset;

public abstract class WireFrames {

    public static final byte[] magic;

    public static final byte[] version;

    static {
        Charset charset = Charsets.US_ASCII;
        byte[] bytes = "ODTL".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        magic = bytes;
        byte[] bytes2 = "qualetro tcp link v1".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
        version = bytes2;
    }

    public static byte[] frame(int i, byte[] bArr) {
        Intrinsics.checkNotNullParameter(bArr, "payload");
        int length = bArr.length;
        // The length must fit in 16 bits: 300 is written as 0x01, 0x2C; only the low byte of the
        // type i is kept.
        byte[] bArr2 = new byte[3 + length];
        bArr2[0] = (byte) i;
        bArr2[1] = (byte) (length >>> 8);
        bArr2[2] = (byte) length;
        System.arraycopy(bArr, 0, bArr2, 3, length);
        return bArr2;
    }

    public static long readLong(byte[] bArr) {
        long j = 0;
        for (int i = 0; i < 8; i++) {
            // Reads bytes 0 to 7 big-endian; bytes 00 00 00 00 00 00 01 00 give 256.
            j = (j << 8) | (bArr[i] & 255);
        }
        return j;
    }

    public static byte[] encodeLong(double d) {
        // Floors and clamps at zero: 2.9 gives 2, -5 gives 0, and NaN also ends as 0 through the
        // long cast.
        long max = (long) Math.max(0.0d, Math.floor(d));
        byte[] bArr = new byte[8];
        for (int i = 7; -1 < i; i--) {
            bArr[i] = (byte) max;
            max >>>= 8;
        }
        return bArr;
    }
}

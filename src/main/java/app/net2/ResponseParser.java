/*
 * Implements Function1's invoke in two modes chosen by the constructor. Mode 0 turns one byte of data
 * into an unsigned decimal string. Mode 1 parses a PCP response byte array into a PcpMapping. It
 * checks the response against the expected bytes in data and the expected value in offset. To
 * build the dotted address it creates mode 0 parsers over the response at position 56.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import java.util.Arrays;
import java.util.Map;

public final class ResponseParser implements Function1 {
    public final int kind;
    public final int offset;
    public final byte[] data;

    /**
     * Mode 1 constructor: data must equal the slice taken from bytes 24 to 36 of a response, and
     * offset must equal the short read at byte 40.
     */
    public ResponseParser(int offset, byte[] data) {
        this.kind = 1;
        this.offset = offset;
        this.data = data;
    }

    /**
     * Mode 0 constructor, told apart by argument order: invoke(i) reads data[offset + i].
     */
    public ResponseParser(byte[] data, int offset) {
        this.kind = 0;
        this.data = data;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj) {
        long readUnsignedInt;
        switch (this.kind) {
            case 0:
                // The & 255 makes the byte unsigned, so a byte of -1 gives "255", not "-1".
                return String.valueOf(this.data[this.offset + ((Integer) obj).intValue()] & 255);
            default:
                byte[] it = (byte[]) obj;
                // Any reply of two or more bytes whose first byte is 0 is returned at once as a
                // PcpMapping with the flag true, port 0 and no address, before any other header
                // check.
                boolean isVersionZero = it.length >= 2 && it[0] == 0;
                if (isVersionZero) {
                    return new PcpMapping(true, 0, null, 0L);
                }
                // Replies shorter than 24 bytes, or without the two expected leading header bytes,
                // are ignored by returning null.
                if (it.length < 24 || it[0] != 2 || it[1] != -127) {
                    return null;
                }
                int resultCode = it[3] & 255;
                // matches needs at least 60 bytes, the slice from 24 equal to data, byte 36 equal
                // to 17, and the short at 40 equal to offset.
                boolean matches = it.length >= 60 && Arrays.equals(ArraysKt.copyOfRange(it, 24, 36), this.data) && it[36] == 17 && NatPortMapper.readShort(40, it) == this.offset;
                // A nonzero result code throws NatPmpResultException with the code's name from
                // PCP_ERRORS ("unknown" if absent) and the unsigned int at 4; a full-length reply
                // for some other request is skipped instead.
                if (resultCode != 0) {
                    if (it.length >= 60 && !matches) {
                        return null;
                    }
                    readUnsignedInt = NatPortMapper.readUnsignedInt(4, it);
                    String str = (String) ((Map) NatPortMapper.PCP_ERRORS).get(Integer.valueOf(resultCode));
                    throw sneakyThrow(new NatPmpResultException("PCP", resultCode, str == null ? "unknown" : str, Long.valueOf(readUnsignedInt)));
                }
                if (!matches) {
                    return null;
                }
                // An IPv4-mapped address starts with ten zero bytes followed by 0xFFFF
                for (int index = 44; index < 54; index++) {
                    if (it[index] != 0) {
                        return null;
                    }
                }
                String address = it[54] == -1 && it[55] == -1 ? CollectionsKt.joinToString(RangesKt.until(0, 4), ".", "", "", -1, "...", new ResponseParser(it, 56)) : null;
                if (address == null) {
                    return null;
                }
                // The short at 42 and the unsigned int at 4 fill the mapping's port and
                // lifetime-style fields in that order.
                int readShort = NatPortMapper.readShort(42, it);
                readUnsignedInt = NatPortMapper.readUnsignedInt(4, it);
                return new PcpMapping(false, readShort, address, readUnsignedInt);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Callback whose behaviour is chosen by which constructor built it. Built as (offset, data), it
 * parses a PCP response packet and checks it against an expected 12-byte value in data and an
 * expected port in offset. Built as (data, offset), it turns an index into the decimal text of one
 * byte, and the parser uses this to format address octets. Errors from the packet surface as
 * CommandException, rethrown without being declared.
 */
package app.session;

import i4.ArrayUtils;
import i4.CollectionUtils;
import java.util.Arrays;
import java.util.Map;
import u4.ActionCallback;
import v4.Intrinsics;
import app.groups.security.GroupScreensKt;

public final class PcpPacketDecoder implements ActionCallback {
    public final byte[] data;
    public final int kind;
    public final int offset;

    /**
     * Parser form: offset is the port expected at packet bytes 40-41, and data is the value
     * expected at bytes 24-35.
     */
    public PcpPacketDecoder(int offset, byte[] data) {
        this.kind = 1;
        this.offset = offset;
        this.data = data;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            switch (this.kind) {
                case 0:
                    // Formatter form: reads the byte at offset + index as unsigned, so a stored
                    // -64 becomes "192".
                    return String.valueOf(this.data[((Integer) value).intValue() + this.offset] & 0xff);
                default:
                    byte[] packet = (byte[]) value;
                    PcpMapped result;
                    Intrinsics.e(packet, "it");
                    NatMapper instance = NatMapper.INSTANCE;
                    // A packet of at least two bytes starting with 0 short-circuits to the fixed
                    // PcpMapped(true, 0, null, 0L), with no further checks.
                    if (packet.length >= 2 && packet[0] == 0) {
                        result = new PcpMapped(true, 0, null, 0L);
                    } else {
                        if (packet.length >= 24 && packet[0] == 2) {
                            boolean matches = true;
                            // Only a version-2 packet of at least 24 bytes whose second byte is
                            // -127 (0x81 unsigned) goes on to be parsed; anything else returns
                            // null.
                            if (packet[1] == -127) {
                                int resultCode = packet[3] & 0xff;
                                // A match needs all of the following: at least 60 bytes, bytes
                                // 24-35 equal to data, byte 36 equal to 17, and the unsigned short
                                // at 40 equal to the expected port.
                                if (packet.length < 60 || !Arrays.equals(ArrayUtils.copyOfRange(24, 36, packet), this.data) || packet[36] != 17 || NatMapper.readUnsignedShort(40, packet) != this.offset) {
                                    matches = false;
                                }
                                if (resultCode != 0) {
                                    // A nonzero result code throws when the packet is too short to
                                    // check, or when it matches. A full-length reply meant for
                                    // another request is skipped with null instead. Codes missing
                                    // from pcpErrors get the message "unknown".
                                    if (packet.length < 60 || matches) {
                                        String message = (String) ((Map) NatMapper.pcpErrors).get(Integer.valueOf(resultCode));
                                        if (message == null) {
                                            message = "unknown";
                                        }
                                        throw new CommandException(resultCode, "PCP", message);
                                    }
                                } else if (matches) {
                                    // IPv4-mapped address: ten zero bytes, then 0xffff, then the four octets
                                    boolean leadingZeros = true;
                                    for (int index = 0; index < 10; index++) {
                                        if (packet[44 + index] != 0) {
                                            leadingZeros = false;
                                            break;
                                        }
                                    }
                                    String address = null;
                                    if (leadingZeros && packet[54] == -1 && packet[55] == -1) {
                                        address = CollectionUtils.joinToString(GroupScreensKt.rangeOrEmpty(0, 4), ".", null, null, new PcpPacketDecoder(packet, 56), 30);
                                    }
                                    if (address != null) {
                                        // The external port comes from bytes 42-43. The lifetime
                                        // joins the unsigned shorts at 4 and 6 as the high and low
                                        // halves, so 0 and 7200 give 7200.
                                        return new PcpMapped(false, NatMapper.readUnsignedShort(42, packet), address, ((long) NatMapper.readUnsignedShort(4, packet)) << 16 | NatMapper.readUnsignedShort(6, packet));
                                    }
                                }
                            }
                        }
                        // Reached for every packet that is neither a version-0 reply nor a
                        // matching success with an IPv4-mapped address.
                        result = null;
                    }
                    return result;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public PcpPacketDecoder(byte[] data, int offset) {
        this.kind = 0;
        this.data = data;
        this.offset = offset;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Acts as a one-argument function whose behaviour is chosen by kind, with expected as its
 * parameter. Kind 0 tests a packed long, kind 1 marks a TransferRow FAILED, and any other kind
 * parses a NAT-PMP mapping response into a PortMapping or null.
 */
package app.control;

import app.net2.NatPmpResultException;
import app.net2.NatPortMapper;
import app.net2.PortMapping;
import app.transfer.LoadState;
import app.transfer.TransferRow;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class PacketMapper implements Function1 {
    public final int kind;
    public final int expected;

    public PacketMapper(int expected, int kind) {
        this.kind = kind;
        this.expected = expected;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                long value = ((Long) obj).longValue();
                // Only the high 32 bits are compared. For value 0x500000009 the shift gives 5, so
                // it matches only when expected is 5.
                return Boolean.valueOf(((int) (value >> 32)) == this.expected);
            case 1:
                TransferRow transferRow = (TransferRow) obj;
                return TransferRow.copy(transferRow, null, null, 0L, 0L, LoadState.FAILED, null, Integer.valueOf(this.expected), 31);
            default:
                byte[] packet = (byte[]) obj;
                // Version 0, response opcode 0x81
                if (packet.length >= 4 && packet[0] == 0 && packet[1] == -127) {
                    int resultCode = NatPortMapper.readShort(2, packet);
                    if (resultCode != 0) {
                        String message = (String) ((Map) NatPortMapper.NAT_PMP_ERRORS).get(Integer.valueOf(resultCode));
                        // A nonzero result code ends parsing by throwing NatPmpResultException
                        // through sneakyThrow. The message comes from the error table, or is
                        // "unknown" when the code is not in it.
                        throw sneakyThrow(new NatPmpResultException(message == null ? "unknown" : message, resultCode));
                    }
                    // Only a 16-byte-or-longer reply whose bytes 8-9 equal expected yields a
                    // mapping, read from bytes 10-11 and 12-15; anything else returns null.
                    if (packet.length >= 16 && NatPortMapper.readShort(8, packet) == this.expected) {
                        return new PortMapping(NatPortMapper.readShort(10, packet), NatPortMapper.readUnsignedInt(12, packet));
                    }
                }
                return null;
        }
    }

    // Rethrows any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

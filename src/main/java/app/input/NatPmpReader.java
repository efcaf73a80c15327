/*
 * Applies one of three functions chosen by kind: a test of a Long's high 32 bits against arg, a
 * copy of a TransferRow marked FAILED with arg as its code, or a parse of a NAT-PMP reply whose
 * port at offset 8 must equal arg.
 */
package app.input;

import app.session.CommandException;
import app.session.MappedPort;
import app.session.NatMapper;
import app.transfer.TransferPhase;
import app.transfer.TransferRow;

import java.util.Map;

public final class NatPmpReader implements u4.c_2 {

    public final int kind;
    public final int arg;

    public NatPmpReader(int arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object h(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    // Example: with arg 5, the value (5L << 32) | 9 yields true.
                    return Boolean.valueOf(((int) (((Long) obj).longValue() >> 32)) == this.arg);
                case 1:
                    TransferRow transferRow = (TransferRow) obj;
                    return TransferRow.copy$default(transferRow, null, null, 0L, 0L, TransferPhase.FAILED, null, Integer.valueOf(this.arg), 31);
                default:
                    byte[] bArr = (byte[]) obj;
                    NatMapper natMapper = NatMapper.INSTANCE;
                    // A short or non-matching header yields null, not an error; a nonzero result
                    // code at offset 2 becomes a CommandException named from natPmpErrors, or from
                    // unknown.
                    if (bArr.length >= 4 && bArr[0] == 0 && bArr[1] == -127) {
                        int readUnsignedShort = NatMapper.readUnsignedShort(2, bArr);
                        if (readUnsignedShort != 0) {
                            String str = (String) ((Map) NatMapper.natPmpErrors).get(Integer.valueOf(readUnsignedShort));
                            if (str == null) {
                                str = "unknown";
                            }
                            throw new CommandException(readUnsignedShort, "NAT-PMP", str);
                        }
                        if (bArr.length >= 16 && NatMapper.readUnsignedShort(8, bArr) == this.arg) {
                            // The value at offset 12 is built from two unsigned shorts, high then
                            // low, so 1 and 0 give 65536.
                            return new MappedPort(NatMapper.readUnsignedShort(10, bArr), ((long) NatMapper.readUnsignedShort(12, bArr) << 16) | NatMapper.readUnsignedShort(14, bArr));
                        }
                        return null;
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            // Any throwable, including CommandException, leaves h unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

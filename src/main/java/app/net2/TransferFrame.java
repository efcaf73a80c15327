/*
 * Holds one transfer frame: a type, a transfer id of exactly 16 bytes, a payload, an offset and
 * flags.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class TransferFrame {
   public final int type;
   public final byte[] transferId;
   public final byte[] payload;
   public final int offset;
   public final int flags;

   // Bits of defaultsMask select default values: 0x10 for flags, 4 for payload.
   public TransferFrame(int type, int flags, int defaultsMask, int reserved, byte[] transferId, byte[] payload) {
      // This form always uses offset 0 and ignores reserved. For example, defaultsMask 0x14 gives
      // flags 0 and an empty payload.
      this(type, 0, (defaultsMask & 0x10) != 0 ? 0 : flags, transferId, (defaultsMask & 4) != 0 ? new byte[0] : payload);
   }

   public TransferFrame(int type, int offset, int flags, byte[] transferId, byte[] payload) {
      Intrinsics.checkNotNullParameter(transferId, "transferId");
      Intrinsics.checkNotNullParameter(payload, "payload");
      this.type = type;
      this.transferId = transferId;
      this.payload = payload;
      this.offset = offset;
      this.flags = flags;
      // An id of any other length throws, so no frame is ever returned with a wrong-sized id.
      if (transferId.length != 16) {
         throw new IllegalArgumentException("Failed requirement.");
      }
   }
}

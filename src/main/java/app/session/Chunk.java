/*
 * Immutable record of a byte block tagged with an entry number, a long offset and a length, with
 * equality, hashing and text form built from those four fields.
 */
package app.session;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class Chunk {
    public final int entry;
    public final long offset;
    public final byte[] payload;
    public final int length;

    public Chunk(int entry, long offset, byte[] payload, int length) {
        // Only payload is null-checked; length is stored as given and is not compared with
        // payload.length.
        Intrinsics.checkNotNullParameter(payload, "payload");
        this.entry = entry;
        this.offset = offset;
        this.payload = payload;
        this.length = length;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Chunk) {
                Chunk chunk = (Chunk) other;
                if (this.entry == chunk.entry && this.offset == chunk.offset && Intrinsics.areEqual(this.payload, chunk.payload) && this.length == chunk.length) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int offsetHash = androidx.lifecycle.n0_2.g(this.offset, Integer.hashCode(this.entry) * 31, 31);
        // The constant 16 is mixed into the hash in place of a field, and toString prints the same
        // constant as dataOffset.
        return Integer.hashCode(this.length) + androidx.lifecycle.n0_2.c(16, (Arrays.hashCode(this.payload) + offsetHash) * 31, 31);
    }

    @Override
    public String toString() {
        // Arrays.toString prints the payload's contents, e.g. [1, 2, 3], rather than the array's
        // identity.
        String payloadText = Arrays.toString(this.payload);
        long offset = this.offset;
        return "Chunk(entry=" + this.entry + ", offset=" + offset + ", payload=" + payloadText + ", dataOffset=16, length=" + this.length + ")";
    }
}

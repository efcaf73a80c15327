/*
 * Immutable value holding sequence and epoch numbers, a FileEntry key, a label and the raw data
 * bytes.
 */
package app.session;

import java.util.Arrays;
import java.util.Objects;

public final class SealedPayload {
     public final int sequence;
     public final int epoch;
     public final FileEntry key;
     public final String label;
     public final byte[] data;

     public SealedPayload(int sequence, int epoch, FileEntry key, String label, byte[] data) {
          this.sequence = sequence;
          this.epoch = epoch;
          this.key = key;
          this.label = label;
          this.data = data;
     }

     public boolean equals(Object obj) {
          // data is compared by content with Arrays.equals, not by reference, and every other
          // field must match too.
          return (obj instanceof SealedPayload) && this.sequence == ((SealedPayload) obj).sequence && this.epoch == ((SealedPayload) obj).epoch && Objects.equals(this.key, ((SealedPayload) obj).key) && Objects.equals(this.label, ((SealedPayload) obj).label) && Arrays.equals(this.data, ((SealedPayload) obj).data);
     }

     public int hashCode() {
          // Only key.id and sequence are hashed, so key must be non-null; payloads differing in
          // other fields can share a hash.
          return this.key.id.hashCode() * 31 + this.sequence;
     }
}

/*
 * Pairs an int tag with a byte array that is compared by content.
 */
package app.session;

import java.util.Arrays;

public final class TaggedBytes {
     public final int tag;
     public final byte[] bytes;

     public TaggedBytes(int tag, byte[] bytes) {
          this.tag = tag;
          this.bytes = bytes;
     }

     public boolean equals(Object obj) {
          return (obj instanceof TaggedBytes) && this.tag == ((TaggedBytes) obj).tag && Arrays.equals(this.bytes, ((TaggedBytes) obj).bytes);
     }

     public int hashCode() {
          // Content hash plus tag times 31: tag 2 with a null array hashes to 0 + 62 = 62.
          return Arrays.hashCode(this.bytes) + (this.tag * 31);
     }
}

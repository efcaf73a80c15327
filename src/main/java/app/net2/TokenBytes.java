/*
 * Pairs an int tag with a byte array and compares the array by content, not by identity.
 */
package app.net2;

import java.util.Arrays;

public final class TokenBytes {
    public final int tag;
    public final byte[] data;

    public TokenBytes(int tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }

    /**
     * There is no shortcut for the same reference. Arrays.equals treats two null arrays as equal.
     */
    public final boolean equals(Object obj) {
        if (obj instanceof TokenBytes) {
            TokenBytes tokenBytes = (TokenBytes) obj;
            return this.tag == tokenBytes.tag && Arrays.equals(this.data, tokenBytes.data);
        }
        return false;
    }

    /**
     * Arrays.hashCode hashes the contents, which matches equals. A null array contributes 0.
     */
    public final int hashCode() {
        return Arrays.hashCode(this.data) + (this.tag * 31);
    }
}

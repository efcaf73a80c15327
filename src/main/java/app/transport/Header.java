/*
 * Pairs an int size with a byte-string name.
 */
package app.transport;

import bytes.ByteString;

public final class Header {
    public final int size;
    public final ByteString name;

    public Header(int i, ByteString byteString) {
        this.size = i;
        this.name = byteString;
    }
}

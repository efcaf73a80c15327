/*
 * Holds a constant byte string decoded from hex once, when the class loads.
 */
package app.transport;

import bytes.ByteString;
import encoding.HexCodec;

public abstract class ByteStrings {
    public static final ByteString PREFIX;

    static {
        ByteString byteString = ByteString.g;
        PREFIX = HexCodec.decode("000000ffff");
    }
}

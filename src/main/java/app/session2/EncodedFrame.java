/*
 * Holds one encoded frame's type code, MIME type and payload, keeping the array as passed.
 */
package app.session2;

public final class EncodedFrame {
    public final byte[] payload;
    public final String mimeType;
    public final int type;

    public EncodedFrame(int type, String mimeType, byte[] payload) {
        this.payload = payload;
        this.mimeType = mimeType;
        this.type = type;
    }
}

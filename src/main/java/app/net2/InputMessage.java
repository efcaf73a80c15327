/*
 * Wraps a byte array with content-based equality and hashing, and prints the bytes as hex.
 */
package app.net2;

public final class InputMessage {
    public final byte[] bytes;

    public InputMessage(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        // Compares contents with Arrays.equals, so messages holding equal bytes in different
        // arrays are equal.
        return other instanceof InputMessage && java.util.Arrays.equals(((InputMessage) other).bytes, bytes);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        String value;
        byte[] bytes = this.bytes;
        // Lowercase hex, two characters per byte.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte item : bytes) {
            // Masking to 0..255 yields two digits per byte; e.g. -1 becomes ff.
            int b = item & 0xFF;
            builder.append("0123456789abcdef".charAt(b >>> 4));
            builder.append("0123456789abcdef".charAt(b & 0x0F));
        }
        value = builder.toString();
        return "InputMessage(" + value + ")";
    }
}

/*
 * The device id that belongs to a public key: SHA-256 of the key's Base64 text (UTF-8), in
 * lowercase hex. A device's id is made this way from its own key, and a peer's claimed id is
 * checked this way against the key it presents.
 */
package app.net2;

import java.nio.charset.StandardCharsets;

public abstract class Hashing {
    public static String digest(String text) {
        byte[] hash = CryptoUtils.sha256(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(64);
        for (byte b : hash) {
            sb.append("0123456789abcdef".charAt((b & 255) >>> 4));
            sb.append("0123456789abcdef".charAt(b & 15));
        }
        return sb.toString();
    }
}

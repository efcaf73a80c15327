/*
 * DER prefixes of the key encodings the app exchanges: Ed25519 signing keys as X.509
 * SubjectPublicKeyInfo and PKCS#8, X25519 session keys the same way. Each prefix is followed by
 * the 32 raw key bytes. wrapKey puts a prefix in front of raw bytes; unwrapKey checks it and
 * returns the raw bytes, or null when the prefix or the length does not match.
 */
package app.net2;

import java.util.Arrays;

public final class KeyVerifier {
    /** Ed25519 public key, X.509 SubjectPublicKeyInfo. */
    public static final byte[] publicKeyPrefix = {48, 42, 48, 5, 6, 3, 43, 101, 112, 3, 33, 0};
    /** Ed25519 private key, PKCS#8. */
    public static final byte[] privateKeyPrefix = {48, 46, 2, 1, 0, 48, 5, 6, 3, 43, 101, 112, 4, 34, 4, 32};
    /** X25519 public key, X.509 SubjectPublicKeyInfo. */
    public static final byte[] PUBLIC_KEY_TYPE = {48, 42, 48, 5, 6, 3, 43, 101, 110, 3, 33, 0};
    /** X25519 private key, PKCS#8. */
    public static final byte[] PRIVATE_KEY_TYPE = {48, 46, 2, 1, 0, 48, 5, 6, 3, 43, 101, 110, 4, 34, 4, 32};

    public static byte[] wrapKey(byte[] prefix, byte[] raw) {
        if (raw.length != 32) {
            throw new IllegalArgumentException("key must be 32 bytes");
        }
        byte[] wrapped = Arrays.copyOf(prefix, prefix.length + 32);
        System.arraycopy(raw, 0, wrapped, prefix.length, 32);
        return wrapped;
    }

    public static byte[] unwrapKey(byte[] prefix, byte[] wrapped) {
        if (wrapped == null || wrapped.length != prefix.length + 32) {
            return null;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (wrapped[i] != prefix[i]) {
                return null;
            }
        }
        return Arrays.copyOfRange(wrapped, prefix.length, wrapped.length);
    }
}

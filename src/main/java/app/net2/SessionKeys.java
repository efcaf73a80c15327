/*
 * Creates a key pair for a media session and derives a shared session key from one side's private
 * key and the other side's public key. generateSessionKeys makes an X25519 key pair from random
 * private key material, then wraps and Base64-encodes both keys. deriveSessionKey undoes
 * that wrapping, runs the key agreement, and expands the result with HKDF bound to three ids and
 * sessionLabel. It returns a 64-character lowercase hex string.
 */
package app.net2;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;

import java.security.SecureRandom;
import java.util.Base64;

public final class SessionKeys {
    /**
     * Fixed label passed to every HKDF call here, so keys derived under a different label never
     * match these.
     */
    public static final byte[] sessionLabel;

    static {
        byte[] bytes = "OpenDirect media session v1".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        sessionLabel = bytes;
    }

    public static Pair generateSessionKeys() {
        SecureRandom random = new SecureRandom();
        // The private key bytes come from random; the public value is computed from them.
        X25519PrivateKeyParameters privateKeyParams = new X25519PrivateKeyParameters(random);
        byte[] encodedPublic = privateKeyParams.generatePublicKey().getEncoded();
        Intrinsics.checkNotNullExpressionValue(encodedPublic, "getEncoded(...)");
        // Each half is wrapped with its own type constant, and deriveSessionKey unwraps each
        // argument with the matching constant.
        byte[] wrappedPublic = KeyVerifier.wrapKey(KeyVerifier.PUBLIC_KEY_TYPE, encodedPublic);
        String str = Base64.getEncoder().encodeToString(wrappedPublic);
        Intrinsics.checkNotNullExpressionValue(str, "encodeToString(...)");
        byte[] encodedPrivate = privateKeyParams.getEncoded();
        Intrinsics.checkNotNullExpressionValue(encodedPrivate, "getEncoded(...)");
        byte[] wrappedPrivate = KeyVerifier.wrapKey(KeyVerifier.PRIVATE_KEY_TYPE, encodedPrivate);
        String str2 = Base64.getEncoder().encodeToString(wrappedPrivate);
        Intrinsics.checkNotNullExpressionValue(str2, "encodeToString(...)");
        // The public string is passed before the private one.
        return new Pair(str, str2);
    }

    public static String deriveSessionKey(String privateKeyBase64, String peerPublicKeyBase64, String requestId, String sourceId, String targetId) {
        Intrinsics.checkNotNullParameter(privateKeyBase64, "privateKeyBase64");
        // A null from unwrapKey for either argument is reported as invalid_session_key_type before
        // any key agreement runs.
        byte[] bytesUnwrapKey = KeyVerifier.unwrapKey(KeyVerifier.PRIVATE_KEY_TYPE, InputType.decodeBase64(privateKeyBase64));
        if (bytesUnwrapKey == null) {
            throw new IllegalArgumentException("invalid_session_key_type");
        }
        byte[] bytesUnwrapKey2 = KeyVerifier.unwrapKey(KeyVerifier.PUBLIC_KEY_TYPE, InputType.decodeBase64(peerPublicKeyBase64));
        if (bytesUnwrapKey2 == null) {
            throw new IllegalArgumentException("invalid_session_key_type");
        }
        byte[] bArr = new byte[32];
        byte[] bArrHkdf = null;
        String string;
        try {
            try {
                // The 32-byte agreement result lands in bArr; an IllegalStateException here is
                // rethrown as IllegalArgumentException invalid_session_key_agreement with the
                // cause kept.
                new X25519PrivateKeyParameters(bytesUnwrapKey, 0).generateSecret(new X25519PublicKeyParameters(bytesUnwrapKey2), bArr, 0);
            } catch (IllegalStateException e) {
                throw new IllegalArgumentException("invalid_session_key_agreement", e);
            }
            // The three ids are serialized to JSON and hashed with SHA-256, so changing any of
            // them changes the HKDF input and the derived key; to reach the same key, both sides
            // must pass identical ids.
            bArrHkdf = CryptoUtils.hkdf(bArr, CryptoUtils.sha256(SessionUtilsKt.toJsonBytes(MapsKt.mapOf(new Pair("requestId", requestId), new Pair("sourceId", sourceId), new Pair("targetId", targetId)))), sessionLabel);
            StringBuilder sb = new StringBuilder(64);
            // Hex-encodes the first 32 bytes of the HKDF output, high nibble first: byte 0xA3
            // gives 163 >>> 4 = 10, which is 'a', then 163 & 15 = 3, which is '3'.
            for (int i = 0; i < 32; i++) {
                byte b = bArrHkdf[i];
                sb.append("0123456789abcdef".charAt((b & 255) >>> 4));
                sb.append("0123456789abcdef".charAt(b & 15));
            }
            string = sb.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        } catch (Throwable th) {
            ArraysKt.fill(bytesUnwrapKey, (byte) 0, 0, bytesUnwrapKey.length);
            ArraysKt.fill(bArr, (byte) 0, 0, bArr.length);
            if (bArrHkdf != null) {
                ArraysKt.fill(bArrHkdf, (byte) 0, 0, bArrHkdf.length);
            }
            throw th;
        }
        ArraysKt.fill(bytesUnwrapKey, (byte) 0, 0, bytesUnwrapKey.length);
        ArraysKt.fill(bArr, (byte) 0, 0, bArr.length);
        ArraysKt.fill(bArrHkdf, (byte) 0, 0, bArrHkdf.length);
        return string;
    }
}

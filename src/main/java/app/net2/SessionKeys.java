/*
 * Creates a key pair for a media session and derives a shared session key from one side's private
 * key and the other side's public key. generateSessionKeys computes the 32-byte public value from
 * random private key material, then wraps and Base64-encodes both keys. deriveSessionKey undoes
 * that wrapping, runs the key agreement, and expands the result with HKDF bound to three ids and
 * sessionLabel. It returns a 64-character lowercase hex string.
 */
package app.net2;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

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

    public static b0.q_2 generateSessionKeys() {
        SecureRandom random = new SecureRandom();
        // The private key bytes live in privateKeyParams.b; the steps below compute the public
        // value from them into the 32-byte publicKey.
        i6.e_2 privateKeyParams = new i6.e_2(random);
        byte[] keyPrefix = KeyVerifier.publicKeyPrefix;
        byte[] publicKey = new byte[32];
        Object privateKeyData = privateKeyParams.b;
        byte[] scalar = (byte[]) privateKeyData;
        z4.a_2.f0(scalar, 0, 32);
        z4.a_2.f0(publicKey, 0, 32);
        int[] u = new int[10];
        int[] w = new int[10];
        z4.a_2.f0(scalar, 0, 32);
        byte[] clamped = new byte[32];
        m6.c_2.u(scalar, clamped);
        c4.l_2 point = new c4.l_2();
        m6.c_2.w(clamped, point);
        int[] t0 = new int[10];
        int[] t1 = new int[10];
        int[] t2 = new int[10];
        int[] t3 = new int[10];
        l6.a_2.v((int[]) point.b, t1);
        Object pointY = point.c;
        l6.a_2.v((int[]) pointY, t2);
        l6.a_2.v((int[]) point.d, t3);
        l6.a_2.p(t1, t2, t0);
        l6.a_2.w(t1, t2, t1);
        l6.a_2.p(t1, t3, t1);
        l6.a_2.v(t3, t3);
        l6.a_2.p(t0, m6.c_2.h, t0);
        l6.a_2.a(t0, t3, t0);
        l6.a_2.a(t0, t1, t0);
        l6.a_2.r(t0);
        l6.a_2.r(t2);
        l6.a_2.r(t3);
        // The derived point must pass this check before its coordinate is encoded.
        if ((l6.a_2.n(t0) & ~l6.a_2.n(t2) & ~l6.a_2.n(t3)) == 0) {
            // No key pair is returned in this case.
            throw new IllegalStateException();
        }
        l6.a_2.e(0, 0, (int[]) pointY, u);
        l6.a_2.e(0, 0, (int[]) point.d, w);
        l6.a_2.b(w, u, u, w);
        l6.a_2.m(w, w);
        l6.a_2.p(u, w, u);
        l6.a_2.r(u);
        l6.a_2.j(0, 0, publicKey, u);
        l6.a_2.j(5, 16, publicKey, u);
        byte[] encodedPublic = z4.a_2.D((byte[]) new i6.e_2(1, false, publicKey).b);
        Intrinsics.checkNotNullExpressionValue(encodedPublic, "getEncoded(...)");
        // Each half is wrapped with its own type constant, and deriveSessionKey unwraps each
        // argument with the matching constant.
        byte[] wrappedPublic = KeyVerifier.wrapKey(KeyVerifier.PUBLIC_KEY_TYPE, encodedPublic);
        String str = Base64.getEncoder().encodeToString(wrappedPublic);
        Intrinsics.checkNotNullExpressionValue(str, "encodeToString(...)");
        byte[] encodedPrivate = z4.a_2.D((byte[]) privateKeyData);
        Intrinsics.checkNotNullExpressionValue(encodedPrivate, "getEncoded(...)");
        byte[] wrappedPrivate = KeyVerifier.wrapKey(KeyVerifier.PRIVATE_KEY_TYPE, encodedPrivate);
        String str2 = Base64.getEncoder().encodeToString(wrappedPrivate);
        Intrinsics.checkNotNullExpressionValue(str2, "encodeToString(...)");
        // The public string is passed before the private one.
        return new b0.q_2(13, str, str2);
    }

    public static String deriveSessionKey(String privateKeyBase64, String peerPublicKeyBase64, String requestId, String sourceId, String targetId) {
        Intrinsics.checkNotNullParameter(privateKeyBase64, "privateKeyBase64");
        byte[] keyPrefix = KeyVerifier.publicKeyPrefix;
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
                new i6.e_2(bytesUnwrapKey, 0).t0(new i6.e_2(1, false, bytesUnwrapKey2), bArr);
            } catch (IllegalStateException e) {
                throw new IllegalArgumentException("invalid_session_key_agreement", e);
            }
            SecureRandom secureRandom = CryptoUtils.secureRandom;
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

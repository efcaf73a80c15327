/*
 * Creates session key pairs and turns a local private key plus a peer public key into a hex token
 * bound to a request. generateSessionKeys draws a random private key, computes a point from it and
 * encodes the public value. It then gives each key its own KeyEncoding prefix and returns both as
 * Base64. deriveToken strips those prefixes, runs the key agreement into a 32-byte secret and
 * expands it with the hashed ids and SESSION_TAG. It returns the result as 64 lowercase hex
 * characters.
 */
package app.session;

import app.diagnostics.TaggedPair;
import app.groups.security.GroupScreensKt;
import app.groups.security.GroupSecurityKt;
import app.stream.ui.StreamUtilsKt;
import app.text.Charsets;
import g6.e_2;
import h4.Pair;
import j6.a_2;
import k6.c_2;
import java.security.SecureRandom;
import java.util.Base64;
import v4.Intrinsics;

public final class SessionKeys {
    /**
     * Built once from a fixed label string and passed as the last argument to hkdfExpand in
     * deriveToken.
     */
    public static final byte[] SESSION_TAG;

    static {
        byte[] bytes = "OpenDirect media session v1".getBytes(Charsets.a);
        Intrinsics.d(bytes, "getBytes(...)");
        SESSION_TAG = bytes;
    }

    public static TaggedPair generateSessionKeys() {
        SecureRandom random = new SecureRandom();
        e_2 generator = new e_2(random);
        byte[] prefixA = KeyEncoding.ASN1_PREFIX_A;
        byte[] publicBytes = new byte[32];
        Object privateData = generator.b;
        byte[] privateBytes = (byte[]) privateData;
        // Range checks on the private key and the public buffer run before any point math.
        GroupScreensKt.checkRange(0, 32, privateBytes);
        GroupScreensKt.checkRange(0, 32, publicBytes);
        int[] u = new int[10];
        int[] z = new int[10];
        GroupScreensKt.checkRange(0, 32, privateBytes);
        byte[] scalar = new byte[32];
        // The private bytes are first converted by c_2.u into a separate 32-byte scalar, and the
        // point is computed from that scalar by c_2.w.
        c_2.u(privateBytes, scalar);
        b4.j_2 point = new b4.j_2();
        c_2.w(scalar, point);

        // Reject a point that fails the curve check.
        int[] t = new int[10];
        int[] xx = new int[10];
        int[] yy = new int[10];
        int[] zz = new int[10];
        a_2.v((int[]) point.c, xx);
        Object pointY = point.b;
        a_2.v((int[]) pointY, yy);
        a_2.v((int[]) point.d, zz);
        a_2.p(xx, yy, t);
        a_2.w(xx, yy, xx);
        a_2.p(xx, zz, xx);
        a_2.v(zz, zz);
        a_2.p(t, c_2.h, t);
        a_2.a(t, zz, t);
        a_2.a(t, xx, t);
        a_2.r(t);
        a_2.r(yy);
        a_2.r(zz);
        // If n of t combined with the complements of n of yy and zz is zero, generation stops with
        // IllegalStateException and no key is returned.
        if ((a_2.n(t) & ~a_2.n(yy) & ~a_2.n(zz)) == 0) {
            throw new IllegalStateException();
        }

        // Encode the public key from the point's y and z coordinates.
        a_2.e(0, 0, (int[]) pointY, u);
        a_2.e(0, 0, (int[]) point.d, z);
        a_2.b(z, u, u, z);
        a_2.m(z, z);
        a_2.p(u, z, u);
        a_2.r(u);
        a_2.j(0, 0, publicBytes, u);
        a_2.j(5, 16, publicBytes, u);

        // The public bytes are wrapped in a new e_2, and a copy of its b field is what gets
        // prefixed.
        byte[] publicEncoded = GroupScreensKt.copyBytes((byte[]) new e_2(1, false, publicBytes).b);
        Intrinsics.d(publicEncoded, "getEncoded(...)");
        // The public key gets ASN1_PREFIX_C and the private key gets ASN1_PREFIX_D. deriveToken
        // strips the same prefixes, so the two methods must stay in step.
        byte[] publicDer = KeyEncoding.addKeyPrefix(KeyEncoding.ASN1_PREFIX_C, publicEncoded);
        String pubStr = Base64.getEncoder().encodeToString(publicDer);
        Intrinsics.d(pubStr, "encodeToString(...)");
        byte[] privateEncoded = GroupScreensKt.copyBytes((byte[]) privateData);
        Intrinsics.d(privateEncoded, "getEncoded(...)");
        byte[] privateDer = KeyEncoding.addKeyPrefix(KeyEncoding.ASN1_PREFIX_D, privateEncoded);
        String privB64 = Base64.getEncoder().encodeToString(privateDer);
        Intrinsics.d(privB64, "encodeToString(...)");
        // The public Base64 string comes before the private one.
        return new TaggedPair(9, pubStr, privB64);
    }

    /**
     * Expects a private key in the form generateSessionKeys produces, plus the peer's public key.
     * The three ids feed the hashed expansion input, so changing any of them changes that input.
     */
    public static String deriveToken(String privateKeyBase64, String peerPublicKeyBase64, String requestId,
            String sourceId, String targetId) {
        Intrinsics.e(privateKeyBase64, "privateKeyBase64");
        byte[] prefixA = KeyEncoding.ASN1_PREFIX_A;
        byte[] strBytes = GroupSecurityKt.decodeBase64(privateKeyBase64);
        byte[] bArr = KeyEncoding.stripKeyPrefix(KeyEncoding.ASN1_PREFIX_D, strBytes);
        // A null result from stripKeyPrefix is reported as invalid_session_key_type, both here for
        // the private key and below for the peer key.
        if (bArr == null) {
            throw new IllegalArgumentException("invalid_session_key_type");
        }
        byte[] bArr2 = GroupSecurityKt.decodeBase64(peerPublicKeyBase64);
        byte[] bArr3 = KeyEncoding.stripKeyPrefix(KeyEncoding.ASN1_PREFIX_C, bArr2);
        if (bArr3 == null) {
            throw new IllegalArgumentException("invalid_session_key_type");
        }
        byte[] secret = new byte[32];
        byte[] okm = null;
        String out;
        try {
            // An IllegalStateException from the agreement becomes IllegalArgumentException
            // invalid_session_key_agreement with the original as cause. All three key checks
            // therefore surface as IllegalArgumentException.
            try {
                new e_2(bArr, 0).i0(new e_2(1, false, bArr3), secret);
            } catch (IllegalStateException e) {
                throw new IllegalArgumentException("invalid_session_key_agreement", e);
            }
            SecureRandom random = CryptoUtils.RANDOM;
            // The raw 32-byte secret goes first, then the SHA-256 of the JSON bytes of a map of
            // the three ids, then SESSION_TAG.
            okm = CryptoUtils.hkdfExpand(secret,
                    CryptoUtils.sha256(StreamUtilsKt.toJsonBytes(i4.y_2.m0(
                            new Pair("requestId", requestId),
                            new Pair("sourceId", sourceId),
                            new Pair("targetId", targetId)))),
                    SESSION_TAG);
            StringBuilder sb = new StringBuilder(64);
            // Only the first 32 output bytes are used. Byte 0xA7 (-89 as a Java byte) gives
            // unsigned 167, and 167 >>> 4 = 10 picks 'a'. Then -89 & 15 = 7 picks '7', giving
            // "a7". Masking with 255 first keeps the shift free of sign bits.
            for (int i = 0; i < 32; i++) {
                byte b = okm[i];
                int unsigned = b & 255;
                sb.append("0123456789abcdef".charAt(unsigned >>> 4));
                sb.append("0123456789abcdef".charAt(b & 15));
            }
            out = sb.toString();
            Intrinsics.d(out, "toString(...)");
        } catch (Throwable e) {
            i4.l_2.F0(0, 6, bArr);
            i4.l_2.F0(0, 6, secret);
            if (okm != null) {
                i4.l_2.F0(0, 6, okm);
            }
            throw e;
        }
        // The success path hands the same three arrays to F0 before returning the hex string.
        i4.l_2.F0(0, 6, bArr);
        i4.l_2.F0(0, 6, secret);
        i4.l_2.F0(0, 6, okm);
        return out;
    }
}

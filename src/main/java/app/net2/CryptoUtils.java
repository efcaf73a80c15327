/*
 * Static helpers over the standard JCA: AES-256-GCM encryption, HMAC-SHA256, an HKDF-style
 * derivation producing 32 bytes, SHA-256, and random bytes from one shared SecureRandom. Checked
 * JCA failures are rethrown through sneakyThrow, so callers receive them without throws clauses.
 */
package app.net2;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils {
    public static final SecureRandom secureRandom = new SecureRandom();

    public static final byte[] aesGcmEncrypt(byte[] key, byte[] nonce, byte[] aad, byte[] plaintext) {
        try {
            Intrinsics.checkNotNullParameter(key, "key");
            // Only 32-byte keys are accepted. Any other length throws IllegalArgumentException,
            // which the catch passes on unchanged.
            if (key.length == 32) {
                Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                // Mode 1 is Cipher.ENCRYPT_MODE. doFinal appends the 128-bit tag to the
                // ciphertext, so the output is 16 bytes longer than plaintext.
                instance.init(1, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
                instance.updateAAD(aad);
                byte[] doFinal = instance.doFinal(plaintext);
                Intrinsics.checkNotNullExpressionValue(doFinal, "doFinal(...)");
                return doFinal;
            }
            throw new IllegalArgumentException("AES-256-GCM key must be 32 bytes");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final byte[] hkdf(byte[] inputKey, byte[] salt, byte[] info) {
        Intrinsics.checkNotNullParameter(salt, "salt");
        Intrinsics.checkNotNullParameter(info, "info");
        // Extract step: salt keys an HMAC over inputKey, giving the pseudorandom key used for
        // every block below.
        byte[] hmacSha256 = hmacSha256(salt, inputKey);
        byte[] output = new byte[32];
        byte[] block = new byte[0];
        int i = 0;
        int counter = 1;
        // Expand step: each block is an HMAC under that key of the previous block, info and a
        // counter byte, starting from an empty block and counter 1. Because HMAC-SHA256 yields 32
        // bytes, the first pass fills the output and the loop runs once.
        while (i < 32) {
            byte[] input = new byte[info.length + block.length + 1];
            System.arraycopy(block, 0, input, 0, block.length);
            System.arraycopy(info, 0, input, block.length, info.length);
            input[block.length + info.length] = (byte) counter;
            block = hmacSha256(hmacSha256, input);
            int min = Math.min(block.length, 32 - i);
            System.arraycopy(block, 0, output, i, min);
            i += min;
            counter++;
        }
        // wipe the pseudorandom key
        ArraysKt.fill(hmacSha256, (byte) 0, 0, hmacSha256.length);
        return output;
    }

    public static final byte[] hmacSha256(byte[] key, byte[] data) {
        try {
            Intrinsics.checkNotNullParameter(key, "key");
            Mac instance = Mac.getInstance("HmacSHA256");
            if (key.length == 0) {
                key = new byte[32];
            }
            instance.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] doFinal = instance.doFinal(data);
            Intrinsics.checkNotNullExpressionValue(doFinal, "doFinal(...)");
            return doFinal;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        secureRandom.nextBytes(bytes);
        return bytes;
    }

    public static final byte[] sha256(byte[] data) {
        try {
            Intrinsics.checkNotNullParameter(data, "data");
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            return digest;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Static helpers for AES-256-GCM encryption, HMAC-SHA256, an HKDF-style derivation of one 32-byte
 * key, SHA-256 digests and random bytes from one shared SecureRandom. Every failure from the JCA,
 * checked or not, is rethrown as is through sneakyThrow, so callers see no declared exceptions.
 */
package app.session;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import i4.ArrayUtils;

public abstract class CryptoUtils {
     public static final SecureRandom random = new SecureRandom();

     public static final byte[] aesGcmEncrypt(byte[] key, byte[] iv, byte[] aad, byte[] plaintext) {
          try {
               // The key length is checked before any cipher work; a wrong length throws
               // IllegalArgumentException, which the catch below rethrows unchanged.
               if (key.length == 32) {
                    Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                    // Mode 1 is Cipher.ENCRYPT_MODE; the 128-bit tag is appended to the
                    // ciphertext, so 20 bytes of plaintext come back as 36 bytes.
                    instance.init(1, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
                    // The AAD must be fed in before doFinal; it is authenticated but not
                    // encrypted.
                    instance.updateAAD(aad);
                    byte[] doFinal = instance.doFinal(plaintext);
                    return doFinal;
               } else {
                    throw new IllegalArgumentException("AES-256-GCM key must be 32 bytes");
               }
          } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
          }
     }

     // HKDF-SHA256: extracts a pseudorandom key with the salt, then expands it to 32 bytes
     public static final byte[] hkdfExpand(byte[] inputKey, byte[] salt, byte[] info) {
          // Extract step: the salt is the HMAC key and the input key is the message.
          byte[] prk = hmacSha256(salt, inputKey);
          byte[] output = new byte[32];
          byte[] block = new byte[0];
          int offset = 0;
          int counter = 1;
          while (offset < 32) {
               // Each block is HMAC(prk, previous block, info, counter byte); the first round has
               // an empty previous block.
               byte[] message = new byte[(block.length + info.length + 1)];
               System.arraycopy(block, 0, message, 0, block.length);
               System.arraycopy(info, 0, message, block.length, info.length);
               message[message.length - 1] = (byte) counter;
               block = hmacSha256(prk, message);
               // An HMAC-SHA256 block is 32 bytes, so the first round fills all of output: offset
               // goes from 0 to 32 and the loop ends after one pass.
               int min = Math.min(block.length, 32 - offset);
               System.arraycopy(block, 0, output, offset, min);
               offset += min;
               counter++;
          }
          // The intermediate key is handed to ArrayUtils.wipe before returning; only output leaves
          // the method.
          ArrayUtils.wipe(0, 6, prk);
          return output;
     }

     public static final byte[] hmacSha256(byte[] key, byte[] data) {
          try {
               // A new Mac is obtained on each call, so no Mac instance is shared between callers.
               Mac instance = Mac.getInstance("HmacSHA256");
               // SecretKeySpec rejects an empty key, so an empty key is replaced by a 32-byte
               // array, the hash length.
               if (key.length == 0) {
                    key = new byte[32];
               }
               instance.init(new SecretKeySpec(key, "HmacSHA256"));
               byte[] doFinal = instance.doFinal(data);
               return doFinal;
          } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
          }
     }

     public static final byte[] randomBytes(int size) {
          // A negative size fails with NegativeArraySizeException; zero returns an empty array.
          byte[] bytes = new byte[size];
          random.nextBytes(bytes);
          return bytes;
     }

     public static final byte[] sha256(byte[] data) {
          try {
               // The digest is 32 bytes for any input length, empty included.
               byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
               return digest;
          } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
          }
     }

     // Rethrows checked exceptions without declaring them
     @SuppressWarnings("unchecked")
     private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
          // The unchecked cast to T is erased at run time, so the original throwable propagates
          // unchanged; the RuntimeException return type only lets callers write throw
          // sneakyThrow(...), and no value is ever returned.
          throw (T) thrown;
     }
}

/*
 * Seals a JSON payload into a packet with AES-GCM under a 32-byte key, and opens such packets
 * again. The packet is the magic header, a 16-byte session field and a 12-byte nonce, followed by
 * the ciphertext; that whole prefix is sent in the clear and also authenticated as associated
 * data. decodePacket checks size and magic, splits out the same regions, decrypts, decodes UTF-8
 * leniently and parses exactly one JSON value. Any malformed, oversized or failing packet yields
 * null; only a wrong key length throws.
 */
package app.net2;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import java.io.Serializable;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class RendezvousPacket {
    public static final byte[] header = "ODU2".getBytes(Charsets.US_ASCII);
    // Magic, session id and 12-byte nonce; all of it is authenticated as associated data
    public static final int headerLength = header.length + 28;
    /**
     * minLength exceeds headerLength by 18, which is the 16-byte GCM tag plus at least 2
     * ciphertext bytes.
     */
    public static final int minLength = header.length + 46;

    public static byte[] encodePacket(String sessionIdHex, byte[] key, LinkedHashMap payload) {
        // A fresh random nonce is drawn for every packet and placed in the clear prefix, where
        // decodePacket reads it back.
        byte[] nonce = CryptoUtils.randomBytes(12);
        if (!SessionUtilsKt.isHexOfLength(sessionIdHex, 16)) {
            throw new IllegalArgumentException("invalid_rendezvous_session");
        }
        if (key.length != 32) {
            throw new IllegalArgumentException("invalid_rendezvous_key");
        }
        if (nonce.length != 12) {
            throw new IllegalArgumentException("invalid_rendezvous_nonce");
        }
        byte[] session = SessionUtilsKt.decodeHex(sessionIdHex);
        // Built as header, then session bytes, then nonce; the returned packet is this prefix
        // followed by the ciphertext, which is the exact layout decodePacket slices.
        byte[] ad = ArraysKt.plus(ArraysKt.plus(header, session), nonce);
        byte[] plaintext = SessionUtilsKt.toJsonBytes(payload);
        try {
            // The size limit applies to the serialized JSON bytes; a payload over 2048 bytes
            // throws after serializing, and the finally block still runs.
            if (plaintext.length > 2048) {
                throw new IllegalArgumentException("rendezvous_payload_too_large");
            }
            byte[] ciphertext = CryptoUtils.aesGcmEncrypt(key, nonce, ad, plaintext);
            return ArraysKt.plus(ad, ciphertext);
        } finally {
            // This runs on the plaintext buffer whether encryption succeeds or throws.
            ArraysKt.fill(plaintext, (byte) 0, 0, plaintext.length);
        }
    }

    public static Serializable decodePacket(byte[] packet, byte[] key) {
        // Packets shorter than minLength or longer than 4096 bytes are rejected with null and no
        // exception.
        if (packet.length < minLength || packet.length > 4096) return null;
        if (packet.length < header.length) return null;
        for (int i = 0; i < header.length; i++) {
            if (packet[i] != header[i]) return null;
        }
        // The key length is checked only after the shape checks, so a bad key paired with a
        // malformed packet returns null instead of throwing.
        if (key.length != 32) {
            throw new IllegalArgumentException("invalid_rendezvous_key");
        }
        // The nonce occupies bytes header.length+16 up to headerLength; the associated data is the
        // whole prefix, nonce included, just as encodePacket built it.
        byte[] nonce = ArraysKt.copyOfRange(packet, header.length + 16, headerLength);
        byte[] ciphertext = ArraysKt.copyOfRange(packet, headerLength, packet.length);
        byte[] ad = ArraysKt.copyOfRange(packet, 0, headerLength);
        byte[] plain;
        // With a 128-bit tag, GCM needs at least 16 ciphertext bytes to hold the tag.
        if (key.length == 32 && ciphertext.length >= 16) {
            try {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
                cipher.updateAAD(ad);
                plain = cipher.doFinal(ciphertext);
            } catch (Exception e) {
                // Any decryption failure, including a tag mismatch from a wrong key or altered
                // bytes, becomes null.
                plain = null;
            }
        } else {
            plain = null;
        }
        if (plain == null) return null;
        try {
            // Lenient UTF-8 decoding: malformed input becomes U+FFFD
            StringBuilder text = new StringBuilder(plain.length);
            // needed counts the continuation bytes still expected, seen counts those consumed, and
            // lower and upper bound the next continuation byte.
            int index = 0;
            int needed = 0;
            int codePoint = 0;
            int seen = 0;
            int lower = 0x80;
            int upper = 0xBF;
            while (index < plain.length) {
                // Lead bytes 0xC0, 0xC1, 0xF5 to 0xFF and stray continuation bytes fall to the
                // last branch and become U+FFFD.
                int value = plain[index] & 0xff;
                if (needed == 0) {
                    if (value < 0x80) {
                        text.append((char) value);
                    } else if (value >= 0xC2 && value < 0xE0) {
                        codePoint = value & 0x1f;
                        needed = 1;
                    } else if (value >= 0xE0 && value < 0xF0) {
                        // Narrowing only the first continuation byte rejects overlong forms (after
                        // 0xE0 and 0xF0), surrogates (after 0xED) and code points above U+10FFFF
                        // (after 0xF4).
                        if (value == 0xE0) lower = 0xA0;
                        if (value == 0xED) upper = 0x9F;
                        codePoint = value & 0x0f;
                        needed = 2;
                    } else if (value >= 0xF0 && value < 0xF5) {
                        if (value == 0xF0) lower = 0x90;
                        if (value == 0xF4) upper = 0x8F;
                        codePoint = value & 0x07;
                        needed = 3;
                    } else {
                        text.append('\ufffd');
                    }
                    index++;
                    continue;
                }
                // For example, E2 82 AC gives 2, then (2<<6)|2 = 130, then (130<<6)|0x2C = 8364,
                // so U+20AC is appended.
                if (value >= lower && value <= upper) {
                    codePoint = codePoint << 6 | value & 0x3f;
                    if (++seen == needed) {
                        text.appendCodePoint(codePoint);
                        needed = 0;
                        codePoint = 0;
                        seen = 0;
                    }
                    index++;
                } else {
                    // Broken sequence: the current byte is read again as a lead byte
                    text.append('\ufffd');
                    needed = 0;
                    codePoint = 0;
                    seen = 0;
                }
                // The bounds are reset after every continuation byte, so only the first one after
                // a lead byte is narrowed.
                lower = 0x80;
                upper = 0xBF;
            }
            // A sequence cut off at the end of the input adds exactly one U+FFFD.
            if (needed != 0) {
                text.append('\ufffd');
            }
            String jsonText = text.toString();
            JsonParser parser = new JsonParser(jsonText);
            parser.skipWhitespace();
            // Only a single JSON value with nothing but whitespace around it is accepted.
            Serializable value = parser.parseValue(0);
            parser.skipWhitespace();
            if (parser.position < jsonText.length()) {
                // throws ParseError
                parser.fail("Unexpected trailing content");
            }
            return value;
        } catch (ParseError ignored) {
            // Only ParseError is turned into null; any other exception from the parser propagates
            // to the caller.
            return null;
        } finally {
            // Applied to the decrypted buffer on every path once decryption has succeeded,
            // including parse failure.
            ArraysKt.fill(plain, (byte) 0, 0, plain.length);
        }
    }
}

/*
 * Checks CryptoUtils.hkdf against a known HKDF vector, feeding input key material, salt and info
 * decoded from hex and comparing the output as 64 hex digits.
 */
package app.net2;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import org.junit.Test;

/** The key derivation that session keys rest on (RFC 5869, test case 1, first 32 bytes). */
public class CryptoUtilsTest {
    private static byte[] hex(String text) {
        // The 01 prefix keeps leading zero bytes that BigInteger would drop and stops it adding a
        // sign byte; copying from index 1 removes it again, so for 000102 the array 01 00 01 02
        // becomes 00 01 02.
        byte[] bytes = new BigInteger("01" + text, 16).toByteArray();
        return java.util.Arrays.copyOfRange(bytes, 1, bytes.length);
    }

    @Test
    public void hkdfMatchesTheReferenceVector() {
        byte[] okm = CryptoUtils.hkdf(hex("0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b"), hex("000102030405060708090a0b0c"), hex("f0f1f2f3f4f5f6f7f8f9"));
        // %064x pads with zeros, since BigInteger drops any leading zero bytes of the 32-byte
        // output.
        assertEquals("3cb25f25faacd57a90434f64d0362f2a2d2d0a90cf1a5a4c5db02d56ecc4c5bf", String.format("%064x", new BigInteger(1, okm)));
    }
}

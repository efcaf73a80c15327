/*
 * Holds shared validation constants and checks whether a Base64-encoded key matches an expected
 * fingerprint.
 */
package app.session;

import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Set;

public abstract class PeerTokens {
    public static final Set<String> NETWORK_KINDS = i4.a0_2.Z(new String[]{"physical-lan", "physical-routed", "public-p2p", "overlay"});
    /**
     * Exactly 64 lowercase hex digits; uppercase letters do not match.
     */
    public static final d5.f_2 HEX_64 = new d5.f_2("^[0-9a-f]{64}$");

    /** True when the trimmed key is valid Base64 and KeyUsage.fingerprint maps it to the expected value. */
    public static boolean matchesKey(String encodedKey, String expected) {
        byte[] decoded = null;
        try {
            // A malformed string leaves decoded null, so the method returns false instead of
            // throwing.
            decoded = Base64.getDecoder().decode(d5.h_2.a1(encodedKey).toString());
        } catch (IllegalArgumentException unused) {
        }
        if (decoded != null) {
            DateTimeFormatter dateTimeFormatter = DeviceIdentity.timestampFormatter;
            // The decoded bytes only gate this call; the fingerprint is taken from encodedKey as
            // passed, without trimming.
            if (KeyUsage.fingerprint(encodedKey).equals(expected)) {
                return true;
            }
        }
        return false;
    }
}

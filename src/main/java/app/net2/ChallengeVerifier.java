/*
 * Accepts a challenge only when its text decodes as Base64 and Hashing.digest of challengeBase64
 * equals the expected string; bad Base64 returns false instead of throwing. The decoded bytes are
 * only a format gate, since the digest is taken from challengeBase64 itself.
 */
package app.net2;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.collections.SetsKt;
import java.util.Base64;
import java.util.Set;

public abstract class ChallengeVerifier {

    public static final Set allowedNetworkTypes = SetsKt.setOf(new String[]{"physical-lan", "physical-routed", "public-p2p", "overlay"});
    /**
     * The pattern string accepts exactly 64 characters from 0-9 and a-f, anchored at both ends.
     */
    public static final Regex hexKeyPattern = new Regex("^[0-9a-f]{64}$");

    public static boolean isValidChallenge(String challengeBase64, String expectedBase64) {
        byte[] bArr;
        try {
            Base64.Decoder decoder = Base64.getDecoder();
            String string = StringsKt.trim((CharSequence) challengeBase64).toString().toString();
            bArr = decoder.decode(string);
        } catch (IllegalArgumentException unused) {
            bArr = null;
        }
        if (bArr != null) {
            if (Hashing.digest(challengeBase64).equals(expectedBase64)) {
                return true;
            }
        }
        return false;
    }
}

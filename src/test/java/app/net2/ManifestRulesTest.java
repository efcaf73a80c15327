/*
 * Exercises ManifestRules on signed node-list envelopes. A trust state is built from two built-in
 * keys, and each applyUpdate returns a verdict together with the next trust state, which the
 * following call must be given. A list is accepted only with a higher serial, valid fields and a
 * matching signature from an active trusted key. A signed key update can add a key or retire it.
 * The public signed helper builds the envelopes used here and by other net tests.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.junit.Test;

/** Signed relay-node lists: what a node-list manager's trust accepts, refuses and rotates to. */
public class ManifestRulesTest {
    /**
     * The domain appears in the signed message prefix and in every list body, and it is passed to
     * each ManifestRules call.
     */
    private static final String DOMAIN = ".coordinator.nodes.example";
    /**
     * Fresh key pairs for each test instance: daily and backup become the two built-in keys, so no
     * test depends on fixed key material.
     */
    private final Ed25519PrivateKeyParameters daily = new Ed25519PrivateKeyParameters(new SecureRandom());
    private final Ed25519PrivateKeyParameters backup = new Ed25519PrivateKeyParameters(new SecureRandom());

    /**
     * Base64 of the raw Ed25519 public key, the form that BuiltInKeys and keyId take.
     */
    private static String publicKey(Ed25519PrivateKeyParameters key) {
        return Base64.getEncoder().encodeToString(key.generatePublicKey().getEncoded());
    }

    /** A node-list envelope over payload, signed by key the way ManifestRules checks (the other net tests sign theirs here). */
    public static Map<String, Object> signed(Ed25519PrivateKeyParameters key, String payload) {
        // The envelope carries Base64 of the payload's UTF-8 bytes. The signature covers a longer
        // message: a version line, then the domain line, then the payload text, so a change to
        // either prefix line changes the signed bytes.
        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        byte[] message = ("node-list/v1\n" + DOMAIN + "\n" + payload).getBytes(StandardCharsets.UTF_8);
        Ed25519Signer signer = new Ed25519Signer();
        signer.init(true, key);
        signer.update(message, 0, message.length);
        Map<String, Object> signature = new LinkedHashMap<>();
        // The signature names its key by the ManifestRules key id rather than by the key itself.
        signature.put("key", ManifestRules.INSTANCE.keyId(publicKey(key)));
        signature.put("value", Base64.getEncoder().encodeToString(signer.generateSignature()));
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("payload", Base64.getEncoder().encodeToString(bytes));
        envelope.put("signature", signature);
        return envelope;
    }

    /**
     * Builds a one-node list in which only the serial and the port vary; the single pin is
     * Hashing.digest of a fixed string.
     */
    private static String list(int serial, int port) {
        return "{\"schema\":1,\"domain\":\"" + DOMAIN + "\",\"serial\":" + serial + ",\"issuedAt\":\"2026-11-20T03:00:00Z\",\"nodes\":[{\"id\":\"tokyo-1\","
                + "\"region\":{\"en\":\"Tokyo\",\"zh-CN\":\"Tokyo\"},\"host\":\"tokyo-1.coordinator.nodes.example\",\"port\":" + port
                + ",\"spkiSha256\":[\"" + Hashing.digest("pin") + "\"],\"enabled\":true,\"weight\":10}]}";
    }

    @Test
    public void listsAreAcceptedOnceInSerialOrderFromTrustedKeys() {
        ManifestRules rules = ManifestRules.INSTANCE;
        BuiltInKeys builtIn = new BuiltInKeys(publicKey(daily), publicKey(backup));
        // validate is called on the built-in keys before trust is built from them; the last test
        // shows that it throws IllegalArgumentException when the keys are bad.
        rules.validate(builtIn, null, DOMAIN);
        NodeTrust trust = rules.trustFrom(builtIn, null, DOMAIN);

        // Serial 5 is accepted. Sending serial 5 again is "unchanged", and serial 4 is "rollback"
        // even though backup is trusted, so the serial order holds whichever key signs.
        NodeListUpdate first = rules.applyUpdate(trust, signed(daily, list(5, 7800)), DOMAIN);
        assertEquals("accepted", first.getVerdict());
        // The accepted serial is read back from the new state's list through asInteger.
        assertEquals(5L, (long) rules.asInteger(first.getState().getList().get("serial")));
        assertEquals("unchanged", rules.applyUpdate(first.getState(), signed(daily, list(5, 7800)), DOMAIN).getVerdict());
        assertEquals("rollback", rules.applyUpdate(first.getState(), signed(backup, list(4, 7801)), DOMAIN).getVerdict());

        // Port 70000 is above 65535, so the list is "invalid" and names the field nodes[0].port.
        // The state returned is the same object as before, so a refused list leaves trust as it
        // was.
        NodeListUpdate badPort = rules.applyUpdate(first.getState(), signed(daily, list(6, 70000)), DOMAIN);
        assertEquals("invalid", badPort.getVerdict());
        assertEquals("nodes[0].port", badPort.getField());
        assertTrue(badPort.getState() == first.getState());

        // The signature covers serial 6 with port 7800, but the payload is replaced by port 7801;
        // the mismatch gives "bad-signature" rather than a field verdict.
        Map<String, Object> tampered = signed(daily, list(6, 7800));
        tampered.put("payload", Base64.getEncoder().encodeToString(list(6, 7801).getBytes(StandardCharsets.UTF_8)));
        assertEquals("bad-signature", rules.applyUpdate(first.getState(), tampered, DOMAIN).getVerdict());
    }

    @Test
    public void aKeyUpdateSignedByATrustedKeyLetsTheNewKeySign() {
        ManifestRules rules = ManifestRules.INSTANCE;
        NodeTrust trust = rules.trustFrom(new BuiltInKeys(publicKey(daily), publicKey(backup)), null, DOMAIN);
        Ed25519PrivateKeyParameters rotated = new Ed25519PrivateKeyParameters(new SecureRandom());
        // A key the trust has never held gives "unknown-key".
        assertEquals("unknown-key", rules.applyUpdate(trust, signed(rotated, list(2, 7800)), DOMAIN).getVerdict());

        // A payload with a keys array in place of nodes is a key update; this one lists the
        // rotated key as active.
        String update = "{\"schema\":1,\"domain\":\"" + DOMAIN + "\",\"serial\":1,\"issuedAt\":\"2026-11-20T03:00:00Z\","
                + "\"keys\":[{\"publicKey\":\"" + publicKey(rotated) + "\",\"status\":\"active\"}]}";
        // The backup built-in key signs the update. It is accepted and counted as one rotation,
        // and only the returned state holds the new key, since the original trust refused it
        // above.
        NodeListUpdate keys = rules.applyUpdate(trust, signed(backup, update), DOMAIN);
        assertEquals("accepted", keys.getVerdict());
        assertEquals(1L, keys.getState().getRotations());
        assertEquals("accepted", rules.applyUpdate(keys.getState(), signed(rotated, list(2, 7800)), DOMAIN).getVerdict());
    }

    @Test
    public void aRotatedKeyThatAKeyUpdateRetiresSignsNoMoreLists() {
        ManifestRules rules = ManifestRules.INSTANCE;
        NodeTrust trust = rules.trustFrom(new BuiltInKeys(publicKey(daily), publicKey(backup)), null, DOMAIN);
        Ed25519PrivateKeyParameters rotated = new Ed25519PrivateKeyParameters(new SecureRandom());
        // A template whose serial and status are filled in by String.format, so the same key can
        // be announced active at serial 1 and retired at serial 2.
        String update = "{\"schema\":1,\"domain\":\"" + DOMAIN + "\",\"serial\":%d,\"issuedAt\":\"2026-11-20T03:00:00Z\","
                + "\"keys\":[{\"publicKey\":\"" + publicKey(rotated) + "\",\"status\":\"%s\"}]}";
        NodeListUpdate active = rules.applyUpdate(trust, signed(backup, String.format(update, 1, "active")), DOMAIN);
        // The retirement is signed by the other built-in key, daily, and is accepted as well.
        NodeListUpdate retired = rules.applyUpdate(active.getState(), signed(daily, String.format(update, 2, "retired")), DOMAIN);
        assertEquals("accepted", retired.getVerdict());
        // The retired key is still known but is refused as "inactive-key", which is a separate
        // verdict from the "unknown-key" for a key never seen.
        assertEquals("inactive-key", rules.applyUpdate(retired.getState(), signed(rotated, list(3, 7800)), DOMAIN).getVerdict());
    }

    @Test
    public void builtInKeysAndManifestFieldsAreChecked() {
        ManifestRules rules = ManifestRules.INSTANCE;
        try {
            // The same public key given as both built-in keys must be refused with
            // IllegalArgumentException.
            rules.validate(new BuiltInKeys(publicKey(daily), publicKey(daily)), null, DOMAIN);
            fail("accepted the same key twice");
        } catch (IllegalArgumentException expected) {
        }
        // isValidKey takes the key text, an allowed character set and a length of 32, the size of
        // an Ed25519 public key; replacing the Base64 padding '=' with 'A' makes the check fail.
        assertTrue(rules.isValidKey(publicKey(daily), ManifestRules.keyCharset, 32));
        assertTrue(!rules.isValidKey(publicKey(daily).replace('=', 'A'), ManifestRules.keyCharset, 32));
        // issuedAt must be a real calendar instant in whole seconds ending in Z: an impossible day
        // of the month and a form with fractional seconds are both refused.
        assertTrue(rules.isIssuedAt("2026-02-28T23:59:59Z"));
        assertTrue(!rules.isIssuedAt("2026-02-30T00:00:00Z"));
        assertTrue(!rules.isIssuedAt("2026-02-28T23:59:59.000Z"));
    }
}

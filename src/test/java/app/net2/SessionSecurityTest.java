/*
 * Covers three parts. SessionKeys agreement combines one side's private key with the other side's
 * public key and shared ids. TrustStore pins a coordinator key for each endpoint. RendezvousPacket
 * seals a map payload under a 32-byte key.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.LinkedHashMap;
import kotlin.Pair;
import org.junit.Test;

/** Session key agreement, coordinator key pins and the sealed rendezvous packets. */
public class SessionSecurityTest {
    /**
     * A 64-character hex pin; the tests compare it with an upper-case copy and with an altered
     * copy.
     */
    private static final String PIN = "6f34eabf0210cbfe79589e394ce3d0469610371eb12fb2bdb624018d93b5b2d0";

    @Test
    public void bothSidesDeriveTheSameKeyOnlyForTheSameIds() {
        // Each pair holds the public key first and the private key second, as the calls below pass
        // them.
        Pair mine = SessionKeys.generateSessionKeys();
        Pair theirs = SessionKeys.generateSessionKeys();
        String key = SessionKeys.deriveSessionKey((String) mine.getSecond(), (String) theirs.getFirst(), "r1", "a", "b");
        // The derived key has 64 characters. Both sides get the same value, and changing the first
        // id from r1 to r2 changes the key.
        assertEquals(64, key.length());
        assertEquals(key, SessionKeys.deriveSessionKey((String) theirs.getSecond(), (String) mine.getFirst(), "r1", "a", "b"));
        assertNotEquals(key, SessionKeys.deriveSessionKey((String) theirs.getSecond(), (String) mine.getFirst(), "r2", "a", "b"));
        // A public key where the private one belongs is refused before any agreement.
        IllegalArgumentException wrongType = assertThrows(IllegalArgumentException.class,
                () -> SessionKeys.deriveSessionKey((String) mine.getFirst(), (String) theirs.getFirst(), "r1", "a", "b"));
        assertEquals("invalid_session_key_type", wrongType.getMessage());
    }

    @Test
    public void aPinnedEndpointNeverTakesAnotherKey() {
        // Pins match regardless of case: a pin stored in upper case verifies against the
        // lower-case form.
        TrustStore store = TrustStore.withPin(TrustStore.EMPTY, "coordinator.example:443", PIN.toUpperCase(), 10);
        assertEquals(TrustState.TRUSTED, store.verify("coordinator.example:443", PIN).status);
        String other = PIN.replace('6', '7');
        // A different key at a pinned endpoint is MISMATCH; an endpoint with no pin is UNKNOWN.
        assertEquals(TrustState.MISMATCH, store.verify("coordinator.example:443", other).status);
        assertEquals(TrustState.UNKNOWN, store.verify("other.example:443", other).status);
        // Pinning another key at the same endpoint throws coordinator_key_changed instead of
        // replacing the pin.
        StateCodeException changed = assertThrows(StateCodeException.class,
                () -> TrustStore.withPin(store, "coordinator.example:443", other, 20));
        assertEquals("coordinator_key_changed", changed.getMessage());
        // The same key at a second endpoint becomes an alias of the one entry.
        TrustStore aliased = TrustStore.withPin(store, "backup.example:443", PIN, 30);
        assertEquals(1, aliased.entries.size());
        assertEquals(TrustState.TRUSTED, aliased.verify("backup.example:443", PIN).status);
    }

    @Test
    public void rendezvousPacketsOpenOnlyWithTheirKey() {
        // A 32-byte key of repeated 7s. Decoding must return a map equal to the input, including a
        // non-ASCII string value.
        byte[] key = new byte[32];
        Arrays.fill(key, (byte) 7);
        LinkedHashMap<String, Object> payload = new LinkedHashMap<>();
        payload.put("observerPort", 40000L);
        payload.put("addressCookie", "c\u00e9");
        byte[] packet = RendezvousPacket.encodePacket("00112233445566778899aabbccddeeff", key, payload);
        assertEquals(payload, RendezvousPacket.decodePacket(packet, key));

        // Flipping one bit of the last byte makes decodePacket return null rather than throw.
        packet[packet.length - 1] ^= 1;
        assertNull(RendezvousPacket.decodePacket(packet, key));
        // An id of 4 hex characters is refused, while the 32-character id used above is accepted.
        assertThrows(IllegalArgumentException.class, () -> RendezvousPacket.encodePacket("0011", key, payload));
    }
}

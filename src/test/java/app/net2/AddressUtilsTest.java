/*
 * Runs the AddressUtils, InputType and KeyboardMapping helpers on fixed inputs: identities through
 * their JSON form, nested text catalogs flattened to dotted keys, language choice, endpoint
 * normalization, IPv6 scope and candidate filtering, and key event messages. Each test builds its
 * own values and shares no state with the others.
 */
package app.net2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** The identity, catalog, endpoint and address rules the controller runs through AddressUtils. */
public class AddressUtilsTest {
    @Test
    public void identitySurvivesItsStoredFormAndTamperingIsRefused() {
        // The quotes inside the name check that toJson escapes it and that parseIdentity restores
        // it exactly.
        DeviceIdentity identity = AddressUtils.newIdentity("Desk \"2\"");
        assertEquals(Hashing.digest(identity.publicKey), identity.id);
        String stored = identity.toJson();
        assertEquals(identity, AddressUtils.parseIdentity(stored));
        try {
            // Replacing the id with the digest of another string keeps the JSON well formed but
            // breaks the rule checked above, that the id is the digest of the public key.
            AddressUtils.parseIdentity(stored.replace(identity.id, Hashing.digest("other")));
            fail("accepted an id that is not the key's");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void catalogsFlattenAndTheLanguageResolves() {
        Map flat = AddressUtils.flatten(InputType.parseJson("{\"common\": {\"ok\": \"OK\", \"deep\": {\"x\": \"X\"}}, \"top\": \"T\"}"), "");
        // Keys come out depth first in input order, joined with dots from the empty prefix, so
        // deep.x inside common becomes common.deep.x.
        assertEquals(Arrays.asList("common.ok", "common.deep.x", "top"), Arrays.asList(flat.keySet().toArray()));
        try {
            AddressUtils.flatten(InputType.parseJson("{\"n\": 1}"), "");
            fail("accepted a catalog value that is not text");
        } catch (IllegalArgumentException expected) {
        }
        // An explicit language is kept as given; auto maps zh-Hans-CN to zh-CN and the German
        // system language to en-US.
        assertEquals("zh-CN", AddressUtils.resolveLanguage("zh-CN", "en-US"));
        assertEquals("zh-CN", AddressUtils.resolveLanguage("auto", "zh-Hans-CN"));
        assertEquals("en-US", AddressUtils.resolveLanguage("auto", "de-DE"));
    }

    @Test
    public void endpointsNormalizeToOneOrigin() {
        // Spaces around the host are trimmed and it is lowercased; with no scheme given, wss is
        // used.
        CoordinatorEndpoint endpoint = InputType.buildAddress(" Coordinator.Example ", 7800);
        assertEquals("wss://coordinator.example:7800", endpoint.key);
        assertEquals(7800, endpoint.port);
        // A trailing slash normalizes to the same key.
        assertEquals(endpoint.key, AddressUtils.normalizeEndpoint("wss://coordinator.example:7800/"));
        // With the ws scheme and a null port, port 80 is filled in.
        assertEquals("ws://10.0.0.2:80", InputType.buildAddress("ws://10.0.0.2", null).key);
        // Refused: an https scheme, port 0, a port above 65535, a space in the host and a path
        // after the host.
        for (String bad : new String[]{"https://a.example", "a.example:0", "a.example:99999", "bad host", "wss://a.example/path"}) {
            try {
                InputType.buildAddress(bad, 443);
                fail("accepted " + bad);
            } catch (InvalidUrlException expected) {
            }
        }
    }

    @Test
    public void onlyGlobalIpv6AddressesBecomeCandidates() {
        assertEquals("global", AddressUtils.scopeOf("2001:db8::1"));
        assertEquals("link-local", AddressUtils.scopeOf("fe80::1%wlan0"));
        assertEquals("unique-local", AddressUtils.scopeOf("fd00::5"));
        assertEquals("private", AddressUtils.scopeOf("192.168.1.4"));
        assertNull(AddressUtils.scopeOf("host.example"));
        // These two addresses differ only after their first four groups yet parse as equal.
        assertEquals(AddressUtils.parse("2001:db8:0:1::5"), AddressUtils.parse("2001:db8:0:1:ffff::9"));
        // Only the first address becomes a candidate: the link-local one, the tun0 one flagged
        // true and the IPv4 one are dropped, and the survivor is written in compressed form with
        // port 5000.
        List candidates = AddressUtils.candidatesFor(5000, Arrays.asList(
                new InterfaceAddress3("wlan0", "2001:0db8:0000:0000:0000:0000:0000:0001", 64, false),
                new InterfaceAddress3("wlan0", "fe80::1", 64, false),
                new InterfaceAddress3("tun0", "2001:db8::2", 64, true),
                new InterfaceAddress3("wlan0", "192.168.1.4", 24, false)));
        assertEquals(Arrays.asList(new Candidate("2001:db8::1", 5000, "global", "wlan0", 64, null)), candidates);
    }

    @Test
    public void keyMessagesCarryTypeUsageAndState() {
        byte[] down = AddressUtils.keyMessage(4, true).bytes;
        assertArrayEquals(new byte[]{1, 0, 0, 0, 4, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0}, down);
        // Usage 225 with 4 expands to press 225, press 4, release 4, release 225, so the first
        // usage wraps the second.
        List events = KeyboardMapping.keyEventsForUsages(225, 4);
        assertEquals(Arrays.asList(AddressUtils.keyMessage(225, true), AddressUtils.keyMessage(4, true),
                AddressUtils.keyMessage(4, false), AddressUtils.keyMessage(225, false)), events);
    }
}

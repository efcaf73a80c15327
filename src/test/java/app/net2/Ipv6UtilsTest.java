/*
 * Feeds address strings to Ipv6Utils and checks compressed forms, the parsed group array and
 * refusals, with IPv4 validity checks alongside.
 */
package app.net2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Address text rules used for URLs, candidates and port mapping. */
public class Ipv6UtilsTest {
    @Test
    public void compressesTheLongestZeroRun() {
        // There are two runs of zeros, of lengths 2 and 3; only the longer one becomes ::.
        assertEquals("1:0:0:2::3", Ipv6Utils.compress("1:0:0:2:0:0:0:3"));
        assertEquals("::", Ipv6Utils.compress("0:0:0:0:0:0:0:0"));
        // Hex is lowercased and the zero groups collapse into the :: already present.
        assertEquals("2001:db8::1", Ipv6Utils.compress("2001:DB8:0:0::1"));
        // An IPv4 tail is folded into two hex groups: 192.0 becomes c000 and 2.1 becomes 201.
        assertEquals("::ffff:c000:201", Ipv6Utils.compress("::ffff:192.0.2.1"));
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0xffff, 0xc000, 0x201}, Ipv6Utils.parseGroups("::ffff:192.0.2.1"));
    }

    @Test
    public void refusesMalformedAddresses() {
        // Refused: two ::, nine groups, a five-digit group, a trailing colon, a three-part IPv4
        // tail, a leading zero in that tail and a zone suffix, each giving null.
        for (String bad : new String[]{"1::2::3", "1:2:3:4:5:6:7:8:9", "12345::", "1:", "::1.2.3", "::01.2.3.4", "fe80::1%eth0"}) {
            assertNull(bad, Ipv6Utils.compress(bad));
        }
        assertFalse(Ipv6Utils.isIpv6WithoutZone("fe80::1%eth0"));
        assertTrue(Ipv6Utils.isValidIpv4("192.0.2.255"));
        assertFalse(Ipv6Utils.isValidIpv4("192.0.2.256"));
        // A leading zero makes an IPv4 octet invalid.
        assertFalse(Ipv6Utils.isValidIpv4("01.2.3.4"));
    }
}

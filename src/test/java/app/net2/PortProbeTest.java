package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** The observed-port probe over TCP, and the interface and ZeroTier checks that pick its routes. */
public class PortProbeTest {
    private static final String TOKEN = "00112233445566778899aabbccddeeff00112233445566778899aabbccddeeff";

    @Test
    public void theRequestCarriesOnlyACheckedPathTokenAndHost() {
        String request = new String(PortProbe.buildGetRequest("/observe", TOKEN, "node.example"), StandardCharsets.US_ASCII);
        assertEquals("GET /observe?token=" + TOKEN + " HTTP/1.1\r\nHost: node.example\r\nConnection: close\r\nCache-Control: no-store\r\n\r\n",
                request);
        assertThrows(IllegalArgumentException.class, () -> PortProbe.buildGetRequest("/observe", TOKEN, "node.example\r\nX: y"));
        assertThrows(IllegalArgumentException.class, () -> PortProbe.buildGetRequest("observe", TOKEN, "node.example"));
    }

    @Test
    public void onlyAnOkAnswerWithAWholePortCounts() {
        assertEquals(Integer.valueOf(40123), PortProbe.parsePortResponse("HTTP/1.1 200 OK\r\nA: b\r\n\r\n {\"ok\":true,\"port\":40123.0}"));
        assertNull(PortProbe.parsePortResponse("HTTP/1.1 200 OK\r\n\r\n{\"ok\":false,\"port\":40123}"));
        assertNull(PortProbe.parsePortResponse("HTTP/1.1 200 OK\r\n\r\n{\"ok\":true,\"port\":70000}"));
        assertNull(PortProbe.parsePortResponse("HTTP/1.1 200 OK\r\n\r\n{\"ok\":true,\"port\":1} x"));
        assertNull(PortProbe.parsePortResponse("HTTP/1.1 403 Forbidden\r\n\r\n{\"ok\":true,\"port\":1}"));
    }

    @Test
    public void tunnelsAndZeroTierIdsAreRecognized() {
        assertTrue(VpnDetector.isVpnInterface(" utun3 "));
        assertTrue(VpnDetector.isVpnInterface("ZeroTier One"));
        assertFalse(VpnDetector.isVpnInterface("wlan0"));
        assertEquals("8056c2e21c000001", ZeroTierParser.normalizeNetworkId("8056C2E21C000001"));
        assertNull(ZeroTierParser.normalizeNetworkId("8056c2e21c00000"));
        assertThrows(IllegalArgumentException.class,
                () -> ZeroTierParser.buildNetworkParams("0123456789abcdef0123456789abcdef", "not-an-id"));
        assertNull(ZeroTierParser.buildNetworkParams("0123456789abcdef0123456789abcdef", "").get("networkId"));
    }
}

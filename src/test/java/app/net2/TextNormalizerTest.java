package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import org.junit.Test;

/** Address rules and the owner tag that the port mapper keys its router mappings on. */
public class TextNormalizerTest {
    @Test
    public void onlyPublicIpv4AddressesAreNotPrivate() {
        assertTrue(TextNormalizer.isPrivate("100.64.1.1"));
        assertTrue(TextNormalizer.isPrivate("172.31.255.255"));
        assertTrue(TextNormalizer.isPrivate("fe80::1"));
        assertFalse(TextNormalizer.isPrivate("172.32.0.1"));
        assertTrue(TextNormalizer.sameSubnet(22, "192.168.4.9", "192.168.7.200"));
        assertFalse(TextNormalizer.inCidr(33, "10.0.0.1", "10.0.0.0"));
        assertEquals("192.168.x.x", TextNormalizer.maskAddress("192.168.1.20"));
        assertEquals("redacted", TextNormalizer.maskAddress("host.example"));
    }

    @Test
    public void theAppsOwnDescriptionsShareOneTagAndPort() {
        assertEquals("controller media", TextNormalizer.ownerTag("Example  controller media"));
        assertEquals("", TextNormalizer.ownerTag("Qualetro"));
        assertNull(TextNormalizer.ownerTag("Examples media"));
        assertNull(TextNormalizer.preferredPort("", "Example controller media"));
        Integer port = TextNormalizer.preferredPort("device-1", "Example controller media");
        assertEquals(port, TextNormalizer.preferredPort("device-1", "Acme controller media"));
        assertTrue(port >= 20000 && port < 60000);
    }

    @Test
    public void onlyUnreachableNetworksCountAsNetworkErrors() {
        assertTrue(TextNormalizer.isNetworkError(new NoRouteToHostException()));
        assertTrue(TextNormalizer.isNetworkError(new SocketException("sendto failed: ENETUNREACH")));
        assertFalse(TextNormalizer.isNetworkError(new SocketTimeoutException("timeout")));
    }
}

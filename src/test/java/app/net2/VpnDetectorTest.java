package app.net2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Pair;

import org.junit.Test;

/** How a network is classified: tunnel and VPN interface names, and a tunnel that carries the default route. */
public class VpnDetectorTest {
    private static ArrayList<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void tunnelNamesAndADefaultRouteOverATunnel() {
        assertTrue(VpnDetector.isVpnInterface(" wg1 "));
        assertTrue(VpnDetector.isVpnInterface("ZeroTier One"));
        assertTrue(VpnDetector.isVpnInterface("tun0"));
        assertFalse(VpnDetector.isVpnInterface("tunnel-home"));
        assertFalse(VpnDetector.isVpnInterface("wlan0"));

        // A VPN whose routes reach the public DNS servers carries everything...
        assertTrue(VpnDetector.hasRouteOverTunnel(true, list(new Pair<>("0.0.0.0", 1), new Pair<>("128.0.0.0", 1)), list("10.8.0.2")));
        // ...unless its own address is in the carrier-grade NAT range, as an overlay's is.
        assertFalse(VpnDetector.hasRouteOverTunnel(true, list(new Pair<>("0.0.0.0", 0)), list("100.101.102.103")));
        // Routes that reach only a private network, or no VPN at all, carry nothing.
        assertFalse(VpnDetector.hasRouteOverTunnel(true, list(new Pair<>("10.0.0.0", 8)), list("10.8.0.2")));
        assertFalse(VpnDetector.hasRouteOverTunnel(false, list(new Pair<>("0.0.0.0", 0)), list()));
    }
}

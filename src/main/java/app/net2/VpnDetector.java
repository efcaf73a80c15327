/*
 * Classifies network setups that look like VPN or tunnel use. Interface names are checked against
 * keyword and tunnel-name patterns. A separate route check asks whether a public DNS server
 * address falls inside one of the given route entries. The pattern and server fields are static
 * constants shared by every caller, and both methods keep no state of their own.
 */
package app.net2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class VpnDetector {
    public static final Regex vpnNamePattern = new Regex("zerotier|tailscale|wireguard|wintun|hamachi|vpn", RegexOption.IGNORE_CASE);
    /**
     * Anchored at both ends, so this pattern covers only whole names such as wg0 or utun3, unlike
     * the looser keyword list above.
     */
    public static final Regex tunnelNamePattern = new Regex("^(?:zt[a-z0-9]+|utun[0-9]+|feth[0-9]+|wg[0-9]+|tun[0-9]+|tap[0-9]+)$", RegexOption.IGNORE_CASE);
    public static final Regex proxyNamePattern = new Regex("clash|mihomo|sing-?box|v2ray|xray", RegexOption.IGNORE_CASE);
    public static final List publicDnsServers = CollectionsKt.listOf(new String[]{"1.1.1.1", "8.8.8.8"});

    public static boolean hasRouteOverTunnel(boolean exists, ArrayList addressPool, ArrayList addressPool2) {
        if (exists) {
            List list = publicDnsServers;
            if (list == null || !list.isEmpty()) {
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String str2 = (String) it.next();
                    boolean hasStr = false;
                    Iterator it2 = addressPool.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        Pair route = (Pair) it2.next();
                        // Each route entry carries the network address in d and the prefix length
                        // in e.
                        String networkAddr = (String) route.getFirst();
                        int prefix = ((Number) route.getSecond()).intValue();
                        if (TextNormalizer.isInSubnet(prefix, str2, networkAddr)) {
                            hasStr = true;
                            break;
                        }
                    }
                    if (hasStr) {
                        if (addressPool2.isEmpty()) {
                            return true;
                        }
                        // Addresses in the 100.64.0.0/10 carrier-grade NAT range rule the match out
                        Iterator it3 = addressPool2.iterator();
                        while (it3.hasNext()) {
                            if (TextNormalizer.isInSubnet(10, (String) it3.next(), "100.64.0.0")) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Whitespace is trimmed first so padded names still match; the result is true if either the
     * keyword pattern or the anchored tunnel pattern accepts the name.
     */
    public static boolean isVpnInterface(String str) {
        String trimmedName2 = JsCoercion.trimWhitespace(str);
        return vpnNamePattern.containsMatchIn(trimmedName2) || tunnelNamePattern.matches(trimmedName2);
    }
}

/*
 * Decides whether an interface name counts as a VPN: the name is trimmed with
 * ScriptValues.trimJsWhitespace, then tested against two patterns.
 */
package app.session;

import app.text.Regex;

public abstract class VpnDetector {
    public static final Regex vpnPattern = new Regex("zerotier|tailscale|wireguard|wintun|hamachi|vpn", 0);
    public static final Regex blankPattern = new Regex("", 0);

    public static boolean isVpnName(String name) {
        String trimmedJs = ScriptValues.trimJsWhitespace(name);
        return vpnPattern.matches(trimmedJs) || blankPattern.find(trimmedJs);
    }
}

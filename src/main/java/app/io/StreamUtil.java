/*
 * Renders addresses for the signalling log lines.
 */
package app.io;

import java.net.Inet6Address;
import java.net.InetAddress;

public final class StreamUtil {
    /**
     * The numeric address, IPv6 in brackets and without its scope, so "+"-joined lists stay
     * readable.
     */
    public static String formatAddress(InetAddress address) {
        String text = address.getHostAddress();
        int scope = text.indexOf('%');
        if (scope >= 0) {
            text = text.substring(0, scope);
        }
        return address instanceof Inet6Address ? "[" + text + "]" : text;
    }
}

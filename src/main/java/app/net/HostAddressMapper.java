/*
 * Wraps another w4.a_2 and, by mode, either turns its InetAddress result into a host address
 * string (mode 0, null address gives null) or just calls it and returns j4.m_2.a (any other mode).
 */
package app.net;

import java.net.InetAddress;

public final class HostAddressMapper implements w4.a_2 {
    public final int mode;
    public final w4.a_2 source;

    public HostAddressMapper(w4.a_2 function0, int i) {
        this.mode = i;
        this.source = function0;
    }

    @Override
    public final Object a() {
        int i = this.mode;
        w4.a_2 function0 = this.source;
        switch (i) {
            case 0:
                InetAddress inetAddress = (InetAddress) function0.a();
                if (inetAddress != null) {
                    return inetAddress.getHostAddress();
                }
                return null;
            default:
                function0.a();
                break;
        }
        return j4.m_2.a;
    }
}

/*
 * Wraps another Function0 and, by mode, either turns its InetAddress result into a host address
 * string (mode 0, null address gives null) or just calls it and returns Unit.INSTANCE (any other mode).
 */
package app.net;

import java.net.InetAddress;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HostAddressMapper implements Function0 {
    public final int mode;
    public final Function0 source;

    public HostAddressMapper(Function0 function0, int i) {
        this.mode = i;
        this.source = function0;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Function0 function0 = this.source;
        switch (i) {
            case 0:
                InetAddress inetAddress = (InetAddress) function0.invoke();
                if (inetAddress != null) {
                    return inetAddress.getHostAddress();
                }
                return null;
            default:
                function0.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}

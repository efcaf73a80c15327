/*
 * Where the TCP observer of the coordinator listens: host and port, whether it speaks TLS, the
 * server name to send (null for an address), and the check of its pinned key.
 */
package app.net2;

import app.net.LookupAction;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverHandle {
    public final String host;
    public final int port;
    public final boolean wss;
    public final String serverName;
    public final LookupAction pinnedKey;

    public ObserverHandle(String host, int port, boolean wss, String serverName, LookupAction pinnedKey) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(pinnedKey, "pinnedKey");
        this.host = host;
        this.port = port;
        this.wss = wss;
        this.serverName = serverName;
        this.pinnedKey = pinnedKey;
    }
}

/*
 * Zero-argument action over a QualetroConnection whose behavior depends on kind. Most kinds launch
 * a PortMapperCoroutine in the session's scope and return Unit.INSTANCE. Kind 3 instead returns an
 * ObserverHandle for the current peer's coordinator endpoint, or null.
 */
package app.ui2;


import kotlin.text.StringsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.net.LookupAction;
import app.net.SessionState2;
import app.net2.CoordinatorEndpoint;
import app.net2.ObserverHandle;
import app.net2.SessionUtilsKt;
import app.session2.PortMapperCoroutine;
import app.session2.QualetroConnection;

public final class ConnectTask implements Function0 {
    public final int kind;
    public final QualetroConnection session;

    public ConnectTask(QualetroConnection session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override public final Object invoke() {
        switch(this.kind) {
            case 0:
                // Kinds 0 and 1 launch the same coroutine with argument 1; kind 2 uses 3, and any
                // other kind uses 0.
                BuildersKt.launch(this.session.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PortMapperCoroutine(1, null, this.session));
                return Unit.INSTANCE;
            case 1:
                BuildersKt.launch(this.session.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PortMapperCoroutine(1, null, this.session));
                return Unit.INSTANCE;
            case 2:
                BuildersKt.launch(this.session.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PortMapperCoroutine(3, null, this.session));
                return Unit.INSTANCE;
            case 3:
                SessionState2 connectedPeer = this.session.appStore.currentConnection;
                // Only a verified, non-cancelled state yields a handle; a null, unverified or
                // cancelled state falls through to return null.
                if (connectedPeer != null && connectedPeer.verified && !connectedPeer.cancelled) {
                    CoordinatorEndpoint endpoint = connectedPeer.settings.endpoint;
                    // secure comes from testing endpoint.signalUrl against "wss:" through
                    // f5.p_2.l0.
                    boolean secure = StringsKt.startsWith(endpoint.signalUrl, "wss:", true);
                    // a secure endpoint can only be used with a known status
                    if (secure && connectedPeer.status == null) {
                        return null;
                    } else {
                        String host = endpoint.host;
                        int port = endpoint.port;
                        String normalizedHost = null;
                        // normalizedHost stays null for non-secure endpoints; only secure ones
                        // apply SessionUtilsKt.normalizeHost to host.
                        if (secure) {
                            normalizedHost = SessionUtilsKt.normalizeHost(host);
                        }
                        // status may be null here only on the non-secure path, since a secure
                        // endpoint with a null status already returned.
                        LookupAction lookup = new LookupAction(connectedPeer.status, 0);
                        ObserverHandle action = new ObserverHandle(host, port, secure, normalizedHost, lookup);
                        return action;
                    }
                }
                return null;
            default:
                // Any kind outside 0 to 3 ends here.
                BuildersKt.launch(this.session.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PortMapperCoroutine(0, null, this.session));
                return Unit.INSTANCE;
        }
    }
}

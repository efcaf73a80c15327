/*
 * Carries NodeProber.measureUdpProbe across suspension, keeping its probe, both sockets and
 * elapsed time between calls.
 */
package app.net;

import app.net2.UdpProbe;

import java.io.IOException;
import java.net.DatagramSocket;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LookupContinuation extends ContinuationImpl {
    public final NodeProber owner;
    public UdpProbe state;
    public DatagramSocket socket;
    public DatagramSocket fallbackSocket;
    public long elapsed;
    public Object result;
    public int resumeState;

    public LookupContinuation(NodeProber nodeProber, ContinuationImpl completion) {
        super(completion);
        this.owner = nodeProber;
    }

    @Override
    public final Object q(Object result) throws IOException {
        this.result = result;
        // The top bit of resumeState is set before re-entering measureUdpProbe with this object.
        this.resumeState |= Integer.MIN_VALUE;
        return NodeProber.measureUdpProbe(this.owner, null, 0L, this);
    }
}

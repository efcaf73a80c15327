/*
 * Measures a TLS handshake to one RelayNode within a timeout and publishes the result through an
 * AtomicReference shared with the caller. m copies the captured reference, prober, node and
 * timeout into a new instance bound to the given continuation. i builds that copy and runs q on
 * it, so each run uses a fresh instance.
 */
package app.net;

import app.net2.RelayNode;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResolvedLookupBlock extends SuspendLambda implements Function2 {
    public final AtomicReference result;
    public final NodeProber owner;
    public final RelayNode scope;
    public final long timeoutMillis;

    public ResolvedLookupBlock(AtomicReference result, NodeProber owner, RelayNode scope, long l, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.owner = owner;
        this.scope = scope;
        this.timeoutMillis = l;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        ResolvedLookupBlock invokeSuspend = (ResolvedLookupBlock) m(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        invokeSuspend.q(unit);
        return unit;
    }

    @Override
    public final Continuation m(Object obj, Continuation continuation) {
        RelayNode scope = this.scope;
        long timeoutMillis = this.timeoutMillis;
        return new ResolvedLookupBlock(this.result, this.owner, scope, timeoutMillis, continuation);
    }

    @Override
    public final Object q(Object obj) {
        ResultKt.throwOnFailure(obj);
        NodeProber prober = this.owner;
        RelayNode scope = this.scope;
        long timeoutMillis = this.timeoutMillis;
        Long handshakeMs = null;
        try {
            // Any Exception from the probe is swallowed. The reference is then set to null,
            // overwriting any earlier value, rather than the error propagating.
            handshakeMs = NodeProber.measureTlsHandshake(prober, scope, timeoutMillis);
        } catch (Exception unused) {
        }
        this.result.set(handshakeMs);
        return Unit.INSTANCE;
    }
}

/*
 * The two jobs CoordinatorMessageHandler starts once a hello-ack is accepted, picked by variant:
 * 0 sends the heartbeats of the link (MonitorLoop's session loop), 1 is its watchdog. Each ends by itself once the connection
 * is no longer the client's current one.
 */
package app.net;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConnectionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoordinatorClient client;
    public final SessionState2 connection;
    public final int variant;
    public int label;

    public ConnectionTask(CoordinatorClient client, SessionState2 connection, Continuation continuation, int variant) {
        super(2, continuation);
        this.client = client;
        this.connection = connection;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConnectionTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ConnectionTask(this.client, this.connection, continuation, this.variant);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A resumed run has finished the loop; label 0 starts it.
        if (this.label == 0) {
            this.label = 1;
            Object outcome = this.variant == 0 ? MonitorLoopKt.monitorSessionLoop(this.client, this.connection, this) : this.client.runWatchdog(this.connection, this);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return Unit.INSTANCE;
    }
}

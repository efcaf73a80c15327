/*
 * The reload action of the computers page, run in the client's scope: kind 2 (the agent is
 * online) asks the coordinator for the device list again, kind 4 (it is not) retries the link.
 */
package app.net;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CoordinatorTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final CoordinatorClient client;

    public CoordinatorTask(int kind, CoordinatorClient client, Continuation continuation) {
        super(2, continuation);
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CoordinatorTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CoordinatorTask(this.kind, this.client, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.kind == 2) {
            this.client.refreshDevices();
        } else {
            this.client.start();
        }
        return Unit.INSTANCE;
    }
}

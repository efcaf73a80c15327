/*
 * Started when a node list that came with the hello-ack names a key this device does not know
 * yet: it applies the list again after fetching the key files, and tells the client when the list
 * changed.
 */
package app.net;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NodeListRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoordinatorClient client;
    public final NodeListManager nodes;
    public final Object list;
    public int label;
    public int startedChanges;

    public NodeListRefresh(CoordinatorClient client, NodeListManager nodes, Object list, Continuation continuation) {
        super(2, continuation);
        this.client = client;
        this.nodes = nodes;
        this.list = list;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((NodeListRefresh) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NodeListRefresh(this.client, this.nodes, this.list, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            this.startedChanges = this.nodes.getChangeCount();
            Object outcome = this.nodes.applyWithKeyRefresh(this.list, "hello-ack", ((Number) this.client.wallClock.invoke()).longValue(), this);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        if (this.nodes.getChangeCount() != this.startedChanges) {
            this.client.onNodeListChanged(this.nodes);
        }
        return Unit.INSTANCE;
    }
}

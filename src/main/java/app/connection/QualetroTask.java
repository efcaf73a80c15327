/*
 * A task the coordinator client hands to the host connection, run on the connection's scope.
 * Kind 22 passes on the hello-ack of a new coordinator link together with the coordinator's host,
 * which decide whether connection outcomes are reported and to whom.
 */
package app.connection;

import app.session2.QualetroConnection;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class QualetroTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QualetroConnection connection;
    public final String host;
    public final Map message;
    public final int kind;

    public QualetroTask(QualetroConnection connection, String host, Map message, Continuation continuation, int kind) {
        super(2, continuation);
        this.connection = connection;
        this.host = host;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QualetroTask(this.connection, this.host, this.message, continuation, this.kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((QualetroTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        switch (this.kind) {
            case 22:
                this.connection.onCoordinatorHello(this.host, this.message);
                return Unit.INSTANCE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

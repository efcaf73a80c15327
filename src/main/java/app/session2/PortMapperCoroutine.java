/*
 * The connection's one-shot jobs that the UI launches on its scope, chosen by kind. Kind 1 clears an
 * ended or failed session from the state once the UI has shown it, kind 3 ends the session at the
 * user's request, and kind 5 turns the microphone on or off again after the permission answer. Kind 0
 * is what ConnectTask's other kinds launch; no caller in the program builds one, so it does nothing.
 */
package app.session2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PortMapperCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final QualetroConnection connection;

    public PortMapperCoroutine(int kind, Continuation continuation, QualetroConnection connection) {
        super(2, continuation);
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new PortMapperCoroutine(this.kind, continuation, this.connection);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PortMapperCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        QualetroConnection connection = this.connection;
        switch (this.kind) {
            case 1: {
                // Only a state that is over is cleared; a connect started since then is left alone.
                MutableStateFlow flow = connection.stateFlow;
                while (true) {
                    SessionState state = (SessionState) flow.getValue();
                    boolean over = state.status == HandshakeState.FAILED
                            || (state.status == HandshakeState.IDLE && (state.ended != null || state.error != null));
                    if (!over || flow.compareAndSet(state, QualetroConnection.idleState(state.muted, state.privacyWish))) {
                        break;
                    }
                }
                break;
            }
            case 3:
                // "local" makes the session-end final, so the host ends its side too.
                connection.endSession(HandshakeState.IDLE, null, "local");
                break;
            case 5: {
                MappingSession attempt = connection.activeAttempt;
                if (attempt != null) {
                    connection.updateMicrophone(attempt);
                }
                break;
            }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Continuation for AppUiKt.fetchTlsBytes. invokeSuspend saves the resumed value in result, sets
 * the sign bit of state, and calls fetchTlsBytes with four null arguments and itself. client is a
 * CodecDescriptor slot kept alongside.
 */
package app.net;

import app.connection.CodecDescriptor;
import app.ui.AppUiKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {
    public CodecDescriptor client;
    public Object result;
    public int state;

    public StartContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // app.coroutines.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return AppUiKt.fetchTlsBytes(null, null, null, null, this);
    }
}

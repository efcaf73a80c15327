/*
 * Continuation for StreamUtil.readChunk: on resume it stores the result, sets the sign bit of
 * labelBits, and re-enters readChunk with itself as the continuation.
 */
package app.net;

import app.io.StreamUtil;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {

    public int labelBits;

    public Object result;
    public boolean started;

    public RetryContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        this.result = resultValue;
        this.labelBits |= Integer.MIN_VALUE;
        return StreamUtil.readChunk(null, false, null, null, this);
    }
}

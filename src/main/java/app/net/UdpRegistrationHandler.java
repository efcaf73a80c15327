/*
 * Handles one datagram of the rendezvous socket in the client's scope: the part between the two
 * offsets (clamped to the datagram) is decoded with the current link's key.
 */
package app.net;

import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine body with no suspension point: invoke builds a fresh copy through create and runs
 * it, so each launch passes one slice of the datagram to the client.
 */
public final class UdpRegistrationHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * A byte offset into bytes, kept as a long and clamped to the array length before use, as is
     * endOffset.
     */
    public final long startOffset;
    public final CoordinatorClient client;
    public final byte[] bytes;
    public final long endOffset;

    public UdpRegistrationHandler(long startOffset, CoordinatorClient client, byte[] bytes, long endOffset, Continuation continuation) {
        super(2, continuation);
        this.startOffset = startOffset;
        this.client = client;
        this.bytes = bytes;
        this.endOffset = endOffset;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UdpRegistrationHandler) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UdpRegistrationHandler(this.startOffset, this.client, this.bytes, this.endOffset, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Clamping to the length keeps copyOfRange in range: with 10 bytes, start 4 and end 20
        // give bytes 4 to 10, and start 12 and end 3 give an empty array.
        int from = (int) Math.min(this.startOffset, this.bytes.length);
        // Taking the max with from keeps to at or after from, so an end before the start yields an
        // empty part.
        int to = (int) Math.max(from, Math.min(this.endOffset, this.bytes.length));
        this.client.onUdpReply(Arrays.copyOfRange(this.bytes, from, to));
        return Unit.INSTANCE;
    }
}

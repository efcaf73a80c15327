/*
 * Receives a byte array and passes it to a new UdpRegistrationHandler together with the stored
 * start and end offsets and the client; that handler runs through the client's scope, and this
 * method returns unit at once.
 */
package app.net;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class IncomingBytesHandler implements Function1 {
    public final CoordinatorClient connection;
    public final long startOffset;
    public final long endOffset;

    public IncomingBytesHandler(CoordinatorClient coordinatorClient, long j, long j2) {
        this.connection = coordinatorClient;
        this.startOffset = j;
        this.endOffset = j2;
    }

    @Override
    public final Object invoke(Object obj) {
        byte[] bArr = (byte[]) obj;
        Intrinsics.checkNotNullParameter(bArr, "bytes");
        CoordinatorClient coordinatorClient = this.connection;
        BuildersKt.launch(coordinatorClient.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UdpRegistrationHandler(this.startOffset, coordinatorClient, bArr, this.endOffset, null));
        return Unit.INSTANCE;
    }
}

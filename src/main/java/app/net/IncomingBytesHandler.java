/*
 * Receives a byte array and passes it to a new UdpRegistrationHandler together with the stored
 * start and end offsets and the client; that handler runs through the client's scope, and this
 * method returns unit at once.
 */
package app.net;

public final class IncomingBytesHandler implements w4.c_2 {
    public final CoordinatorClient connection;
    public final long startOffset;
    public final long endOffset;

    public IncomingBytesHandler(CoordinatorClient coordinatorClient, long j, long j2) {
        this.connection = coordinatorClient;
        this.startOffset = j;
        this.endOffset = j2;
    }

    @Override
    public final Object k(Object obj) {
        byte[] bArr = (byte[]) obj;
        x4.j_2.f(bArr, "bytes");
        CoordinatorClient coordinatorClient = this.connection;
        h5.d0_2.t(coordinatorClient.scope, null, new UdpRegistrationHandler(this.startOffset, coordinatorClient, bArr, this.endOffset, null), 3);
        return j4.m_2.a;
    }
}

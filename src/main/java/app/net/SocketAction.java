/*
 * Callback that takes a Socket, passes it to target.bindSocket2 and returns Unit.
 */
package app.net;

import app.connection.CodecDescriptor;

import java.net.Socket;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SocketAction implements Function1 {
    public final int kind;
    public final CodecDescriptor target;

    public SocketAction(int i, CodecDescriptor codecDescriptor) {
        this.kind = i;
        this.target = codecDescriptor;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Socket socket = (Socket) obj;
        // Both branches make the same call. kind only changes the parameter name reported when the
        // socket is null: "it" for kind 0 and "socket" for any other kind.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(socket, "it");
                this.target.bindSocket2(socket);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(socket, "socket");
                this.target.bindSocket2(socket);
                return Unit.INSTANCE;
        }
    }
}

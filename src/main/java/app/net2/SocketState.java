/*
 * Socket and closing flag, both volatile so other threads see each write.
 */
package app.net2;

import java.net.Socket;

public final class SocketState {

    public volatile boolean closing;
    public volatile Socket socket;
}

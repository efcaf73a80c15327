package app.control;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.display.NativeSession;
import app.session2.HandshakeState;
import app.session2.MappingSession;
import app.session2.QualetroConnection;
import app.session2.SessionState;
import app.net2.FollowWish;

import com.qualetro.native_.NativeBridge;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Test helper: a connected session whose native stand-in sends to a UDP socket on this machine that
 * plays the host. The connection gets the session as its media session and its attempt's session,
 * as its own connect does, and reports CONNECTED.
 */
public final class HostLink implements AutoCloseable {
    public final DatagramSocket host;
    public final NativeSession session;

    public final QualetroConnection connection;

    public HostLink(QualetroConnection connection) throws IOException {
        this.connection = connection;
        host = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        host.setSoTimeout(5000);
        NativeBridge.Listener listener = new NativeBridge.Listener() {
            @Override
            public void onEvent(String type, String message) {
            }

            @Override
            public void onData(int direction, byte[] data) {
            }
        };
        session = new NativeSession(1, NativeBridge.INSTANCE.nativeCreateSession(new byte[32], 1, "host", "127.0.0.1",
                host.getLocalPort(), "h264", 0, "", "", "", new int[16], listener, 5000L, 2, 48000, "", new String[0], "", 0,
                "1.0", 35, 0L, new NativeBridge.NativePath[0]));
        MappingSession attempt = new MappingSession("request-1", "host-1", "Office PC", "linux", false, null, null, null, null,
                null, null, null, null);
        attempt.nativeSession = session;
        connection.activeAttempt = attempt;
        synchronized (connection.sessionLock) {
            connection.mediaSession = session;
        }
        connection.stateFlow.setValue(new SessionState(HandshakeState.CONNECTED, "host-1", "Office PC", "linux", "request-1", null,
                null, null, null, null, false, FollowWish.FOLLOW, 1, false, 0));
    }

    /** The next datagram of the given kind (0 input report, 1 data message), without its kind byte. */
    public byte[] next(int kind) throws IOException {
        while (true) {
            DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
            host.receive(packet);
            if (packet.getData()[0] == kind) {
                return Arrays.copyOfRange(packet.getData(), 1, packet.getLength());
            }
        }
    }

    @Override
    public void close() {
        // The session ends, so nothing of it outlives the test (the process lifecycle is shared).
        connection.stateFlow.setValue(QualetroConnection.Companion.idleState(false, FollowWish.FOLLOW));
        synchronized (connection.sessionLock) {
            connection.mediaSession = null;
        }
        connection.activeAttempt = null;
        session.close();
        host.close();
        // The screen takes the ended session before the test ends and Robolectric clears the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

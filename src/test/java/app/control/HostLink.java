package app.control;

import android.os.Looper;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import app.display.NativeSession;
import app.session2.HandshakeState;
import app.session2.MappingSession;
import app.session2.QualetroConnection;
import app.session2.SessionState;
import app.net2.FollowWish;

import com.qualetro.native_.NativeBridge;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import kotlin.coroutines.ContinuationInterceptor;

import org.robolectric.Shadows;

/**
 * Test helper: a connected session whose native stand-in sends to a UDP socket on this machine that
 * plays the host. The connection gets the session as its media session and its attempt's session,
 * as its own connect does, and reports CONNECTED.
 */
public final class HostLink implements AutoCloseable {
    public final DatagramSocket host;
    public final NativeSession session;

    public final QualetroConnection connection;

    public HostLink(QualetroConnection connection) throws Exception {
        this.connection = connection;
        freeComposeDispatcher();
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

    /**
     * Compose's UI dispatcher is one per JVM: a test that ended with a dispatch queued leaves it
     * waiting for a looper callback that Robolectric dropped, and nothing recomposes after. Running
     * its queue and its frame callbacks frees it.
     */
    private static void freeComposeDispatcher() throws Exception {
        Object main = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        Method trampoline = AndroidUiDispatcher.class.getDeclaredMethod("performTrampolineDispatch");
        trampoline.setAccessible(true);
        trampoline.invoke(main);
        Method frame = AndroidUiDispatcher.class.getDeclaredMethod("performFrameDispatch", long.class);
        frame.setAccessible(true);
        frame.invoke(main, System.nanoTime());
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
        // The screen's answer to the change runs now: Compose's UI dispatcher is one per JVM, and a
        // dispatch left queued when the test ends would stall it for every later test.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        session.close();
        host.close();
    }
}

package app.session2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;

import app.display.NativeSession;
import app.display.SessionController;

import com.qualetro.controller.QualetroApp;
import com.qualetro.native_.NativeBridge;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Clipboard sync while a session runs: local text goes to the host; the host's text lands here and is not sent back. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardSyncTest {
    private static final NativeBridge.Listener QUIET = new NativeBridge.Listener() {
        @Override
        public void onEvent(String type, String message) {
        }

        @Override
        public void onData(int direction, byte[] data) {
        }
    };

    @Test
    public void localTextGoesToTheHostAndTheHostsTextComesBackOnce() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        SessionController controller = app.getContainer();
        QualetroConnection connection = controller.playbackController;
        // A live media session, as a connect leaves it; the native stand-in carries the clipboard to the host's socket.
        DatagramSocket host = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        host.setSoTimeout(5000);
        long handle = NativeBridge.INSTANCE.nativeCreateSession(new byte[32], 1, "host", "127.0.0.1", host.getLocalPort(), "h264", 0, "", "", "",
                new int[16], QUIET, 5000L, 2, 48000, "", new String[0], "", 0, "1.0", 35, 0L, new NativeBridge.NativePath[0]);
        NativeBridge.INSTANCE.nativeStart(handle);
        connection.mediaSession = new NativeSession(1, handle);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "from the phone"));

        // The app in the foreground turns sync on, which sends the current clip.
        ClipboardSync sync = controller.playbackService;
        sync.setSyncEnabled(true);
        assertEquals("from the phone", sync.lastSentText);
        DatagramPacket clip = new DatagramPacket(new byte[4096], 4096);
        do {
            host.receive(clip);
        } while (clip.getData()[0] != 2);
        assertEquals("from the phone", new String(clip.getData(), 1, clip.getLength() - 1, StandardCharsets.UTF_8));

        // The host's clipboard-text event: its text lands on the local clipboard and is not echoed.
        connection.clipboardListener.invoke("from the host");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("from the host", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("from the phone", sync.lastSentText);

        // A clip is told apart by its time stamp: this one comes a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "typed later"));
        assertEquals("typed later", sync.lastSentText);
        connection.mediaSession.close();
        host.close();
    }
}

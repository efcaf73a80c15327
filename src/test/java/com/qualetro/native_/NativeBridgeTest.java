package com.qualetro.native_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.display.NativeSession;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeBridgeTest {
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    private final NativeBridge.Listener listener = new NativeBridge.Listener() {
        @Override
        public void onEvent(String type, String message) {
            events.add(type + " " + message);
        }

        @Override
        public void onData(int direction, byte[] data) {
        }
    };

    private long create() {
        return NativeBridge.INSTANCE.nativeCreateSession(new byte[32], 1, "host", "127.0.0.1", 9, "h264", 0, "",
                "", "", new int[16], listener, 5000L, 2, 48000, "", new String[0], "", 0, "1.0", 35, 0L,
                new NativeBridge.NativePath[0]);
    }

    @Test
    public void sessionReportsItsEventsUntilDestroyed() throws Exception {
        NativeSession session = new NativeSession(1, create());
        assertNotEquals(0L, session.handle);
        assertTrue(NativeBridge.INSTANCE.nativeStart(session.handle));
        // The engine greets the peer on its route's local port until the peer answers.
        assertTrue(events.poll(5, TimeUnit.SECONDS).startsWith("negotiating {\"localPort\":"));
        // A started session can't start twice.
        assertFalse(NativeBridge.INSTANCE.nativeStart(session.handle));

        assertTrue(session.sendUserData("{}", 3));
        assertTrue(session.observePeerAddress("192.0.2.1", 1));
        // Another stream's peer address never reaches the engine.
        assertFalse(session.observePeerAddress("192.0.2.1", 2));
        assertTrue(session.preparePunchPlan(0, null, true));

        NativeBridge.INSTANCE.nativeDisconnect(session.handle);
        assertEquals("disconnected {\"reason\":\"local\"}", events.poll(5, TimeUnit.SECONDS));

        session.close();
        assertEquals(0L, session.handle);
        // A closed session refuses every call without reaching native code.
        assertFalse(session.sendUserData("{}", 3));
        session.close();
    }
}

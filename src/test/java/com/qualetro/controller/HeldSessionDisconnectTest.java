package com.qualetro.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import app.net2.FollowWish;
import app.session2.HandshakeState;
import app.session2.QualetroConnection;
import app.session2.SessionState;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** A session kept in the background ends from its notification or when its time runs out, and drops the hold. */
@RunWith(RobolectricTestRunner.class)
public class HeldSessionDisconnectTest {
    private static void settle(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The app is in the background, and a live session stands in for one: no host answers here. */
    private static QualetroConnection heldSession() throws InterruptedException {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        QualetroConnection connection = app.getContainer().playbackController;
        app.getContainer().sessionFlags.uiShown = false;
        app.getContainer().sessionFlags.backgroundSince = SystemClock.elapsedRealtime();
        connection.stateFlow.setValue(new SessionState(HandshakeState.CONNECTED, "peer", "Desk", "win32", "request", null, null, null, null, null,
                false, FollowWish.FOLLOW, 1, false, 0));
        settle(() -> connection.restartPending && SessionHoldService.pendingHold != null);
        return connection;
    }

    private static void assertEndedAndReleased(QualetroConnection connection) throws InterruptedException {
        settle(() -> connection.state.getValue().status == HandshakeState.IDLE && SessionHoldService.pendingHold == null);
        assertEquals(HandshakeState.IDLE, connection.state.getValue().status);
        assertNull(SessionHoldService.pendingHold);
    }

    @Test
    public void theNotificationsDisconnectEndsTheHeldSession() throws Exception {
        // "Disconnect" on the hold notification -> the session kept in the background ends as the user's own end; the service is not promoted.
        QualetroConnection connection = heldSession();
        Intent disconnect = new Intent(RuntimeEnvironment.getApplication(), SessionHoldService.class)
                .setAction("com.qualetro.controller.action.DISCONNECT_HELD_SESSION");
        ServiceController<SessionHoldService> service = Robolectric.buildService(SessionHoldService.class, disconnect).create().startCommand(0, 1);
        assertEndedAndReleased(connection);
        assertEquals("local", connection.state.getValue().ended);
        assertNull(shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void aHeldSessionEndsWhenItsTimeRunsOut() throws Exception {
        // The background hold lasts 180 s; then the session ends as a hold timeout.
        QualetroConnection connection = heldSession();
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        assertEndedAndReleased(connection);
        assertEquals("background_hold_timeout", connection.state.getValue().ended);
    }
}

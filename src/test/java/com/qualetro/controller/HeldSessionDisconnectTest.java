package com.qualetro.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.net2.FollowWish;
import app.session2.HandshakeState;
import app.session2.QualetroConnection;
import app.session2.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HeldSessionDisconnectTest {
    @Test
    public void theNotificationsDisconnectEndsTheHeldSession() throws Exception {
        // J06: "Disconnect" on the hold notification -> the session kept in the background ends; the service is not promoted.
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        QualetroConnection connection = app.getContainer().playbackController;
        // The app is in the background, and a live session stands in for one: no host answers here.
        app.getContainer().sessionFlags.uiShown = false;
        connection.stateFlow.setValue(new SessionState(HandshakeState.CONNECTED, "peer", "Desk", "win32", "request", null, null, null, null, null,
                false, FollowWish.FOLLOW, 1, false, 0));
        long deadline = System.currentTimeMillis() + 5_000;
        while (!connection.restartPending && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Intent disconnect = new Intent(app, SessionHoldService.class).setAction("com.qualetro.controller.action.DISCONNECT_HELD_SESSION");
        ServiceController<SessionHoldService> service = Robolectric.buildService(SessionHoldService.class, disconnect).create().startCommand(0, 1);
        deadline = System.currentTimeMillis() + 5_000;
        while (connection.state.getValue().status != HandshakeState.IDLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(HandshakeState.IDLE, connection.state.getValue().status);
        assertNull(shadowOf(service.get()).getLastForegroundNotification());
        // The ended session drops the hold.
        deadline = System.currentTimeMillis() + 5_000;
        while (SessionHoldService.pendingHold != null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(SessionHoldService.pendingHold);
    }
}

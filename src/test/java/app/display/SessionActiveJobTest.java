package app.display;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.net2.FollowWish;
import app.session2.HandshakeState;
import app.session2.QualetroConnection;
import app.session2.SessionState;

import com.qualetro.controller.QualetroApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SessionActiveJobTest {
    @Test
    public void aSessionThatStartsIsActiveAndStopsAutomaticUpdates() throws Exception {
        SessionController controller = ((QualetroApp) RuntimeEnvironment.getApplication()).getContainer();
        controller.updateManager.autoUpdate = true;
        // Stands in for a session that starts: no host answers here.
        controller.playbackController.stateFlow.setValue(new SessionState(HandshakeState.REQUESTING, "peer", "Desk", "win32", "request", null, null,
                null, null, null, false, FollowWish.FOLLOW, 1, false, 0));
        long deadline = System.currentTimeMillis() + 5_000;
        while (!controller.sessionFlags.sessionActive && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(controller.sessionFlags.sessionActive);
        assertFalse(controller.updateManager.autoUpdate);
        // The session ends again: the controller's lifecycle watcher outlives the test.
        controller.playbackController.stateFlow.setValue(QualetroConnection.idleState(false, FollowWish.FOLLOW));
        while (controller.sessionFlags.sessionActive && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}

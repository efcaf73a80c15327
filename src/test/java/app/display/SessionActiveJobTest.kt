package app.display

import app.net2.FollowWish
import app.net2.View2
import app.session2.HandshakeState
import app.session2.QualetroConnection
import app.session2.SessionState
import app.session2.copy
import com.qualetro.controller.QualetroApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The controller follows its connection's state: the session-active job and the window's refresh rate. */
@RunWith(RobolectricTestRunner::class)
class SessionActiveJobTest {
    private val controller: SessionController = (RuntimeEnvironment.getApplication() as QualetroApp).container

    // Stands in for a live session: no host answers here.
    private val session = SessionState(HandshakeState.REQUESTING, "peer", "Desk", "win32", "request", null, null, null, null, null,
        false, FollowWish.FOLLOW, 1, false, 0)

    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The session ends again: the controller's lifecycle watcher outlives the test. */
    private fun end() {
        controller.playbackController.stateFlow.value = QualetroConnection.idleState(false, FollowWish.FOLLOW)
        settle { !controller.sessionFlags.sessionActive }
    }

    @Test
    fun aSessionThatStartsIsActiveAndStopsAutomaticUpdates() {
        controller.updateManager.autoUpdate = true
        controller.playbackController.stateFlow.value = session
        settle { controller.sessionFlags.sessionActive }
        assertTrue(controller.sessionFlags.sessionActive)
        assertFalse(controller.updateManager.autoUpdate)
        end()
    }

    @Test
    fun theWindowFollowsTheStreamRateOfTheSession() {
        // A connected stream at 30 Hz asks the window for its slowest multiple (60 Hz); the end gives the window back.
        val window = RefreshRateProberTest.Window()
        val before = window.preference
        controller.statusHolder.window = window
        val stream = View2("host", 1920, 1080, 30, "h264", false, "auto", 20, 20, false, false, true, false)
        controller.playbackController.stateFlow.value = session.copy(status = HandshakeState.CONNECTED, stream = stream)
        settle { window.preference.mode == 1 }
        assertEquals(1, window.preference.mode)
        end()
        settle { window.preference == before }
        assertEquals(before, window.preference)
    }
}

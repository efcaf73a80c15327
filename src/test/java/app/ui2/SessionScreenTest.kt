package app.ui2

import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.net2.FollowWish
import app.net2.Reason
import app.net2.Status
import app.net2.StreamSettingsIssue
import app.session2.HandshakeState
import app.session2.Metrics
import app.session2.QualetroConnection
import app.session2.Route
import app.session2.SessionState
import app.session2.copy
import com.qualetro.controller.MainActivity
import com.qualetro.controller.QualetroApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The session screen as the activity draws it for the controller's connection. */
@RunWith(RobolectricTestRunner::class)
class SessionScreenTest {
    private fun root(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun nodes(activity: MainActivity): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        val found = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found.add(node)
            node.children.forEach(::walk)
        }
        walk(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        // A dialog draws in a window of its own.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            root(dialog.window!!.decorView)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        }
        return found
    }

    private fun tags(activity: MainActivity) = nodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    private fun texts(activity: MainActivity) = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun click(activity: MainActivity, tag: String) {
        val node = nodes(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        // The tag may sit on the clickable node or inside it.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theConnectingOverlayThenTheMenuOfAConnectedSession() {
        // Negotiating shows the route attempt and cancel; connected, the menu tab opens mute, stats, disconnect and the privacy status.
        val connection: QualetroConnection = (RuntimeEnvironment.getApplication() as QualetroApp).container.playbackController
        // Stands in for a live session: no host answers here.
        val negotiating = SessionState(HandshakeState.NEGOTIATING, "peer", "Desk", "win32", "request", null, null, null, null, null,
            false, FollowWish.FOLLOW, 1, false, 0).copy(route = Route("192.0.2.10", "192.0.2.20", "physical-lan", 1, 2, 4))
        connection.stateFlow.value = negotiating
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(tags(activity).contains("session-cancel"))
        assertTrue(texts(activity).toString(), texts(activity).contains("Route 1 of 2: 192.0.2.20"))
        // The session screen holds landscape and keeps the screen on until it goes.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        assertTrue((root(activity.window.decorView) as View).keepScreenOn)

        // The host's privacy status: the menu's status line is picked by the reason.
        connection.stateFlow.value = negotiating.copy(status = HandshakeState.CONNECTED, privacyScreen = Status(false, true, Reason.DEGRADED))
        assertTrue(!tags(activity).contains("session-cancel"))
        // The host's picture: the video view the connection renders into.
        assertTrue(tags(activity).contains("session-video"))
        click(activity, "session-menu-tab")
        assertTrue(tags(activity).containsAll(listOf("session-mute", "session-stats-toggle", "session-disconnect")))
        assertTrue(texts(activity).contains("Privacy screen degraded"))
        // Banners: the media link being replaced, and stream settings the host turned back.
        connection.stateFlow.value = connection.state.value.copy(recovering = true, streamSettingsReverted = 1,
            streamRollbackReason = StreamSettingsIssue.HOST_REJECTED, metrics = Metrics(60.0, 2.0, 10.0, 3.0, 1920, 1080, "h264", "hardware", "c2", 40, 0L))
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Reconnecting media", "Stream settings host rejected")))
        // The stats strip shows the metrics until the menu's stats button hides it.
        assertTrue(texts(activity).toString(), texts(activity).any { it.contains("60 FPS") })
        click(activity, "session-stats-toggle")
        assertTrue(texts(activity).none { it.contains("60 FPS") })
        click(activity, "session-mute")
        val deadline = System.currentTimeMillis() + 5_000
        while (!connection.state.value.muted && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(connection.state.value.muted)
        click(activity, "session-disconnect")
        while (connection.state.value.status != HandshakeState.IDLE && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(HandshakeState.IDLE, connection.state.value.status)
        assertTrue(!tags(activity).contains("session-menu-tab"))
        assertTrue(activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)

        // A session the host ends goes back to Computers with the remote-end message.
        connection.stateFlow.value = negotiating.copy(status = HandshakeState.CONNECTED)
        assertTrue(tags(activity).contains("session-menu-tab"))
        connection.endSession(HandshakeState.IDLE, null, "peer_ended")
        assertTrue(texts(activity).toString(), texts(activity).contains("Session ended remote"))

        // A connect that fails shows the failure dialog until it is closed.
        connection.stateFlow.value = negotiating
        connection.failConnection("host_media_not_ready", null)
        assertTrue(tags(activity).toString(), tags(activity).contains("connection-failed-detail"))
        click(activity, "connection-failed-close")
        val closing = System.currentTimeMillis() + 5_000
        while (connection.state.value.status == HandshakeState.FAILED && System.currentTimeMillis() < closing) Thread.sleep(20)
        assertTrue(!tags(activity).contains("connection-failed-detail"))
    }
}

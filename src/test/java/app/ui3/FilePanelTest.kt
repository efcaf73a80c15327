package app.ui3

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.control.HostLink
import app.net2.ListEntry
import app.net2.PortEntry
import app.net2.SessionFeatures
import app.net2.StorageRoot
import app.session2.SessionState
import app.transfer.BrowserState
import app.transfer.ConflictInfo
import app.transfer.LoadState
import app.transfer.TransferRow
import app.transfer.UiState
import app.ui2.LocalLocalizer
import app.ui2.Localizer
import com.qualetro.controller.MainActivity
import com.qualetro.controller.QualetroApp
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The session's files panel (UiHelpers.showFilePanel) on the app's own transfer session. */
@RunWith(RobolectricTestRunner::class)
class FilePanelTest {
    // State written outside a composition reaches the screens by the global apply notification, sent here
    // at once: the looper of an earlier test may have taken the app's own sender with it.
    private fun idle() = repeat(3) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The windows on screen: the activity's, then a dialog's (the name-conflict prompt). */
    private fun windows(activity: Activity) =
        listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

    private fun nodes(window: View): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out.add(node)
            node.children.forEach(::walk)
        }
        findRoot(window)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun nodes(activity: Activity) = windows(activity).flatMap(::nodes)

    private fun texts(activity: Activity) = nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun tagged(activity: Activity, tag: String) =
        nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: error("no $tag in ${texts(activity)}")

    private fun click(activity: Activity, tag: String) {
        tagged(activity, tag).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun entriesAreSelectedForOneDownloadAndAConflictIsAnswered() {
        // The files panel lists the host's folder; files (and folders, once something is selected) are
        // picked with a tap, and the download button takes the selection as one transfer; a name conflict is answered.
        val controller = (RuntimeEnvironment.getApplication() as QualetroApp).container
        val session = controller.downloader
        val strings = Localizer(controller.catalogs, "en")
        session.state.value = UiState(BrowserState(path = "C:\\Users", roots = listOf(StorageRoot(3, true, 0L, 0L, "C:\\", "C:")),
            entries = listOf(ListEntry("photos", true, 0L, 0L, 0), ListEntry("notes.txt", false, 2048L, 0L, 0))), emptyList<Any>(), null)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalLocalizer provides strings) {
                UiHelpers.showFilePanel(session, "Office PC", { _: Any? -> }, {}, currentComposer, 0)
            }
        }
        idle()
        click(activity, "file-notes.txt")
        click(activity, "folder-photos")
        assertTrue(texts(activity).toString(), strings.translate("files.download", "count" to 2) in texts(activity))
        click(activity, "files-download")
        // The selection went out as one transfer, shown by its first name and the count of the rest.
        val deadline = System.currentTimeMillis() + 5_000
        while ("\u2193 notes.txt +1" !in texts(activity) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(texts(activity).toString(), "\u2193 notes.txt +1" in texts(activity))
        assertTrue(texts(activity).none { it.startsWith(strings.translate("files.download", "count" to 2)) })

        // A name the host already holds waits for an answer; skipping it takes the prompt away.
        session.state.value = session.state.value.let { UiState(it.browser, it.transfers, ConflictInfo(0, "0011", "report.pdf")) }
        idle()
        assertTrue(strings.translate("android.fileConflictText", "path" to "report.pdf") in texts(activity))
        click(activity, "conflict-skip")
        while (session.state.value.conflict != null && System.currentTimeMillis() < deadline + 5_000) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(texts(activity).none { it == strings.translate("android.fileConflictText", "path" to "report.pdf") })
    }

    /**
     * On a small screen (820x480 dp): with five transfers listed, the name-conflict prompt of an
     * upload still takes a finger's tap on "Keep both", and the answer reaches the host.
     */
    @Test
    @Config(qualifiers = "w820dp-h480dp")
    fun aConflictTakesAFingersTapWithSeveralTransfersListed() {
        val controller = (RuntimeEnvironment.getApplication() as QualetroApp).container
        val session = controller.downloader
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("notes") }
        HostLink(controller.playbackController).use { link ->
            // The host takes files, so the session menu opens the files panel.
            val features = SessionFeatures("negotiated", listOf(PortEntry(4, "file.oddf", "controller")), null, null, null, 28)
            link.connection.stateFlow.value = SessionState.copy(link.connection.stateFlow.value, null, null, null, null, null, null, null,
                0, 0, false, null, false, null, 0, null, null, false, false, null, null, null, null, 0, 0, null, false, 0, 0, null,
                features, null, false, -1, 0x1b)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle()
            click(activity, "session-menu-tab")
            click(activity, "session-files")
            // The host's roots, four finished downloads, and an upload offered to the host (type 10).
            fun sent(type: Int): ByteBuffer {
                while (true) ByteBuffer.wrap(link.next(1)).order(ByteOrder.LITTLE_ENDIAN).let { if (it.getShort(6).toInt() == type) return it }
            }
            session.sendFiles(listOf(Uri.fromFile(file)))
            sent(10)
            val upload = session.state.value.transfers.single() as TransferRow
            val done = (1..4).map { TransferRow("d$it", false, "report$it.pdf", 10L, 10L, LoadState.COMPLETED, null, null) }
            val roots = BrowserState(roots = listOf(StorageRoot(3, true, 0L, 2048L, "C:\\", "C:")))
            session.state.value = UiState(roots, done + upload, ConflictInfo(0, upload.key, "notes.txt"))
            idle()
            // The screen as it is drawn: each window measured and laid out (the lists compose their rows then).
            windows(activity).forEach { findRoot(it)?.measureAndLayoutForTest() }
            // A finger on the middle of "Keep both", in the window that shows it.
            val window = windows(activity).first { w -> nodes(w).any { it.config.getOrNull(SemanticsProperties.TestTag) == "conflict-keep" } }
            val centre = tagged(activity, "conflict-keep").boundsInWindow.center
            val now = SystemClock.uptimeMillis()
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centre.x, centre.y, 0))
            idle()
            // The answer: file 0, keep both (2), for this file alone.
            val answer = sent(44)
            assertEquals(listOf(0, 2, 0), listOf(answer.getInt(36), answer.getInt(40), answer.getInt(44)))
            // The panel lists the roots with their free space.
            assertTrue(texts(activity).toString(), "2.0 KB free" in texts(activity))
        }
    }
}

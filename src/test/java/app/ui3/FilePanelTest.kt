package app.ui3

import android.os.Looper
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
import app.net2.ListEntry
import app.net2.StorageRoot
import app.transfer.BrowserState
import app.transfer.ConflictInfo
import app.transfer.UiState
import app.ui2.LocalLocalizer
import app.ui2.Localizer
import com.qualetro.controller.QualetroApp
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun entriesAreSelectedForOneDownloadAndAConflictIsAnswered() {
        // J34: the files panel lists the host's folder; files (and folders, once something is selected) are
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
        val root = findRoot(activity.window.decorView)!!
        fun nodes(): List<SemanticsNode> {
            val out = ArrayList<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                out.add(node)
                node.children.forEach(::walk)
            }
            walk(root.semanticsOwner.unmergedRootSemanticsNode)
            return out
        }
        fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        fun click(tag: String) {
            val node = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: error("no $tag in ${texts()}")
            node.config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }

        click("file-notes.txt")
        click("folder-photos")
        assertTrue(texts().toString(), strings.translate("files.download", "count" to 2) in texts())
        click("files-download")
        // The selection went out as one transfer, shown by its first name and the count of the rest.
        val deadline = System.currentTimeMillis() + 5_000
        while ("\u2193 notes.txt +1" !in texts() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(texts().toString(), "\u2193 notes.txt +1" in texts())
        assertTrue(texts().none { it.startsWith(strings.translate("files.download", "count" to 2)) })

        // A name the host already holds waits for an answer; skipping it takes the prompt away.
        session.state.value = session.state.value.let { UiState(it.browser, it.transfers, ConflictInfo(0, "0011", "report.pdf")) }
        idle()
        assertTrue(strings.translate("android.fileConflictText", "path" to "report.pdf") in texts())
        click("conflict-skip")
        while (session.state.value.conflict != null && System.currentTimeMillis() < deadline + 5_000) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(texts().none { it == strings.translate("android.fileConflictText", "path" to "report.pdf") })
    }
}

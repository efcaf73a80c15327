package app.ui2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.qualetro.controller.MainActivity
import com.qualetro.controller.QualetroApp
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The Updates page of the settings tab, on the app's own updater. */
@RunWith(RobolectricTestRunner::class)
class UpdateSettingsTest {
    // The https proxy on this machine refuses every tunnel, so a check fails fast as offline.
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(503)
        }
        start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", port.toString())
    }

    @After
    fun stop() {
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
        server.shutdown()
    }

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    private fun root(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Every node on screen, the menus' popups included. */
    private fun nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out.add(node)
            node.children.forEach(::walk)
        }
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        // Robolectric draws no frame, so the pages that compose while measured (BoxWithConstraints) are laid out here.
        views.forEach { view -> root(view as View)?.let { it.measureAndLayoutForTest(); walk(it.semanticsOwner.unmergedRootSemanticsNode) } }
        return out
    }

    private fun click(tag: String) {
        val node = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: error("no $tag")
        // A tap reaches only an enabled control.
        assertFalse("$tag is disabled", node.config.contains(SemanticsProperties.Disabled))
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun theUpdatesPageStoresTheModeAndChecksNow() {
        // Settings -> Updates: the chosen mode is stored as "updatePolicy"; "check" fetches the manifest.
        val app = RuntimeEnvironment.getApplication() as QualetroApp
        val updates = app.container.updateManager
        Robolectric.buildActivity(MainActivity::class.java).setup()
        click("open-settings")
        click("settings-category-update")
        // Frames wait for the clock, or the menu popup's position loop would take every one at once.
        ShadowChoreographer.setPaused(true)
        click("update-mode")
        click("update-mode-never")
        assertEquals("never", app.getSharedPreferences("update", 0).getString("updatePolicy", null))
        assertEquals("never", updates.stateHolder.value.policy)

        click("update-check")
        for (i in 0 until 1000) {
            if (updates.lastCheckedAt != null && !updates.stateHolder.value.checking) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(updates.stateHolder.value.offline)
        val requests = generateSequence { server.takeRequest(0, TimeUnit.SECONDS)?.requestLine }.toList()
        assertTrue(requests.toString(), "CONNECT download.exampleapp.example:443 HTTP/1.1" in requests)
    }
}

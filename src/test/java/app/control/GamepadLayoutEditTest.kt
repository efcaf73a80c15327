package app.control

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.net2.GamepadLayout
import app.net2.GamepadLayouts
import app.net2.Placement
import app.net2.PlacementKey
import app.net2.PortEntry
import app.net2.layoutControls
import app.net2.SessionFeatures
import app.session2.SessionState
import com.qualetro.controller.MainActivity
import com.qualetro.controller.QualetroApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
// Text measured as on a device: the toolbar's buttons take the width their words need.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GamepadLayoutEditTest {
    private lateinit var activity: MainActivity

    private fun <T : Any> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out.add(node)
            node.children.forEach(::walk)
        }
        // A dialog (the layout name) is a window of its own.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        for (window in listOfNotNull(activity.window.decorView, dialog)) {
            walk(find(window, ViewRootForTest::class.java)!!.semanticsOwner.unmergedRootSemanticsNode)
        }
        return out
    }

    private fun tags() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    private fun node(tag: String) = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun disabled(tag: String): Boolean {
        Snapshot.sendApplyNotifications()
        return SemanticsProperties.Disabled in node(tag).config
    }

    private fun click(tag: String) {
        node(tag).config[SemanticsActions.OnClick].action!!.invoke()
        // Compose's global snapshot notifier runs on the looper of the first test that started it.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Streams to a host that takes gamepad input, and opens the session menu. */
    private fun openMenu(link: HostLink) {
        val connection = link.connection
        val features = SessionFeatures("negotiated", listOf(PortEntry(1, "input.gamepad", "controller")), null, null, null, 28)
        connection.stateFlow.value = SessionState.copy(connection.stateFlow.value, null, null, null, null, null, null, null, 0, 0,
            false, null, false, null, 0, null, null, false, false, null, null, null, null, 0, 0, null, false, 0, 0, null, features,
            null, false, -1, 0x1b)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click("session-menu-tab")
    }

    private fun tap(view: View, x: Double, y: Double) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0))
    }

    /** A finger on the middle of [tag] as the screen is laid out. */
    private fun tap(tag: String) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
        find(activity.window.decorView, ViewRootForTest::class.java)!!.measureAndLayoutForTest()
        node(tag).boundsInWindow.center.let { tap(activity.window.decorView, it.x.toDouble(), it.y.toDouble()) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the layout editor and touches control A, which selects it: the toolbar then offers its size and hiding. */
    private fun editAndTouchA() {
        click("gamepad-layout-edit")
        val overlay = find(activity.window.decorView, PlacementView::class.java)!!
        val a = layoutControls(overlay.editor.settings, overlay.editor.resource!!).first { it.control == PlacementKey.A }
        tap(overlay, a.x, a.y)
    }

    /** Edit the on-screen gamepad: hide a control, finish, and save the result as a new layout. */
    @Test
    fun anEditedClassicLayoutIsSavedAsANewLayout() {
        val controller = (RuntimeEnvironment.getApplication() as QualetroApp).container
        HostLink(controller.playbackController).use { link ->
            openMenu(link)
            editAndTouchA()
            node("gamepad-layout-size").config[SemanticsActions.SetProgress].action!!.invoke(1.5f)
            click("gamepad-layout-hide")
            // The classic layout changed, so done asks for a name to save it under.
            click("gamepad-layout-done")
            click("gamepad-layout-name-save")
            assertTrue(tags().contains("session-menu-tab"))
            val layouts = controller.fileKeyStore.layoutsFlow().value as GamepadLayouts
            assertEquals("custom-1", layouts.current)
            assertEquals(true, (layouts.selected()!!.placements[PlacementKey.A] as Placement).hidden)
            assertEquals(false, (layouts.selected()!!.placements[PlacementKey.B] as Placement).hidden)
            // The slider made A larger than B, its twin in size.
            val placements = layouts.selected()!!.placements
            assertTrue((placements[PlacementKey.A] as Placement).size > (placements[PlacementKey.B] as Placement).size)
            // A custom layout can be renamed and deleted; at 20 layouts the classic one can't be edited.
            click("session-menu-tab")
            assertEquals(listOf(false, false), listOf("gamepad-layout-rename", "gamepad-layout-delete").map(::disabled))
            controller.fileKeyStore.submit { _: Any? -> GamepadLayouts("classic", (1..20).map { GamepadLayout("custom-$it", "L$it", emptyMap<Any, Any>()) }) }
            assertTrue(disabled("gamepad-layout-edit"))
        }
    }

    /** On a phone held sideways, a finger's tap on Done saves the edit into the saved layout. */
    @Test
    @Config(qualifiers = "w820dp-h480dp-land")
    fun doneSavesIntoTheSavedLayoutOnAPhoneHeldSideways() {
        val controller = (RuntimeEnvironment.getApplication() as QualetroApp).container
        controller.fileKeyStore.submit { _: Any? -> GamepadLayouts("custom-1", listOf(GamepadLayout("custom-1", "L1", emptyMap<Any, Any>()))) }
        HostLink(controller.playbackController).use { link ->
            openMenu(link)
            editAndTouchA()
            tap("gamepad-layout-hide")
            tap("gamepad-layout-done")
            assertTrue(tags().contains("session-menu-tab"))
            val layouts = controller.fileKeyStore.layoutsFlow().value as GamepadLayouts
            assertEquals(listOf("custom-1"), layouts.schemes.map { (it as GamepadLayout).id })
            assertEquals(true, (layouts.selected()!!.placements[PlacementKey.A] as Placement).hidden)
        }
    }

    /** Opening the editor while a double-tap drag holds the host's left button releases that button. */
    @Test
    fun openingTheEditorReleasesAButtonADragHolds() {
        val controller = (RuntimeEnvironment.getApplication() as QualetroApp).container
        HostLink(controller.playbackController).use { link ->
            openMenu(link)
            val view = find(activity.window.decorView, RemoteInputView::class.java)!!
            // A tap, then a second touch that stays down: the pointer mode's double-tap drag presses button 1 and holds it.
            val now = SystemClock.uptimeMillis()
            val x = view.width / 4f
            val y = view.height / 4f
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 100, MotionEvent.ACTION_DOWN, x, y, 0))
            click("gamepad-layout-edit")
            // The host's button reports (type 2): the tap's press and release, the drag's press, and its release.
            val buttons = generateSequence { ByteBuffer.wrap(link.next(0)).order(ByteOrder.LITTLE_ENDIAN) }
                .filter { it.getInt(0) == 2 }.take(4).map { listOf(it.getInt(4), it.get(8).toInt()) }.toList()
            assertEquals(listOf(listOf(1, 1), listOf(1, 0), listOf(1, 1), listOf(1, 0)), buttons)
        }
    }
}

/*
 * Renders GroupNameBox on its own in a Robolectric ComponentActivity and reads back every text in
 * its semantics tree, checking that the placeholder appears only for empty input. shownTexts
 * builds a fresh activity on each call and idles the main looper so composition finishes. It then
 * finds the Compose root by searching the decor view.
 */
package app.ui2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The group-name field's frame shows its placeholder only while the field is empty. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GroupNameBoxTest {
    private fun shownTexts(text: String): List<String> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The frame is invoked directly with an empty inner-content lambda, so only the
            // frame's own texts reach the semantics tree.
            GroupNameBox(48f, RoundedCornerShape(8.dp), mutableStateOf(false), text, "Group name")
                .invoke({ _: Composer, _: Int -> }, currentComposer, 0)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView) ?: error("no compose root")
        val texts = ArrayList<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
            node.children.forEach(::walk)
        }
        // The unmerged tree reads each label from the node that holds it, not from a merged
        // parent.
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return texts
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        // Depth-first over child views: the first match is returned, and null if no view is a
        // Compose root.
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun placeholderOnlyWhileEmpty() {
        assertEquals(listOf("Group name"), shownTexts(""))
        assertEquals(emptyList<String>(), shownTexts("Team"))
    }
}

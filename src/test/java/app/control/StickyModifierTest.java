/*
 * Tests the keyboard toolbar's sticky modifiers against a HostLink. A held Control must apply to
 * the next typed character and be released after it, and hiding the keyboard must release it as
 * well. The first test drives RemoteInputView and SelectionSync directly. The second taps Compose
 * controls in MainActivity, located by test tag in the semantics tree of the window's Compose
 * root. next reduces each key report to its type, key code and state byte.
 */
package app.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import app.ui2.InputRelay;
import app.ui2.SessionComposables;

import com.qualetro.controller.MainActivity;
import com.qualetro.controller.QualetroApp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickyModifierTest {
    /**
     * The type and key code are little-endian ints at offsets 0 and 4; the state at offset 8 is a
     * single byte, widened to int for comparison.
     */
    private static List<Integer> next(HostLink link) throws Exception {
        ByteBuffer report = ByteBuffer.wrap(link.next(0)).order(ByteOrder.LITTLE_ENDIAN);
        return Arrays.asList(report.getInt(0), report.getInt(4), (int) report.get(8));
    }

    /**
     * The same depth-first walk as a view search, looking for the Compose root that offers
     * measureAndLayoutForTest and a semantics owner.
     */
    private static ViewRootForTest root(View view) {
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest found = root(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first over unmerged semantics children: the first node whose TestTag equals tag is
     * returned, and null if no node has it.
     */
    private static SemanticsNode node(SemanticsNode node, String tag) {
        if (tag.equals(SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getTestTag()))) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = node(child, tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger on the middle of the control tagged tag, as the screen is laid out. */
    private static void tap(MainActivity activity, String tag) {
        // Pending snapshot changes are announced first and the looper is run after, so
        // recomposition reflects the latest state before bounds are read.
        Snapshot.Companion.sendApplyNotifications();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        ViewRootForTest root = root(decor);
        // Measures and lays out at once, so the bounds read next are current.
        root.measureAndLayoutForTest();
        Rect bounds = node(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), tag).getBoundsInWindow();
        // The centre of the node's window bounds; for example, left 100 and right 200 give x 150.
        float x = (bounds.getLeft() + bounds.getRight()) / 2;
        float y = (bounds.getTop() + bounds.getBottom()) / 2;
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the tap triggered before the caller reads reports.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A modifier held on the keyboard toolbar applies to the next typed character, as its
     * lower-case key, and is released after it.
     */
    @Test
    public void aHeldControlKeyMakesTheNextCharacterAShortcutAndIsReleased() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        try (HostLink link = new HostLink(app.getContainer().playbackController)) {
            // One reporter is shared by the view and the modifier holder, so the held modifier and
            // the typed key leave through the same relay, in order.
            TouchReporter reporter = new TouchReporter(new InputRelay(link.connection, 0));
            RemoteInputView view = new RemoteInputView(app, reporter);
            // The holder starts with an empty key list, so no modifier is held at first.
            SelectionSync modifiers = new SelectionSync(reporter, new SnapshotStateList());
            view.setModifiers(modifiers);
            // HID 224 is the left Control key, 6 the C key.
            SessionComposables.stickyKeyAction(modifiers).invoke(224);
            // The text is upper case, yet the expected order is Control down, C down, C up,
            // Control up, with no Shift report in between.
            view.onCreateInputConnection(new EditorInfo()).commitText("C", 1);
            assertEquals(Arrays.asList(1, 224, 1), next(link));
            assertEquals(Arrays.asList(1, 6, 1), next(link));
            assertEquals(Arrays.asList(1, 6, 0), next(link));
            assertEquals(Arrays.asList(1, 224, 0), next(link));
            // The holder's key list is empty after the character, so a second character would be
            // sent without Control.
            assertEquals(0, modifiers.getKeys().size());
        }
    }

    /** Hiding the keyboard releases a modifier that its toolbar still holds on the host. */
    @Test
    public void hidingTheKeyboardReleasesAHeldControlKey() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        try (HostLink link = new HostLink(app.getContainer().playbackController)) {
            // The full activity is built here because the keyboard is shown and hidden through the
            // session screen's keyboard tab.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The first tap on the tab shows the keyboard and its toolbar, which holds the control
            // tagged sticky-Ctrl.
            tap(activity, "session-keyboard-tab");
            tap(activity, "sticky-Ctrl");
            assertEquals(Arrays.asList(1, 224, 1), next(link));
            // A second tap on the same tab hides the keyboard; the only report expected then is
            // Control's release.
            tap(activity, "session-keyboard-tab");
            assertEquals(Arrays.asList(1, 224, 0), next(link));
        }
    }
}

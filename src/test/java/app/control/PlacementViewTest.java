/*
 * Drives PlacementView with synthetic touch events in two scenarios. First, with a HostLink
 * playing the connected host, a tap on the on-screen A button must reach the host's UDP socket as
 * a press and a release, while the view set behind it receives nothing. A placement for A then
 * lets the same tap go through to that view. Second, inside an attached Activity, the layout
 * editor must still select a control after the view is removed from its parent and added back.
 */
package app.control;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.net2.Button;
import app.net2.Circle;
import app.net2.ControlButton;
import app.net2.ParserState;
import app.net2.Placement;
import app.net2.PlacedControl;
import app.net2.PlacementKey;
import app.net2.SessionUtilsKt;
import app.ui2.InputRelay;

import com.qualetro.controller.QualetroApp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlacementViewTest {
    /**
     * Both events share one down time, so the view sees them as one gesture; the up comes 50 ms
     * after the down, at the same point.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The on-screen gamepad presses its buttons at the host; a hidden control takes no touch,
     * which goes on to the picture instead.
     */
    @Test
    public void aButtonPressReachesTheHostAndAHiddenButtonPassesTheTouchOn() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        try (HostLink link = new HostLink(app.getContainer().playbackController)) {
            PlacementView view = new PlacementView(app, new GamepadInput(new TouchReporter(new InputRelay(link.connection, 0))), new ParserState());
            List<Integer> picture = new ArrayList<>();
            // Records the action of every touch the PlacementView passes on to the session view,
            // which shows whether a control took the touch or let it through.
            View session = new View(app) {
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    picture.add(event.getActionMasked());
                    return true;
                }
            };
            view.setSession(session);
            // Gives the view an 800 by 400 size before its control shapes are read, so the centre
            // read below belongs to A as laid out at that size.
            view.layout(0, 0, 800, 400);
            Circle a = null;
            // Keeps the circle of the control whose input is Button id 0; if no control matches, a
            // stays null and the tap below throws.
            for (Object state : (List) view.touches.gamepadState) {
                ControlButton button = ((ControlState) state).button;
                if (button.input instanceof Button && ((Button) button.input).id == 0) {
                    a = (Circle) button.shape;
                }
            }
            tap(view, (float) a.centerX, (float) a.centerY);
            // Two reports must arrive in this order: the press (state 1), then the release (state
            // 0). The type is the int at offset 0, the button the int at offset 4 and the state
            // the byte at offset 12.
            for (int down = 1; down >= 0; down--) {
                ByteBuffer report = ByteBuffer.wrap(link.next(0)).order(ByteOrder.LITTLE_ENDIAN);
                // Type 5: button 0 (A) of the on-screen pad's slot.
                assertEquals(Arrays.asList(5, 0, down), Arrays.asList(report.getInt(0), report.getInt(4), (int) report.get(12)));
            }
            // The A button took both events, so the session view got none.
            assertEquals(Collections.emptyList(), picture);

            // After this placement for A, the tap at the same centre must reach the session view
            // as a down and then an up.
            view.setPlacements(Collections.singletonMap(PlacementKey.A, new Placement(0.6875, 0.5736, 0.1438, true)));
            tap(view, (float) a.centerX, (float) a.centerY);
            assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), picture);
        }
    }

    /** The layout editor still selects a control once the view has left its window and come back. */
    @Test
    public void theEditorSelectsAControlAfterTheViewLeavesAndRejoinsItsWindow() {
        // A real Activity gives the view a window to leave and rejoin.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ParserState editor = new ParserState();
        editor.started = true;
        // The TouchReporter gets no relay, because this test has no HostLink and only checks the
        // editor's selection.
        PlacementView view = new PlacementView(activity, new GamepadInput(new TouchReporter(null)), editor);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        parent.addView(view);
        // Idling the main looper runs whatever the attach posted, before the view is removed and
        // added again.
        shadowOf(Looper.getMainLooper()).idle();
        parent.removeView(view);
        parent.addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // Editing is switched on only after the reattach, so the selection has to work on a view
        // that has already been through a detach.
        view.setEditing(true);
        // Finds where A sits under the editor's settings for the view's current bounds. A tap
        // there that selects it sets editor.session to PlacementKey.A.
        PlacedControl a = SessionUtilsKt.findControl(editor.settings, PlacementKey.A, view.createBounds());
        tap(view, (float) a.x, (float) a.y);
        assertEquals(PlacementKey.A, editor.session);
    }
}

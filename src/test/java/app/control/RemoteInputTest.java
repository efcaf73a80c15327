/*
 * Launches MainActivity while a HostLink reports a connected session, finds its RemoteInputView
 * and checks that a tap and committed soft-keyboard text arrive at the host's socket as input
 * reports. find walks the decor view tree depth-first to the first such view. report reads the
 * next input report as little-endian, so its int and byte fields can be read at fixed offsets.
 */
package app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import app.display.SessionController;

import com.qualetro.controller.MainActivity;
import com.qualetro.controller.QualetroApp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteInputTest {
    /**
     * Depth-first: returns the view itself if it matches, otherwise the first match among its
     * children in order, otherwise null.
     */
    private static RemoteInputView find(View view) {
        if (view instanceof RemoteInputView) {
            return (RemoteInputView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RemoteInputView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ByteBuffer report(HostLink link) throws Exception {
        return ByteBuffer.wrap(link.next(0)).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A tap on the picture and text from the soft keyboard reach the host as input reports. */
    @Test
    public void aTapClicksAtTheCursorAndTypedTextBecomesKeys() throws Exception {
        SessionController controller = ((QualetroApp) RuntimeEnvironment.getApplication()).getContainer();
        try (HostLink link = new HostLink(controller.playbackController)) {
            // The activity is built only after HostLink has set the state to CONNECTED; idling the
            // looper afterwards lets the screen finish laying out before the view is searched for.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RemoteInputView view = find(activity.getWindow().getDecorView());
            assertNotNull(view);

            long now = SystemClock.uptimeMillis();
            // A point a quarter of the way into the view; the click lands at the cursor, so this
            // exact point is not what the reports carry.
            float x = view.getWidth() / 4f;
            float y = view.getHeight() / 4f;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Pointer mode (the default): a tap clicks at the cursor, which starts in the middle: the
            // pointer goes there (absolute, for a press), then button 1 is pressed and released.
            ByteBuffer position = report(link);
            assertEquals(4, position.getInt(0));
            // With a delta of 200, any value from 32567 to 32967 passes as the middle position.
            assertEquals(32767, position.getInt(4), 200);
            assertEquals(0, position.get(12));
            assertEquals(1, position.get(13));
            // The button reports follow the position report: type 2, button 1, and a state byte at
            // offset 8 that is first 1 and then 0.
            for (int down = 1; down >= 0; down--) {
                ByteBuffer button = report(link);
                assertEquals(2, button.getInt(0));
                assertEquals(1, button.getInt(4));
                assertEquals(down, button.get(8));
            }

            // commitText on the view's input connection is the call an input method makes to
            // deliver typed text, here the single character b.
            view.onCreateInputConnection(new EditorInfo()).commitText("b", 1);
            // HID usage 5 is the B key: down, then up.
            for (int down = 1; down >= 0; down--) {
                ByteBuffer key = report(link);
                assertEquals(1, key.getInt(0));
                assertEquals(5, key.getInt(4));
                assertEquals(down, key.get(8));
            }
        }
    }
}

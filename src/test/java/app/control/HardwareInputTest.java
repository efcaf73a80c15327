package app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.display.InputDeviceWatcher;
import app.display.SessionController;

import com.qualetro.controller.MainActivity;
import com.qualetro.controller.QualetroApp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HardwareInputTest {
    private static ByteBuffer report(byte[] bytes) {
        assertEquals(16, bytes.length);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** While streaming, the activity's gamepad keys and sticks and keyboard keys go to the host instead of Android. */
    @Test
    public void keysOfAGamepadAndAKeyboardReachTheHostWhileStreaming() throws Exception {
        SessionController controller = ((QualetroApp) RuntimeEnvironment.getApplication()).getContainer();
        try (HostLink link = new HostLink(controller.playbackController)) {
            ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            MainActivity activity = launch.get();

            KeyEvent button = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B, 0, 0, 7, 0, 0, InputDevice.SOURCE_GAMEPAD);
            assertTrue(activity.dispatchKeyEvent(button));
            ByteBuffer pressed = report(link.next(0));
            // Type 5: button 1 (B) of the first gamepad slot, pressed.
            assertEquals(5, pressed.getInt(0));
            assertEquals(1, pressed.getInt(4));
            assertEquals(0, pressed.getInt(8));
            assertEquals(1, pressed.get(12));

            assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
            ByteBuffer key = report(link.next(0));
            // Type 1: HID usage 4 (the A key), down.
            assertEquals(1, key.getInt(0));
            assertEquals(4, key.getInt(4));
            assertEquals(1, key.get(8));
            // A stick of the same gamepad: type 6, axis 0 (left x) of slot 0, half way (16384);
            // the other axes follow with their first values.
            MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            coords.setAxisValue(MotionEvent.AXIS_X, 0.5f);
            assertTrue(activity.dispatchGenericMotionEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_MOVE, 1,
                    new MotionEvent.PointerProperties[]{pointer}, new MotionEvent.PointerCoords[]{coords}, 0, 0, 1f, 1f, 7, 0,
                    InputDevice.SOURCE_JOYSTICK, 0)));
            ByteBuffer stick = report(link.next(0));
            assertEquals(Arrays.asList(6, 0, 0, 16384), Arrays.asList(stick.getInt(0), stick.getInt(4), stick.getInt(8), (int) stick.getShort(12)));
            for (int axis = 1; axis < 6; axis++) {
                assertEquals(axis, report(link.next(0)).getInt(4));
            }
            // The gamepad going away frees its slot at the host (type 7, slot 0).
            new InputDeviceWatcher(controller).onInputDeviceRemoved(7);
            ByteBuffer removed = report(link.next(0));
            assertEquals(7, removed.getInt(0));
            assertEquals(0, removed.getInt(4));
            // Once the session screen is gone, keys stay with Android.
            launch.pause().stop().destroy();
            assertEquals(null, controller.linkSession);
        }
    }
}

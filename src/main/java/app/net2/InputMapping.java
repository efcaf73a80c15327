/*
 * Translates Android gamepad input into controller values: keyMap turns key codes into button
 * indices 0 to 14, and toAxisValue turns a stick position into a signed 16-bit axis value.
 */
package app.net2;

import kotlin.Pair;
import kotlin.ranges.RangesKt;
import kotlin.collections.MapsKt;
import android.view.KeyEvent;

public abstract class InputMapping {
    // Android key codes mapped to controller button indices.
    public static final Object keyMap = MapsKt.mapOf(new Pair[]{new Pair(Integer.valueOf(KeyEvent.KEYCODE_BUTTON_A), 0), new Pair(Integer.valueOf(KeyEvent.KEYCODE_BUTTON_B), 1), new Pair(Integer.valueOf(KeyEvent.KEYCODE_BUTTON_X), 2), new Pair(Integer.valueOf(KeyEvent.KEYCODE_BUTTON_Y), 3), new Pair(Integer.valueOf(KeyEvent.KEYCODE_BUTTON_SELECT), 4), new Pair(Integer.valueOf(KeyEvent.KEYCODE_BUTTON_MODE), 5), new Pair(Integer.valueOf(KeyEvent.KEYCODE_BUTTON_START), 6), new Pair(Integer.valueOf(KeyEvent.KEYCODE_BUTTON_THUMBL), 7), new Pair(Integer.valueOf(KeyEvent.KEYCODE_BUTTON_THUMBR), 8), new Pair(Integer.valueOf(KeyEvent.KEYCODE_BUTTON_L1), 9), new Pair(Integer.valueOf(KeyEvent.KEYCODE_BUTTON_R1), 10), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_UP), 11), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_DOWN), 12), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_LEFT), 13), new Pair(Integer.valueOf(KeyEvent.KEYCODE_DPAD_RIGHT), 14)});

    public static final int toAxisValue(float value) {
        // The result of y3.k0_2.r on value with bounds -1 and 1 is scaled by 32767 and rounded, so
        // a result of 0.5 gives 16384, as 16383.5 rounds up.
        return Math.round(RangesKt.coerceIn(value, -1.0f, 1.0f) * 32767.0f);
    }
}

package app.session;

import h4.Pair;
import i4.MapUtils;
import app.groups.security.GroupScreensKt;

public abstract class KeyCodeTable {
    // Android gamepad key codes mapped to button indices.
    public static final Object codeTable = MapUtils.toMap(new Pair[]{new Pair(96, 0), new Pair(97, 1), new Pair(99, 2), new Pair(100, 3), new Pair(109, 4), new Pair(110, 5), new Pair(108, 6), new Pair(106, 7), new Pair(107, 8), new Pair(102, 9), new Pair(103, 10), new Pair(19, 11), new Pair(20, 12), new Pair(21, 13), new Pair(22, 14)});

    // Scales an axis value in [-1, 1] to the signed 16-bit range.
    public static int toAxisValue(float v) {
        return Math.round(GroupScreensKt.clampFloat(v, -1.0f, 1.0f) * 32767.0f);
    }
}

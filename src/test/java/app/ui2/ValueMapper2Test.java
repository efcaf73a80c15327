/*
 * Checks ValueMapper2, which takes a sink and an integer kind and hands the sink a value converted
 * from its input. The sink collects every value in sent. For the kinds that change settings, the
 * collected value is a ControllerSettings-to-ControllerSettings function. applyLast replays that
 * function on a fixed starting settings object, so each test can compare changed and unchanged
 * fields. Kinds 9, 13 and 22 instead send plain values, such as a TouchMode, a FollowWish or a
 * Boolean.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;

import app.control.TouchMode;
import app.net2.ControllerSettings;
import app.net2.FollowWish;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

/** The session input panel's and menu's choices as they reach the settings and the host. */
public class ValueMapper2Test {
    /**
     * Collects every value a mapper forwards, in order. Tests index into it, and a dropped input
     * adds nothing.
     */
    private final List<Object> sent = new ArrayList<>();
    private final Function1 sink = value -> {
        sent.add(value);
        return Unit.INSTANCE;
    };

    private static ControllerSettings settings() {
        return new ControllerSettings("coordinator.example", 7800, "auto", "Desk", "auto", "auto", 20, "client", 60, false, 40, 200,
                "default", "direct-touch", 1.0, 1.0, 0.75, false, true, "auto", Collections.emptyMap());
    }

    /**
     * Casts the newest collected value to a function and applies it, so this works only right
     * after a call that sends a settings change.
     */
    private ControllerSettings applyLast(ControllerSettings start) {
        return (ControllerSettings) ((Function1) sent.get(sent.size() - 1)).invoke(start);
    }

    @Test
    public void inputChoicesChangeOnlyTheirOwnSetting() {
        ControllerSettings start = settings();
        // The mode picker's text goes through kind 9 to a TouchMode and kind 14 to a settings change.
        new ValueMapper2(new ValueMapper2(sink, 14), 9).invoke("virtual-mouse");
        ControllerSettings moded = applyLast(start);
        assertEquals("virtual-mouse", moded.inputMode);
        // The fields the mode pick does not touch must come back equal to the start.
        assertEquals(start.pointerSensitivity, moded.pointerSensitivity, 0.0);
        assertEquals(start.upnp, moded.upnp);

        // Kinds 15, 16 and 17 each set one double field, and the check at 349 shows kind 17 leaves
        // virtualMouseSize alone.
        new ValueMapper2(sink, 15).invoke(2.5);
        assertEquals(2.5, applyLast(start).pointerSensitivity, 0.0);
        new ValueMapper2(sink, 16).invoke(1.5);
        assertEquals(1.5, applyLast(start).virtualMouseSize, 0.0);
        new ValueMapper2(sink, 17).invoke(0.5);
        ControllerSettings sized = applyLast(start);
        assertEquals(0.5, sized.pointerSize, 0.0);
        assertEquals(start.virtualMouseSize, sized.virtualMouseSize, 0.0);
        new ValueMapper2(sink, 18).invoke(true);
        ControllerSettings captured = applyLast(start);
        assertEquals(true, captured.captureMouse);
        assertEquals("direct-touch", captured.inputMode);
    }

    @Test
    public void menuPicksMapToTheirValues() {
        new ValueMapper2(sink, 9).invoke("Pointer");
        assertEquals(TouchMode.DIRECT_TOUCH, sent.get(0));
        // "1" maps to FollowWish.ON, while "x" forwards nothing, which is why the size stays at 2.
        new ValueMapper2(sink, 13).invoke("1");
        new ValueMapper2(sink, 13).invoke("x");
        assertEquals(FollowWish.ON, sent.get(1));
        assertEquals(2, sent.size());
        new ValueMapper2(sink, 22).invoke("software");
        assertEquals(Boolean.TRUE, sent.get(2));
    }
}

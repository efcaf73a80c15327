/*
 * Lays out the controls for a fixed Frame, collects the d-pad placements and the left stick, and
 * checks the buttons ControlPart builds from them: the hat button ids, the up arrow's offset, and
 * the stick's axes, click button and ring radius.
 */
package app.net2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** The buttons the on-screen gamepad draws and hit-tests for each laid-out control. */
public class ControlPartTest {
    @Test
    public void padAndSticksSendTheHatButtonsAndStickAxes() {
        Frame frame = new Frame(2000, 1000, 2, 0, 0, 0, 0);
        List<PlacedControl> pad = new ArrayList<>();
        PlacedControl stick = null;
        // Every DPad placement is kept in order, while for LeftStick the last one found is used.
        for (PlacedControl control : SessionUtilsKt.layoutControls(null, frame)) {
            if (control.control == PlacementKey.DPad) pad.add(control);
            if (control.control == PlacementKey.LeftStick) stick = control;
        }
        List<ControlButton> arrows = ControlPart.buttons(pad);
        // Up, down, left and right are the hat buttons GamepadInput.setHat presses, 30 units off
        // the pad's centre.
        assertEquals(4, arrows.size());
        for (int i = 0; i < 4; i++) {
            // Hat ids run from 11 to 14 in the order up, down, left, right.
            assertEquals(11 + i, ((Button) arrows.get(i).input).id);
        }
        Circle up = (Circle) arrows.get(0).shape;
        // Offsets scale with the placement's unit, so the up arrow's centre sits 30 units above
        // the pad's centre y.
        assertEquals(pad.get(0).y - 30 * pad.get(0).unit, up.centerY, 1e-9);

        ControlButton ring = ControlPart.buttons(Collections.singletonList(stick)).get(0);
        StickState input = (StickState) ring.input;
        // The left stick maps to axes 0 and 1 with click button 7, and its ring radius is 56
        // units.
        assertEquals(0, input.axisX);
        assertEquals(1, input.axisY);
        assertEquals(7, input.click);
        assertEquals(56 * stick.unit, ((Circle) ring.shape).radius, 1e-9);
    }
}

package app.control;

import static org.junit.Assert.assertEquals;

import app.ui2.InputRelay;

import com.qualetro.controller.QualetroApp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamepadInputTest {
    /** A gamepad button report: type, button, slot, pressed. */
    private static List<Integer> next(HostLink link) throws Exception {
        ByteBuffer report = ByteBuffer.wrap(link.next(0)).order(ByteOrder.LITTLE_ENDIAN);
        return Arrays.asList(report.getInt(0), report.getInt(4), report.getInt(8), (int) report.get(12));
    }

    /**
     * Up to four gamepads get slots 0 to 3 and a fifth is ignored until one goes away; a hat moved
     * from left to right releases the left button (13) before pressing the right one (14).
     */
    @Test
    public void fourSlotsAreSharedAndTheHatBecomesDirectionButtons() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        try (HostLink link = new HostLink(app.getContainer().playbackController)) {
            GamepadInput gamepads = new GamepadInput(new TouchReporter(new InputRelay(link.connection, 0)));
            for (int device = 10; device < 15; device++) {
                gamepads.setButton(device, 0, true);
            }
            for (int slot = 0; slot < 4; slot++) {
                assertEquals(Arrays.asList(5, 0, slot, 1), next(link));
            }
            gamepads.removeDevice(11);
            assertEquals(Arrays.asList(7, 1, 0, 0), next(link));
            gamepads.setHat(14, -1, 0);
            gamepads.setHat(14, 1, 0);
            assertEquals(Arrays.asList(5, 13, 1, 1), next(link));
            assertEquals(Arrays.asList(5, 13, 1, 0), next(link));
            assertEquals(Arrays.asList(5, 14, 1, 1), next(link));
        }
    }
}

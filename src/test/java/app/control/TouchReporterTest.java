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
public class TouchReporterTest {
    /** A report as its first three ints (type and two values). */
    private static List<Integer> next(HostLink link) throws Exception {
        ByteBuffer report = ByteBuffer.wrap(link.next(0)).order(ByteOrder.LITTLE_ENDIAN);
        return Arrays.asList(report.getInt(0), report.getInt(4), report.getInt(8));
    }

    /**
     * Motion within the throttle is summed and goes out before the next key; reset (the session
     * screen leaving) releases what is held, buttons first, then keys.
     */
    @Test
    public void bufferedMotionPrecedesKeysAndResetReleasesEverythingHeld() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        try (HostLink link = new HostLink(app.getContainer().playbackController)) {
            TouchReporter reporter = new TouchReporter(new InputRelay(link.connection, 0));
            reporter.accumulateDelta(3, 1);
            reporter.accumulateDelta(2, -4);
            reporter.accumulateDelta(1, 1);
            reporter.sendKey(4, true);
            reporter.sendButton(1, true);
            reporter.reset();
            // Type 4 relative motion, type 1 key, type 2 button.
            assertEquals(Arrays.asList(4, 3, 1), next(link));
            assertEquals(Arrays.asList(4, 3, -3), next(link));
            assertEquals(Arrays.asList(1, 4, 1), next(link));
            assertEquals(Arrays.asList(2, 1, 1), next(link));
            assertEquals(Arrays.asList(2, 1, 0), next(link));
            assertEquals(Arrays.asList(1, 4, 0), next(link));
        }
    }
}

package app.control;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.ui2.InputRelay;
import app.ui2.SessionComposables;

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
public class StickyModifierTest {
    private static List<Integer> next(HostLink link) throws Exception {
        ByteBuffer report = ByteBuffer.wrap(link.next(0)).order(ByteOrder.LITTLE_ENDIAN);
        return Arrays.asList(report.getInt(0), report.getInt(4), (int) report.get(8));
    }

    /**
     * J30: a modifier held on the keyboard toolbar applies to the next typed character, as its
     * lower-case key, and is released after it.
     */
    @Test
    public void aHeldControlKeyMakesTheNextCharacterAShortcutAndIsReleased() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        try (HostLink link = new HostLink(app.getContainer().playbackController)) {
            TouchReporter reporter = new TouchReporter(new InputRelay(link.connection, 0));
            RemoteInputView view = new RemoteInputView(app, reporter);
            SelectionSync modifiers = new SelectionSync(reporter, new SnapshotStateList());
            view.setModifiers(modifiers);
            // HID 224 is the left Control key, 6 the C key.
            SessionComposables.stickyKeyAction(modifiers).invoke(224);
            view.onCreateInputConnection(new EditorInfo()).commitText("C", 1);
            assertEquals(Arrays.asList(1, 224, 1), next(link));
            assertEquals(Arrays.asList(1, 6, 1), next(link));
            assertEquals(Arrays.asList(1, 6, 0), next(link));
            assertEquals(Arrays.asList(1, 224, 0), next(link));
            assertEquals(0, modifiers.getKeys().size());
        }
    }
}

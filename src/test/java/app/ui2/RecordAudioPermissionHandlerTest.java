/*
 * Checks how RecordAudioPermissionHandler turns the microphone switch into either a settings
 * change or a permission request. The handler gets the update callback, a boolean, and a
 * permission launcher. Each settings change it produces reaches onUpdate as a function, which is
 * collected in updates. Each permission request reaches the launcher and is collected in
 * requested. applied() replays a collected function on settings built with a chosen microphone
 * value, so the test can read what that function sets.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import app.net2.ControllerSettings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

/** The session menu's microphone switch: off, on with permission, or asking for the permission. */
public class RecordAudioPermissionHandlerTest {
    /**
     * Holds every transform passed to onUpdate, in call order, so applied() can pick one by index.
     */
    private final List<Object> updates = new ArrayList<>();
    private final List<Object> requested = new ArrayList<>();
    private final Function1 onUpdate = transform -> {
        updates.add(transform);
        return Unit.INSTANCE;
    };
    /**
     * Records each launch input instead of showing a system prompt, so the test can check which
     * permission string was asked for.
     */
    private final ActivityResultLauncher launcher = new ActivityResultLauncher() {
        @Override
        public void launch(Object input, ActivityOptionsCompat options) {
            requested.add(input);
        }

        @Override
        public void unregister() {
        }

        @Override
        public ActivityResultContract getContract() {
            return new ActivityResultContracts.RequestPermission();
        }
    };

    /**
     * Only the microphone argument varies, so a replayed transform shows its effect on that one
     * field.
     */
    private static ControllerSettings settings(String microphone) {
        return new ControllerSettings("coordinator.example", 7800, "auto", "Desk", "auto", "auto", 20, "client", 60, false, 40, 200,
                microphone, "auto", 1.0, 1.0, 0.75, false, true, "auto", Collections.emptyMap());
    }

    /**
     * For example, applied(0, "enabled") runs the first collected transform on settings whose
     * microphone is "enabled" and returns the microphone it leaves.
     */
    private String applied(int index, String before) {
        return ((ControllerSettings) ((Function1) updates.get(index)).invoke(settings(before))).microphone;
    }

    @Test
    public void switchingOffDisablesAndSwitchingOnNeedsThePermission() {
        new RecordAudioPermissionHandler(onUpdate, true, launcher).invoke(false);
        assertEquals("disabled", applied(0, "enabled"));
        new RecordAudioPermissionHandler(onUpdate, true, launcher).invoke(true);
        assertEquals("enabled", applied(1, "disabled"));
        assertTrue(requested.isEmpty());
        // With false as the second argument, switching on adds no transform, so the count stays at
        // 2, and it asks the launcher for RECORD_AUDIO exactly once.
        new RecordAudioPermissionHandler(onUpdate, false, launcher).invoke(true);
        assertEquals(2, updates.size());
        assertEquals(Collections.singletonList("android.permission.RECORD_AUDIO"), requested);
    }
}

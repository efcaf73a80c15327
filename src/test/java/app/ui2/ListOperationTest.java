/*
 * Checks ListOperation in two forms. Built from a host and port and invoked on ControllerSettings,
 * it returns settings with only the coordinator host and port replaced. Built from an index and a
 * list, it inserts that list into the given list in place.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;

import app.net2.ControllerSettings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Saving the coordinator form: only the host and port change. */
public class ListOperationTest {
    @Test
    public void coordinatorSaveReplacesHostAndPortOnly() {
        ControllerSettings before = new ControllerSettings("coordinator.example", 7800, "auto", "Desk", "h264", "auto", 20,
                "client", 60, false, 40, 200, "default", "pointer", 1.5, 1.0, 0.75, true, true, "node-a",
                Collections.singletonMap("peer", "prefs"));
        ControllerSettings after = (ControllerSettings) new ListOperation("relay.example.org", 443).invoke(before);
        assertEquals("relay.example.org", after.coordinatorHost);
        assertEquals(443, after.coordinatorPort);
        assertEquals("Desk", after.deviceName);
        assertEquals("pointer", after.inputMode);
        assertEquals("node-a", after.coordinatorNode);
        assertEquals(before.deviceStreamPreferences, after.deviceStreamPreferences);

        List<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        // Index 1 puts "x" between "a" and "b"; the result is read from the mutated list, not from
        // invoke's return value.
        new ListOperation(1, Collections.singletonList("x")).invoke(list);
        assertEquals(Arrays.asList("a", "x", "b"), list);
    }
}

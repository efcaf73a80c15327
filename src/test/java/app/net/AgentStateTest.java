package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.net2.GroupState;

import java.util.Collections;

import org.junit.Test;

public class AgentStateTest {
    private static AgentState offline() {
        return new AgentState("self", "Phone", "key", ConnectionState.OFFLINE, "node_busy", true, false, "member", false, null,
                Collections.emptyList(), 2, GroupState.EMPTY, 5L, null, false, 40L, null, Collections.emptyList(), "n1", null, null, null);
    }

    @Test
    public void copyTakesOnlyTheFieldsWhoseBitIsClear() {
        AgentState before = offline();
        // Every bit set except status (8): only the status changes.
        AgentState online = AgentState.copy(before, null, null, ConnectionState.ONLINE, null, false, false, null, false, null, null, 0, null,
                null, null, false, null, null, null, null, null, null, null, 8388598);
        assertTrue(online.isOnline());
        assertEquals("node_busy", online.error);
        assertEquals(Long.valueOf(40L), online.coordinatorLatencyMs);
        assertEquals(AgentState.copy(before, null, null, ConnectionState.OFFLINE, null, false, false, null, false, null, null, 0, null,
                null, null, false, null, null, null, null, null, null, null, 8388598), before);

        // With no bit set every field comes from the arguments, except selfId, which copy never replaces.
        AgentState cleared = AgentState.copy(before, "Tablet", null, ConnectionState.CONNECTING, null, false, false, null, false, null, null,
                0, GroupState.EMPTY, null, null, false, null, null, Collections.emptyList(), null, null, null, null, 0);
        assertEquals("self", cleared.selfId);
        assertEquals("Tablet", cleared.selfName);
        assertNull(cleared.error);
        assertNull(cleared.devices);
        assertFalse(cleared.isOnline());
    }
}

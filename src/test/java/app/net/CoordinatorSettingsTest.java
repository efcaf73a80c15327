package app.net;

import static org.junit.Assert.assertEquals;

import app.connection.SettingsStore;
import app.display.SessionController;
import app.ui2.ActionDispatcher;

import com.qualetro.controller.QualetroApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CoordinatorStandIn;

/**
 * The coordinator settings: a saved address is kept and the link moves to it at once; a coordinator
 * whose key is not the official one is refused before any hello, and restoring the default goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinatorSettingsTest {
    private static AgentState await(CoordinatorClient client, String endpointKey, String error, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        AgentState state = client.stateFlow.getValue();
        while (!(endpointKey.equals(state.endpointKey) && (error == null || error.equals(state.error))) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            state = client.stateFlow.getValue();
        }
        assertEquals(state.toString(), endpointKey, state.endpointKey);
        return state;
    }

    @Test
    public void aSavedAddressIsUsedAtOnceAndKept() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        SessionController controller = app.getContainer();
        CoordinatorClient client = controller.coordinatorSession;
        try (CoordinatorStandIn coordinator = new CoordinatorStandIn().start()) {
            // The save button of the coordinator settings.
            new ActionDispatcher(controller, 2).invoke("127.0.0.1", coordinator.port());
            String key = "wss://127.0.0.1:" + coordinator.port();
            AgentState state = await(client, key, "coordinator_not_official", 20_000);
            assertEquals("coordinator_not_official", state.error);
            assertEquals(0, coordinator.received.size());
            assertEquals(coordinator.port(), new SettingsStore(app.getFilesDir(), "Phone").state.getValue().coordinatorPort);

            // Restore default.
            new ActionDispatcher(controller, 2).invoke("coordinator.example", 7800);
            await(client, "wss://coordinator.example:7800", null, 5_000);
        }
    }
}

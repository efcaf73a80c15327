/*
 * Holds the state of one session with a coordinator endpoint: its owner, settings and timeout, a
 * pin set built from the given list, and two sets of pending items. It also keeps two pending
 * jobs, a closed flag and the current handshake state.
 */
package app.net;

import app.net2.ControllerSettings;
import app.net2.CoordinatorEndpoint;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class SessionState {
    public h5.r1_2 pendingRead;
    public h5.r1_2 pendingWrite;
    /**
     * A LinkedHashSet keeps first-insertion order and ignores duplicates.
     */
    public final LinkedHashSet pendingPeers;
    public final LinkedHashSet pendingKeys;
    public final NodeListManager owner;
    public final CoordinatorEndpoint endpoint;
    public final ControllerSettings settings;
    public final long timeoutMs;
    public final k4.k_2 pinSet;
    public boolean closed;
    public SessionState2 handshake;

    public SessionState(NodeListManager nodeListManager, CoordinatorEndpoint coordinatorEndpoint, ControllerSettings controllerSettings, long j, ArrayList arrayList) {
        x4.j_2.f(controllerSettings, "settings");
        this.owner = nodeListManager;
        this.endpoint = coordinatorEndpoint;
        this.settings = controllerSettings;
        this.timeoutMs = j;
        this.pinSet = new k4.k_2(arrayList);
        this.pendingPeers = new LinkedHashSet();
        this.pendingKeys = new LinkedHashSet();
    }
}

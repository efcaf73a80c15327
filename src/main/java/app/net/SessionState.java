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

import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class SessionState {
    public Job pendingRead;
    public Job pendingWrite;
    /**
     * A LinkedHashSet keeps first-insertion order and ignores duplicates.
     */
    public final LinkedHashSet<SessionState2> pendingPeers;
    public final LinkedHashSet<SessionState2> pendingKeys;
    public final NodeListManager owner;
    public final CoordinatorEndpoint endpoint;
    public final ControllerSettings settings;
    public final long timeoutMs;
    public final ArrayDeque pinSet;
    public boolean closed;
    public SessionState2 handshake;

    public SessionState(NodeListManager nodeListManager, CoordinatorEndpoint coordinatorEndpoint, ControllerSettings controllerSettings, long j, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(controllerSettings, "settings");
        this.owner = nodeListManager;
        this.endpoint = coordinatorEndpoint;
        this.settings = controllerSettings;
        this.timeoutMs = j;
        this.pinSet = new ArrayDeque(arrayList);
        this.pendingPeers = new LinkedHashSet<>();
        this.pendingKeys = new LinkedHashSet<>();
    }
}

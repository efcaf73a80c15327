/*
 * Owns a state flow of SessionState values and exposes it read-only, keeping it in step with the
 * client's availability and running one load at a time. The constructor points the client's
 * refresh callback at refreshAvailability and takes an initial reading. load() skips when a load
 * is pending or the state is busy. Otherwise it bumps the generation, marks the state busy, and
 * either starts an operation on the client or gets a failed future. Completion goes to
 * LoadCallback, which ignores results whose generation is no longer current. invalidate() bumps
 * the generation too, so any pending result is dropped. generation and loading are read and
 * written only under lock.
 */
package app.connection;

import app.groups.security.GroupScreensKt;
import app.session.ButtonStyle;
import app.session.GroupLoadTask;
import app.session.ManagementOperation;
import app.session.NetUtils;
import app.session.PairConsumer;
import app.session.PortMappingStatus;
import app.session.SelectionError;
import app.session.TableContext;
import app.ui2.StateSnapshotHandler;
import flow.Coordinator;
import flow.FlowCollectorKt;
import flow.ReadonlyStateFlow;
import reflect.FunctionReference;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class AvailabilityTracker {
    public final ButtonStyle client;
    public long generation;
    public final Object lock = new Object();
    public boolean loading;
    public final Coordinator state;
    public final ReadonlyStateFlow stateFlow;

    public AvailabilityTracker(ButtonStyle secureButtonClient) {
        this.client = secureButtonClient;
        // Mask 63 has bits 1 and 2 set, so both flags start false, and the other fields start
        // cleared.
        Coordinator createStateFlow = FlowCollectorKt.createStateFlow(new SessionState(63, false, false));
        this.state = createStateFlow;
        this.stateFlow = new ReadonlyStateFlow(createStateFlow);
        // lets the client call back into refreshAvailability()
        secureButtonClient.refreshCallback = new FunctionReference(0, this, AvailabilityTracker.class, "refreshAvailability", "refreshAvailability()V", 0, 0, 8);
        // Without this call the flow would keep the all-false initial state until the client next
        // fires the callback.
        refreshAvailability();
    }

    public final void invalidate() {
        synchronized (this.lock) {
            // Any pending LoadCallback now holds an older generation and discards its result.
            // Clearing loading lets the next load() start at once.
            this.generation++;
            this.loading = false;
        }
        this.client.reset();
        PortMappingStatus currentStatus = this.client.currentStatus();
        Coordinator coordinator = this.state;
        // Mask 60 leaves bits 1 and 2 clear, so available and busy come from the client's status.
        // deleting, snapshot, result and error are all reset.
        SessionState sessionState = new SessionState(60, currentStatus.available, currentStatus.busy);
        coordinator.set(null, sessionState);
    }

    public final void load() {
        long requestGeneration;
        synchronized (this.lock) {
            // A repeated call while a load is pending or the state is busy returns without doing
            // anything.
            if (this.loading || ((SessionState) this.state.getValue()).busy) {
                return;
            }
            this.loading = true;
            long nextGeneration = this.generation + 1;
            this.generation = nextGeneration;
            // This number is captured for LoadCallback so it can tell whether its result is still
            // current.
            requestGeneration = nextGeneration;
        }
        Coordinator coordinator = this.state;
        while (true) {
            Object value = coordinator.getValue();
            // Mask 1 keeps available and sets busy to true. It clears deleting, snapshot, result
            // and error. The loop retries if another writer changed the value between the read and
            // the compareAndSet.
            if (coordinator.compareAndSet(value, SessionState.copy((SessionState) value, false, true, false, null, null, null, 1))) {
                break;
            }
        }
        ButtonStyle secureButtonClient = this.client;
        List list = NetUtils.gatewayDeviceTypes;
        // The timeout is clamped to between 1 and 5000 ms before being added. For example, 0 gives
        // now+1 and 20000 gives now+5000.
        long nowMillis = NetUtils.nowMillis() + GroupScreensKt.clampLong(secureButtonClient.config.timeoutMs, 1L, 5000L);
        CompletableFuture completableFuture = new CompletableFuture();
        ManagementOperation operation = null;
        synchronized (secureButtonClient.lock) {
            // A busy client, a missing session, or a clock at or past the session's expires time
            // each yield an already failed future. That future still reaches LoadCallback, which
            // records the matching error.
            if (secureButtonClient.busy) {
                completableFuture = ButtonStyle.failedFuture(SelectionError.BUSY);
            } else {
                TableContext menuSession = secureButtonClient.session;
                if (menuSession == null || ((Number) secureButtonClient.config.clock.now()).longValue() >= menuSession.expires) {
                    completableFuture = ButtonStyle.failedFuture(SelectionError.UNAVAILABLE);
                } else {
                    // The client is marked busy and its revision is advanced, and the new revision
                    // is stamped on the operation.
                    secureButtonClient.busy = true;
                    secureButtonClient.activeOperation = null;
                    long revision = secureButtonClient.revision + 1;
                    secureButtonClient.revision = revision;
                    operation = new ManagementOperation(revision, menuSession, nowMillis);
                }
            }
        }
        // the operation is attached after the client's lock is released
        if (operation != null) {
            secureButtonClient.attach(completableFuture, new GroupLoadTask(operation, secureButtonClient));
        }
        StateSnapshotHandler stateSnapshotHandler = new StateSnapshotHandler(this, 1);
        // On success, LoadCallback passes the value to the StateSnapshotHandler bound to this
        // tracker.
        completableFuture.whenComplete(new PairConsumer(1, new LoadCallback(this, requestGeneration, stateSnapshotHandler)));
    }

    public final void refreshAvailability() {
        synchronized (this.lock) {
            PortMappingStatus currentStatus = this.client.currentStatus();
            Coordinator coordinator = this.state;
            Object expected;
            SessionState copy;
            do {
                expected = coordinator.getValue();
                SessionState sessionState = (SessionState) expected;
                // The state stays busy while this tracker's own load is pending, even if the
                // client reports idle.
                boolean busy = currentStatus.busy || this.loading;
                boolean available = currentStatus.available;
                // losing availability while a snapshot is shown or loading marks it expired
                copy = SessionState.copy(sessionState, available, busy, false, available ? sessionState.snapshot : null, null, (!available && !sessionState.deleting && (sessionState.snapshot != null || this.loading)) ? SelectionError.EXPIRED : sessionState.error, 20);
            } while (!coordinator.compareAndSet(expected, copy));
        }
    }
}

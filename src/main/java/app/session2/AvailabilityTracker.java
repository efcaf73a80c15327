/*
 * Tracks whether a PortMapper's mapping is usable and runs at most one management attempt against
 * it at a time. The current State sits in the state holder and is exposed through stateFlow. The
 * constructor registers refreshAvailability as the mapper's listener and runs it once. generation
 * and refreshQueued are guarded by lock.
 */
package app.session2;

import app.net.GroupJoinAction;
import app.net2.ConsumerAdapter;
import app.net2.LoadStatus;
import app.net2.LoadTask;
import app.net2.ManagementOperation;
import app.net2.PortMapper;
import app.net2.PortMappingStatus;
import app.net2.TableContext;
import app.net2.UpnpClient;
import app.ui2.ConnectionStateUpdater;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import kotlin.Unit;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class AvailabilityTracker {
    public final PortMapper session;
    public final MutableStateFlow state;
    public final StateFlow stateFlow;

    public final Object lock;

    /** Bumped on every invalidation and attempt; handed to the attempt's completion callback. */
    public long generation;

    /** Set while an attempt is running, so a second one is not started. */
    public boolean refreshQueued;

    public AvailabilityTracker(PortMapper session) {
        this.session = session;
        this.lock = new Object();
        // Mask 63 makes the first state unavailable and idle, with everything else empty.
        this.state = StateFlowKt.MutableStateFlow(new State(63, false, false));
        this.stateFlow = FlowKt.asStateFlow(this.state);
        session.listener = () -> {
            refreshAvailability();
            return Unit.INSTANCE;
        };
        this.refreshAvailability();
    }

    public final void invalidate() {
        synchronized (this.lock) {
            this.generation += 1L;
            this.refreshQueued = false;
        }
        // The generation bump and flag reset happen under lock before the mapper is told, so any
        // attempt started earlier holds a generation smaller than the current one.
        this.session.invalidateBlock();
        final PortMappingStatus status = this.session.snapshotState();
        final MutableStateFlow state = this.state;
        // Mask 60 takes available and busy from the fresh status and drops deleting, snapshot,
        // result and error.
        final State value = new State(60, status.available, status.busy);
        state.setValue(value);
    }

    public final void startAttempt() {
        final long generation;
        synchronized (this.lock) {
            if (this.refreshQueued || ((State) this.state.getValue()).busy) {
                return;
            }
            this.refreshQueued = true;
            generation = this.generation += 1L;
        }
        final MutableStateFlow state = this.state;
        Object value;
        // Retries until state.i accepts the update built from the value just read. Mask 1 keeps
        // available, sets busy, and clears deleting, snapshot, result and error.
        do {
            value = state.getValue();
        } while (!state.compareAndSet(value, State.copy$default((State)value, false, true, false, null, null, null, 1)));
        final PortMapper session = this.session;
        // The timeout is clamped to the bounds 1 and 5000 before being added to the
        // current time.
        final long deadline = UpnpClient.nowMs() + RangesKt.coerceIn(session.settings.timeoutMs, 1L, 5000L);
        CompletableFuture future = new CompletableFuture<>();
        final Object sessionLock = session.lock;
        attempt: {
            final ManagementOperation operation;
            synchronized (sessionLock) {
                // Checked under the mapper's lock. An operation already in flight yields a BUSY
                // future, and a missing or expired router-table block yields UNAVAILABLE. Only
                // otherwise is the mapper marked active, its table snapshot cleared and a new
                // generation taken.
                if (session.active) {
                    future = PortMapper.failedFuture(LoadStatus.BUSY);
                    break attempt;
                }
                final TableContext lease = session.blockedUntil;
                if (lease == null || ((Number) session.settings.uptime.invoke()).longValue() >= lease.expires) {
                    future = PortMapper.failedFuture(LoadStatus.UNAVAILABLE);
                    break attempt;
                }
                session.active = true;
                session.pendingUpdate = null;
                final long sequence = session.generation += 1L;
                operation = new ManagementOperation(sequence, lease, deadline);
            }
            // The task starts after the mapper's lock is released.
            session.runBlocked(future, new LoadTask(operation, session));
        }
        final ConnectionStateUpdater updater = new ConnectionStateUpdater(this, 1);
        final GroupJoinAction groupJoinAction = new GroupJoinAction(2, generation, this, updater);
        future.whenComplete(new ConsumerAdapter(1, groupJoinAction));
    }

    public final void refreshAvailability() {
        synchronized (this.lock) {
            final PortMappingStatus status = this.session.snapshotState();
            final MutableStateFlow state = this.state;
            while (true) {
                final Object value = state.getValue();
                final State current = (State)value;
                final boolean available = status.available;
                // busy stays true while an attempt is queued, and the snapshot survives only while
                // the mapping is available. error becomes EXPIRED when the mapping is gone, not
                // being deleted, and either a snapshot existed or an attempt is queued; otherwise
                // it is kept. Mask 20 keeps the current deleting and result.
                if (state.compareAndSet(value, State.copy$default(current, available, status.busy || this.refreshQueued, false, available ? current.snapshot : null, null, !available && !current.deleting && (current.snapshot != null || this.refreshQueued) ? LoadStatus.EXPIRED : current.error, 20))) {
                    break;
                }
            }
        }
    }
}

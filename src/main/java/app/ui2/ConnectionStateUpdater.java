/*
 * Serves three callbacks for an AvailabilityTracker, chosen by mode. Mode 0 builds the object
 * returned to a DisposableEffect, mode 1 records a port-mapping snapshot, and any other mode
 * records a cleanup result. Modes other than 0 write into the tracker's shared state flow in a
 * loop: read the current value, build a copy from it and call i. When i rejects the copy, it is
 * rebuilt from the newer value.
 */
package app.ui2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.net2.LoadStatus;
import app.net2.PortMapper;
import app.net2.PortMappingCleanupResult;
import app.net2.PortMappingSnapshot;
import app.session2.AvailabilityTracker;
import app.session2.State;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionStateUpdater implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final AvailabilityTracker stateHolder;

    public ConnectionStateUpdater(AvailabilityTracker stateHolder, int mode) {
        this.mode = mode;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter((DisposableEffectScope) arg, "$this$DisposableEffect");
                // The effect scope argument is only checked; leaving the composition invalidates
                // the tracker.
                AvailabilityTracker holder = this.stateHolder;
                return (DisposableEffectResult) () -> holder.invalidate();
            case 1:
                PortMappingSnapshot snapshot = (PortMappingSnapshot) arg;
                Intrinsics.checkNotNullParameter(snapshot, "snapshot");
                AvailabilityTracker tracker = this.stateHolder;
                PortMapper portMapper = tracker.session;
                MutableStateFlow stateFlow = tracker.state;
                // Each loop retries the compare-and-set until it applies to the latest state.
                if (portMapper.snapshotState().available) {
                    while (true) {
                        Object value = stateFlow.getValue();
                        State currentState = (State) value;
                        if (stateFlow.compareAndSet(value, State.copy$default(currentState, false, false, false, snapshot, null, null, 17))) {
                            break;
                        }
                    }
                } else {
                    while (true) {
                        Object value = stateFlow.getValue();
                        State currentState = (State) value;
                        if (stateFlow.compareAndSet(value, State.copy$default(currentState, false, false, false, null, null, LoadStatus.EXPIRED, 17))) {
                            break;
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                PortMappingCleanupResult result = (PortMappingCleanupResult) arg;
                Intrinsics.checkNotNullParameter(result, "result");
                MutableStateFlow stateFlow2 = this.stateHolder.state;
                while (true) {
                    Object value = stateFlow2.getValue();
                    State currentState = (State) value;
                    // This loop ends only by returning, once compareAndSet accepts the copy that carries
                    // result.
                    if (stateFlow2.compareAndSet(value, State.copy$default(currentState, false, false, false, null, result, null, 1))) {
                        return kotlin.Unit.INSTANCE;
                    }
                }
        }
    }
}

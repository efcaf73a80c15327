/*
 * Handles completion of a load started by AvailabilityTracker.load, working under the tracker's
 * lock. A result is ignored unless its captured generation still matches the tracker's. A current
 * result clears the loading flag and either goes to the success callback or becomes an error in
 * the tracker's state. The error reason is taken from the first SelectionException found among the
 * causes of the failure, with LOAD_FAILED as the fallback.
 */
package app.connection;

import app.session.CallbackRouter;
import app.session.SelectionError;
import app.session.SelectionException;
import core.Unit;
import flow.Coordinator;
import functions.ActionCallback;
import functions.Function2;
import util.ThrowableUtils;

import java.util.Iterator;

public final class LoadCallback implements Function2 {
    public final ActionCallback callback;
    public final long generation;
    public final AvailabilityTracker tracker;

    public LoadCallback(AvailabilityTracker tracker, long generation, ActionCallback callback) {
        this.tracker = tracker;
        this.generation = generation;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value, Object update) {
        long requestGeneration = this.generation;
        AvailabilityTracker availabilityTracker = this.tracker;
        ActionCallback actionCallback = this.callback;
        Throwable error = (Throwable) update;
        synchronized (availabilityTracker.lock) {
            // a newer load or an invalidation made this result stale
            if (availabilityTracker.generation != requestGeneration) {
                return Unit.INSTANCE;
            }
            // The flag is cleared only for the current generation, so a stale completion cannot
            // end a newer load's pending state.
            availabilityTracker.loading = false;
            if (error != null) {
                // look for a SelectionException in the cause chain
                Object next;
                // The first SelectionException in the order ThrowableUtils yields the causes wins.
                // If none is found, next ends up null.
                Iterator it = ThrowableUtils.causes(error, new CallbackRouter(9)).iterator();
                while (true) {
                    if (it.hasNext()) {
                        next = it.next();
                        if (((Throwable) next) instanceof SelectionException) {
                            break;
                        }
                    } else {
                        next = null;
                        break;
                    }
                }
                Throwable cause = (Throwable) next;
                SelectionException selectionException = cause instanceof SelectionException ? (SelectionException) cause : null;
                SelectionError selectionError = selectionException != null ? selectionException.reason : null;
                // This also covers a SelectionException whose reason is null.
                if (selectionError == null) {
                    selectionError = SelectionError.LOAD_FAILED;
                }
                Coordinator coordinator = availabilityTracker.state;
                while (true) {
                    Object value2 = coordinator.getValue();
                    // Mask 17 keeps available and result, sets busy and deleting to false, drops
                    // the snapshot and records the error. For example, an UNAVAILABLE failure
                    // leaves a non-busy state with no snapshot and error UNAVAILABLE.
                    if (coordinator.compareAndSet(value2, SessionState.copy((SessionState) value2, false, false, false, null, null, selectionError, 17))) {
                        break;
                    }
                }
            } else {
                // The success callback runs while the tracker's lock is held. It may call back
                // into the tracker on this thread, but must not wait on another thread that needs
                // that lock.
                actionCallback.invoke(value);
            }
        }
        return Unit.INSTANCE;
    }
}

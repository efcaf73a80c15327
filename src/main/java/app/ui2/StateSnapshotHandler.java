/*
 * Handles three callback kinds for an AvailabilityTracker. Kind 0 answers a DisposableEffect with
 * a DisposeHandler of kind 2 over the tracker. Kind 1 stores a port-mapping snapshot in the
 * tracker's session state, or sets SelectionError.EXPIRED when the client is not available. Any
 * other kind stores a cleanup result. Each state write reads the current value, builds a copy and
 * offers both to state.h, reading again whenever h returns false.
 */
package app.ui2;

import app.connection.AvailabilityTracker;
import app.connection.SessionState;
import app.effects.DisposeHandler;
import app.session.PortMappingCleanupResult;
import app.session.PortMappingSnapshot;
import app.session.SelectionError;
import app.session.SessionClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StateSnapshotHandler implements Function1 {
   public final int kind;
   public final AvailabilityTracker stateHolder;

   public StateSnapshotHandler(AvailabilityTracker stateHolder, int kind) {
      this.kind = kind;
      this.stateHolder = stateHolder;
   }

   @Override
   public final Object invoke(Object param) {
      Object result;
      switch(this.kind) {
         case 0:
            Intrinsics.checkNotNullParameter((j0.g0_2)param, "$this$DisposableEffect");
            result = new DisposeHandler(2, this.stateHolder);
            break;
         case 1:
            PortMappingSnapshot snapshot = (PortMappingSnapshot)param;
            Intrinsics.checkNotNullParameter(snapshot, "snapshot");
            AvailabilityTracker tracker = this.stateHolder;
            SessionClient client = tracker.client;
            i5.c0_2 state = tracker.state;
            // Availability is read once, before the loop, so retries stay in the branch chosen
            // here.
            if (client.getStatus().available) {
               Object current;
               do {
                  // The copy sets the new snapshot and a null error with mask 17, and is rebuilt
                  // from a fresh read on each pass.
                  current = state.getValue();
               } while(!state.h(current, SessionState.copy((SessionState)current, false, false, false, snapshot, (PortMappingCleanupResult)null, (SelectionError)null, 17)));
            } else {
               Object current;
               do {
                  // Here the snapshot is set to null and the error to SelectionError.EXPIRED,
                  // again with mask 17.
                  current = state.getValue();
               } while(!state.h(current, SessionState.copy((SessionState)current, false, false, false, (PortMappingSnapshot)null, (PortMappingCleanupResult)null, SelectionError.EXPIRED, 17)));
            }

            result = Unit.INSTANCE;
            break;
         default:
            PortMappingCleanupResult cleanup = (PortMappingCleanupResult)param;
            Intrinsics.checkNotNullParameter(cleanup, "result");
            i5.c0_2 stateFlow = this.stateHolder.state;

            Object current;
            do {
               // Only the cleanup result is given as a new value here, and the mask is 1 in place
               // of 17.
               current = stateFlow.getValue();
            } while(!stateFlow.h(current, SessionState.copy((SessionState)current, false, false, false, (PortMappingSnapshot)null, cleanup, (SelectionError)null, 1)));

            result = Unit.INSTANCE;
      }

      return result;
   }
}

/*
 * Suspend block that switches a selection held in state to a new one and resets the related
 * states. It has no suspension points, so p runs straight through once. e builds a fresh copy
 * bound to the given continuation through m and runs that copy with Unit.
 */
package app.ui2;

import app.groups.security.GroupSecurityKt;
import app.session.PolicyIdentity;
import f5.CoroutineScope;
import h4.Unit;
import j0.MutableState;
import l4.Continuation;
import n4.SuspendLambda;
import u4.Function2;

public final class SelectionResetCoroutine extends SuspendLambda implements Function2 {
   public final PolicyIdentity selection;
   public final String query;
   public final MutableState selectedState;
   public final MutableState flagState;
   public final MutableState resultState;
   public final MutableState queryState;

   public SelectionResetCoroutine(PolicyIdentity selection, String query, MutableState selectedState, MutableState flagState, MutableState resultState, MutableState queryState, Continuation continuation) {
      super(2, continuation);
      this.selection = selection;
      this.query = query;
      this.selectedState = selectedState;
      this.flagState = flagState;
      this.resultState = resultState;
      this.queryState = queryState;
   }

   @Override
   public final Object e(Object scope, Object continuation) {
      SelectionResetCoroutine coroutine = (SelectionResetCoroutine)this.m((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.a;
      coroutine.p(unit);
      return unit;
   }

   @Override
   public final Continuation m(Object value, Continuation continuation) {
      MutableState resultState = this.resultState;
      MutableState queryState = this.queryState;
      return new SelectionResetCoroutine(this.selection, this.query, this.selectedState, this.flagState, resultState, queryState, continuation);
   }

   @Override
   public final Object p(Object result) {
      // result is passed to GroupSecurityKt.throwIfFailed before any state is read.
      GroupSecurityKt.throwIfFailed(result);
      PolicyIdentity selection = this.selection;
      // A null selection leaves all four states unchanged.
      if (selection != null) {
         MutableState selectedState = this.selectedState;
         // Only reset when a different selection replaces an existing one
         if ((PolicyIdentity)selectedState.getValue() != null && !selection.equals((PolicyIdentity)selectedState.getValue())) {
            // The new selection is stored first, then the flag becomes false, the result is
            // cleared and the query is set. Example: with A selected and selection B, the states
            // become B, false, null and query. If the selected value is null or already equals B,
            // nothing changes.
            selectedState.setValue(selection);
            this.flagState.setValue(Boolean.FALSE);
            this.resultState.setValue(null);
            this.queryState.setValue(this.query);
         }
      }

      return Unit.a;
   }
}

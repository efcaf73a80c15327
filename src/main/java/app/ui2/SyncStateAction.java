package app.ui2;

import a.Refresher;
import app.session.PolicyIdentity;
import f5.CoroutineScope;
import h4.Unit;
import j0.MutableState;
import u4.Function0;

/**
 * Save handler. Each call either sets exactly one status message or starts the background block.
 */
public final class SyncStateAction implements Function0 {
   public final PolicyIdentity current;
   public final PolicyIdentity target;
   public final String unsetValue;
   public final String otherValue;
   public final String errorValue;
   public final CoroutineScope scope;
   public final MutableState statusState;
   public final MutableState flagState;
   public final MutableState textState;
   public final MutableState busyState;
   public final MutableState resultState;
   public final u4.g_2 transform;
   public final String label;
   public final Function0 onDone;
   public final Presenter presenter;

   public SyncStateAction(PolicyIdentity current, PolicyIdentity target, String unsetValue, String otherValue, String errorValue, CoroutineScope scope, MutableState statusState, MutableState flagState, MutableState textState, MutableState busyState, MutableState resultState, u4.g_2 transform, String label, Function0 onDone, Presenter presenter) {
      this.current = current;
      this.target = target;
      this.unsetValue = unsetValue;
      this.otherValue = otherValue;
      this.errorValue = errorValue;
      this.scope = scope;
      this.statusState = statusState;
      this.flagState = flagState;
      this.textState = textState;
      this.busyState = busyState;
      this.resultState = resultState;
      this.transform = transform;
      this.label = label;
      this.onDone = onDone;
      this.presenter = presenter;
   }

   @Override
   public final Object a() {
      PolicyIdentity current = this.current;
      Long version;
      // A version is used only when current equals target. Otherwise the call is treated the same
      // as having no version.
      if (!current.equals(this.target)) {
         version = null;
      } else {
         version = current.version;
      }

      MutableState statusState = this.statusState;
      // Checks run in order: a missing version, then a false flag, then text rejected by
      // Refresher.Y. The first check that fails sets the status.
      if (version == null) {
         statusState.setValue(this.unsetValue);
      } else if (!(Boolean)this.flagState.getValue()) {
         statusState.setValue(this.otherValue);
      } else {
         MutableState textState = this.textState;
         if (!Refresher.Y((String)textState.getValue())) {
            statusState.setValue(this.errorValue);
         } else {
            MutableState busyState = this.busyState;
            // Busy is set and status and result are cleared before the block is launched. The
            // block receives the same holders.
            busyState.setValue(Boolean.TRUE);
            statusState.setValue(null);
            MutableState resultState = this.resultState;
            resultState.setValue(null);
            ScopedBlock block = new ScopedBlock(this.transform, this.label, version, this.onDone, this.presenter, textState, busyState, resultState, null);
            f5.z_2.r(this.scope, null, block, 3);
         }
      }

      return Unit.a;
   }
}

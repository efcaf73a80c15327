/*
 * Click handler that checks a version, a flag and a new password in turn and writes the first
 * failing message into statusState. If all three pass, it starts an asynchronous request in scope.
 * The request calls transform with label, the version and the password, and TaggedSuspendLambda
 * handles busy, result and onDone around it. invoke returns as soon as the coroutine is launched,
 * not when the request finishes.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.core.PasswordPolicy;
import app.coroutine.TaggedSuspendLambda;
import app.net2.PolicyIdentity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class SyncStateAction implements Function0 {
   public final PolicyIdentity current;
   public final PolicyIdentity target;
   /**
    * These are the messages written to statusState: unsetValue when no version is known,
    * otherValue when the flag is false, and errorValue when the password has problems.
    */
   public final String unsetValue;
   public final String otherValue;
   public final String errorValue;
   public final CoroutineScope scope;
   public final MutableState statusState;
   public final MutableState flagState;
   public final MutableState textState;
   public final MutableState busyState;
   public final MutableState resultState;
   public final Function4 transform;
   public final String label;
   public final Function0 onDone;
   public final GroupSearchViewModel presenter;

   public SyncStateAction(PolicyIdentity current, PolicyIdentity target, String unsetValue, String otherValue, String errorValue, CoroutineScope scope, MutableState statusState, MutableState flagState, MutableState textState, MutableState busyState, MutableState resultState, Function4 transform, String label, Function0 onDone, GroupSearchViewModel presenter) {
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
   public final Object invoke() {
      PolicyIdentity current = this.current;
      Long version;
      // A version exists only when current equals target. With any other target, even one that has
      // a version, the check fails. Example: current equal to target with version 7 yields 7, and
      // differing identities yield null and then unsetValue.
      if (!current.equals(this.target)) {
         version = null;
      } else {
         version = current.version;
      }

      MutableState statusState = this.statusState;
      // Checks run in order: a missing version, then a false flag, then text with PasswordPolicy
      // problems. The first check that fails sets the status.
      if (version == null) {
         // Failed checks leave busyState and resultState as they were.
         statusState.setValue(this.unsetValue);
      } else if (!(Boolean)this.flagState.getValue()) {
         statusState.setValue(this.otherValue);
      } else {
         MutableState textState = this.textState;
         if (!PasswordPolicy.findProblems((String)textState.getValue()).isEmpty()) {
            statusState.setValue(this.errorValue);
         } else {
            MutableState busyState = this.busyState;
            // Busy is set and status and result are cleared before the block is launched. The
            // block receives the same holders: TaggedSuspendLambda kind 8 clears busy, then calls
            // onDone or keeps the failed result. The password is read once, before the launch.
            busyState.setValue(Boolean.TRUE);
            statusState.setValue(null);
            MutableState resultState = this.resultState;
            resultState.setValue(null);
            String password = (String)textState.getValue();
            // transform receives label, the version and the password, plus the continuation passed
            // to request.
            Function1 request = continuation -> this.transform.invoke(this.label, version, password, (Continuation)continuation);
            // EmptyCoroutineContext adds nothing to scope's context, and CoroutineStart.DEFAULT
            // schedules the block right away.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                  (Function2)new TaggedSuspendLambda(request, this.onDone, busyState, resultState, null, 8));
         }
      }

      return Unit.INSTANCE;
   }
}

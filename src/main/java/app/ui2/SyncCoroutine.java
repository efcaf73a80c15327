/*
 * Coroutine body that copies a group's policy into form states when the given policy identity
 * differs from the one last recorded. create builds a fresh instance with the same captured values
 * and a new continuation, and invoke runs that instance with Unit. invokeSuspend does all the work
 * in one step without suspending and always returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import app.net2.GroupManagement;
import app.net2.GroupPolicy;
import app.net2.PolicyIdentity;
import app.net2.SessionUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class SyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PolicyIdentity config;
    public final MutableState modelState;
    public final String key;
    public final MutableState nameState;
    public final MutableState queryState;
    public final GroupManagement source;
    public final MutableState statusState;

    public SyncCoroutine(PolicyIdentity policyIdentity, GroupManagement groupManagement, String key, MutableState statusState, MutableState nameState, MutableState modelState, MutableState queryState, Continuation continuation) {
        super(2, continuation);
        this.config = policyIdentity;
        this.source = groupManagement;
        this.key = key;
        this.statusState = statusState;
        this.nameState = nameState;
        this.modelState = modelState;
        this.queryState = queryState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every call goes through create, so the captured values are reused but the continuation
        // is always the one passed in.
        return ((SyncCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState model = this.modelState;
        MutableState query = this.queryState;
        return new SyncCoroutine(this.config, this.source, this.key, this.statusState, this.nameState, model, query, continuation);
    }

    // Refreshes the form state when the policy identity changed.
    @Override
    public final Object invokeSuspend(Object obj) {
        GroupPolicy namePolicy;
        GroupPolicy modelPolicy;
        // The resume value goes to ComposeComponents.throwOnFailure before any state is read or
        // written.
        ResultKt.throwOnFailure(obj);
        if (!this.config.equals(this.statusState.getValue())) {
            // The new identity is recorded first, so a later run with an equal identity leaves
            // every form state untouched.
            this.statusState.setValue(this.config);
            MutableState names = this.nameState;
            namePolicy = this.source.policy;
            names.setValue(namePolicy.mode);
            MutableState model = this.modelState;
            modelPolicy = this.source.policy;
            // The model state gets the permissions resolved from the policy's mode and permission
            // list. They are read from the same policy that just supplied the name state.
            model.setValue(SessionUtilsKt.resolvePermissions(modelPolicy.mode, modelPolicy.permissions));
            this.queryState.setValue(this.key);
        }
        return Unit.INSTANCE;
    }
}

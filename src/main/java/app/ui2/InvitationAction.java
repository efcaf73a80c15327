package app.ui2;

import app.diagnostics.CreateInvitation;
import app.groups.security.GroupSecurityKt;
import app.hold.SessionController;
import app.session.CurrentGroup;
import app.session.PolicyIdentity;
import app.signal.AgentState;
import collections.MapUtils;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;
import functions.Callback;
import functions.ComposableFunction3;
import kotlin.Pair;
import kotlin.Unit;
import runtime.FrameQueue;
import runtime.MutableState;

import java.util.Map;

/**
 * Kind 0 creates an invitation for the current group. Kind 1 starts the "create-invitation" action
 * with a lifetime in milliseconds.
 */
public final class InvitationAction implements Callback {

   public final Object device;
   public final Object sessions;
   public final CoroutineScope scope;
   public final MutableState lifetime;
   public final Object listener;
   public final Object callback;
   public final MutableState isLoading;
   public final MutableState error;
   public final Object message;
   public final int kind;

   /**
    * Always kind 0. callback holds the group and listener holds the controller.
    */
   public InvitationAction(
         CoroutineScope scope,
         CurrentGroup group,
         PolicyIdentity device,
         PolicyIdentity sessions,
         MutableState lifetime,
         MutableState isLoading,
         MutableState error,
         String message,
         SessionController controller) {
      kind = 0;
      this.device = device;
      this.sessions = sessions;
      callback = group;
      this.message = message;
      this.scope = scope;
      this.lifetime = lifetime;
      this.isLoading = isLoading;
      this.error = error;
      listener = controller;
   }

   public InvitationAction(
         MutableState lifetime,
         AgentState device,
         CoroutineScope scope,
         FrameQueue sessions,
         MutableState isLoading,
         MutableState error,
         ComposableFunction3 callback,
         MutableState message,
         MutableState listener) {
      kind = 1;
      this.lifetime = lifetime;
      this.device = device;
      this.scope = scope;
      this.sessions = sessions;
      this.isLoading = isLoading;
      this.error = error;
      this.callback = callback;
      this.message = message;
      this.listener = listener;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
         case 0:
            PolicyIdentity identity = (PolicyIdentity)device;
            PolicyIdentity other = (PolicyIdentity)sessions;
            CurrentGroup group = (CurrentGroup)callback;
            String text = (String)message;
            SessionController controller = (SessionController)listener;
            Long endpoint;
            // An endpoint is used only when both identities are present and equal. A null identity
            // gives no endpoint.
            if (identity != null && identity.equals(other)) {
               endpoint = identity.endpointKey;
            } else {
               endpoint = null;
            }

            String config = group.policy.zeroTierConfig;
            // Loading is set and lifetime and error are cleared before launch. Without an endpoint
            // or a ZeroTier config, lifetime instead receives the message text.
            if (endpoint != null && config != null) {
               isLoading.setValue(true);
               lifetime.setValue(null);
               error.setValue(null);
               CreateInvitation task = new CreateInvitation(controller, config, endpoint, isLoading, error, null, 1);
               CoroutineBuilders.launch(scope, null, task, 3);
            } else {
               lifetime.setValue(text);
            }

            return Unit.INSTANCE;
         default:
            AgentState agentState = (AgentState)device;
            CoroutineScope launchScope = (CoroutineScope)scope;
            FrameQueue queue = (FrameQueue)sessions;
            ComposableFunction3 content = (ComposableFunction3)callback;
            MutableState messageState = (MutableState)message;
            MutableState listenerState = (MutableState)listener;
            // The lifetime state must hold a non-null Number, or this cast throws.
            long lifetimeMs = ((Number)lifetime.getValue()).longValue();
            Map params = MapUtils.singletonMap(new Pair("lifetimeMs", lifetimeMs));
            GroupSecurityKt.launchPasswordChange(agentState, launchScope, queue, isLoading, error, content, messageState, listenerState, "create-invitation", params);
            return Unit.INSTANCE;
      }

   }
}

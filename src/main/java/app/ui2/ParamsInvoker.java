package app.ui2;

import app.connection.VectorIconUtils;
import app.groups.security.GroupScreensKt;
import app.session.GroupState;
import app.session.ZeroTierObservation;
import app.session.ZeroTierStatus;
import app.signal.AgentState;
import functions.ActionProvider;
import functions.Callback;
import functions.Function2;
import kotlin.Unit;
import lambdas.ComposableLambda;
import runtime.ComposeUtils;
import runtime.Composer;

/**
 * A composable callback picked by kind. Kinds 0 and 1 draw the same JoinGroupScreen, and every
 * other kind draws ZeroTierStatusRow.
 */
public final class ParamsInvoker implements Function2 {

   public final Object owner;
   public final Object finder;
   public final Object tag;
   public final ActionProvider callback;
   public final Callback onLoad;
   public final Callback onDismiss;
   public final int flags;
   public final int kind;

   /**
    * Kind should be 0 or 1 here, because other kinds cast owner to GroupState and tag to
    * ZeroTierObservation.
    */
   public ParamsInvoker(GroupsViewModel owner, AgentState finder, String tag, ActionProvider callback, Callback onLoad, Callback onDismiss, int flags, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.finder = finder;
      this.tag = tag;
      this.callback = callback;
      this.onLoad = onLoad;
      this.onDismiss = onDismiss;
      this.flags = flags;
   }

   /**
    * Always kind 2. The callback slot holds the row content, and flags holds the value passed as
    * lifetimeMs.
    */
   public ParamsInvoker(GroupState networkStatus, ZeroTierStatus zeroTierStatus, ZeroTierObservation sessionController, Callback activity, Callback onRejoinClick, ComposableLambda onLeaveClick, int lifetimeMs) {
      this.kind = 2;
      this.owner = networkStatus;
      this.finder = zeroTierStatus;
      this.tag = sessionController;
      this.onLoad = activity;
      this.onDismiss = onRejoinClick;
      this.callback = onLeaveClick;
      this.flags = lifetimeMs;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 1:
            {
               GroupsViewModel viewModel = (GroupsViewModel)owner;
               AgentState state = (AgentState)finder;
               String title = (String)tag;
               Composer currentComposer = (Composer)composer;
               ((Integer)changed).intValue();
               int updatedFlags = ComposeUtils.updateChangedFlags(flags | 1);
               GroupScreensKt.JoinGroupScreen(viewModel, state, title, callback, onLoad, onDismiss, currentComposer, updatedFlags);
               return Unit.INSTANCE;
            }
         default:
            {
               GroupState groupState = (GroupState)owner;
               ZeroTierStatus status = (ZeroTierStatus)finder;
               ZeroTierObservation observation = (ZeroTierObservation)tag;
               ComposableLambda content = (ComposableLambda)callback;
               Composer currentComposer = (Composer)composer;
               ((Integer)changed).getClass();
               int updatedFlags = ComposeUtils.updateChangedFlags(flags | 1);
               VectorIconUtils.ZeroTierStatusRow(groupState, status, observation, onLoad, onDismiss, content, currentComposer, updatedFlags);
               return Unit.INSTANCE;
            }
         case 0:
            {
               GroupsViewModel viewModel = (GroupsViewModel)owner;
               AgentState state = (AgentState)finder;
               String title = (String)tag;
               Composer currentComposer = (Composer)composer;
               ((Integer)changed).intValue();
               int updatedFlags = ComposeUtils.updateChangedFlags(flags | 1);
               GroupScreensKt.JoinGroupScreen(viewModel, state, title, callback, onLoad, onDismiss, currentComposer, updatedFlags);
               return Unit.INSTANCE;
            }
      }
   }
}

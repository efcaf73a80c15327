package app.ui2;

import app.connection.SessionState2;
import app.session.ControllerSettings;
import app.session.ZeroTierConfig;
import app.session.ZeroTierObservation;
import app.signal.AgentState;
import h4.Unit;
import j0.Composer;
import r0.ComposableLambda;
import u4.Function0;
import u4.Function1;
import u4.Function2;

/**
 * Redraws ConfiguredContent with all fifteen captured arguments, passed in field order. The
 * constructor's changed value is not stored, and the fixed value 100666369 is passed through
 * j0.b_2.y instead. Adding a parameter means changing the field list, the constructor and the call
 * in e together, keeping their positions aligned.
 */
public final class ScreenContent2 implements Function2 {
   public final AgentState agentState;
   public final SessionState2 sessionState;
   public final ControllerSettings settings;
   public final Presenter presenter;
   public final ZeroTierObservation zeroTier;
   public final ZeroTierConfig zeroTierConfig;
   public final Function0 onBack;
   public final Function0 onOpenMenu;
   public final ComposableLambda overlay;
   public final Function2 content;
   public final Function0 onReconnect;
   public final Function0 onDismiss;
   public final Function1 onCopy;
   public final Function1 onConfirm;
   public final Function0 onSettings;

   public ScreenContent2(AgentState agentState, SessionState2 sessionState, ControllerSettings settings, Presenter presenter, ZeroTierObservation zeroTier, ZeroTierConfig zeroTierConfig, Function0 onBack, Function0 onOpenMenu, ComposableLambda overlay, Function2 content, Function0 onReconnect, Function0 onDismiss, Function1 onCopy, Function1 onConfirm, Function0 onSettings, int changed) {
      this.agentState = agentState;
      this.sessionState = sessionState;
      this.settings = settings;
      this.presenter = presenter;
      this.zeroTier = zeroTier;
      this.zeroTierConfig = zeroTierConfig;
      this.onBack = onBack;
      this.onOpenMenu = onOpenMenu;
      this.overlay = overlay;
      this.content = content;
      this.onReconnect = onReconnect;
      this.onDismiss = onDismiss;
      this.onCopy = onCopy;
      this.onConfirm = onConfirm;
      this.onSettings = onSettings;
   }

   @Override
   public final Object e(Object composerArg, Object flags) {
      Composer composer = (Composer)composerArg;
      int updatedChanged = j0.b_2.y(100666369);
      NetworkScreen.ConfiguredContent(this.agentState, this.sessionState, this.settings, this.presenter, this.zeroTier, this.zeroTierConfig, this.onBack, this.onOpenMenu, this.overlay, this.content, this.onReconnect, this.onDismiss, this.onCopy, this.onConfirm, this.onSettings, composer, updatedChanged);
      return Unit.a;
   }
}

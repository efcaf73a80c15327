/*
 * Holds every input of the computers page in public final fields, so one instance always draws the
 * same page state, and drawing different values needs a new instance. invoke casts its first
 * argument to Composer, ignores its second, and returns Unit.INSTANCE once ScreensKt.ComputersPage
 * returns.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import app.display.SessionController;
import app.net.AgentState;
import app.net2.ControllerSettings;
import app.net2.PortPresentation;
import app.net2.ZeroTierObservation;
import app.session2.SessionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Redraws ScreensKt.ComputersPage with all fifteen captured arguments, passed in field order. The
 * constructor's changed value is not stored, and the fixed value 100666369 is passed through
 * RecomposeScopeImplKt.updateChangedFlags instead. Adding a parameter means changing the field
 * list, the constructor and the call in invoke together, keeping their positions aligned.
 */
public final class ScreenContent2 implements Function2 {
   public final AgentState agentState;
   public final SessionState sessionState;
   public final ControllerSettings settings;
   /**
    * The presenter is a GroupSearchViewModel and goes to the page as its fourth argument.
    */
   public final GroupSearchViewModel presenter;
   public final ZeroTierObservation zeroTier;
   public final PortPresentation zeroTierConfig;
   /**
    * onBack and onOpenMenu are the seventh and eighth arguments. onReconnect, onDismiss, onCopy,
    * onConfirm and onSettings come after content as the eleventh to fifteenth.
    */
   public final Function0 onBack;
   public final Function0 onOpenMenu;
   /**
    * overlay and content are the ninth and tenth arguments, a ComposableLambda and a
    * SessionController.
    */
   public final ComposableLambda overlay;
   public final SessionController content;
   public final Function0 onReconnect;
   public final Function0 onDismiss;
   /**
    * onCopy and onConfirm are the only one-argument callbacks, and the other five callbacks take
    * none.
    */
   public final Function1 onCopy;
   public final Function1 onConfirm;
   public final Function0 onSettings;

   /**
    * No argument is checked or copied. Each reference is stored as given, so the same objects are
    * passed on every redraw.
    */
   public ScreenContent2(AgentState agentState, SessionState sessionState, ControllerSettings settings, GroupSearchViewModel presenter, ZeroTierObservation zeroTier, PortPresentation zeroTierConfig, Function0 onBack, Function0 onOpenMenu, ComposableLambda overlay, SessionController content, Function0 onReconnect, Function0 onDismiss, Function1 onCopy, Function1 onConfirm, Function0 onSettings, int changed) {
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
   public final Object invoke(Object composerArg, Object flags) {
      Composer composer = (Composer)composerArg;
      int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(100666369);
      ScreensKt.ComputersPage(this.agentState, this.sessionState, this.settings, this.presenter, this.zeroTier, this.zeroTierConfig, this.onBack, this.onOpenMenu, this.overlay, this.content, this.onReconnect, this.onDismiss, this.onCopy, this.onConfirm, this.onSettings, composer, updatedChanged);
      return Unit.INSTANCE;
   }
}

/*
 * Stores the arguments of one VectorIconUtils.ZeroTierStatusCard call and repeats that call each
 * time e runs with a Composer. The second argument of e is ignored; changed is OR-ed with 1 and
 * passed through j0.b_2.y, and mask is passed as stored.
 */
package app.ui2;

import app.connection.VectorIconUtils;
import app.session.ControllerSettings;
import app.signal.AgentState;
import h4.Unit;
import j0.Composer;
import u4.Function0;
import u4.Function2;

public final class ActionRowContent implements Function2 {
   public final AgentState agentState;
   public final ControllerSettings settings;
   public final Function0 onAction;
   public final int changed;
   public final int mask;

   public ActionRowContent(AgentState agentState, ControllerSettings settings, Function0 onAction, int changed, int mask) {
      this.agentState = agentState;
      this.settings = settings;
      this.onAction = onAction;
      this.changed = changed;
      this.mask = mask;
   }

   @Override
   public final Object e(Object composerArg, Object flags) {
      Composer composer = (Composer)composerArg;
      // The stored changed field is never modified, so every call starts from the same flags.
      int updatedChanged = j0.b_2.y(this.changed | 1);
      VectorIconUtils.ZeroTierStatusCard(this.agentState, this.settings, this.onAction, composer, updatedChanged, this.mask);
      return Unit.a;
   }
}

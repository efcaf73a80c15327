/*
 * Stores a SessionState2, a Modifier and a changed value so SessionScreenKt.streamStats can be
 * called again with a new Composer. changed is OR-ed with 1 and passed through j0.b_2.y, and the
 * second argument of e is ignored.
 */
package app.ui2;

import app.connection.SessionState2;
import h4.Unit;
import j0.Composer;
import u4.Function2;
import v0.Modifier;

public final class ButtonRowContent implements Function2 {
   public final int kind;
   public final SessionState2 state;
   public final Modifier modifier;
   public final int changed;

   public ButtonRowContent(SessionState2 state, Modifier modifier, int changed, int kind) {
      this.kind = kind;
      this.state = state;
      this.modifier = modifier;
      this.changed = changed;
   }

   @Override
   public final Object e(Object composerArg, Object flags) {
      Composer composer;
      int updatedChanged;
      // Case 0 and the default branch make the same call, so the value of kind does not change
      // what is drawn.
      switch(this.kind) {
      case 0:
         composer = (Composer)composerArg;
         updatedChanged = j0.b_2.y(this.changed | 1);
         SessionScreenKt.streamStats(this.state, this.modifier, composer, updatedChanged);
         break;
      default:
         composer = (Composer)composerArg;
         updatedChanged = j0.b_2.y(this.changed | 1);
         SessionScreenKt.streamStats(this.state, this.modifier, composer, updatedChanged);
      }

      return Unit.a;
   }
}

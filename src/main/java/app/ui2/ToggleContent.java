/*
 * Repeats one of two composable calls with stored arguments. Kinds 0 to 2 call
 * VectorIconUtils.NetworkIdInput with a GroupState, enabled and a change callback, and any other
 * kind calls SessionScreenKt.keyboardTab. The first constructor takes kind from the caller, and
 * the second always sets kind 3. Neither constructor stores changed, and every branch passes 1
 * through j0.b_2.y.
 */
package app.ui2;

import app.connection.VectorIconUtils;
import app.session.GroupState;
import h4.Unit;
import j0.Composer;
import u4.Function0;
import u4.Function1;
import u4.Function2;
import v0.Modifier;

public final class ToggleContent implements Function2 {
   public final int kind;
   /**
    * primary holds the GroupState or onClick, and secondary holds onChange or the Modifier,
    * depending on which constructor was used.
    */
   public final Object primary;
   public final Object secondary;
   public final boolean enabled;

   public ToggleContent(GroupState state, boolean enabled, Function1 onChange, int changed, int kind) {
      this.kind = kind;
      this.primary = state;
      this.enabled = enabled;
      this.secondary = onChange;
   }

   public ToggleContent(int changed, Function0 onClick, Modifier modifier, boolean enabled) {
      this.kind = 3;
      this.enabled = enabled;
      this.primary = onClick;
      this.secondary = modifier;
   }

   @Override
   public final Object e(Object composerArg, Object flags) {
      Composer composer;
      int updatedChanged;
      switch(this.kind) {
      case 0:
         composer = (Composer)composerArg;
         updatedChanged = j0.b_2.y(1);
         VectorIconUtils.NetworkIdInput((GroupState)this.primary, this.enabled, (Function1)this.secondary, composer, updatedChanged);
         break;
      case 1:
         composer = (Composer)composerArg;
         updatedChanged = j0.b_2.y(1);
         VectorIconUtils.NetworkIdInput((GroupState)this.primary, this.enabled, (Function1)this.secondary, composer, updatedChanged);
         break;
      case 2:
         composer = (Composer)composerArg;
         updatedChanged = j0.b_2.y(1);
         VectorIconUtils.NetworkIdInput((GroupState)this.primary, this.enabled, (Function1)this.secondary, composer, updatedChanged);
         break;
      default:
         composer = (Composer)composerArg;
         // keyboardTab takes the flags and the composer first, then onClick, the Modifier and
         // enabled.
         SessionScreenKt.keyboardTab(j0.b_2.y(1), composer, (Function0)this.primary, (Modifier)this.secondary, this.enabled);
      }

      return Unit.a;
   }
}

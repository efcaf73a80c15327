/*
 * Stores the arguments of one ComponentsKt.SwitchSetting call and repeats that call each time e
 * runs with a Composer, ignoring e's second argument.
 */
package app.ui2;

import h4.Unit;
import j0.Composer;
import u4.Function1;
import u4.Function2;
import v0.Modifier;

public final class SwitchSettingContent implements Function2 {
   public final String label;
   public final boolean checked;
   public final Function1 onChange;
   public final Modifier modifier;
   public final String description;
   public final boolean enabled;

   /**
    * changed is not stored, and e always passes the fixed value 3073 through j0.b_2.y instead.
    */
   public SwitchSettingContent(String label, boolean checked, Function1 onChange, Modifier modifier, String description, boolean enabled, int changed) {
      this.label = label;
      this.checked = checked;
      this.onChange = onChange;
      this.modifier = modifier;
      this.description = description;
      this.enabled = enabled;
   }

   @Override
   public final Object e(Object composerArg, Object flags) {
      Composer composer = (Composer)composerArg;
      int updatedChanged = j0.b_2.y(3073);
      // label, checked, onChange, modifier, description and enabled are passed to SwitchSetting in
      // that order.
      ComponentsKt.SwitchSetting(this.label, this.checked, this.onChange, this.modifier, this.description, this.enabled, composer, updatedChanged);
      return Unit.a;
   }
}

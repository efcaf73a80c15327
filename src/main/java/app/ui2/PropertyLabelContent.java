package app.ui2;

import h4.Unit;
import j0.Composer;
import u4.Function2;
import v0.Modifier;

/**
 * Redraws TitleSubtitle with the arguments captured at construction. The flags argument is
 * ignored, changed is passed with bit 1 set, and mask is passed unchanged.
 */
public final class PropertyLabelContent implements Function2 {
   public final String title;
   public final String subtitle;
   public final long color;
   public final Modifier modifier;
   public final int changed;
   public final int mask;

   public PropertyLabelContent(String title, String subtitle, long color, Modifier modifier, int changed, int mask) {
      this.title = title;
      this.subtitle = subtitle;
      this.color = color;
      this.modifier = modifier;
      this.changed = changed;
      this.mask = mask;
   }

   @Override
   public final Object e(Object composerArg, Object flags) {
      Composer composer = (Composer)composerArg;
      int updatedChanged = j0.b_2.y(this.changed | 1);
      ComponentsKt.TitleSubtitle(this.title, this.subtitle, this.color, this.modifier, composer, updatedChanged, this.mask);
      return Unit.a;
   }
}

/*
 * Lays out itemCount cells in a flow row inside a BoxWithConstraints scope. It picks a column
 * count from the available width and hands the resulting cell width to FlowRowContent, which draws
 * each cell with the given content. The spacing value is both the gap in the column math and both
 * arrangement values given to s.b_2.c.
 */
package app.ui2;

import h4.Unit;
import j0.Composer;
import r0.ComposableLambda;
import u4.Function3;
import v4.Intrinsics;

public final class BoxConstraintsContent implements Function3 {
   public final q2.c_2 density;
   public final float spacing;
   public final float itemWidth;
   public final int itemCount;
   public final ComposableLambda content;

   public BoxConstraintsContent(q2.c_2 density, float spacing, float itemWidth, int itemCount, ComposableLambda content) {
      this.density = density;
      this.spacing = spacing;
      this.itemWidth = itemWidth;
      this.itemCount = itemCount;
      this.content = content;
   }

   @Override
   public final Object d(Object scopeArg, Object composerArg, Object changedArg) {
      s.t_2 scope = (s.t_2)scopeArg;
      Composer composer = (Composer)composerArg;
      int changed = ((Number)changedArg).intValue();
      Intrinsics.e(scope, "$this$BoxWithConstraints");
      int dirty = changed;
      // When the bits under mask 6 are clear, 4 or 2 is added depending on what composer.g(scope)
      // returns.
      if ((changed & 6) == 0) {
         dirty = changed | (composer.g(scope) ? 4 : 2);
      }

      if ((dirty & 19) == 18 && composer.D()) {
         composer.U();
      } else {
         int maxWidth = q2.a_2.h(scope.b);
         q2.c_2 density = this.density;
         int itemWidthPx = density.M(this.itemWidth);
         float spacing = this.spacing;
         int spacingPx = density.M(spacing);
         int maxItemPx = density.M(380);
         // All four sizes are checked before any division, and any failure throws
         // IllegalArgumentException.
         if (maxWidth < 0 || itemWidthPx <= 0 || spacingPx < 0 || maxItemPx <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
         }

         // As many columns as fit (at least one); each cell is capped at 380
         long width = maxWidth;
         long gap = spacingPx;
         // Long arithmetic keeps width plus gap from overflowing. Example: width 1000, item 300
         // and gap 20 give 1020 / 320 = 3 columns and a cell of (1000 - 40) / 3 = 320, which is
         // kept unless maxCell is smaller.
         long fitting = (width + gap) / (itemWidthPx + gap);
         int columns = (int)(fitting < 1L ? 1L : fitting);
         // The cell width is never negative, and when at least one item fits it is at least
         // itemWidthPx.
         long cellWidth = (width - gap * (columns - 1)) / columns;
         long maxCell = maxItemPx;
         float cellWidthDp = density.o0((int)(cellWidth > maxCell ? maxCell : cellWidth));
         s.b_2.c(null, s.j_2.g(spacing), s.j_2.g(spacing), null, 0, 0, r0.h_2.d(234089082, new FlowRowContent(this.itemCount, this.content, cellWidthDp), composer), composer, 1572864, 57);
      }

      return Unit.a;
   }
}

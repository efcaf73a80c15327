/*
 * Lays out content in equal-width columns inside BoxWithConstraints. It reads the maximum width,
 * converts the minimum item width, gap and width cap through density.K, and works out how many
 * columns fit and how wide each is. The width in dp then goes to FlowRowRepeater along with
 * maxColumns. The field named spacing acts as the cap on item width; the gap is always
 * GridDefaults.gridSpacing.
 */
package app.ui2;

import j4.Unit;
import w4.Function3;
import app.collections.Intrinsics;

public final class ColumnGrid implements Function3 {
	public final q2.c_2 density;
	public final float minItemWidth;
	public final float spacing;
	public final int maxColumns;
	public final r0.e_2 content;

	public ColumnGrid(q2.c_2 density, float minItemWidth, float spacing, int maxColumns, r0.e_2 content) {
		float defaultWidth = GridDefaults.defaultItemWidth;
		this.density = density;
		this.minItemWidth = minItemWidth;
		this.spacing = spacing;
		this.maxColumns = maxColumns;
		this.content = content;
	}

	@Override
	public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
		s.t_2 scope = (s.t_2) scopeArg;
		j0.q_2 composer = (j0.q_2) composerArg;
		int changed = ((Number) changedArg).intValue();
		float gap = GridDefaults.gridSpacing;
		Intrinsics.f(scope, "$this$BoxWithConstraints");
		if ((((changed & 6) == 0 ? changed | (composer.g(scope) ? 4 : 2) : changed) & 0x13) == 18 && composer.D()) {
			composer.U();
		} else {
			int maxWidth = q2.a_2.h(scope.b);
			q2.c_2 density = this.density;
			int minItemPx = density.K(this.minItemWidth);
			int gapPx = density.K(gap);
			int maxItemPx = density.K(this.spacing);
			// A positive minItemPx keeps the division below from dividing by zero. Invalid sizes
			// throw IllegalArgumentException instead.
			if (maxWidth < 0 || minItemPx <= 0 || gapPx < 0 || maxItemPx <= 0) {
				throw new IllegalArgumentException("Failed requirement.");
			}
			long width = maxWidth;
			long gapLong = gapPx;
			// as many columns as fit at the minimum width, at least one
			long fitting = (width + gapLong) / (minItemPx + gapLong);
			int columns = (int) (fitting < 1L ? 1L : fitting);
			// Example: width 1000, minimum 200 and gap 16 give 1016 / 216 = 4 columns and (1000 -
			// 48) / 4 = 238 per item, then capped at maxItemPx. A width of 100 still gives one
			// column of 100.
			long itemWidth = (width - gapLong * (columns - 1)) / columns;
			long maxItem = maxItemPx;
			float itemWidthDp = density.n0((int) (itemWidth > maxItem ? maxItem : itemWidth));
			s.b_2.c(null, s.j_2.g(gap), s.j_2.g(gap), null, 0, 0,
					r0.j_2.d(-2118777742, new FlowRowRepeater(this.maxColumns, this.content, itemWidthDp), composer), composer, 1572864,
					57);
		}
		return Unit.a;
	}
}

/*
 * Lays out content in equal-width columns inside BoxWithConstraints. It reads the maximum width,
 * converts the minimum item width, gap and width cap to pixels, and works out how many
 * columns fit and how wide each is. The width in dp then goes to FlowRowRepeater along with
 * maxColumns. The field named spacing acts as the cap on item width; the gap is always 12 dp.
 */
package app.ui2;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;

import androidx.compose.foundation.layout.FlowLayoutKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ColumnGrid implements Function3 {
	public final Density density;
	public final float minItemWidth;
	public final float spacing;
	public final int maxColumns;
	public final ComposableLambda content;

	public ColumnGrid(Density density, float minItemWidth, float spacing, int maxColumns, ComposableLambda content) {
		this.density = density;
		this.minItemWidth = minItemWidth;
		this.spacing = spacing;
		this.maxColumns = maxColumns;
		this.content = content;
	}

	@Override
	public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
		BoxWithConstraintsScope scope = (BoxWithConstraintsScope) scopeArg;
		Composer composer = (Composer) composerArg;
		int changed = ((Number) changedArg).intValue();
		float gap = 12;
		Intrinsics.checkNotNullParameter(scope, "$this$BoxWithConstraints");
		if ((((changed & 6) == 0 ? changed | (composer.changed(scope) ? 4 : 2) : changed) & 0x13) == 18 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			int maxWidth = ComposeCalls.maxWidthPx(scope);
			Density density = this.density;
			int minItemPx = Math.round(this.minItemWidth * density.getDensity());
			int gapPx = Math.round(gap * density.getDensity());
			int maxItemPx = Math.round(this.spacing * density.getDensity());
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
			float itemWidthDp = (int) (itemWidth > maxItem ? maxItem : itemWidth) / density.getDensity();
			FlowLayoutKt.FlowRow(Modifier.Companion, ComposeCalls.spacedBy(gap), ComposeCalls.spacedBy(gap), null, 0, 0,
					(Function3) ComposableLambdaKt.rememberComposableLambda(-2118777742, true, new FlowRowRepeater(this.maxColumns, this.content, itemWidthDp), composer, 0), composer, 1572864,
					57);
		}
		return Unit.INSTANCE;
	}
}

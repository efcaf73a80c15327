/*
 * Reserves no margin width. Its drawing hook acts only on the layout's last line, and only when
 * that line is ellipsized and both layout and paint are present; it then moves the canvas right by
 * the sum of two LayoutPaddings measurements.
 */
package text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.ui.text.android.style.IndentationFixSpan_androidKt;

/**
 * A span without a leading margin that, when drawing the ellipsized last line of a layout,
 * shifts the canvas by that line's paddings.
 */
public final class EllipsisLeadingMarginSpan implements LeadingMarginSpan {
    @Override
    public int getLeadingMargin(final boolean first) {
        // Zero for both first and later lines, so the span never narrows the text area.
        return 0;
    }

    @Override
    public void drawLeadingMargin(@Nullable final Canvas canvas,
                                  @Nullable final Paint paint,
                                  final int x,
                                  final int dir,
                                  final int top,
                                  final int baseline,
                                  final int bottom,
                                  @NonNull final CharSequence text,
                                  final int start,
                                  final int end,
                                  final boolean first,
                                  @Nullable final Layout layout) {
        if ((layout == null) || (paint == null)) {
            return;
        }
        final var line = layout.getLineForOffset(start);
        // getEllipsisCount is positive only when characters of that line were replaced by an
        // ellipsis.
        if ((line != (layout.getLineCount() - 1)) || (layout.getEllipsisCount(line) <= 0)) {
            return;
        }
        final var left = IndentationFixSpan_androidKt.getEllipsizedLeftPadding(layout, line, paint);
        // Example: a left offset of 4 and an ellipsis width of 12 give a translation of 16 pixels;
        // a sum of 0 skips the shift.
        final var currentEllipsisWidth = IndentationFixSpan_androidKt.getEllipsizedRightPadding(layout, line, paint) + left;
        if (currentEllipsisWidth == 0F) {
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(canvas);
        // Translation moves the canvas origin, so later drawing on this canvas is offset by the
        // same amount.
        canvas.translate(currentEllipsisWidth, 0F);
    }
}

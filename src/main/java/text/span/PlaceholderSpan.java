/*
 * Replacement span that draws nothing and reports zero width. getSize records the paint's font
 * metrics and copies them into the caller's FontMetricsInt, adjusting ascent, top and bottom.
 * getFontMetrics and getHeight read state that getSize fills, so they mean something only after
 * measuring.
 */
package text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.ui.text.internal.InlineClassHelperKt;

/**
 * A [ReplacementSpan] that does not draw anything.
 */
public final class PlaceholderSpan extends ReplacementSpan {
    /**
     * Set to true by getSize; getHeight warns while it is still false.
     */
    public boolean laidOut;

    public Paint.FontMetricsInt getFontMetrics() {
        final var metrics = fontMetrics;
        // fontMetrics stays null until getSize runs; throw null then raises a NullPointerException
        // unless the call before it has already thrown.
        if (metrics == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fontMetrics");
            throw null;
        }
        return metrics;
    }

    public Paint.FontMetricsInt fontMetrics;
    public int width;
    public int height;

    public int getHeight() {
        if (!laidOut) {
            InlineClassHelperKt.throwIllegalStateException("PlaceholderSpan is not laid out yet.");
        }
        return height;
    }

    @Override
    public void draw(@NonNull final Canvas canvas,
                     @NonNull final CharSequence text,
                     final int start,
                     final int end,
                     final float x,
                     final int top,
                     final int y,
                     final int bottom,
                     @NonNull final Paint paint) {
        // Intended to do nothing.
    }

    @Override
    public int getSize(@NonNull final Paint paint,
                       @NonNull final CharSequence text,
                       final int start,
                       final int end,
                       @Nullable final Paint.FontMetricsInt metrics) {
        laidOut = true;
        paint.getTextSize();
        fontMetrics = paint.getFontMetricsInt();
        // Ascent is normally negative and descent positive, so descent <= ascent means a
        // non-positive line height.
        if (getFontMetrics().descent <= getFontMetrics().ascent) {
            InlineClassHelperKt.throwIllegalArgumentException("Invalid fontMetrics: line height can not be negative.");
        }
        // Both dimensions come out as zero.
        width = (int) (float) Math.ceil(0.0F);
        height = (int) (float) Math.ceil(0.0F);
        if (metrics != null) {
            metrics.ascent = getFontMetrics().ascent;
            metrics.descent = getFontMetrics().descent;
            metrics.leading = getFontMetrics().leading;
            // Makes the line at least height tall above the baseline; with height 0 only a
            // positive ascent changes, so 3 becomes 0 while -20 stays.
            if (metrics.ascent > -getHeight()) {
                metrics.ascent = -getHeight();
            }
            // top and bottom are widened so they never lie inside the adjusted ascent and descent.
            metrics.top = Math.min(getFontMetrics().top, metrics.ascent);
            metrics.bottom = Math.max(getFontMetrics().bottom, metrics.descent);
        }
        if (!laidOut) {
            InlineClassHelperKt.throwIllegalStateException("PlaceholderSpan is not laid out yet.");
        }
        // Zero, so the span takes no horizontal space in the line.
        return width;
    }
}

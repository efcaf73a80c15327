/*
 * Mutable zoom state for a fixed width and height that holds the mode list, a selected entry and
 * an optional zoomed mode.
 */
package app.session;

import i4.m_2;
import java.util.ArrayList;

public final class ZoomState {
    public final int width;
    public final int height;
    public final ArrayList items;
    public DisplayMode2 selected;
    public DisplayMode2 zoomed;
    public double ratio;
    public long timestamp;

    public ZoomState(int width, int height, ArrayList modeSummary, long timestamp) {
        this.width = width;
        this.height = height;
        this.items = modeSummary;
        this.selected = (DisplayMode2) m_2.s0(modeSummary);
        // ratio starts as NaN and scale does not assign it.
        this.ratio = Double.NaN;
        this.timestamp = timestamp;
    }

    public final void scale(double ratio) {
        // selected is cleared even when the ratio is rejected. Zero, negative, NaN and infinite
        // ratios fail the check and leave zoomed as it was.
        this.selected = null;
        if (Math.abs(ratio) <= Double.MAX_VALUE && ratio > 0.0d) {
            this.zoomed = new DisplayMode2(this.width, this.height, ratio, 0);
        }
    }
}

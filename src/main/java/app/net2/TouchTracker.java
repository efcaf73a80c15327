/*
 * Turns touch positions into input events. In direct-touch mode it emits absolute positions
 * bounded by width and height. In any other mode it emits relative moves scaled by 1.25. Mode must
 * be set before start or move, because both call equals on it.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import java.util.List;

public final class TouchTracker {

    public double width;
    public double height;
    public String mode;
    public double lastX;
    public double lastY;
    public boolean active;
    public double distance;

    public final List start(double x, double y) {
        this.lastX = x;
        this.lastY = y;
        this.active = true;
        this.distance = 0.0;

        // Direct touch reports the point and a pressed ButtonState, while other modes only record
        // the origin.
        if (this.mode.equals("direct-touch")) {
            return CollectionsKt.listOf(new InputEvent[]{
                    new Motion((long) Math.floor(RangesKt.coerceIn(x, 0.0, width) + 0.5), (long) Math.floor(RangesKt.coerceIn(y, 0.0, height) + 0.5), false),
                    new ButtonState(true)});

        } else {
            return CollectionsKt.emptyList();
        }
    }

    public final List move(double x, double y) {
        // Without a prior start, the first move acts as start, so no relative delta is measured.
        if (!this.active) return start(x, y);

        double sourceDx = x - this.lastX;
        double sourceDy = y - this.lastY;
        this.distance += Math.hypot(sourceDx, sourceDy);
        this.lastX = x;
        this.lastY = y;

        if (this.mode.equals("direct-touch")) {
            double clampedX = RangesKt.coerceIn(x, 0.0, width);
            double clampedY = RangesKt.coerceIn(y, 0.0, height);

            return CollectionsKt.listOf(new Motion((long) Math.floor(clampedX + 0.5), (long) Math.floor(clampedY + 0.5), false));

        } else {
            double sourceScale = 1.25;

            double scaledDx = sourceDx * sourceScale;
            double scaledDy = sourceDy * sourceScale;

            // floor(v + 0.5) rounds halves upward. A dx of 3 scales to 3.75 and becomes 4, and a
            // dx of -2 scales to -2.5 and becomes -2.
            scaledDx = Math.floor(scaledDx + 0.5);
            scaledDy = Math.floor(scaledDy + 0.5);

            return CollectionsKt.listOf(new Motion((long) scaledDx, (long) scaledDy, true));
        }
    }
}

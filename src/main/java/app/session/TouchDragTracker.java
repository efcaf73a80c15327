/*
 * Turns touch coordinates into pointer events in one of two ways chosen by mode: direct-touch
 * sends absolute positions clamped to width and height, other modes send scaled relative deltas.
 * start opens a gesture and move calls it itself on the first point; both record the last point
 * and reset or grow the travelled distance. mode, width and height are set by the caller
 * beforehand, and mode must be non-null.
 */
package app.session;

import java.util.List;

import i4.ArrayLists;
import i4.EmptyList;
import app.groups.security.GroupScreensKt;
import app.groups.security.GroupSecurityKt;

public final class TouchDragTracker {
     public String mode;

     public double width;

     public double height;

     public double lastX;

     public double lastY;

     public boolean started;

     public double distance;

     public final List move(double x, double y) {
          if (!this.started) {
               return start(x, y);
          }
          // Deltas are taken from the previous point; in relative mode they are scaled by 1.25 and
          // rounded, so a 4-pixel step becomes 5.
          double deltaX = x - this.lastX;
          double deltaY = y - this.lastY;
          // Adds straight-line travel since start, so a step from (0, 0) to (3, 4) adds 5.
          this.distance += Math.hypot(deltaX, deltaY);
          this.lastX = x;
          this.lastY = y;
          if (this.mode.equals("direct-touch")) {
               // Absolute positions are clamped to [0, width] and [0, height], then rounded half
               // up by floor(v + 0.5): x = -3 gives 0 and x = 10.5 gives 11.
               return GroupSecurityKt.singletonList2(new PointerMove(
                    (long) Math.floor(GroupScreensKt.clampDouble(x, 0.0d, this.width) + 0.5d),
                    (long) Math.floor(GroupScreensKt.clampDouble(y, 0.0d, this.height) + 0.5d),
                    false));
          }
          // Relative mode scales the movement delta
          return GroupSecurityKt.singletonList2(new PointerMove((long) Math.floor((deltaX * 1.25d) + 0.5d),
               (long) Math.floor((deltaY * 1.25d) + 0.5d), true));
     }

     public final List start(double x, double y) {
          this.lastX = x;
          this.lastY = y;
          this.started = true;
          this.distance = 0.0d;
          if (this.mode.equals("direct-touch")) {
               // Direct touch begins with a move to the clamped point followed by
               // ButtonPressed(true), in that order.
               return ArrayLists.listOf(new InputEvent[]{new PointerMove(
                         (long) Math.floor(GroupScreensKt.clampDouble(x, 0.0d, this.width) + 0.5d),
                         (long) Math.floor(GroupScreensKt.clampDouble(y, 0.0d, this.height) + 0.5d),
                         false), new ButtonPressed(true)});
          }
          // Relative mode emits nothing on start; output begins with the next move call.
          return EmptyList.INSTANCE;
     }
}

/*
 * Abstract stream-settings policy that normalizes saved controller settings and accepts or
 * rejects a change to a live session on a display.
 */
package app.net2;

public abstract class PortMappingPolicy {
   public abstract ControllerSettings normalize(ControllerSettings settings);

   public abstract boolean accepts(StreamSession session, DisplayInfo display, long timestamp);
}

/*
 * Abstract policy that normalizes controller settings and accepts or rejects a session on a
 * display.
 */
package app.net2;

public abstract class PortMappingPolicy {
   public abstract ControllerSettings normalize(ControllerSettings settings);

   public abstract boolean accepts(StreamSession session, DisplayInfo display, long timestamp);
}

/*
 * Base for changes that act on a live StreamSession and also rewrite ControllerSettings.
 */
package app.session;

public abstract class Adjustment {
     public abstract boolean apply(StreamSession session, Display2 display, long now);

     public abstract ControllerSettings transform(ControllerSettings settings);
}

/*
 * What the session-hold service keeps: Background while the app is away with a session,
 * SessionHoldNotifications.Foreground while the session is held in front (the picker).
 */
package app.display;

public interface HoldState {
}

/*
 * A pointer event that TouchTracker turns a touch into: a Motion or a ButtonState.
 */
package app.net2;

public abstract class InputEvent {
}

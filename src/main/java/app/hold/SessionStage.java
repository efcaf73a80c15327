/*
 * Hold stages a plan can request; NONE means no hold service.
 */
package app.hold;

public enum SessionStage {
    NONE,
    PICKER,
    BACKGROUND;
}

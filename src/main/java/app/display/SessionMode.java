/*
 * Hold modes; applyPlan switches on their ordinals, so the order NONE, PICKER, BACKGROUND must
 * stay.
 */
package app.display;

// Which hold the session service keeps.
public enum SessionMode {
    NONE,
    PICKER,
    BACKGROUND
}

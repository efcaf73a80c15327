/*
 * Two outcomes: dismissed, or an action performed.
 */
package app.update;

public enum DismissValue {
	Dismissed,
	ActionPerformed;
}

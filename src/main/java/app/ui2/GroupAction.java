/*
 * Which gamepad layout dialog the session screen shows: saving the edited layout under a new name
 * (NewLayoutTarget), renaming a layout (ExistingLayoutTarget) or deleting one (DeleteAction). The
 * screen keeps it in a state holder, where null means that no dialog is open.
 */
package app.ui2;

public abstract class GroupAction {
}

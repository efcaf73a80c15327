/*
 * A layout dialog that asks for a name. GroupEntryTransform applies the entered name to it: a new
 * layout for NewLayoutTarget, a renamed one for ExistingLayoutTarget.
 */
package app.ui2;

public abstract class LayoutTarget extends GroupAction {
}

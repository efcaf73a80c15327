/*
 * Which group dialog the main screen shows: a join key, an invitation code, or one of the
 * object dialogs (SearchingDialog, ScreenEvents). Null means none.
 */
package app.ui2;

public interface GroupDialog {
}

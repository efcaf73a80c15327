/*
 * Group dialogs opened from the group menu buttons: create a group, manage the current group,
 * leave the current group.
 */
package app.ui2;

public enum GroupMenuDialog implements GroupDialog {
    CREATE,
    MANAGE,
    LEAVE
}

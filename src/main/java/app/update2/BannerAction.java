/*
 * Five actions an update banner can offer, with NONE meaning no action.
 */
package app.update2;

public enum BannerAction {
    UPDATE_NOW,
    INSTALL_NOW,
    ALLOW,
    WEBSITE,
    NONE,
}

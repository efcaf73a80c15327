/*
 * The pointer shapes the host reports for its cursor, in the order RemoteInputView draws them and
 * maps them to the system pointer icons: an arrow, the text beam, the hand, the busy and working
 * shapes, the crosshair, the four resize arrows, the move cross and the no-drop sign.
 */
package app.net2;

public enum DeviceModel {
    ARROW,
    TEXT,
    HAND,
    WAIT,
    PROGRESS,
    CROSSHAIR,
    EW_RESIZE,
    NS_RESIZE,
    NWSE_RESIZE,
    NESW_RESIZE,
    MOVE,
    NOT_ALLOWED
}

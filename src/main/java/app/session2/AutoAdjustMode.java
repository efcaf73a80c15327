/*
 * Three constants with no fields or behaviour of their own.
 */
package app.session2;

public enum AutoAdjustMode {
    MATCH_CLIENT,
    AUTOMATIC_REFRESH,
    AUTOMATIC_BITRATE;

    AutoAdjustMode() {}
}

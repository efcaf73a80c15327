/*
 * Three-way rate decision; the declaration order fixes ordinal() as HOLD 0, DECREASE 1, INCREASE
 * 2.
 */
package app.net2;

public enum RateAdjustment {
    HOLD,
    DECREASE,
    INCREASE
}

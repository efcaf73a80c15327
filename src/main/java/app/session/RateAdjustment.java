/*
 * Three-way choice of HOLD, DECREASE or INCREASE; declaration order gives them ordinals 0, 1 and
 * 2.
 */
package app.session;

public enum RateAdjustment {
    HOLD,
    DECREASE,
    INCREASE
}

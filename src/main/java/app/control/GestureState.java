/*
 * Touch gesture phases; LongPressTask fires only from PENDING and then sets DONE.
 */
package app.control;

public enum GestureState {
    IDLE,
    PENDING,
    DRAG,
    MOVE,
    TWO_FINGER,
    DONE
}

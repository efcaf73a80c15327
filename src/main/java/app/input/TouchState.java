package app.input;

/**
 * Stages of a touch gesture; a long press acts only from PENDING.
 */
public enum TouchState {
    IDLE,
    PENDING,
    DRAG,
    MOVE,
    TWO_FINGER,
    DONE;
}

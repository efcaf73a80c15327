package app.input;

/**
 * Ways touches drive the remote pointer; long press treats DIRECT_TOUCH specially.
 */
public enum PointerMode {
    DIRECT_TOUCH,
    POINTER,
    VIRTUAL_MOUSE;
}

/*
 * Input modes; LongPressTask moves the pointer to the press point only under DIRECT_TOUCH.
 */
package app.control;

public enum TouchMode {
    DIRECT_TOUCH,
    POINTER,
    VIRTUAL_MOUSE
}

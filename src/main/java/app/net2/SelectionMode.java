/*
 * How a node was picked: RETRY keeps to the best node again, SWITCH moves away from excluded ones.
 */
package app.net2;

public enum SelectionMode {
    RETRY,
    SWITCH
}

/*
 * Fixed set of three constants, LEFT, RIGHT and SCROLL.
 */
package app.net2;

public enum Edge {
    LEFT,
    RIGHT,
    SCROLL
}

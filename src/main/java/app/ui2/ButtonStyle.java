/*
 * Look of an ActionButton. Colours are picked by ordinal, so the order matters.
 */
package app.ui2;

public enum ButtonStyle {
    DEFAULT,
    PRIMARY,
    DANGER
}

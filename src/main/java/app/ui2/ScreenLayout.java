/*
 * How the shared list rows lay themselves out: grouped rows draw dividers and vertical padding,
 * wide rows put their trailing content beside the text. ButtonComponents.DefaultShape provides it.
 */
package app.ui2;

public final class ScreenLayout {
    public final boolean grouped;
    public final boolean wide;

    public ScreenLayout(boolean grouped, boolean wide) {
        this.grouped = grouped;
        this.wide = wide;
    }
}

/*
 * Holds one shared r0.e_2 built from ControlType.INSTANCE.
 */
package app.ui2;

public abstract class Defaults {
    public static final r0.e_2 config = new r0.e_2(59144531, ControlType.INSTANCE, false);
}

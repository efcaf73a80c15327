/*
 * Holds two shared r0.e_2 instances, each built once at class initialisation from a fixed key and
 * a body object.
 */
package app.ui2;

public abstract class SharedComposables {
    public static final r0.e_2 primaryComposable = new r0.e_2(630766802, PrimaryComposableBody.INSTANCE, false);
    public static final r0.e_2 secondaryComposable = new r0.e_2(926274540, ComposableBodies.SECONDARY, false);

    static {
        // Constructed but not stored.
        new r0.e_2(-1083055543, ComposableBodies.TERTIARY, false);
    }
}

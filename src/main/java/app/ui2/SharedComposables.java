/*
 * Holds two shared ComposableLambda instances, each built once at class initialisation from a fixed key and
 * a body object.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class SharedComposables {
    public static final ComposableLambda primaryComposable = new ComposableLambda(630766802, PrimaryComposableBody.INSTANCE, false);
    public static final ComposableLambda secondaryComposable = new ComposableLambda(926274540, ComposableBodies.SECONDARY, false);

    static {
        // Constructed but not stored.
        new ComposableLambda(-1083055543, ComposableBodies.TERTIARY, false);
    }
}

/*
 * Holds one shared ComposableLambda built from ControlType.INSTANCE.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class Defaults {
    public static final ComposableLambda config = new ComposableLambda(59144531, ControlType.INSTANCE, false);
}

/*
 * Holds one static value, built once at class load from DialogContentLambda.INSTANCE.
 */
package app.ui2;

public abstract class ComposeCache {
    public static final r0.c_2 lambdaCache = new r0.c_2(306981149, DialogContentLambda.INSTANCE, false);
}

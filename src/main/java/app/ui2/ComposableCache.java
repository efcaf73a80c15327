/*
 * Two shared static values pair fixed integer keys with the kind 0 and kind 1 DialogContentLambda
 * singletons, each with false.
 */
package app.ui2;

public abstract class ComposableCache {
    public static final r0.c_2 DIALOG_CONTENT_CACHED = new r0.c_2(630766802, DialogContentLambda.OFFLINE_MEMBERSHIP_NOTE, false);
    public static final r0.c_2 DIALOG_CONTENT_ALT    = new r0.c_2(726943299, DialogContentLambda.CLEANUP_WARNING, false);
}

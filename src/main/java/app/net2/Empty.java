/*
 * Stateless marker type; callers share the single INSTANCE value.
 */
package app.net2;

public final class Empty {
    public static final Empty INSTANCE = new Empty();
}

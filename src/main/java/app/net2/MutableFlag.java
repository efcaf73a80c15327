/*
 * Mutable holder for a single boolean that callers can share; it starts out false.
 */
package app.net2;

public final class MutableFlag {
    public boolean enabled;
}

/*
 * Mutable boolean holder of a stream session. It starts false and has no synchronization.
 */
package app.net2;

public final class Freezer {
    public boolean value;
}

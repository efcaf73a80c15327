package app.session;

/**
 * Mutable boolean holder. It starts false and has no synchronization.
 */
public final class Flag {
    public boolean value;
}

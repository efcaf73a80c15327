/*
 * Exposes one shared instance, INSTANCE, of an otherwise empty w5.c_2 subclass.
 */
package app.session;

public final class Fallback extends w5.c_2 {

    public static final Fallback INSTANCE = new Fallback();
}

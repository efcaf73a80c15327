/*
 * Wraps System.currentTimeMillis as a no-argument function object. CURRENT_TIME is the shared
 * instance, and a() returns the current time boxed as a Long.
 */
package app.session2;

public final class CurrentTimeMillisRef extends x4.h_2 implements w4.a_2 {
    public static final CurrentTimeMillisRef CURRENT_TIME = new CurrentTimeMillisRef(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public final Object a() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeMillisRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}

/*
 * Shared reference to System.currentTimeMillis, described to the base class by arity 0, owner,
 * name and the JVM descriptor ()J; calling a() returns the current time boxed as a Long.
 */
package app.update2;

public final class CurrentTimeMillisReference extends x4.h_2 implements w4.a_2 {
    public CurrentTimeMillisReference(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }

    public static final CurrentTimeMillisReference CURRENT_TIME_MILLIS =
            new CurrentTimeMillisReference(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public Object a() {
        return System.currentTimeMillis();
    }
}

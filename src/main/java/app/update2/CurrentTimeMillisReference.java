/*
 * Shared reference to System.currentTimeMillis, described to the base class by arity 0, owner,
 * name and the JVM descriptor ()J; calling invoke() returns the current time boxed as a Long.
 */
package app.update2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeMillisReference extends FunctionReferenceImpl implements Function0 {
    public CurrentTimeMillisReference(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }

    public static final CurrentTimeMillisReference CURRENT_TIME_MILLIS =
            new CurrentTimeMillisReference(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public Object invoke() {
        return System.currentTimeMillis();
    }
}

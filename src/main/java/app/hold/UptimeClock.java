/*
 * Callers invoke the shared uptimeClock instance with no arguments and get milliseconds since
 * boot, excluding deep sleep, as a boxed Long.
 */
package app.hold;

import android.os.SystemClock;

import u4.Callback;

import v4.FunctionRef;

/** Function reference to SystemClock.uptimeMillis(). */
public final class UptimeClock extends FunctionRef implements Callback {
    public static final UptimeClock uptimeClock = new UptimeClock(0, SystemClock.class, "uptimeMillis", "uptimeMillis()J", 0);

    @Override
    public final Object invoke() {
        return (Long) SystemClock.uptimeMillis();
    }

    public UptimeClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}

package app.input;

import android.os.SystemClock;

/** Function reference to {@link SystemClock#uptimeMillis()}, used as the clock for elapsed-time
 * checks. */
public final class UptimeClock extends v4.h_2 implements u4.a_2 {
    /**
     * Uptime is monotonic and stops in deep sleep, so elapsed times ignore wall-clock changes.
     */
    public static final UptimeClock INSTANCE = new UptimeClock(0, SystemClock.class, "uptimeMillis", "uptimeMillis()J", 0);

    public UptimeClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public Object a() {
        return SystemClock.uptimeMillis();
    }
}

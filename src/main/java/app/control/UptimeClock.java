/*
 * Exposes SystemClock.uptimeMillis, the milliseconds since boot excluding deep sleep, as a shared
 * callable clock. ControlRegistry reads it to time taps.
 */
package app.control;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UptimeClock extends FunctionReferenceImpl implements Function0 {
    public static final UptimeClock INSTANCE = new UptimeClock(0, SystemClock.class, "uptimeMillis", "uptimeMillis()J", 0);

    public UptimeClock(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(SystemClock.uptimeMillis());
    }
}

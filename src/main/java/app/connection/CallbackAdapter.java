/*
 * A single function object whose behavior is chosen by kind. Kind 0 cancels the stored
 * CancellationSignal whatever the argument is. Kind 1 converts its argument before forwarding it,
 * and kind 2 writes a boolean into the filter read by CodecDescriptor.dispatchPointerEvent. Any
 * other kind wraps the argument together with a fresh id.
 */
package app.connection;

import android.os.CancellationSignal;

public final class CallbackAdapter implements w4.c_2 {
    public final int kind;
    public Object payload;

    public CallbackAdapter(w4.c_2 function) {
        this.kind = 1;
        this.payload = function;
    }

    public CallbackAdapter() {
        this.kind = 2;
    }

    public CallbackAdapter(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object k(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                ((CancellationSignal) this.payload).cancel();
                return j4.m_2.a;
            case 1:
                // Nanoseconds to milliseconds.
                return ((w4.c_2) this.payload).k(Long.valueOf(((Number) obj).longValue() / 1000000));
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                n1.y_2 filter = (n1.y_2) this.payload;
                // The no-argument constructor leaves payload null, so kind 2 does nothing until a
                // filter is stored.
                if (filter != null) {
                    filter.c = booleanValue;
                }
                return j4.m_2.a;
            default:
                t0.j_2 value = (t0.j_2) obj;
                long id;
                // Reading and incrementing under the shared lock keeps ids unique across threads.
                synchronized (t0.l_2.c) {
                    id = t0.l_2.e;
                    t0.l_2.e = 1 + id;
                }
                return new t0.e_2(id, value, (w4.c_2) this.payload);
        }
    }
}

package app.dns;

import android.os.CancellationSignal;

import n1.y_2;

/**
 * Shared lambda body; {@link #id} selects the behaviour of {@link #h(Object)} and {@link #target} holds the captured value.
 */
public final class SwitchLambda implements u4.c_2 {
    public final int id;
    public Object target;

    /**
     * Builds case 2 with a null target, so h only unboxes its Boolean argument and stores nothing.
     */
    public SwitchLambda() {
        this.id = 2;
    }

    @Override
    public final Object h(Object p0) {
        switch (this.id) {
            case 0:
                ((CancellationSignal) this.target).cancel();
                return h4.m_2.a;
            case 1:
                // p0 must be a Number. Integer division truncates, so 2,500,000 ns becomes 2 ms.
                long n = ((Number) p0).longValue();
                // Nanoseconds to milliseconds.
                return ((u4.c_2) this.target).h(Long.valueOf(n / 1000000));
            case 2:
                boolean changed = ((Boolean) p0).booleanValue();
                y_2 holder = (y_2) this.target;
                // The target is null when built by the no-arg constructor, and the value is then
                // dropped.
                if (holder != null) {
                    holder.c = changed;
                }
                return h4.m_2.a;
            default:
                t0.j_2 input = (t0.j_2) p0;
                // Takes the next id from the shared counter under its lock.
                long nextId;
                // Read and increment happen under one lock, so two callers never get the same id.
                synchronized (t0.l_2.c) {
                    nextId = t0.l_2.e;
                    t0.l_2.e = 1 + nextId;
                }
                return new t0.e_2(nextId, input, (u4.c_2) this.target);
        }
    }

    public SwitchLambda(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    public SwitchLambda(u4.c_2 callback) {
        this.id = 1;
        this.target = callback;
    }
}

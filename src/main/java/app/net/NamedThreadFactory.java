/*
 * Creates one thread per call with a fixed name chosen by $arity. Every thread is marked daemon,
 * so it does not keep the JVM running once the other threads finish.
 */
package app.net;

import java.util.concurrent.ThreadFactory;

// 0=od-signal-dns, 1=brightlane-tcp-punch, otherwise BrightlaneAppLog
public final class NamedThreadFactory implements ThreadFactory {
    public final int $arity;

    public NamedThreadFactory(int i) {
        this.$arity = i;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // The names carry no counter, so every thread of the same kind has an identical name.
        switch (this.$arity) {
            case 0:
                Thread thread = new Thread(runnable, "od-signal-dns");
                thread.setDaemon(true);
                return thread;
            case 1:
                Thread thread2 = new Thread(runnable, "brightlane-tcp-punch");
                thread2.setDaemon(true);
                return thread2;
            default:
                Thread thread3 = new Thread(runnable, "BrightlaneAppLog");
                thread3.setDaemon(true);
                return thread3;
        }
    }
}

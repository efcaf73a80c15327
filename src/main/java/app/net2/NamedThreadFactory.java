/*
 * Thread factory that gives every thread the same fixed name, with mode choosing how the thread is
 * set up.
 */
package app.net2;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final String threadName;

    public NamedThreadFactory(String threadName, int mode) {
        this.mode = mode;
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (this.mode) {
            // Mode 0 threads are daemons, so they never keep the JVM running.
            case 0:
                Thread thread = new Thread(r, this.threadName);
                thread.setDaemon(true);
                return thread;
            // Any other mode gets the maximum priority of 10 and keeps the creating thread's
            // daemon status.
            default:
                Thread thread2 = new Thread(r, this.threadName);
                thread2.setPriority(10);
                return thread2;
        }
    }
}

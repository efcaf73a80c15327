/*
 * Creates threads that all carry the one fixed name. Mode 0 makes daemon threads, which never keep
 * the JVM alive; any other mode makes maximum-priority threads.
 */
package app.session;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int threadMode;
    public final String threadName;

    public NamedThreadFactory(String threadName, int threadMode) {
        this.threadMode = threadMode;
        this.threadName = threadName;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.threadMode) {
            case 0:
                Thread thread = new Thread(runnable, this.threadName);
                thread.setDaemon(true);
                return thread;
            default:
                Thread thread2 = new Thread(runnable, this.threadName);
                // Priority 10 equals Thread.MAX_PRIORITY. The daemon flag is inherited from the
                // creating thread.
                thread2.setPriority(10);
                return thread2;
        }
    }
}

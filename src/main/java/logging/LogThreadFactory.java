/*
 * Creates the named daemon thread on which Logger's executor runs log writes.
 */
package logging;

import java.util.concurrent.ThreadFactory;

/** [ThreadFactory] for log thread. */
public final class LogThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(final Runnable runnable) {
        final var thread = new Thread(runnable, "ExampleAppLog");
        // As a daemon, a pending log write never keeps the JVM alive.
        thread.setDaemon(true);
        return thread;
    }
}

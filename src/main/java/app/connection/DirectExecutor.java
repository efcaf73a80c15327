/*
 * Runs each submitted task immediately on the calling thread.
 */
package app.connection;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    public final void execute(Runnable runnable) {
        runnable.run();
    }
}

/*
 * A `Task` with two modes bound to one `Connection`: mode 0 drives the connection's writer, and
 * mode 1 cancels the connection. Each constructor fixes the mode, and `runOnce` dispatches on it.
 */
package app.transport;

import androidx.lifecycle.n0_2;
import tasks.Task;

import java.io.IOException;

public final class WriterTask extends Task {
    public final int kind;
    public final Connection owner;

    /**
     * The caller names this task; it is always mode 1, the cancel task.
     */
    public WriterTask(String str, Connection connection) {
        super(str, true);
        this.kind = 1;
        this.owner = connection;
    }

    @Override
    public final long runOnce() {
        switch (this.kind) {
            case 0:
                // Run again immediately while there is more to write.
                try {
                    // Returns 0 only when `isDone` reports true; every other path, including an
                    // I/O failure, returns -1.
                    if (this.owner.isDone()) {
                        return 0L;
                    }
                    return -1L;
                } catch (IOException e) {
                    // A write failure is passed to the connection as its failure cause, not thrown
                    // to the task runner.
                    this.owner.failConnection(e, null);
                    return -1L;
                }
            default:
                // Returns -1 after asking the owner to cancel.
                this.owner.cancel();
                return -1L;
        }
    }

    /**
     * Mode 0 task, named from the connection's own name.
     */
    public WriterTask(Connection connection) {
        super(n0_2.r(new StringBuilder(), connection.name, " writer"), true);
        this.kind = 0;
        this.owner = connection;
    }
}

/*
 * Runnable that invokes a Function0 callback on behalf of a PortMapper and logs any RuntimeException
 * through the owner's log instead of letting it escape. The constructor's argument order selects
 * the mode. Passing (callback, owner) gives kind 0, which just runs the callback. Passing (owner,
 * callback) gives kind 1, which first clears the owner's scheduledTask.
 */
package app.net2;

import kotlin.jvm.functions.Function0;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final PortMapper owner;
    public final Function0 callback;

    public CallbackRunnable(PortMapper portMapper, Function0 callback) {
        this.kind = 1;
        this.owner = portMapper;
        this.callback = callback;
    }

    public CallbackRunnable(Function0 callback, PortMapper portMapper) {
        this.kind = 0;
        this.callback = callback;
        this.owner = portMapper;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Function0 callback = this.callback;
                PortMapper portMapper = this.owner;
                try {
                    callback.invoke();
                } catch (RuntimeException e) {
                    // Only RuntimeException is caught; Errors still propagate to the thread
                    // running this.
                    portMapper.log.invoke("internal error: " + PortMapper.describeError(e));
                }
                return;
            }
            default: {
                PortMapper portMapper = this.owner;
                Function0 callback = this.callback;
                // Clear the owner's pending task before running the callback.
                synchronized (portMapper.lock) {
                    portMapper.retryTask = null;
                }
                try {
                    callback.invoke();
                } catch (RuntimeException e) {
                    portMapper.log.invoke("internal error: " + PortMapper.describeError(e));
                }
                return;
            }
        }
    }
}

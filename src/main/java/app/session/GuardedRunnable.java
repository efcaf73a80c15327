/*
 * The argument order of the two constructors picks the mode: action first gives mode 0, owner
 * first gives mode 1. Both modes report failures through owner.logger using ButtonStyle.describe.
 */
package app.session;

import u4.Function0;

// Runs an action and logs any runtime failure; mode 1 first clears the owner's pending task.
public final class GuardedRunnable implements Runnable {
    public final int mode;
    public final ButtonStyle owner;
    public final Function0 action;

    public GuardedRunnable(Function0 action, ButtonStyle owner) {
        this.mode = 0;
        this.action = action;
        this.owner = owner;
    }

    public GuardedRunnable(ButtonStyle owner, Function0 action) {
        this.mode = 1;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Function0 action = this.action;
                ButtonStyle owner = this.owner;
                try {
                    action.a();
                } catch (RuntimeException e) {
                    owner.logger.error("internal error: " + ButtonStyle.describe(e));
                }
                break;
            }
            default: {
                ButtonStyle owner = this.owner;
                Function0 action = this.action;
                // The pending slot is cleared under the lock and before the try, so it is already
                // empty if the action throws. The action itself runs without holding owner.lock.
                synchronized (owner.lock) {
                    owner.pendingTask = null;
                }
                try {
                    action.a();
                } catch (RuntimeException e) {
                    owner.logger.error("internal error: " + ButtonStyle.describe(e));
                }
                break;
            }
        }
    }
}

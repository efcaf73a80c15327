/*
 * Adapts a Function0 task to Runnable. The stored kind selects a branch in run, and every branch,
 * including unknown kinds, calls task.a() exactly once and ignores what it returns.
 */
package app.net2;

import kotlin.jvm.functions.Function0;

public final class CallbackRunner implements Runnable {

    public final int kind;
    public final Function0 task;

    public CallbackRunner(Function0 task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.task.invoke();
                return;
            case 1:
                this.task.invoke();
                return;
            case 2:
                this.task.invoke();
                return;
            case 3:
                this.task.invoke();
                return;
            case 5:
                this.task.invoke();
                return;
            case 4:
                this.task.invoke();
                return;
            default:
                this.task.invoke();
                return;
        }
    }
}

/*
 * Wraps an action so that it runs only when the flag fixed at construction is true. a() returns
 * Unit.INSTANCE either way, and the wrapped action's own result is discarded.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction2 implements Function0 {

    public final boolean enabled;
    public final Function0 action;

    public ConditionalAction2(boolean enabled, Function0 action) {
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        if (this.enabled) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}

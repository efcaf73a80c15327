/*
 * No-argument action that calls the stored Function1 with the stored String. Every mode does the
 * same, so mode does not change the result.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackAction implements Function0 {
    /**
     * This field holds the String argument, while state holds the function that receives it.
     */
    public final String callback;
    public final int mode;
    public final Function1 state;

    public CallbackAction(Function1 function1, String value, int mode) {
        this.mode = mode;
        this.state = function1;
        this.callback = value;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.state.invoke(this.callback);
                return Unit.INSTANCE;
            case 1:
                this.state.invoke(this.callback);
                return Unit.INSTANCE;
            case 2:
                this.state.invoke(this.callback);
                return Unit.INSTANCE;
            case 3:
                this.state.invoke(this.callback);
                return Unit.INSTANCE;
            default:
                this.state.invoke(this.callback);
                return Unit.INSTANCE;
        }
    }
}

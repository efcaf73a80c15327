/*
 * Adapts a two-argument callback to BiConsumer: kind 0 is used with a GroupActionLambda, any other
 * value with a GroupJoinAction; both are called through Function2.
 */
package app.net2;

import kotlin.jvm.functions.Function2;
import java.util.function.BiConsumer;

public final class ConsumerAdapter implements BiConsumer {
    public final int kind;
    public final Function2 target;

    public ConsumerAdapter(int kind, Function2 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object arg0, Object arg1) {
        int kind = this.kind;
        Function2 target = this.target;
        switch (kind) {
            case 0:
                target.invoke(arg0, arg1);
                return;
            default:
                target.invoke(arg0, arg1);
                return;
        }
    }
}

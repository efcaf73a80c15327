/*
 * Adapts a two-argument callback to BiConsumer and picks the target type by kind: 0 forwards to
 * GroupActionLambda, and any other value forwards to GroupJoinAction.
 */
package app.net2;

import kotlin.jvm.functions.Function2;
import app.net.GroupJoinAction;
import app.ui2.GroupActionLambda;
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
                ((GroupActionLambda) target).i(arg0, arg1);
                return;
            // The cast throws ClassCastException if target is not the type that kind selects.
            default:
                ((GroupJoinAction) target).i(arg0, arg1);
                return;
        }
    }
}

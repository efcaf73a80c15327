/*
 * A single function object whose behavior is chosen by kind. Kind 0 cancels the stored
 * CancellationSignal whatever the argument is; BindingTask hands it to a DNS query's continuation,
 * so cancelling the lookup cancels the query.
 */
package app.connection;

import android.os.CancellationSignal;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackAdapter implements Function1 {
    public final int kind;
    public Object payload;

    public CallbackAdapter(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((CancellationSignal) this.payload).cancel();
                return Unit.INSTANCE;
            // Kinds 1, 2 and the default were library code R8 merged in (Compose's frame clock in
            // milliseconds, PointerInteropFilter's disallow-intercept, a read-only snapshot);
            // nothing in the app builds them.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

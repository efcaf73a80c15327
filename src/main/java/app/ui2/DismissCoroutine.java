/*
 * Coroutine step that, when run, calls callback with null if either flag is set, and does nothing
 * more if both are false. e builds a fresh copy through m with the given continuation and runs p
 * on it with Unit; m copies all three fields, so every copy shares the same callback.
 */
package app.ui2;

import app.groups.security.GroupSecurityKt;

public final class DismissCoroutine extends n4.i_2 implements u4.e_2 {
    public final boolean flag1;
    public final boolean flag2;
    public final u4.c_2 callback;

    public DismissCoroutine(boolean flag1, boolean flag2, u4.c_2 actionCallback, l4.c_2 continuation) {
        super(2, continuation);
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.callback = actionCallback;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        DismissCoroutine dismiss = (DismissCoroutine) this.m((f5.w_2) scope, (l4.c_2) continuation);
        h4.m_2 unit = h4.m_2.a;
        dismiss.p(unit);
        return unit;
    }

    @Override
    public final l4.c_2 m(Object scope, l4.c_2 continuation) {
        return new DismissCoroutine(this.flag1, this.flag2, this.callback, continuation);
    }

    @Override
    public final Object p(Object result) {
        // The incoming result goes through GroupSecurityKt.throwIfFailed before the flags are
        // checked.
        GroupSecurityKt.throwIfFailed(result);
        if (this.flag1 || this.flag2) {
            this.callback.h(null);
        }
        return h4.m_2.a;
    }
}

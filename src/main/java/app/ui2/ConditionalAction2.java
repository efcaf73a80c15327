/*
 * Wraps an action so that it runs only when the flag fixed at construction is true. a() returns
 * j4.m_2.a either way, and the wrapped action's own result is discarded.
 */
package app.ui2;

public final class ConditionalAction2 implements w4.a_2 {

    public final boolean enabled;
    public final w4.a_2 action;

    public ConditionalAction2(boolean enabled, w4.a_2 action) {
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object a() {
        if (this.enabled) {
            this.action.a();
        }
        return j4.m_2.a;
    }
}

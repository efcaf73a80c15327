/*
 * Holds the arguments for a GroupScreensKt.FindGroupScreen call and replays them when e runs. The
 * first argument is cast to the j0.q_2 composer and the second is ignored. flags goes through
 * j0.b_2.y with its lowest bit forced on, so flags 4 becomes 5.
 */
package app.ui2;

public final class DeviceCommandContent implements u4.e_2 {
    public final Presenter scope;
    public final app.signal.AgentState state;
    public final u4.c_2 onSave;
    public final u4.c_2 onCancel;
    public final u4.a_2 onAction;
    public final u4.a_2 onDismiss;
    public final u4.a_2 onConfirm;
    public final int flags;

    public DeviceCommandContent(
            final Presenter scope,
            final app.signal.AgentState state,
            final u4.c_2 onSave,
            final u4.c_2 onCancel,
            final u4.a_2 onAction,
            final u4.a_2 onDismiss,
            final u4.a_2 onConfirm,
            final int flags) {
        this.scope = scope;
        this.state = state;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.flags = flags;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        // Forwards the fields in the same order as the constructor parameters. Reordering either
        // side would change which callback FindGroupScreen receives in each slot.
        app.groups.security.GroupScreensKt.FindGroupScreen(
                this.scope,
                this.state,
                this.onSave,
                this.onCancel,
                this.onAction,
                this.onDismiss,
                this.onConfirm,
                (j0.q_2) obj,
                j0.b_2.y(this.flags | 1)
        );

        return h4.m_2.a;
    }
}

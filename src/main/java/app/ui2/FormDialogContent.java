package app.ui2;

/**
 * Calls formDialog again with exactly the arguments it was built with. Every field must match a
 * formDialog parameter, in the same order.
 */
public final class FormDialogContent implements u4.e_2 {
    public final String title;
    public final u4.a_2 onDismiss;
    public final String message;
    public final boolean confirmEnabled;
    public final boolean dismissEnabled;
    public final boolean loading;
    public final String confirmText;
    public final String dismissText;
    public final r0.c_2 content;
    public final r0.c_2 actions;
    public final int changed;
    public final int defaults;

    public FormDialogContent(String title, u4.a_2 onDismiss, String message, boolean confirmEnabled, boolean dismissEnabled, boolean loading, String confirmText, String dismissText, r0.c_2 content, r0.c_2 actions, int changed, int defaults) {
        this.title = title;
        this.onDismiss = onDismiss;
        this.message = message;
        this.confirmEnabled = confirmEnabled;
        this.dismissEnabled = dismissEnabled;
        this.loading = loading;
        this.confirmText = confirmText;
        this.dismissText = dismissText;
        this.content = content;
        this.actions = actions;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The second argument is read but not used. The stored changed flags get bit 0 set before
        // being passed on; defaults is passed through unchanged.
        int updatedChanged = j0.b_2.y(this.changed | 1);
        ComponentsKt.formDialog(this.title, this.onDismiss, this.message, this.confirmEnabled, this.dismissEnabled, this.loading, this.confirmText, this.dismissText, this.content, this.actions, (j0.q_2) obj, updatedChanged, this.defaults);
        return h4.m_2.a;
    }
}

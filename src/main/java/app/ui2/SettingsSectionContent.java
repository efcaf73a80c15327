package app.ui2;

/**
 * Calls switchRow again with its stored arguments, in the same order. The fields must stay aligned
 * with switchRow's parameters.
 */
public final class SettingsSectionContent implements u4.e_2 {
    public final String label;
    public final boolean checked;
    public final u4.c_2 onCheckedChange;
    public final v0.r_2 modifier;
    public final String description;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public SettingsSectionContent(String label, boolean checked, u4.c_2 onCheckedChange, v0.r_2 modifier, String description, boolean enabled, int changed, int defaults) {
        this.label = label;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.description = description;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // obj2 is read and discarded. changed gets bit 0 set, and defaults is passed unchanged.
        ComponentsKt.switchRow(this.label, this.checked, this.onCheckedChange, this.modifier, this.description, this.enabled, (j0.q_2) obj, j0.b_2.y(this.changed | 1), this.defaults);
        return h4.m_2.a;
    }
}

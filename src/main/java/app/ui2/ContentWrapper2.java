/*
 * Runs again the settings screen content with the arguments captured at construction. It only
 * supplies the composer it is handed and a change mask derived from the stored one. It works as a
 * two-argument callback that forwards every stored field, in order, to ScreensKt.SettingsContent.
 */
package app.ui2;

import app.net.AgentState;
import app.net2.ControllerSettings;

public final class ContentWrapper2 implements w4.e_2 {
    public final ControllerSettings $settings;
    public final AgentState $state;
    public final boolean $enabled;
    public final w4.a_2 $onEnableClick;
    public final w4.c_2 $onOpenDownload;
    public final w4.a_2 $onCancelDownload;
    public final w4.c_2 $onAddValue;
    public final r0.e_2 $colors;
    public final r0.e_2 $typography;
    public final r0.e_2 $shapes;
    public final w4.e_2 $content;
    public final w4.c_2 $onClear;
    public final w4.e_2 $header;
    /**
     * This is the change mask recorded when the callback was created. Every call reuses it,
     * whatever value arrives in the second argument.
     */
    public final int $$changed;

    public ContentWrapper2(ControllerSettings controllerSettings, AgentState agentState, boolean enabled, w4.a_2 onEnableClick, w4.c_2 onOpenDownload, w4.a_2 onCancelDownload, w4.c_2 onAddValue, r0.e_2 colors, r0.e_2 typography, r0.e_2 shapes, w4.e_2 content, w4.c_2 onClear, w4.e_2 header, int changed) {
        this.$settings = controllerSettings;
        this.$state = agentState;
        this.$enabled = enabled;
        this.$onEnableClick = onEnableClick;
        this.$onOpenDownload = onOpenDownload;
        this.$onCancelDownload = onCancelDownload;
        this.$onAddValue = onAddValue;
        this.$colors = colors;
        this.$typography = typography;
        this.$shapes = shapes;
        this.$content = content;
        this.$onClear = onClear;
        this.$header = header;
        this.$$changed = changed;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        j0.q_2 composer = (j0.q_2) obj;
        ((Number) obj2).intValue();
        // The mask comes from the captured $$changed, not from obj2. Bit 0 is forced on first, so
        // 4 becomes 5, and the result is passed through j0.b_2.z before it is handed on.
        int updatedChanged = j0.b_2.z(this.$$changed | 1);
        ScreensKt.SettingsContent(this.$settings, this.$state, this.$enabled, this.$onEnableClick, this.$onOpenDownload, this.$onCancelDownload, this.$onAddValue, this.$colors, this.$typography, this.$shapes, this.$content, this.$onClear, this.$header, composer, updatedChanged);
        return j4.m_2.a;
    }
}

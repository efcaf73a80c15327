/*
 * Runs again the settings screen content with the arguments captured at construction. It only
 * supplies the composer it is handed and a change mask derived from the stored one. It works as a
 * two-argument callback that forwards every stored field, in order, to ScreensKt.SettingsContent.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.net.AgentState;
import app.net2.ControllerSettings;

public final class ContentWrapper2 implements Function2 {
    public final ControllerSettings $settings;
    public final AgentState $state;
    public final boolean $enabled;
    public final Function0 $onEnableClick;
    public final Function1 $onOpenDownload;
    public final Function0 $onCancelDownload;
    public final Function1 $onAddValue;
    public final ComposableLambda $colors;
    public final ComposableLambda $typography;
    public final ComposableLambda $shapes;
    public final Function2 $content;
    public final Function1 $onClear;
    public final Function2 $header;
    /**
     * This is the change mask recorded when the callback was created. Every call reuses it,
     * whatever value arrives in the second argument.
     */
    public final int $$changed;

    public ContentWrapper2(ControllerSettings controllerSettings, AgentState agentState, boolean enabled, Function0 onEnableClick, Function1 onOpenDownload, Function0 onCancelDownload, Function1 onAddValue, ComposableLambda colors, ComposableLambda typography, ComposableLambda shapes, Function2 content, Function1 onClear, Function2 header, int changed) {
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
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The mask comes from the captured $$changed, not from obj2. Bit 0 is forced on first, so
        // 4 becomes 5, and the result is passed through j0.b_2.z before it is handed on.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ScreensKt.SettingsContent(this.$settings, this.$state, this.$enabled, this.$onEnableClick, this.$onOpenDownload, this.$onCancelDownload, this.$onAddValue, this.$colors, this.$typography, this.$shapes, this.$content, this.$onClear, this.$header, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}

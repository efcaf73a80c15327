package app.ui2;

import app.compose.ComposeUtils;
import app.compose.Composer;
import app.connection.SessionState2;
import app.core.Unit;
import app.functions.ActionCallback;
import app.functions.Function2;
import app.gamepad.GamepadKt;
import app.groups.security.GroupScreensKt;
import app.session.PortMappingTableRow;

/**
 * Two composables share this class, chosen by kind. Kind 0 draws a port mapping row, and any other
 * value draws session toggles. target must be a PortMappingTableRow for 0 and a SessionState2
 * otherwise, or the cast throws ClassCastException.
 */
public final class SwitchedContent implements Function2 {
    public final int kind;

    public final Object target;

    public final boolean enabled;

    public final boolean selected;

    public final ActionCallback content;

    /**
     * The changed argument is not stored.
     */
    public SwitchedContent(Object target, boolean enabled, boolean selected, ActionCallback content, int changed, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
        this.selected = selected;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                PortMappingTableRow row = (PortMappingTableRow) this.target;
                Composer composer = (Composer) composerArg;
                // The flags always come from the fixed value 1, never from changedArg. The same
                // holds in both branches.
                int updatedFlags = ComposeUtils.updateChangedFlags(1);
                GamepadKt.PortMappingRow(row, this.enabled, this.selected, this.content, composer, updatedFlags);
                break;
            }
            default: {
                SessionState2 state = (SessionState2) this.target;
                Composer composer = (Composer) composerArg;
                int updatedFlags = ComposeUtils.updateChangedFlags(1);
                GroupScreensKt.SessionToggles(state, this.enabled, this.selected, this.content, composer, updatedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Composable body that runs one of five branches, picked by kind, casting value and state to
 * whatever types that branch expects, so the constructor arguments must match the kind. Every
 * branch first tests the low two bits of changed: when they equal 2 and composer2.D() returns
 * true, it only calls U() and draws nothing. Kinds 0 and 2 draw the same port-mapping section from
 * different settings sources, kind 1 a status card, kind 3 a text line, and the default branch a
 * video-settings panel.
 */
package app.ui2;

import app.connection.QualetroConnection;
import app.connection.SessionState2;
import app.connection.VectorIconUtils;
import app.gamepad.GamepadKt;
import app.hold.SessionController;
import app.session.ControllerSettings;
import app.session.ViewConfig;
import app.signal.AgentState;
import app.stream.ui.StreamUtilsKt;

public final class ContentLambda implements u4.e_2 {
    /**
     * Any value outside 0 to 3, including negatives, selects the default video-settings branch.
     */
    public final int kind;
    public final Object value;
    public final Object state;

    public ContentLambda(int kind, Object value, Object state) {
        this.kind = kind;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object e(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                j0.q_2 composer2 = (j0.q_2) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.D()) {
                    composer2.U();
                } else {
                    // Here the settings come from the state holder's getValue each time the body
                    // runs, while kind 2 is given one fixed ControllerSettings object.
                    GamepadKt.PortMappingSection(((SessionController) this.value).notifier.h, ((ControllerSettings) ((j0.x0_2) this.state).getValue()).upnp, composer2, 8);
                }
                return h4.m_2.a;
            }
            case 1: {
                j0.q_2 composer2 = (j0.q_2) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.D()) {
                    composer2.U();
                } else {
                    VectorIconUtils.ZeroTierStatusCard((AgentState) this.value, (ControllerSettings) this.state, null, composer2, 0, 4);
                }
                return h4.m_2.a;
            }
            case 2: {
                j0.q_2 composer2 = (j0.q_2) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.D()) {
                    composer2.U();
                } else {
                    GamepadKt.PortMappingSection(((SessionController) this.value).notifier.h, ((ControllerSettings) this.state).upnp, composer2, 8);
                }
                return h4.m_2.a;
            }
            case 3: {
                j0.q_2 composer2 = (j0.q_2) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.D()) {
                    composer2.U();
                } else {
                    // A null text draws nothing for this kind.
                    String text = (String) ((j0.x0_2) this.state).getValue();
                    if (text != null) {
                        String selected = (String) this.value;
                        long size = q2.s_2.h(13);
                        // Example: a holder text of "Auto" with value "Auto" picks Foreground,
                        // while "Off" against "Auto" picks Toggle; equals is called on text, so a
                        // null value simply gives Toggle.
                        long color = text.equals(selected) ? AppColors.Foreground : AppColors.Toggle;
                        g0.j2_2.b(text, androidx.compose.foundation.layout.a_2.j(v0.o_2.a, 0.0F, 0.0F, 0.0F, 12, 7), color, size, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 3120, 0, 131056);
                    }
                }
                return h4.m_2.a;
            }
            default: {
                j0.q_2 composer2 = (j0.q_2) composer;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.D()) {
                    composer2.U();
                } else {
                    SessionState2 sessionState2 = (SessionState2) this.value;
                    ViewConfig viewConfig = sessionState2.stream;
                    // Without a stream config the panel is left out entirely.
                    if (viewConfig != null) {
                        StreamUtilsKt.VideoSettingsPanel(viewConfig, (QualetroConnection) this.state, sessionState2.features.b(), composer2, 0);
                    }
                }
                return h4.m_2.a;
            }
        }
    }

    /**
     * Fixes kind at 3, the text branch, which reads a String from the holder and compares it with
     * value.
     */
    public ContentLambda(j0.x0_2 mutableState, String value) {
        this.kind = 3;
        this.state = mutableState;
        this.value = value;
    }
}

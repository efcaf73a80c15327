/*
 * The restarts of three ScreensKt composables, selected by kind: 0 modelScreen (the changed
 * identity prompt), 2 itemDetails (the connection notices) and 3 panelContent (the group
 * directory); each takes first as the composer. The stored values are typed Object and cast
 * per case, so each construction must pair a kind with values of the types that case expects.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.display.SessionController;
import app.net.AgentState;
import app.session2.HandshakeState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GroupActionLambda implements Function2 {
    /**
     * Selects the case in invoke: 0, 2 or 3.
     */
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object callback;

    public GroupActionLambda(Object target, Object arg, kotlin.Function callback, int marker, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    SessionController model = (SessionController) this.target;
                    String text = (String) this.arg;
                    Function1 onChange = (Function1) callback;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    ScreensKt.modelScreen(model, text, onChange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            case 2:
                {
                    AgentState controller = (AgentState) this.target;
                    HandshakeState item = (HandshakeState) this.arg;
                    Function0 onDismiss = (Function0) callback;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    ScreensKt.itemDetails(controller, item, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            case 3:
                {
                    GroupSearchViewModel panel = (GroupSearchViewModel) this.target;
                    AgentState controller = (AgentState) this.arg;
                    Function1 onChange = (Function1) callback;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    ScreensKt.panelContent(panel, controller, onChange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            // Kinds 1 and 4 to 8 and the packet forwarder (default) were R8-merged callbacks of
            // screens and transports whose types stand in neither build (StateStore, PanelModel,
            // ContentModel, SettingsModel, RequestCache, DataChannel, ...); nothing builds them.
        }
        return Unit.INSTANCE;
    }

    public GroupActionLambda(Object target, Object arg, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.callback = callback;
    }
}

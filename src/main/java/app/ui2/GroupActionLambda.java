/*
 * The restarts of three ScreensKt composables, selected by kind: 0 modelScreen (the changed
 * identity prompt), 2 itemDetails (the connection notices) and 3 panelContent (the group
 * directory); each takes first as the composer. Every other kind is a native session's data
 * sink: it forwards received packets. The stored values are typed Object and cast per case, so
 * each construction must pair a kind with values of the types that case expects.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.display.NativeSession;
import app.display.SessionController;
import app.net.AgentState;
import app.session2.HandshakeState;
import app.session2.MappingSession;
import app.session2.QualetroConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class GroupActionLambda implements Function2 {
    /**
     * Selects the case in invoke: 0, 2 or 3, and anything else falls to the packet handler.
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
            // Kinds 1 and 4 to 8 were R8-merged callbacks of screens and caches whose types stand
            // in neither build (StateStore, PanelModel, ContentModel, SettingsModel, RequestCache,
            // ...); nothing builds them.
            default:
                {
                    MappingSession channel = (MappingSession) this.target;
                    QualetroConnection connection = (QualetroConnection) this.arg;
                    Ref.ObjectRef tokenRef = (Ref.ObjectRef) callback;
                    // For the packet case, first is the packet type and second the payload bytes.
                    int type = (Integer) first;
                    byte[] data = (byte[]) second;
                    Intrinsics.checkNotNullParameter(data, "data");
                    // data is forwarded only for the expected packet type on the connection's active channel
                    if (type == 1179208773 && !channel.closing && connection.activeAttempt == channel) {
                        NativeSession token;
                        // The current token is read under connection.sessionLock and then compared by
                        // identity with tokenRef.element, so data arriving after the token changed is
                        // dropped.
                        synchronized (connection.sessionLock) {
                            token = connection.mediaSession;
                        }
                        if (token == tokenRef.element) {
                            Function1 receiver = connection.receiver;
                            // With no receiver set, the data is discarded.
                            if (receiver != null) {
                                receiver.invoke(data);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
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

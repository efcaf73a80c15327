/*
 * Packs unrelated two-argument callbacks into one class selected by kind. Most kinds render a
 * screen function with the stored target, arg and callback and take first as the composer. Kind 1
 * dispatches a ChoiceEvent, kind 8 cleans up after a failed request, and every kind above 8
 * forwards received packets. The stored values are typed Object and cast per case, so each
 * construction must pair a kind with values of the types that case expects; every path returns
 * Unit.INSTANCE.
 */
package app.ui2;

import kotlin.jvm.internal.Ref;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.core.SessionToken;
import app.core.StateStore;
import app.model.Choice;
import app.model.ChoiceEvent;
import app.model.Connection;
import app.model.DataChannel;
import app.model.ItemInfo;
import app.model.SettingsViews;
import app.net2.ContentModel;
import app.net2.PanelModel;
import app.net2.PendingRequest;
import app.net2.RequestCache;
import app.net2.RequestResult;
import app.screens.ScreenController;
import app.settings.SettingsModel;
import app.ui3.UiHelpers;
import app.views.ContentViews;

public final class GroupActionLambda implements Function2 {
    /**
     * Selects the case in i; values 0 to 8 have their own cases, and anything else falls to the
     * packet handler.
     */
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object callback;

    public GroupActionLambda(Object target, Object arg, j4.c_2 callback, int marker, int kind) {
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
                    ScreenModel model = (ScreenModel) this.target;
                    String text = (String) this.arg;
                    Function1 onChange = (Function1) callback;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    ScreensKt.modelScreen(model, text, onChange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            case 1:
                {
                    StateStore store = (StateStore) this.target;
                    String argument = (String) this.arg;
                    String option = (String) callback;
                    Choice choice = (Choice) first;
                    Function1 transform = (Function1) second;
                    Intrinsics.checkNotNullParameter(choice, "choice");
                    Intrinsics.checkNotNullParameter(transform, "transform");
                    // The event is built from argument, option and choice, and transform is handed
                    // to dispatch alongside it.
                    store.dispatch(new ChoiceEvent(argument, option, choice), transform);
                    break;
                }
            case 2:
                {
                    ScreenController controller = (ScreenController) this.target;
                    ItemInfo item = (ItemInfo) this.arg;
                    Function0 onDismiss = (Function0) callback;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    ScreensKt.itemDetails(controller, item, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            case 3:
                {
                    PanelState panel = (PanelState) this.target;
                    ScreenController controller = (ScreenController) this.arg;
                    Function1 onChange = (Function1) callback;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    ScreensKt.panelContent(panel, controller, onChange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            case 4:
                {
                    String text = (String) this.arg;
                    // Kind 4 stores the click callback in target and the text in arg, the reverse
                    // of the other kinds; the four-argument constructor sets it up that way.
                    Function0 onClick = (Function0) this.target;
                    String extra = (String) callback;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    z4.a_2.m(text, onClick, extra, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            case 5:
                {
                    PanelModel model = (PanelModel) this.target;
                    Function0 onClick = (Function0) this.arg;
                    Function1 onChange = (Function1) callback;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    UiHelpers.panelView(model, onClick, onChange, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                    break;
                }
            case 6:
                {
                    ContentModel model = (ContentModel) this.target;
                    Function2 content = (Function2) this.arg;
                    Function1 onChange = (Function1) callback;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    ContentViews.content(model, content, onChange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            case 7:
                {
                    SettingsModel settings = (SettingsModel) this.target;
                    Function0 onConfirm = (Function0) this.arg;
                    Function0 onDismiss = (Function0) callback;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    SettingsViews.settings(settings, onConfirm, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            case 8:
                {
                    RequestCache cache = (RequestCache) this.target;
                    String key = (String) this.arg;
                    PendingRequest request = (PendingRequest) callback;
                    RequestResult result = (RequestResult) first;
                    // a failed request is dropped from the cache unless it was already replaced
                    if ((Throwable) second != null) {
                        synchronized (cache.lock) {
                            if (cache.pending.get(key) == request) {
                                cache.pending.remove(key);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    DataChannel channel = (DataChannel) this.target;
                    Connection connection = (Connection) this.arg;
                    Ref.ObjectRef tokenRef = (Ref.ObjectRef) callback;
                    // For the packet case, first is the packet type and second the payload bytes.
                    int type = (Integer) first;
                    byte[] data = (byte[]) second;
                    Intrinsics.checkNotNullParameter(data, "data");
                    // data is forwarded only for the expected packet type on the connection's active channel
                    if (type == 1179208773 && channel.state.isActive() && connection.activeChannel == channel) {
                        SessionToken token;
                        // The current token is read under connection.lock and then compared by
                        // identity with tokenRef.d, so data arriving after the token changed is
                        // dropped.
                        synchronized (connection.lock) {
                            token = connection.currentToken;
                        }
                        if (token == tokenRef.d) {
                            DataReceiver receiver = connection.receiver;
                            // With no receiver set, the data is discarded.
                            if (receiver != null) {
                                receiver.receive(data);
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

    /**
     * Fixes kind to 4 and stores the string first parameter in arg and the callback in target,
     * matching the casts in case 4.
     */
    public GroupActionLambda(String arg, Function0 target, String callback, int marker) {
        kind = 4;
        this.arg = arg;
        this.target = target;
        this.callback = callback;
    }
}

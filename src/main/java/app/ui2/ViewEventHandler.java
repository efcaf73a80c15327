/*
 * One-argument handlers of the session screen that act on the controller, chosen by kind: apply a
 * settings transform (5), send the files a picker returned (6), tie the picker flag to the screen
 * as a DisposableEffect (7) and make a gamepad layout the current one (9).
 */
package app.ui2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;

import app.display.SessionController;
import app.net.LookupAction;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewEventHandler implements Function1 {
    public final int kind;
    public final SessionController controller;

    public ViewEventHandler(SessionController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object arg) {
        SessionController controller = this.controller;
        switch (this.kind) {
            case 5:
                // The transform is a ControllerSettings -> ControllerSettings function; the store
                // saves the result and the session follows it.
                controller.updateState(null, (Function1) arg);
                return Unit.INSTANCE;
            case 6: {
                // The picker is closed again, so the controller leaves its picker hold before the
                // chosen files go out.
                controller.setForeground(false);
                controller.downloader.sendFiles((List) arg);
                return Unit.INSTANCE;
            }
            case 7:
                Intrinsics.checkNotNullParameter((DisposableEffectScope) arg, "$this$DisposableEffect");
                // A picker still marked open when the session screen goes away no longer holds
                // the session.
                return (DisposableEffectResult) () -> controller.setForeground(false);
            case 9: {
                String id = (String) arg;
                Intrinsics.checkNotNullParameter(id, "id");
                controller.fileKeyStore.submit(new LookupAction(id, 13));
                return Unit.INSTANCE;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

/*
 * Four two-argument callbacks over one SessionController, chosen by classId. Two draw screens with
 * a Composer: the setup screen and the diagnostics export. One turns a host and an int into a
 * ListOperation for the controller's state. The last schedules an action on the controller's main
 * handler after a delay. Every branch returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.display.SessionController;
import app.net2.CallbackRunner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ActionDispatcher implements Function2 {
    public final int classId;
    public final SessionController sessionController;

    public ActionDispatcher(SessionController sessionController, int i) {
        this.classId = i;
        this.sessionController = sessionController;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The mask is the constant 1, and the int argument plays no part in it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ScreensKt.SetupScreen(this.sessionController, composer, updateChangedFlags);
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ScreensKt.ExportDiagnostics(this.sessionController, composer2, updateChangedFlags2);
                break;
            case 2:
                String host = (String) obj;
                int intValue = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter(host, "host");
                ListOperation listOperation = new ListOperation(host, intValue);
                // This branch always passes null as the first argument of updateState.
                this.sessionController.updateState(null, listOperation);
                break;
            default:
                long longValue = ((Long) obj).longValue();
                Function0 action = (Function0) obj2;
                Intrinsics.checkNotNullParameter(action, "action");
                // The delay is in milliseconds, as Handler.postDelayed expects. For example, 1500L
                // runs the action about 1.5 s later on the handler's thread. The action is wrapped
                // in a CallbackRunner with 6 before posting.
                this.sessionController.mainHandler.postDelayed(new CallbackRunner(action, 6), longValue);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * This overload takes the branch from its third argument and does not store the second int.
     */
    public ActionDispatcher(SessionController sessionController, int i, int i2) {
        this.classId = i2;
        this.sessionController = sessionController;
    }
}

/*
 * Click handler with two uses, chosen by constructor. Mode 0 chooses among a fullscreen action,
 * toggling stats, and launching a port mapper coroutine. Mode 1 closes a dropdown and may report
 * the chosen label. Fields first, second and third hold different types per mode and are cast back
 * in invoke.
 */
package app.ui2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConditionalAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Object first;
    public final boolean enabled;
    public final Object second;
    public final androidx.compose.runtime.MutableState visibleState;
    public final Object third;

    public ConditionalAction(kotlin.jvm.functions.Function0 fullscreenAction, boolean enabled, app.session2.QualetroConnection connection, androidx.compose.runtime.MutableState visibleState, androidx.compose.runtime.MutableState statsVisible) {
        mode = 0;
        this.first = fullscreenAction;
        this.enabled = enabled;
        this.second = connection;
        this.visibleState = visibleState;
        this.third = statsVisible;
    }

    public ConditionalAction(boolean enabled, String label, String currentValue, kotlin.jvm.functions.Function1 onSelect, androidx.compose.runtime.MutableState expanded) {
        mode = 1;
        this.enabled = enabled;
        this.first = label;
        this.second = currentValue;
        this.third = onSelect;
        this.visibleState = expanded;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                androidx.compose.runtime.MutableState mutableState = this.visibleState;
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.first;
                app.session2.QualetroConnection connection = (app.session2.QualetroConnection) this.second;
                androidx.compose.runtime.MutableState mutableState2 = (androidx.compose.runtime.MutableState) this.third;
                // The checks run in order: a true visibleState always runs the action; otherwise
                // enabled flips the stats state based on SessionComposables.isMenuOpen; only
                // when both are false is a PortMapperCoroutine with code 3 launched on the
                // connection's scope.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    function0.invoke();
                } else if (this.enabled) {
                    mutableState2.setValue(Boolean.valueOf(!SessionComposables.isMenuOpen(mutableState2)));
                } else {
                    BuildersKt.launch(connection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new app.session2.PortMapperCoroutine(3, null, connection));
                }
                return kotlin.Unit.INSTANCE;
            default:
                // The expanded state is cleared before the selection callback runs, so the
                // dropdown closes whether or not the callback is invoked.
                this.visibleState.setValue(Boolean.FALSE);
                if (!this.enabled && !kotlin.jvm.internal.Intrinsics.areEqual((String) this.first, (String) this.second)) {
                    ((kotlin.jvm.functions.Function1) this.third).invoke((String) this.first);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

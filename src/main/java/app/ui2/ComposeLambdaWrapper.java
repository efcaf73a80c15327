/*
 * Stores four arguments and two masks for one of three composables and calls it when invoked with
 * a Composer. classId 0 draws StreamSettingsKt.coordinatorPicker, 1 draws
 * ComposeComponents.showTitledBlock, and any other value draws ButtonComponents.showButton. The
 * four untyped slots are cast per branch, so the objects supplied must suit the chosen branch or a
 * ClassCastException follows at draw time. The int passed with the Composer is ignored.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.net.AgentState;
import app.net2.ControllerSettings;
import app.settings.ui.StreamSettingsKt;
import app.ui.components.ComposeComponents;
import app.ui.content.ComposableBlock;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper implements Function2 {
    public final int classId;
    public final int $$changed;
    public final int $$changed1;
    /**
     * For branch 0, first to fourth hold the AgentState, ControllerSettings, a one-argument
     * callback and a Function0. For branch 1 they hold two strings, with a ComposableBlock in
     * third and a Function0 in fourth. For the default branch they hold two strings and two
     * Modifiers.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * General form: the last argument is classId, and the four objects are stored in first to
     * fourth in the order given.
     */
    public ComposeLambdaWrapper(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2, int i3) {
        this.classId = i3;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    /**
     * Always branch 1. The Function0 argument goes to fourth and the ComposableBlock to third,
     * which is how branch 1 reads them, though not the parameter order.
     */
    public ComposeLambdaWrapper(String str, String str2, Function0 function0, ComposableBlock composableBlock, int i, int i2) {
        this.classId = 1;
        this.first = str;
        this.second = str2;
        this.fourth = function0;
        this.third = composableBlock;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                AgentState agentState = (AgentState) this.first;
                ControllerSettings controllerSettings = (ControllerSettings) this.second;
                Function1 function1 = (Function1) this.third;
                Function0 function0 = (Function0) this.fourth;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // As in every branch, bit 0 is set on $$changed before updateChangedFlags, while
                // $$changed1 is passed through unchanged as the last argument.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                StreamSettingsKt.coordinatorPicker(agentState, controllerSettings, function1, function0, composer, updateChangedFlags, this.$$changed1);
                return unit;
            case 1:
                String str = (String) this.first;
                String str2 = (String) this.second;
                Function0 function02 = (Function0) this.fourth;
                ComposableBlock composableBlock = (ComposableBlock) this.third;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // showTitledBlock takes the action before the block, so the slots are passed as
                // first, second, fourth, third.
                ComposeComponents.showTitledBlock(str, str2, function02, composableBlock, composer2, updateChangedFlags2, this.$$changed1);
                return unit;
            default:
                String str3 = (String) this.first;
                String str4 = (String) this.second;
                Modifier modifier = (Modifier) this.third;
                Modifier modifier2 = (Modifier) this.fourth;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // Both Modifiers go to showButton in slot order: third before fourth.
                ButtonComponents.showButton(str3, str4, modifier, modifier2, composer3, updateChangedFlags3, this.$$changed1);
                return unit;
        }
    }
}

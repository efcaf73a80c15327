/*
 * Stores the arguments for one call to UiHelpers.showGroupDetail and makes that call each time it
 * is invoked with a Composer, so the same content can be drawn again with identical inputs. The
 * int passed with the Composer is unboxed and otherwise ignored. The flags come from the stored
 * $$changed instead.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.net.AgentState;
import app.ui3.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContentWrapper3 implements Function2 {
    /**
     * Picks a branch in invoke, but both branches make the identical showGroupDetail call, so its
     * value does not change what is drawn.
     */
    public final int classId;
    public final AgentState agentState;
    public final Function0 action;
    public final Function3 content;
    public final Function2 slot;
    public final Function1 $filter;
    public final boolean $$default;
    public final int $$changed;

    public ContentWrapper3(AgentState agentState, Function0 function0, Function3 function3, Function2 function2, Function1 function1, boolean z, int i, int i2) {
        this.classId = i2;
        this.agentState = agentState;
        this.action = function0;
        this.content = function3;
        this.slot = function2;
        this.$filter = function1;
        this.$$default = z;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                AgentState agentState = this.agentState;
                Function0 function0 = this.action;
                Function3 function3 = this.content;
                Function2 function2 = this.slot;
                Function1 function1 = this.$filter;
                boolean z = this.$$default;
                // The lowest bit of the stored mask is set before updateChangedFlags adjusts it.
                // For example, a stored 4 is passed on as updateChangedFlags(5).
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // showGroupDetail receives the state, action, content, slot, filter and boolean in
                // the order the constructor stored them, followed by the composer and the flags.
                UiHelpers.showGroupDetail(agentState, function0, function3, function2, function1, z, composer, updateChangedFlags);
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                AgentState agentState2 = this.agentState;
                Function0 function02 = this.action;
                Function3 function32 = this.content;
                Function2 function22 = this.slot;
                Function1 function12 = this.$filter;
                boolean z2 = this.$$default;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                UiHelpers.showGroupDetail(agentState2, function02, function32, function22, function12, z2, composer2, updateChangedFlags2);
                return unit;
        }
    }
}

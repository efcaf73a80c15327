/*
 * Supplies composable content for one of two places, picked by mode. Mode 0 draws a network id
 * input bound to the agent's group state; every other mode lays out a full-width group section
 * row. The five Object fields change type with mode, so each branch casts them before use.
 */
package app.ui2;

import app.connection.VectorIconUtils;
import app.session.GroupState;
import app.signal.AgentState;
import f5.CoroutineScope;
import h4.Unit;
import j0.MutableState;
import u4.Function1;
import u4.Function2;
import u4.Function3;
import v0.Modifier;

import java.util.List;

/**
 * Captures small content helpers from the network and group screens:
 * - mode 0: network group entry content.
 * - other modes: group page section layout.
 */
public final class SectionContent implements Function2 {
    public final int mode;
    /**
     * Mode 0 reads session as AgentState, scope as CoroutineScope, onJoin as Function3, and
     * isEnabled and selection as MutableState. Other modes read session, onJoin and selection as
     * String, scope as List and isEnabled as Function1.
     */
    public final Object session;
    public final Object scope;
    public final Object onJoin;
    public final Object isEnabled;
    public final Object selection;

    public SectionContent(Object session, Object scope, Object onJoin, Object isEnabled, Object selection, int mode) {
        this.mode = mode;
        this.session = session;
        this.scope = scope;
        this.onJoin = onJoin;
        this.isEnabled = isEnabled;
        this.selection = selection;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                j0.q_2 composer = (j0.q_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                Function3 onJoin = (Function3) this.onJoin;
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                MutableState isEnabled = (MutableState) this.isEnabled;
                // Skipped only when the masked bits equal 2 and composer.D() holds.
                if ((changed & 3) == 2 && composer.D()) {
                    composer.U();
                } else {
                    GroupState group = ((AgentState) this.session).groups;
                    boolean booleanValue = ((Boolean) isEnabled.getValue()).booleanValue();
                    composer.Z(-1224400529);
                    // Only scope and onJoin are rebuild keys, so a new isEnabled or selection
                    // state object keeps the callback built with the earlier ones.
                    boolean changedInstance = composer.i(coroutineScope) | composer.i(onJoin);
                    MutableState mutableState = (MutableState) this.selection;
                    Object rememberedValue = composer.O();
                    if (changedInstance || rememberedValue == j0.l_2.a) {
                        NetworkActionCallback actionCallback = new NetworkActionCallback(coroutineScope, isEnabled, mutableState, onJoin, 2);
                        composer.j0(actionCallback);
                        rememberedValue = actionCallback;
                    }
                    Function1 onNetworkId = (Function1) rememberedValue;
                    composer.q(false);
                    // The input's enabled flag is the current value of isEnabled, read during
                    // composition.
                    VectorIconUtils.NetworkIdInput(group, booleanValue, onNetworkId, composer, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                j0.q_2 composer2 = (j0.q_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.D()) {
                    composer2.U();
                } else {
                    // The alternate alignment v0.c_2.r is used only when the SettingRows read from
                    // ComponentsKt.DefaultShape is visible and session holds a non-null string;
                    // otherwise v0.c_2.p is used.
                    v0.h_2 alignment = ((SettingRows) composer2.k(ComponentsKt.DefaultShape)).visible && ((String) this.session) != null ? v0.c_2.r : v0.c_2.p;
                    Modifier fillMaxWidth = androidx.compose.foundation.layout.c_2.b(v0.o_2.a, 1.0f);
                    // The same 8 feeds both spacing arguments below.
                    float spacing = 8;
                    s.b_2.c(fillMaxWidth, new s.f_2(spacing, new s.i_2(alignment, 0)), s.j_2.g(spacing), null, 0, 0, r0.h_2.d(-2128464238, new GroupScreenContent(1, (List) this.scope, (String) this.onJoin, (Function1) this.isEnabled, (String) this.selection), composer2), composer2, 1573254, 56);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * One callable that serves two screens, picked by the constructor used. The first constructor
 * fixes variant 0, whose invoke calls UiHelpers.showBanNotice; the second fixes variant 1, which
 * calls NetworkUiKt.PortReadinessSection. Both constructors store their arguments in the same
 * shared fields. invoke casts those fields back to the types that constructor took, so the field
 * names only fit variant 0.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.net.AgentState;
import app.net2.GroupManagement;
import app.net2.GroupState;
import app.net2.PortPresentation;
import app.net2.ZeroTierObservation;
import app.ui3.NetworkUiKt;
import app.ui3.UiHelpers;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SessionLaunchAction implements Function2 {
    public final int variant;
    /**
     * Holds an AgentState in variant 0 and a GroupState in variant 1; the other Object fields also
     * change type with the variant.
     */
    public final Object $session;
    public final Object $group;
    public final Object $state;
    /**
     * Passed as the fourth argument of showBanNotice in variant 0, but as the seventh argument of
     * PortReadinessSection, after the content lambda, in variant 1.
     */
    public final boolean $accepted;
    public final Object $askDeviceUnban;
    public final Function $confirmDisconnect;
    public final Function2 $save;

    public SessionLaunchAction(AgentState sessionState, GroupState state,
                               GroupManagement ui, boolean z, MutableState reportFailure, Function1 onResult,
                               Function2 retryRoute, int i) {
        this.variant = 0;
        this.$session = sessionState;
        this.$group = state;
        this.$state = ui;
        this.$accepted = z;
        this.$askDeviceUnban = reportFailure;
        this.$confirmDisconnect = onResult;
        this.$save = retryRoute;
    }

    /**
     * obj2 must be an Integer because it is cast, but its value is not used. obj is the composer
     * and goes in as the second-to-last argument. The last argument is what j0.b_2.z returns for a
     * constant that is fixed per variant.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                AgentState agentState = (AgentState) this.$session;
                GroupState groupState = (GroupState) this.$group;
                GroupManagement groupManagement = (GroupManagement) this.$state;
                MutableState reportFailureTask = (MutableState) this.$askDeviceUnban;
                Function1 function1 = (Function1) this.$confirmDisconnect;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int z = RecomposeScopeImplKt.updateChangedFlags(196609);
                UiHelpers.showBanNotice(
                        agentState, groupState, groupManagement, this.$accepted, reportFailureTask, function1, this.$save, composer, z);
                return Unit.INSTANCE;
            }
            default: {
                GroupState savedGroup = (GroupState) this.$session;
                PortPresentation portPresentation = (PortPresentation) this.$group;
                ZeroTierObservation zeroTierObservation = (ZeroTierObservation) this.$state;
                Function0 function0 = (Function0) this.$askDeviceUnban;
                Function0 function02 = (Function0) this.$confirmDisconnect;
                ComposableLambda content = (ComposableLambda) this.$save;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int z2 = RecomposeScopeImplKt.updateChangedFlags(1);
                NetworkUiKt.PortReadinessSection(
                        savedGroup, portPresentation, zeroTierObservation, function0, function02, content, this.$accepted, composer2, z2);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * In variant 1 the two Function0 callbacks go into $askDeviceUnban and $confirmDisconnect and
     * the content lambda into $save. The casts in invoke must follow this mapping.
     */
    public SessionLaunchAction(GroupState savedGroup, PortPresentation state,
                               ZeroTierObservation recoveryState, Function0 onRetryRoute, Function0 onCopy,
                               ComposableLambda onTest, boolean savePending, int i) {
        this.variant = 1;
        this.$session = savedGroup;
        this.$group = state;
        this.$state = recoveryState;
        this.$askDeviceUnban = onRetryRoute;
        this.$confirmDisconnect = onCopy;
        this.$save = onTest;
        this.$accepted = savePending;
    }
}

/*
 * Two-argument adapter whose kind picks one of three actions on four captured values. Kind 0 wraps
 * its captures into an ActionFactory and hands it, with a device identity, to a wrapped function,
 * then returns that function's Map. Kind 1 renders the file panel and any other kind the policy
 * editor (GroupDialogs.policyEditor) through the given Composer. The generic constructor takes
 * kind from its last argument, and the second constructor fixes kind 0.
 */
package app.net;

import kotlin.jvm.internal.Ref.BooleanRef;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.net2.DeviceIdentity;
import app.net2.GroupPermissions;
import app.transfer.TransferSession;
import app.ui2.GroupDialogs;
import app.ui3.UiHelpers;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class BridgeFunction implements Function2 {
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object fourth;
    public final Object third;

    public BridgeFunction(Object obj, Object obj2, Function1 function1, Function0 tuple, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = function1;
        this.fourth = tuple;
    }

    /**
     * coordinatorClient goes into fourth and booleanRef2 into third, the slots that case 0 reads
     * them back from.
     */
    public BridgeFunction(Function2 function2, BooleanRef booleanRef, CoordinatorClient coordinatorClient, BooleanRef booleanRef2) {
        this.kind = 0;
        this.first = function2;
        this.second = booleanRef;
        this.fourth = coordinatorClient;
        this.third = booleanRef2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Function2 function2 = (Function2) this.first;
                BooleanRef booleanRef = (BooleanRef) this.second;
                CoordinatorClient coordinatorClient = (CoordinatorClient) this.fourth;
                BooleanRef booleanRef2 = (BooleanRef) this.third;
                DeviceIdentity deviceIdentity = (DeviceIdentity) obj;
                SessionState2 sessionState2 = (SessionState2) obj2;
                Intrinsics.checkNotNullParameter(deviceIdentity, "identity");
                // The ActionFactory built here has kind 0. The wrapped function therefore receives
                // a resolver that maps a group id to a hash string or null, sharing both
                // BooleanRefs with whoever created this adapter.
                return (Map) function2.invoke(deviceIdentity, new ActionFactory(booleanRef, sessionState2, coordinatorClient, booleanRef2));
            case 1:
                TransferSession transferSession = (TransferSession) this.first;
                String str = (String) this.second;
                Function1 function1 = (Function1) this.third;
                Function0 function0 = (Function0) this.fourth;
                ((Integer) obj2).intValue();
                UiHelpers.showFilePanel(transferSession, str, function1, function0, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            default:
                String str2 = (String) this.first;
                GroupPermissions groupPermissions = (GroupPermissions) this.second;
                Function1 function12 = (Function1) this.third;
                Function1 function13 = (Function1) this.fourth;
                ((Integer) obj2).intValue();
                GroupDialogs.policyEditor(str2, groupPermissions, function12, function13, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(3457));
                return unit;
        }
    }
}

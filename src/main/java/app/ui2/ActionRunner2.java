/*
 * Zero-argument callback bound to one ConnectionService, where the variant fixed at construction
 * picks which action invoke runs against that service. Every branch returns the Unit instance.
 */
package app.ui2;

import app.connection.ConnectionService;
import app.connection.LookupCoroutine;
import java.util.List;

public final class ActionRunner2 implements u4.Function0 {
    public final int variant;
    public final ConnectionService connection;

    public ActionRunner2(ConnectionService connectionService, int i) {
        this.variant = i;
        this.connection = connectionService;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        h4.Unit unit = h4.Unit.INSTANCE;
        ConnectionService connectionService = this.connection;
        // Variants 0 and 1 behave the same: each hands f5.z_2.r the service scope and a new
        // LookupCoroutine whose first argument is 1. Variant 2 calls refreshNetwork(true). Any
        // other value builds the LookupCoroutine with 0 instead.
        switch (i) {
            case 0:
                f5.z_2.r(connectionService.scope, null, new LookupCoroutine(1, null, connectionService), 3);
                return unit;
            case 1:
                f5.z_2.r(connectionService.scope, null, new LookupCoroutine(1, null, connectionService), 3);
                return unit;
            case 2:
                List list = ConnectionService.retryDelays;
                connectionService.refreshNetwork(true);
                return unit;
            default:
                f5.z_2.r(connectionService.scope, null, new LookupCoroutine(0, null, connectionService), 3);
                return unit;
        }
    }
}

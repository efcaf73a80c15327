/*
 * Deferred action that, when invoked, writes the outcome of a failed mapping attempt into the
 * given PortMapper's failure counter and status fields.
 */
package app.net2;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PortMappingFailureUpdate implements Function0 {
    public final PortMapper portMapper;
    public final boolean tableFull;
    public final boolean refused;
    public final Ref.ObjectRef errorRef;

    public PortMappingFailureUpdate(PortMapper portMapper, boolean tableFull, boolean refused, Ref.ObjectRef errorRef) {
        this.portMapper = portMapper;
        this.tableFull = tableFull;
        this.refused = refused;
        this.errorRef = errorRef;
    }

    @Override
    public final Object invoke() {
        PortMapper portMapper = this.portMapper;
        boolean tableFull = this.tableFull;
        boolean refused = this.refused;
        Ref.ObjectRef errorRef = this.errorRef;
        // A full table raises the count by one, capped at 3, so 2 becomes 3 and 3 stays 3; any
        // other failure resets it to 0.
        portMapper.failureCount = tableFull ? Math.min(portMapper.failureCount + 1, 3) : 0;
        String status = refused ? "refused" : "failed";
        // The reason comes from the Throwable held in errorRef.element when invoke runs, not from
        // the value it held at construction.
        String statusReason = PortMapper.describeError((Throwable) errorRef.element);
        portMapper.status = status;
        portMapper.statusReason = statusReason;
        portMapper.statusDetail = tableFull ? "table-full" : null;
        return Unit.INSTANCE;
    }
}

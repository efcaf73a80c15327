/*
 * Deferred Function0 callback that captures a target, an index and a kind. On a() it calls a
 * PortMapper refresh or lease renewal, or passes the index to a Function1 callback. The target's
 * runtime type must match the kind, or the cast in a() throws ClassCastException, and a() always
 * returns Unit.INSTANCE.
 */
package app.net2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DeferredAction implements Function0 {

    public final int kind;
    public final Object target;
    public final int index;

    /**
     * Arguments come in the order index, kind, target, which differs from the field order.
     */
    public DeferredAction(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 4 to 7 call PortMapper.runMapping with mask 6, kinds 2 and 3 call
        // renew, and any other kind treats target as a Function1.
        switch (this.kind) {
            case 0:
                PortMapper.runMapping((PortMapper) this.target, this.index, null, 6);
                break;
            case 1:
                PortMapper.runMapping((PortMapper) this.target, this.index, null, 6);
                break;
            case 2:
                ((PortMapper) this.target).renew(this.index);
                break;
            case 3:
                ((PortMapper) this.target).renew(this.index);
                break;
            case 4:
                PortMapper.runMapping((PortMapper) this.target, this.index, null, 6);
                break;
            case 5:
                PortMapper.runMapping((PortMapper) this.target, this.index, null, 6);
                break;
            case 6:
                PortMapper.runMapping((PortMapper) this.target, this.index, null, 6);
                break;
            case 7:
                PortMapper.runMapping((PortMapper) this.target, this.index, null, 6);
                break;
            default:
                ((Function1) this.target).invoke(Integer.valueOf(this.index));
                break;
        }
        return Unit.INSTANCE;
    }
}

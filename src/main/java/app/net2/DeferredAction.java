/*
 * Deferred w4.a_2 callback that captures a target, an index and a kind. On a() it calls a
 * PortMapper refresh or lease renewal, or passes the index to a w4.c_2 callback. The target's
 * runtime type must match the kind, or the cast in a() throws ClassCastException, and a() always
 * returns j4.m_2.a.
 */
package app.net2;

public final class DeferredAction implements w4.a_2 {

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
    public final Object a() {
        // Kinds 0, 1 and 4 to 7 call PortMapper.doRefresh$default with mask 6, kinds 2 and 3 call
        // renewLease, and any other kind treats target as a w4.c_2.
        switch (this.kind) {
            case 0:
                PortMapper.doRefresh$default((PortMapper) this.target, this.index, null, 6);
                break;
            case 1:
                PortMapper.doRefresh$default((PortMapper) this.target, this.index, null, 6);
                break;
            case 2:
                ((PortMapper) this.target).renewLease(this.index);
                break;
            case 3:
                ((PortMapper) this.target).renewLease(this.index);
                break;
            case 4:
                PortMapper.doRefresh$default((PortMapper) this.target, this.index, null, 6);
                break;
            case 5:
                PortMapper.doRefresh$default((PortMapper) this.target, this.index, null, 6);
                break;
            case 6:
                PortMapper.doRefresh$default((PortMapper) this.target, this.index, null, 6);
                break;
            case 7:
                PortMapper.doRefresh$default((PortMapper) this.target, this.index, null, 6);
                break;
            default:
                ((w4.c_2) this.target).k(Integer.valueOf(this.index));
                break;
        }
        return j4.m_2.a;
    }
}

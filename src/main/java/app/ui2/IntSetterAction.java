/*
 * Callback that writes an int into state, taken by kind from an Integer or from one half of the
 * long field a of a q2.n_2 value.
 */
package app.ui2;

public final class IntSetterAction implements u4.c_2 {
    public final int kind;
    public final j0.d1_2 state;

    public IntSetterAction(j0.d1_2 intState, int i) {
        this.kind = i;
        this.state = intState;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 2 keep the low 32 bits, and any other kind but 1 keeps the high 32:
                // for a = 0x0000000A00000014, low gives 20 and high gives 10. A low half of
                // 0xFFFFFFFF becomes -1 after the int cast.
                this.state.h((int) (((q2.n_2) obj).a & 0xffffffffL));
                break;
            case 1:
                this.state.h((Integer) obj);
                break;
            case 2:
                this.state.h((int) (((q2.n_2) obj).a & 0xffffffffL));
                break;
            default:
                this.state.h((int) (((q2.n_2) obj).a >> 32));
                break;
        }
        return h4.m_2.a;
    }
}

/*
 * Forwards a stored callback and index to one of two composables when e runs. Kind 0 calls
 * Refresher.refresh with content as a u4.c_2; any other kind calls GroupSecurityKt.ClearOnPause
 * with content as a u4.a_2. index is passed with its lowest bit set, so 2 becomes 3.
 */
package app.ui2;

public final class ParamForwarder implements u4.e_2 {
    public final h4.c_2 content;
    public final int index;
    public final int kind;

    public ParamForwarder(h4.c_2 content, int i, int form) {
        this.kind = form;
        this.content = content;
        this.index = i;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                common.Refresher.refresh((u4.c_2) this.content, (j0.q_2) obj, j0.b_2.y(this.index | 1));
                break;
            default:
                app.groups.security.GroupSecurityKt.ClearOnPause((u4.a_2) this.content, (j0.q_2) obj, j0.b_2.y(this.index | 1));
                break;
        }

        return h4.m_2.a;
    }
}

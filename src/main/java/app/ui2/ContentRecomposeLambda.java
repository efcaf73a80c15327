/*
 * Recomposition callback that redraws GroupScreensKt.PolicyChangedBanner with the captured
 * controller and agent state, using whichever composer it is handed. Both switch branches make the
 * identical call, so kind has no effect on the output.
 */
package app.ui2;

import app.groups.security.GroupScreensKt;
import app.hold.SessionController;
import app.signal.AgentState;

public final class ContentRecomposeLambda implements u4.e_2 {
    public final int kind;
    public final SessionController target;
    public final AgentState source;
    public final int index;

    public ContentRecomposeLambda(SessionController target, AgentState source, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object e(Object composer, Object flags) {
        switch (this.kind) {
            case 0:
                ((Integer) flags).intValue();
                // The lowest bit of index is set before j0.b_2.y turns it into the flags argument;
                // index 6 becomes 7, while 7 stays 7.
                GroupScreensKt.PolicyChangedBanner(target, source, (j0.q_2) composer, j0.b_2.y(index | 1));
                return h4.m_2.a;
            default:
                ((Integer) flags).intValue();
                GroupScreensKt.PolicyChangedBanner(target, source, (j0.q_2) composer, j0.b_2.y(index | 1));
                return h4.m_2.a;
        }
    }
}

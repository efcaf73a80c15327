/*
 * Performs one of three actions on a MainActivity, chosen by variant. Variant 0 builds a
 * CollectionOp from a host string and port and passes it to applyTransform. Variant 1 renders
 * NetworkScreen.ExportDiagnosticsButton with the given composer. Any other variant posts the
 * action on mainActivity.mainHandler after the given delay. The two-argument constructor always
 * picks variant 1, whatever its int says; the three-argument one uses its variant as given.
 */
package app.ui2;

import app.main.MainActivity;

public final class CallbackDispatcher implements u4.e_2 {
    public final int variant;
    public final MainActivity mainActivity;

    public CallbackDispatcher(MainActivity mainActivity, int unused) {
        this.variant = 1;
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object e(Object p1, Object p2) {
        int kind = this.variant;
        MainActivity mainActivity = this.mainActivity;
        switch (kind) {
            case 0:
                String host = (String) p1;
                int port = ((Integer) p2).intValue();
                v4.j_2.e(host, "host");
                CollectionOp op = new CollectionOp(host, port);
                mainActivity.applyTransform(op);
                break;
            case 1:
                j0.q_2 composer = (j0.q_2) p1;
                ((Integer) p2).getClass();
                int changed = j0.b_2.y(1);
                NetworkScreen.ExportDiagnosticsButton(mainActivity, composer, changed);
                break;
            default:
                // Any variant other than 0 and 1 lands here, so p1 must be a Long delay in
                // milliseconds and p2 the action, or the casts fail.
                long delayMillis = ((Long) p1).longValue();
                u4.a_2 action = (u4.a_2) p2;
                v4.j_2.e(action, "action");
                mainActivity.mainHandler.postDelayed(new t2.a_2(action, 5), delayMillis);
                break;
        }
        return h4.m_2.a;
    }

    public CallbackDispatcher(MainActivity mainActivity, int variant, byte marker) {
        this.variant = variant;
        this.mainActivity = mainActivity;
    }
}

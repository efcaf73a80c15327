/*
 * A no-argument callback that updates a j0.x0_2 flag and an AvailabilityTracker in an order set by
 * the int passed at construction.
 */
package app.ui2;

import app.connection.AvailabilityTracker;

public final class FlagSetter implements u4.a_2 {
    public final int first;
    public final AvailabilityTracker second;
    public final j0.x0_2 where;

    public FlagSetter(AvailabilityTracker availabilityTracker, j0.x0_2 mutableState, int i6) {
        this.first = i6;
        this.second = availabilityTracker;
        this.where = mutableState;
    }

    @Override
    public final Object a() {
        int i6 = this.first;
        AvailabilityTracker permissionFlow = this.second;
        j0.x0_2 state = this.where;
        // Mode 0 sets the flag to TRUE before calling load(). Every other mode, such as the 2 used
        // by the router-mappings close button, calls invalidate() first and then sets FALSE.
        switch (i6) {
            case 0:
                state.setValue(Boolean.TRUE);
                permissionFlow.load();
                break;
            case 1:
                permissionFlow.invalidate();
                state.setValue(Boolean.FALSE);
                break;
            default:
                permissionFlow.invalidate();
                state.setValue(Boolean.FALSE);
                break;
        }
        return h4.m_2.a;
    }
}

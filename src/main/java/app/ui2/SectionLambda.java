/*
 * Draws PortMappingSection with the stored AvailabilityTracker and expanded flag. Every variant
 * makes the identical call.
 */
package app.ui2;

public final class SectionLambda implements u4.e_2 {
    public final int variant;
    public final app.connection.AvailabilityTracker state;
    public final boolean expanded;

    /**
     * The third argument is discarded, and variant only picks among branches that all do the same
     * thing.
     */
    public SectionLambda(app.connection.AvailabilityTracker state, boolean expanded, int unused, int variant) {
        this.variant = variant;
        this.state = state;
        this.expanded = expanded;
    }

    @Override
    public final Object e(Object o, Object o1) {
        int variant = this.variant;
        j0.q_2 composer = (j0.q_2) o;
        ((Integer) o1).getClass();
        switch (variant) {
            case 0:
                {
                    int bits = j0.b_2.y(9);
                    app.gamepad.GamepadKt.PortMappingSection(this.state, this.expanded, composer, bits);
                    break;
                }
            case 1:
                {
                    int bits = j0.b_2.y(9);
                    app.gamepad.GamepadKt.PortMappingSection(this.state, this.expanded, composer, bits);
                    break;
                }
            default:
                {
                    int bits = j0.b_2.y(9);
                    app.gamepad.GamepadKt.PortMappingSection(this.state, this.expanded, composer, bits);
                    break;
                }
        }
        return h4.m_2.a;
    }
}

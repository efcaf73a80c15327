/*
 * Captures the arguments of NetworkScreen.SettingsPage and calls it when e runs. The first
 * argument is cast to the j0.q_2 composer and the second is ignored; e returns h4.m_2.a.
 */
package app.ui2;

public final class DeviceContent implements u4.e_2 {
    public final app.hold.SessionController state;
    public final app.session.ControllerSettings device;
    public final app.signal.AgentState actions;
    public final boolean selected;
    public final u4.a_2 onClick;
    public final int flags;

    public DeviceContent(app.hold.SessionController sessionController, app.session.ControllerSettings group2, app.signal.AgentState agentState, boolean state, u4.a_2 function0, int i) {
        this.state = sessionController;
        this.device = group2;
        this.actions = agentState;
        this.selected = state;
        this.onClick = function0;
        this.flags = i;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        j0.q_2 composer = (j0.q_2) obj;
        // Forces the lowest bit of flags on before it reaches j0.b_2.y, so 0 becomes 1 and 6
        // becomes 7.
        int kt = this.flags | 1;
        NetworkScreen.SettingsPage(
                this.state,
                this.device,
                this.actions,
                this.selected,
                this.onClick,
                composer,
                j0.b_2.y(kt)
        );

        return h4.m_2.a;
    }
}

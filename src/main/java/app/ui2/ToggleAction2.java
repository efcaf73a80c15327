/*
 * a() dispatches on $id. With 0, it calls VectorIconUtils.setFlag on the state with false, then
 * runs the action. Any other id flips the Boolean state, so a true state is switched off and the
 * action runs.
 */
package app.ui2;

import app.connection.VectorIconUtils;

public final class ToggleAction2 implements u4.a_2 {
	public final int $id;
	public final u4.a_2 action;

	public final j0.x0_2 state;

	public ToggleAction2(u4.a_2 action, j0.x0_2 state, int id) {
		this.$id = id;
		this.action = action;
		this.state = state;
	}

	@Override
	public final Object a() {
		switch (this.$id) {
			case 0:
				VectorIconUtils.setFlag(this.state, false);
				break;
			default:
				this.state.setValue(!(Boolean) this.state.getValue());
				// run the action only when the state was switched off
				if (!(Boolean) this.state.getValue()) {
					break;
				} else {
					return h4.m_2.a;
				}
		}
		this.action.a();
		return h4.m_2.a;
	}
}

/*
 * Deferred call to ErrorMapper.ErrorScreen with the stored mode. The incoming change value is only
 * type-checked, and j0.b_2.z(1) supplies the flags.
 */
package app.ui2;

import app.session2.ErrorMapper;
import j4.Unit;
import w4.Function2;

public final class ScreenFlagSetter implements Function2 {
	public final int mode;

	public ScreenFlagSetter(int mode, int flags) {
		this.mode = mode;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		j0.q_2 composer = (j0.q_2) composerArg;
		((Integer) changedArg).getClass();
		int changed = j0.b_2.z(1);
		ErrorMapper.ErrorScreen(this.mode, composer, changed);
		return Unit.a;
	}
}

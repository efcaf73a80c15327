/*
 * Deferred call to ErrorMapper.ErrorScreen with the stored mode. The incoming change value is only
 * type-checked, and RecomposeScopeImplKt.updateChangedFlags(1) supplies the flags.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.session2.ErrorMapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenFlagSetter implements Function2 {
	public final int mode;

	public ScreenFlagSetter(int mode, int flags) {
		this.mode = mode;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).getClass();
		int changed = RecomposeScopeImplKt.updateChangedFlags(1);
		ErrorMapper.ErrorScreen(this.mode, composer, changed);
		return Unit.INSTANCE;
	}
}

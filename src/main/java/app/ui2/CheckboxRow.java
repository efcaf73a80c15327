/*
 * Deferred call to StreamSettingsKt.CheckboxLabel with the title, checked state and modifier
 * captured at construction.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.settings.ui.StreamSettingsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CheckboxRow implements Function2 {
	public final String title;
	public final boolean checked;
	public final Modifier modifier;
	public final int flags;

	public CheckboxRow(String title, boolean checked, Modifier modifier, int flags) {
		this.title = title;
		this.checked = checked;
		this.modifier = modifier;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).getClass();
		// The caller's change value is only type-checked. The flags passed on are the stored flags
		// OR 1, run through j0.b_2.z.
		int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
		StreamSettingsKt.CheckboxLabel(this.title, this.checked, this.modifier, composer, changed);
		return Unit.INSTANCE;
	}
}

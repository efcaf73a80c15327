/*
 * Deferred call to StreamSettingsKt.CheckboxLabel with the title, checked state and modifier
 * captured at construction.
 */
package app.ui2;

import app.settings.ui.StreamSettingsKt;
import j4.Unit;
import v0.Modifier;
import w4.Function2;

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
		j0.q_2 composer = (j0.q_2) composerArg;
		((Integer) changedArg).getClass();
		// The caller's change value is only type-checked. The flags passed on are the stored flags
		// OR 1, run through j0.b_2.z.
		int changed = j0.b_2.z(this.flags | 1);
		StreamSettingsKt.CheckboxLabel(this.title, this.checked, this.modifier, composer, changed);
		return Unit.a;
	}
}

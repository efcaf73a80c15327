/*
 * Deferred call to StreamSettingsKt.StatusText with the text, color, modifier, size and max lines
 * captured at construction.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.settings.ui.StreamSettingsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatusLabel implements Function2 {
	public final String text;
	public final long color;
	public final Modifier modifier;
	public final float size;
	public final int padding;
	public final int maxLines;

	public StatusLabel(String text, long color, Modifier modifier, float size, int padding, int maxLines) {
		this.text = text;
		this.color = color;
		this.modifier = modifier;
		this.size = size;
		this.padding = padding;
		this.maxLines = maxLines;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).getClass();
		// The incoming changed value is only type-checked. The flags passed on are padding OR 1
		// run through j0.b_2.z, so padding acts as flag bits here.
		int changed = RecomposeScopeImplKt.updateChangedFlags(this.padding | 1);
		StreamSettingsKt.StatusText(this.text, this.color, this.modifier, (int) this.size, composer, changed, this.maxLines);
		return Unit.INSTANCE;
	}
}

/*
 * Forwards one stored set of arguments to one of two composables, and the constructor fixes which.
 * The String constructor sets mode 0 and calls NetworkUiKt.GamepadLayoutToolbar; the SessionState
 * constructor sets mode 1 and calls SessionComposables.SessionMenu. Fields such as label,
 * model, contentDescription and modifier hold different types per mode and are cast back in
 * invoke, so mode must match what the constructor stored.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.session2.SessionState;
import app.ui3.NetworkUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleItem implements Function2 {
	public final int mode;
	/**
	 * Holds the label String in mode 0 and the SessionState in mode 1.
	 */
	public final Object label;
	/**
	 * Holds the LayoutEditState in mode 0 and the menu content in mode 1.
	 */
	public final Object model;
	public final boolean enabled;
	public final Function1 onChange;
	public final Function1 onToggle;
	public final Function0 icon;
	public final Function0 subtitle;
	public final Function0 trailing;
	public final Function0 background;
	/**
	 * Holds a Function0 in mode 0 and a ComposableLambda content in mode 1; both are assignable to the
	 * declared kotlin.Function type.
	 */
	public final kotlin.Function contentDescription;
	public final Object modifier;

	public ToggleItem(SessionState sessionState, ComposableLambda menuContent, Function1 onChange, Function1 onToggle, Function0 icon,
			ComposableLambda contentDescription, ComposableLambda modifierContent, boolean enabled, Function0 subtitle, Function0 trailing,
			Function0 background, int flags) {
		this.mode = 1;
		this.label = sessionState;
		this.model = menuContent;
		this.onChange = onChange;
		this.onToggle = onToggle;
		this.icon = icon;
		this.contentDescription = contentDescription;
		this.modifier = modifierContent;
		this.enabled = enabled;
		this.subtitle = subtitle;
		this.trailing = trailing;
		this.background = background;
	}

	public ToggleItem(String str, LayoutEditState layoutEditState, boolean enabled, Function1 onChange, Function1 onToggle,
			Function0 icon, Function0 subtitle, Function0 trailing, Function0 background, Function0 contentDescription,
			Modifier modifier, int flags) {
		this.mode = 0;
		this.label = str;
		this.model = layoutEditState;
		this.enabled = enabled;
		this.onChange = onChange;
		this.onToggle = onToggle;
		this.icon = icon;
		this.subtitle = subtitle;
		this.trailing = trailing;
		this.background = background;
		this.contentDescription = contentDescription;
		this.modifier = modifier;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		switch (this.mode) {
			case 0: {
				String label = (String) this.label;
				LayoutEditState layoutEditState = (LayoutEditState) this.model;
				Function0 contentDescription = (Function0) this.contentDescription;
				Modifier modifier = (Modifier) this.modifier;
				Composer composer = (Composer) composerArg;
				((Integer) changedArg).getClass();
				// Change flags come from a fixed value run through j0.b_2.z; the incoming one is
				// only type-checked.
				int changed = RecomposeScopeImplKt.updateChangedFlags(12582913);
				NetworkUiKt.GamepadLayoutToolbar(label, layoutEditState, this.enabled, this.onChange, this.onToggle, this.icon,
						this.subtitle, this.trailing, this.background, contentDescription, modifier, composer, changed);
				break;
			}
			default: {
				SessionState sessionState = (SessionState) this.label;
				ComposableLambda menuContent = (ComposableLambda) this.model;
				ComposableLambda contentDescription = (ComposableLambda) this.contentDescription;
				ComposableLambda modifierContent = (ComposableLambda) this.modifier;
				Composer composer = (Composer) composerArg;
				((Integer) changedArg).getClass();
				int changed = RecomposeScopeImplKt.updateChangedFlags(1769521);
				// Argument order differs from mode 0: enabled comes after the modifier content
				// here instead of third.
				SessionComposables.SessionMenu(sessionState, menuContent, this.onChange, this.onToggle, this.icon,
						contentDescription, modifierContent, this.enabled, this.subtitle, this.trailing, this.background, composer,
						changed);
				break;
			}
		}
		return Unit.INSTANCE;
	}
}

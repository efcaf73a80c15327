package app.ui2;

import app.session.ItemKey;

/**
 * Immutable editor state. The no-argument form means nothing selected, no scale, and all flags
 * false.
 */
public final class LayoutEditState {
	
	public final ItemKey selected;
	public final Double scale;
	public final boolean selectedHidden;
	public final boolean changed;
	public final boolean touching;

	public LayoutEditState() {
		this(null, null, false, false, false);
	}

	public LayoutEditState(ItemKey selected, Double scale, boolean selectedHidden, boolean changed, boolean touching) {
		this.selected = selected;
		this.scale = scale;
		this.selectedHidden = selectedHidden;
		this.changed = changed;
		this.touching = touching;
	}

	public final boolean isTouching() {
		return this.touching;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LayoutEditState)) {
			return false;
		}
		LayoutEditState layoutEditState = (LayoutEditState) obj;
		// selected is compared by reference, so two ItemKey values match only when they are the
		// same instance. scale goes through v4.j_2.a.
		return this.selected == layoutEditState.selected && v4.j_2.a(this.scale, layoutEditState.scale) && this.selectedHidden == layoutEditState.selectedHidden && this.changed == layoutEditState.changed && this.touching == layoutEditState.touching;
	}

	@Override
	public final int hashCode() {
		ItemKey itemKey = this.selected;
		int hashCode = (itemKey == null ? 0 : itemKey.hashCode()) * 31;
		Double scale = this.scale;
		// Mixes selected, scale, selectedHidden, changed and touching with factor 31, with null
		// counting as 0. It must use the same fields as equals.
		return Boolean.hashCode(this.touching) + androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.f((hashCode + (scale != null ? scale.hashCode() : 0)) * 31, 31, this.selectedHidden), 31, this.changed);
	}

	@Override
	public final String toString() {
		return "LayoutEditState(selected=" + this.selected + ", scale=" + this.scale + ", selectedHidden=" + this.selectedHidden + ", changed=" + this.changed + ", touching=" + this.touching + ")";
	}
}

/*
 * Immutable value holding the selected PlacementKey, an optional scale and three flags; the
 * no-argument constructor gives null, null and false for every flag. equals and hashCode cover all
 * five fields, so two states with equal fields count as the same in change checks and hash-based
 * collections.
 */
package app.ui2;

import app.net2.PlacementKey;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutEditState {
	
	public final PlacementKey selected;
	public final Double scale;
	public final boolean selectedHidden;
	public final boolean changed;
	public final boolean touching;

	public LayoutEditState() {
		this(null, null, false, false, false);
	}

	public LayoutEditState(PlacementKey selected, Double scale, boolean selectedHidden, boolean changed, boolean touching) {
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
		// selected is compared by reference; PlacementKey constants are single instances. scale goes through Intrinsics.areEqual.
		return this.selected == layoutEditState.selected && Intrinsics.areEqual(this.scale, layoutEditState.scale) && this.selectedHidden == layoutEditState.selectedHidden && this.changed == layoutEditState.changed && this.touching == layoutEditState.touching;
	}

	@Override
	public final int hashCode() {
		PlacementKey itemKey = this.selected;
		// Combines the fields in the order selected, scale, selectedHidden, changed, touching,
		// using factor 31. The default state gives ((0*31+1237)*31+1237)*31+1237 = 1228341, since
		// Boolean.hashCode(false) is 1237.
		int hashCode = (itemKey == null ? 0 : itemKey.hashCode()) * 31;
		Double scale = this.scale;
		return Boolean.hashCode(this.touching) + ((((hashCode + (scale != null ? scale.hashCode() : 0)) * 31 + Boolean.hashCode(this.selectedHidden)) * 31) + Boolean.hashCode(this.changed)) * 31;
	}

	@Override
	public final String toString() {
		return "LayoutEditState(selected=" + this.selected + ", scale=" + this.scale + ", selectedHidden=" + this.selectedHidden + ", changed=" + this.changed + ", touching=" + this.touching + ")";
	}
}

/*
 * Bundles ten packed color values, a content and a container color for each of five states, as an
 * immutable value with field-by-field equality and hashing. colorFor picks one of four of them
 * from an enabled flag and an error flag, and TrackLambda calls it with error true. colorFor never
 * reads the other six fields.
 */
package app.update;

public final class StateColors {
	public final long enabledContent;
	public final long enabledContainer;
	public final long focusedContent;
	public final long focusedContainer;
	public final long pressedContent;
	public final long pressedContainer;
	public final long disabledContent;
	public final long disabledContainer;
	public final long errorContent;
	public final long errorContainer;

	public StateColors(long enabledContent,
						long enabledContainer,
						long focusedContent,
						long focusedContainer,
						long pressedContent,
						long pressedContainer,
						long disabledContent,
						long disabledContainer,
						long errorContent,
						long errorContainer) {
		this.enabledContent = enabledContent;
		this.enabledContainer = enabledContainer;
		this.focusedContent = focusedContent;
		this.focusedContainer = focusedContainer;
		this.pressedContent = pressedContent;
		this.pressedContainer = pressedContainer;
		this.disabledContent = disabledContent;
		this.disabledContainer = disabledContainer;
		this.errorContent = errorContent;
		this.errorContainer = errorContainer;
	}

	/**
	 * Maps the flags to a field: enabled and error gives enabledContainer, enabled alone gives
	 * focusedContainer, error alone gives disabledContent, and neither gives errorContent.
	 */
	public final long colorFor(boolean enabled, boolean error) {
		long color;
		if (enabled) {
			if (error) {
				color = this.enabledContainer;
			} else {
				color = this.focusedContainer;
			}
		} else if (error) {
			color = this.disabledContent;
		} else {
			color = this.errorContent;
		}

		return color;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		// The instanceof test also rejects null, so equals(null) returns false.
		if (!(other instanceof StateColors)) return false;

		StateColors that = (StateColors) other;
		// Each pair of fields goes through c1.n_2.c in declaration order, and the first false
		// result ends the comparison.
		if (!c1.n_2.c(enabledContent, that.enabledContent)) return false;
		if (!c1.n_2.c(enabledContainer, that.enabledContainer)) return false;
		if (!c1.n_2.c(focusedContent, that.focusedContent)) return false;
		if (!c1.n_2.c(focusedContainer, that.focusedContainer)) return false;
		if (!c1.n_2.c(pressedContent, that.pressedContent)) return false;
		if (!c1.n_2.c(pressedContainer, that.pressedContainer)) return false;
		if (!c1.n_2.c(disabledContent, that.disabledContent)) return false;
		if (!c1.n_2.c(disabledContainer, that.disabledContainer)) return false;
		if (!c1.n_2.c(errorContent, that.errorContent)) return false;
		if (!c1.n_2.c(errorContainer, that.errorContainer)) return false;

		return true;
	}

	@Override
	public final int hashCode() {
		int seed = c1.n_2.h;
		// Hashing walks the same fields as equals: the first hash times 31, the next eight folded
		// in by androidx.lifecycle.n0_2.g, and the last added unscaled. A new color must be added
		// to the constructor, equals and hashCode together.
		int result = Long.hashCode(enabledContent) * 31;
		result = androidx.lifecycle.n0_2.g(enabledContainer, result, 31);
		result = androidx.lifecycle.n0_2.g(focusedContent, result, 31);
		result = androidx.lifecycle.n0_2.g(focusedContainer, result, 31);
		result = androidx.lifecycle.n0_2.g(pressedContent, result, 31);
		result = androidx.lifecycle.n0_2.g(pressedContainer, result, 31);
		result = androidx.lifecycle.n0_2.g(disabledContent, result, 31);
		result = androidx.lifecycle.n0_2.g(disabledContainer, result, 31);
		result = androidx.lifecycle.n0_2.g(errorContent, result, 31);
		return Long.hashCode(errorContainer) + result;
	}
}

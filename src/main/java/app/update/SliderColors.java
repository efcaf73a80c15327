/*
 * An immutable set of six slider colors, built by SliderDefaults and cached per StatusUpdate, with
 * equality and hashing over all six fields in declaration order.
 */
package app.update;

public final class SliderColors {
	public final long activeTrack;
	public final long inactiveTrack;
	public final long activeTick;
	public final long inactiveTick;
	public final long thumb;
	public final long disabledThumb;

	public SliderColors(long activeTrack, long inactiveTrack, long activeTick, long inactiveTick, long thumb, long disabledThumb) {
		this.activeTrack = activeTrack;
		this.inactiveTrack = inactiveTrack;
		this.activeTick = activeTick;
		this.inactiveTick = inactiveTick;
		this.thumb = thumb;
		this.disabledThumb = disabledThumb;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof SliderColors)) return false;

		SliderColors that = (SliderColors) other;
		// Each pair goes through c1.n_2.c and the first false result stops the comparison;
		// instanceof has already rejected null and other types.
		if (!c1.n_2.c(this.activeTrack, that.activeTrack)) return false;
		if (!c1.n_2.c(this.inactiveTrack, that.inactiveTrack)) return false;
		if (!c1.n_2.c(this.activeTick, that.activeTick)) return false;
		if (!c1.n_2.c(this.inactiveTick, that.inactiveTick)) return false;
		if (!c1.n_2.c(this.thumb, that.thumb)) return false;
		if (!c1.n_2.c(this.disabledThumb, that.disabledThumb)) return false;
		return true;
	}

	@Override
	public final int hashCode() {
		int seed = c1.n_2.h;
		// Hashing follows the field order of equals: the first hash times 31, four more folded in
		// by androidx.lifecycle.n0_2.g, and disabledThumb's hash added last. A new field belongs
		// in the constructor, equals and hashCode together.
		int result = Long.hashCode(this.activeTrack) * 31;
		result = androidx.lifecycle.n0_2.g(this.inactiveTrack, result, 31);
		result = androidx.lifecycle.n0_2.g(this.activeTick, result, 31);
		result = androidx.lifecycle.n0_2.g(this.inactiveTick, result, 31);
		result = androidx.lifecycle.n0_2.g(this.thumb, result, 31);
		return Long.hashCode(this.disabledThumb) + result;
	}
}

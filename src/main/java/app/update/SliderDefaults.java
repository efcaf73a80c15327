/*
 * Default sizes, padding and colors for the slider. defaultColors resolves six colors from a
 * StatusUpdate once and caches them on it, and colors merges the caller's values with those
 * defaults.
 */
package app.update;

public abstract class SliderDefaults {
	public static final float trackHeight = i0.d_2.a;

	public static final float thumbDiameter = i0.g_2.a;

	public static final s.c1_2 contentPadding;

	static {
		float horizontal = GroupOwner.horizontalPadding;
		float vertical = 0;
		contentPadding = new s.c1_2(horizontal, vertical, horizontal, vertical);
	}

	// Builds the default colors once and caches them on the status.
	public static SliderColors defaultColors(StatusUpdate status) {
		// The cache lives in status.sliderColors, so each StatusUpdate builds its own set; the
		// last three entries pass a resolved color and an i0.f_2 constant through c1.n_2.b.
		SliderColors colors = status.sliderColors;
		if (colors == null) {
			return status.sliderColors = new SliderColors(SessionState.resolveColor(status, i0.f_2.g),
					SessionState.resolveColor(status, i0.f_2.h), SessionState.resolveColor(status, i0.f_2.i),
					c1.n_2.b(SessionState.resolveColor(status, i0.f_2.d), i0.f_2.a),
					c1.n_2.b(SessionState.resolveColor(status, i0.f_2.e), i0.f_2.b),
					c1.n_2.b(SessionState.resolveColor(status, i0.f_2.f), i0.f_2.c));
		}
		return colors;
	}

	public static SliderColors colors(long activeTrack, long inactiveTick, j0.q_2 composer, int defaults) {
		long unspecified = c1.n_2.g;
		// When the 8 bit of defaults is set, inactiveTick is reset to c1.n_2.g and the argument is
		// ignored.
		if ((defaults & 8) != 0) {
			inactiveTick = unspecified;
		}

		SliderColors base = defaultColors((StatusUpdate) composer.k(SessionState.LocalStatus));
		// 16L marks an unspecified color, which falls back to the default one.
		long resolvedActiveTrack = activeTrack != 16L ? activeTrack : base.activeTrack;
		// inactiveTrack, activeTick, thumb and disabledThumb test unspecified instead of an
		// argument, so they take c1.n_2.g unless it equals 16L, and then the base color.
		long resolvedInactiveTrack = unspecified != 16L ? unspecified : base.inactiveTrack;
		long resolvedActiveTick = unspecified != 16L ? unspecified : base.activeTick;
		long resolvedInactiveTick = inactiveTick == 16L ? base.inactiveTick : inactiveTick;
		long resolvedThumb = unspecified != 16L ? unspecified : base.thumb;
		long resolvedDisabledThumb = unspecified == 16L ? base.disabledThumb : unspecified;
		return new SliderColors(resolvedActiveTrack, resolvedInactiveTrack, resolvedActiveTick,
				resolvedInactiveTick, resolvedThumb, resolvedDisabledThumb);
	}
}

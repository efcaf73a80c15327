/*
 * A callback taking a drawing scope and an offset; it calls e1.d_2.N with colors.colorFor(enabled,
 * true), half of scope.u(SliderPartSpec.thumbGap), and that offset.
 */
package app.update;

public final class TrackLambda extends x4.k_2
	implements w4.e_2 {
	public final StateColors colors;

	public final boolean enabled;

	public TrackLambda(StateColors colors, boolean enabled) {
		super(2);
		this.colors = colors;
		this.enabled = enabled;
	}

	@Override
	public final Object i(Object first, Object second) {
		e1.d_2 scope = (e1.d_2) first;
		long offset = ((b1.b_2) second).a;

		SliderPartSpec spec = SliderPartSpec.INSTANCE;
		boolean enabled = this.enabled;
		e1.d_2.N(
			scope,
			this.colors.colorFor(enabled, true),
			scope.u(SliderPartSpec.thumbGap) / 2.0F,
			offset,
			null,
			120
		);
		return j4.m_2.a;
	}
}

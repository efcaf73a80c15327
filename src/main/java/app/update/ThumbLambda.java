/*
 * Calls spec.draw again with the captured interaction source, modifier, colors, enabled flag and
 * size when invoked with a composer. The constructor's changed argument is dropped: every call
 * passes the fixed j0.b_2.z(196609), and the incoming int is ignored.
 */
package app.update;

public final class ThumbLambda extends x4.k_2 implements w4.e_2 {
	public final SliderPartSpec spec;

	public final q.i_2 interactionSource;

	public final v0.r_2 modifier;

	public final StateColors colors;

	public final boolean enabled;

	public final long size;

	public ThumbLambda(SliderPartSpec spec, q.i_2 interactionSource, v0.r_2 modifier,
			  StateColors colors, boolean enabled, long size, int changed) {
		super(2);
		this.spec = spec;
		this.interactionSource = interactionSource;
		this.modifier = modifier;
		this.colors = colors;
		this.enabled = enabled;
		this.size = size;
	}

	@Override
	public final Object i(Object composerArg, Object changedArg) {
		j0.q_2 composer = (j0.q_2) composerArg;
		((Number) changedArg).intValue();
		int flags = j0.b_2.z(196609);
		spec.draw(
			this.interactionSource,
			this.modifier,
			this.colors,
			this.enabled,
			this.size,
			composer,
			flags
		);
		return j4.m_2.a;
	}
}

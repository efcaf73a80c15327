/*
 * Stores the arguments of Sliders.Thumb so that invoking it with a composer repeats the call;
 * defaults is passed as stored, and the int given at invocation is ignored.
 */
package app.update;

public final class ThumbContentLambda extends x4.k_2
	implements w4.e_2 {
	public final r0.e_2 content;

	public final w4.a_2 action;

	public final v0.r_2 modifier;

	public final boolean enabled;

	public final SliderColors colors;

	public final s.c1_2 padding;

	public final int changed;

	public final int defaults;

	public ThumbContentLambda(r0.e_2 content, w4.a_2 action, v0.r_2 modifier,
			  boolean enabled, SliderColors colors, s.c1_2 padding, int changed,
			  int defaults) {
		super(2);
		this.content = content;
		this.action = action;
		this.modifier = modifier;
		this.enabled = enabled;
		this.colors = colors;
		this.padding = padding;
		this.changed = changed;
		this.defaults = defaults;
	}

	@Override
	public final Object i(Object composerArg, Object changedArg) {
		j0.q_2 composer;
		composer = (j0.q_2) composerArg;
		((Number) changedArg).intValue();
		// The lowest bit is set on every call, whatever the original value; for example, a stored
		// changed of 6 is passed as j0.b_2.z(7).
		int flags = j0.b_2.z(this.changed | 1);
		int defaults = this.defaults;
		Sliders.Thumb(
			this.content,
			this.action,
			this.modifier,
			this.enabled,
			this.colors,
			this.padding,
			composer,
			flags,
			defaults
		);
		return j4.m_2.a;
	}
}

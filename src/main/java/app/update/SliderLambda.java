/*
 * Stores all arguments of Sliders.Slider, including two changed words and a defaults mask, so that
 * invoking it with a composer repeats the call with identical inputs. The int passed at invocation
 * is unboxed but ignored.
 */
package app.update;

public final class SliderLambda extends x4.k_2 implements w4.e_2 {
	public final boolean enabled;

	public final w4.a_2 onAction;

	public final v0.r_2 modifier;

	public final long primaryColor;

	public final n.a1_2 track;

	public final u2.u_2 thumb;

	public final c1.e0 brush;

	public final long secondaryColor;

	public final float startSize;

	public final float endSize;

	public final n.m_2 spec;

	public final r0.e_2 content;

	public final int changed;

	public final int changed1;

	/**
	 * Passed to Sliders.Slider exactly as stored.
	 */
	public final int defaults;

	public SliderLambda(boolean enabled, w4.a_2 onAction, v0.r_2 modifier, long primaryColor,
			  n.a1_2 track, u2.u_2 thumb, c1.e0 brush, long secondaryColor,
			  float startSize, float endSize, n.m_2 spec, r0.e_2 content,
			  int changed, int changed1, int defaults) {
		super(2);
		this.enabled = enabled;
		this.onAction = onAction;
		this.modifier = modifier;
		this.primaryColor = primaryColor;
		this.track = track;
		this.thumb = thumb;
		this.brush = brush;
		this.secondaryColor = secondaryColor;
		this.startSize = startSize;
		this.endSize = endSize;
		this.spec = spec;
		this.content = content;
		this.changed = changed;
		this.changed1 = changed1;
		this.defaults = defaults;
	}

	@Override
	public final Object i(Object composerArg, Object changedArg) {
		j0.q_2 composer = (j0.q_2) composerArg;
		((Number) changedArg).intValue();
		// Only the first changed word gets its lowest bit set before j0.b_2.z; changed1 goes
		// through j0.b_2.z as stored.
		int flags = j0.b_2.z(this.changed | 1);
		int flags1 = j0.b_2.z(this.changed1);
		int defaults = this.defaults;
		Sliders.Slider(
			this.enabled,
			this.onAction,
			this.modifier,
			this.primaryColor,
			this.track,
			this.thumb,
			this.brush,
			this.secondaryColor,
			this.startSize,
			this.endSize,
			this.spec,
			this.content,
			composer,
			flags,
			flags1,
			defaults
		);
		return j4.m_2.a;
	}
}

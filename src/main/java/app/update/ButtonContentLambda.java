/*
 * Captures every argument of GroupOwner.ButtonContent so the call can be made again when invoked
 * with a composer and an int. The two constructors differ only in variant: variant 0 may skip the
 * call, while variant 1 always makes it. The second constructor's changed argument is not stored.
 */
package app.update;

public final class ButtonContentLambda extends x4.k_2 implements w4.e_2 {
	public final int variant;

	public final v0.r_2 modifier;

	public final m.k0_2 style;

	public final j0.y0_2 state;

	public final n.a1_2 track;

	public final c1.e0 brush;

	public final long color;

	public final float startSize;

	public final float endSize;

	public final n.m_2 spec;

	public final r0.e_2 content;

	public ButtonContentLambda(v0.r_2 modifier, m.k0_2 style, j0.y0_2 state, n.a1_2 track,
			  c1.e0 brush, long color, float startSize, float endSize, n.m_2 spec,
			  r0.e_2 content) {
		super(2);
		this.variant = 0;
		this.modifier = modifier;
		this.style = style;
		this.state = state;
		this.track = track;
		this.brush = brush;
		this.color = color;
		this.startSize = startSize;
		this.endSize = endSize;
		this.spec = spec;
		this.content = content;
	}

	public ButtonContentLambda(v0.r_2 modifier, m.k0_2 style, j0.y0_2 state, n.a1_2 track,
			  c1.e0 brush, long color, float startSize, float endSize, n.m_2 spec,
			  r0.e_2 content, int changed) {
		super(2);
		this.variant = 1;
		this.modifier = modifier;
		this.style = style;
		this.state = state;
		this.track = track;
		this.brush = brush;
		this.color = color;
		this.startSize = startSize;
		this.endSize = endSize;
		this.spec = spec;
		this.content = content;
	}

	@Override
	public final Object i(Object composerArg, Object changedArg) {
		j0.q_2 composer;
		j4.m_2 result;
		switch (variant) {
			case 0: {
				composer = (j0.q_2) composerArg;
				// In variant 0, when the low two bits of the passed int equal 2 and composer.D()
				// is true, composer.U() runs instead; otherwise ButtonContent gets the constant
				// 384.
				if ((((Number) changedArg).intValue() & 3)
					!= 2 || !composer.D()) {
					GroupOwner.ButtonContent(
						modifier,
						style,
						state,
						track,
						brush,
						color,
						startSize,
						endSize,
						spec,
						content,
						composer,
						384
					);
				} else {
					composer.U();
				}

				result = j4.m_2.a;
				break;
			}

			default: {
				composer = (j0.q_2) composerArg;
				((Number) changedArg).intValue();
				// Variant 1 ignores the incoming int and passes j0.b_2.z(385), the same 384 with
				// its lowest bit set.
				int flags = j0.b_2.z(385);
				GroupOwner.ButtonContent(
					modifier,
					style,
					state,
					track,
					brush,
					color,
					startSize,
					endSize,
					spec,
					content,
					composer,
					flags
				);
				result = j4.m_2.a;
			}
		}

		return result;
	}
}

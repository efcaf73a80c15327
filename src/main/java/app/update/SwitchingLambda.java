/*
 * Holds four captured arguments and, when invoked with a composer and an int, calls one of four
 * composable functions chosen by variant, so that call can be run again later. SliderContent
 * stores a variant 0 instance with its own arguments on its recompose scope. Each branch casts
 * first, second, third and content back to the target's parameter types, so the stored objects
 * must match the variant.
 */
package app.update;

public final class SwitchingLambda extends x4.k_2 implements w4.e_2 {
	public final int variant;

	public final Object first;

	public final Object second;

	public final Object third;

	public final j4.c_2 content;

	public final int changed;

	public SwitchingLambda(Object first, Object second, Object third, j4.c_2 content, int changed, int variant) {
		super(2);
		this.variant = variant;
		this.first = first;
		this.second = second;
		this.third = third;
		this.content = content;
		this.changed = changed;
	}

	/**
	 * Fixes variant at 2, the o.l_2.d branch, so callers with these argument types pass no
	 * variant.
	 */
	public SwitchingLambda(u2.t_2 first, w4.a_2 second, o.a_2 third, a1.m_2 content, int changed) {
		super(2);
		this.variant = 2;
		this.first = first;
		this.second = second;
		this.third = third;
		this.content = content;
		this.changed = changed;
	}

	@Override
	public final Object i(Object composerArg, Object changedArg) {
		j4.m_2 result;
		j0.q_2 composer;
		switch (variant) {
			case 0: {
				composer = (j0.q_2) composerArg;
				((Number) changedArg).intValue();
				// The stored changed value gets its lowest bit set before going through j0.b_2.z;
				// the incoming int is unboxed but unused.
				SliderContent.SliderContent((StatusUpdate) first, (ValueCallback) second,
					(SliderState) third, (r0.e_2) content, composer, j0.b_2.z(changed | 1));
				result = j4.m_2.a;
				break;
			}

			case 1: {
				composer = (j0.q_2) composerArg;
				((Number) changedArg).intValue();
				z4.a_2.a(
					(o.j_2) first,
					(w4.a_2) second,
					(v0.r_2) third,
					(a1.m_2) content,
					composer,
					j0.b_2.z(changed | 1)
				);
				result = j4.m_2.a;
				break;
			}

			case 2: {
				composer = (j0.q_2) composerArg;
				((Number) changedArg).intValue();
				o.l_2.d(
					(u2.t_2) first,
					(w4.a_2) second,
					(o.a_2) third,
					(a1.m_2) content,
					composer,
					j0.b_2.z(changed | 1)
				);
				result = j4.m_2.a;
				break;
			}

			default: {
				composer = (j0.q_2) composerArg;
				((Number) changedArg).intValue();
				androidx.compose.ui.viewinterop.a_2.b(
					(w4.c_2) first,
					(v0.r_2) second,
					(w4.c_2) third,
					(w4.c_2) content,
					composer,
					j0.b_2.z(changed | 1)
				);
				result = j4.m_2.a;
			}
		}

		return result;
	}
}

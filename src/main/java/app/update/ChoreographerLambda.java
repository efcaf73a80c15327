/*
 * A resumable two-argument function whose three variants share one class. Invoking it makes a
 * fresh instance of the same variant through m, bound to the given completion, and runs that
 * instance's q with the unit value. Variants 0 and 1 only pass the result to z4.a_2.c0 and return
 * unit, while variant 2 returns the Choreographer of the calling thread.
 */
package app.update;

import android.view.Choreographer;

public final class ChoreographerLambda extends p4.i_2 implements w4.e_2 {
	public final int variant;

	public ChoreographerLambda(int arity, n4.c_2 completion, int variant) {
		super(arity, completion);
		this.variant = variant;
	}

	@Override
	public final Object i(Object first, Object second) {
		switch (variant) {
			case 0: {
				ChoreographerLambda lambda = (ChoreographerLambda) m((n1.w_2) first, (n4.c_2) second);
				j4.m_2 unit = j4.m_2.a;
				lambda.q(unit);
				return unit;
			}

			case 1: {
				ChoreographerLambda lambda = (ChoreographerLambda) m((p.b1_2) first, (n4.c_2) second);
				j4.m_2 unit = j4.m_2.a;
				lambda.q(unit);
				return unit;
			}

			default:
				return ((ChoreographerLambda) m((h5.a0_2) first, (n4.c_2) second)).q(j4.m_2.a);
		}
	}

	@Override
	public final n4.c_2 m(Object value, n4.c_2 completion) {
		switch (variant) {
			case 0:
				return new ChoreographerLambda(2, completion, 0);
			case 1:
				return new ChoreographerLambda(2, completion, 1);
			default:
				return new ChoreographerLambda(2, completion, 2);
		}
	}

	@Override
	public final Object q(Object result) {
		int variant = this.variant;
		j4.m_2 unit = j4.m_2.a;
		switch (variant) {
			case 0:
				z4.a_2.c0(result);
				return unit;
			case 1:
				z4.a_2.c0(result);
				return unit;
			default:
				z4.a_2.c0(result);
				return Choreographer.getInstance();
		}
	}
}

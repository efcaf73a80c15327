/*
 * A two-argument callback over one state holder. Variant 0 takes two boxes and stores into state
 * the centre of their overlap as fractions of the second box. Any other variant composes a.a_2.p
 * with the composable read from that same state.
 */
package app.update;

public final class SliderStateLambda extends x4.k_2
	implements w4.e_2 {
	public final int variant;

	public final j0.y0_2 state;

	public SliderStateLambda(j0.y0_2 state, int variant) {
		super(2);
		this.variant = variant;
		this.state = state;
	}

	@Override
	public final Object i(Object first, Object second) {
		int variant = this.variant;
		j4.m_2 unit = j4.m_2.a;
		j0.y0_2 state = this.state;
		switch (variant) {
			case 0: {
				q2.k_2 outer = (q2.k_2) first;
				q2.k_2 inner = (q2.k_2) second;
				float baseSize = GroupOwner.baseSize;
				int innerLeft = inner.a;
				int innerBottom = inner.d;
				int innerRight = inner.c;
				int innerTop = inner.b;
				int outerRight = outer.c;
				int outerTop = outer.b;
				int outerBottom = outer.d;
				int outerLeft = outer.a;
				// Centre of the overlap, as fractions of the inner rectangle's size.
				float fractionY = 1.0F;
				float fractionX;
				// With no horizontal overlap fractionX is 1.0 when inner lies wholly before outer
				// and 0.0 when it lies after; a zero inner.c() also gives 0.0 to avoid dividing by
				// zero.
				if (innerLeft < outerRight) {
					if (innerRight <= outerLeft) {
						fractionX = 1.0F;
					} else if (inner.c() != 0) {
						int max = Math.max(outerLeft, innerLeft);
						// Example: inner spans 10 to 30 and outer 0 to 20, so max is 10, min is
						// 20, the centre is 15, and fractionX = (15 - 10) / inner.c(); the integer
						// division rounds the centre down before the float cast.
						fractionX = (float) ((Math.min(outer.c, innerRight) + max) / 2 - innerLeft) / inner.c();
					} else {
						fractionX = 0.0F;
					}
				} else {
					fractionX = 0.0F;
				}
				// The vertical case mirrors it: inner wholly before outer keeps 1.0, after it
				// gives 0.0.
				if (innerTop < outerBottom) {
					if (innerBottom > outerTop) {
						if (inner.b() != 0) {
							int max = Math.max(outerTop, innerTop);
							fractionY = (float) ((Math.min(outerBottom, innerBottom) + max) / 2 - innerTop) / inner.b();
						} else {
							fractionY = 0.0F;
						}
					}
				} else {
					fractionY = 0.0F;
				}
				long origin = c1.a0_2.h(fractionX, fractionY);
				state.setValue(new c1.h0_2(origin));
				return unit;
			}

			default: {
				j0.q_2 composer = (j0.q_2) first;
				int changed = ((Number) second).intValue();
				// composer.R receives the lowest bit of changed and whether the low two bits
				// differ from 2; when it returns false, U() runs instead.
				if (composer.R(changed & 1, (changed & 3) != 2)) {
					a.a_2.p(
						b2.l_2.a(
							v0.o_2.a,
							false,
							u2.b_2.f
						),
						(w4.e_2) state.getValue(),
						composer,
						0
					);
				} else {
					composer.U();
				}
				return unit;
			}
		}
	}
}

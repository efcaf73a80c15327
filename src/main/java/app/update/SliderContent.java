/*
 * A composable that provides a slider's status, callback, state, colors and thumb to its content
 * as six provided values, remembering a color pair derived from status.color. Afterwards it puts a
 * variant 0 SwitchingLambda on the recompose scope with the same arguments, so the function can be
 * run again with them.
 */
package app.update;

public abstract class SliderContent {
	static {
		new j0.t0_2(LocalDefault.VALUE);
	}

	public static final void SliderContent(StatusUpdate status,
										   ValueCallback callback,
										   SliderState state,
										   r0.e_2 content,
										   j0.q_2 composer,
										   int changed) {
		composer.a0(-2127166334);
		// Collect which parameters changed since the previous composition.
		int dirty;
		if ((changed & 6) == 0) {
			dirty = (composer.g(status) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}

		// The callback is never compared; when its bits in changed are clear, 16 is set
		// unconditionally.
		if ((changed & 48) == 0) {
			dirty |= 16;
		}

		if ((changed & 384) == 0) {
			dirty |= composer.g(state) ? 256 : 128;
		}

		if ((changed & 3072) == 0) {
			dirty |= composer.i(content) ? 2048 : 1024;
		}

		if ((dirty & 1171) == 1170
			&& composer.D()) {
			composer.U();
		} else {
			composer.W();
			if ((changed & 1) != 0
				&& !composer.A()) {
				composer.U();
			} else {
				// Unless the lowest bit of changed is set and composer.A() is false, the passed
				// callback is replaced by the value read from ValueCallbackLocal.LOCAL.
				callback = (ValueCallback) composer.k(ValueCallbackLocal.LOCAL);
			}

			composer.r();
			n.f0_2 thumb = ThumbFactory.rememberThumb(
				false, 0.0F, composer, 0, 7);
			long color = status.color;
			boolean track = composer.f(color);
			Object colors = composer.O();
			// The pair is rebuilt only when status.color changed or nothing was stored yet; its
			// second color is c1.n_2.b(color, 0.4F).
			if (track || colors == j0.l_2.a) {
				colors = new d0.f1_2(color, c1.n_2.b(color, 0.4F));
				composer.j0(colors);
			}

			i4.u_2[] sliderScope = new i4.u_2[6];
			d0.f1_2 selectionColors = (d0.f1_2) colors;
			sliderScope[0] = SessionState.LocalStatus.a(status);
			sliderScope[1] = androidx.compose.foundation.c_2.a.a(thumb);
			sliderScope[2] = f0.n_2.a.a(ProvidedDefaults.VALUE);
			sliderScope[3] = ValueCallbackLocal.LOCAL.a(callback);
			sliderScope[4] = d0.g1_2.a.a(selectionColors);
			sliderScope[5] = SliderStateLocal.LOCAL.a(state);
			j0.b_2.b(sliderScope, r0.j_2.d(
				-1066563262,
				new d0.q0_2(1, state, content), composer),
				composer, 56);
		}

		j0.r1_2 scope = composer.u();
		if (scope != null) {
			scope.d =
				new SwitchingLambda(status, callback, state, content, changed, 0);
		}
	}
}

/*
 * Restores the screen in a(). It turns off keep-screen-on, shows the inset types in mask 4|2|1
 * through the WindowInsetsController held inside controller, and sets the activity's requested
 * orientation to the stored value.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsetsController;
import j0.g0_2;

public final class OrientationLock implements g0_2 {
	public final View view;
	public final a2.l_2 controller;
	public final Activity activity;
	public final int orientation;

	public OrientationLock(View view, a2.l_2 controller, Activity activity, int orientation) {
		this.view = view;
		this.controller = controller;
		this.activity = activity;
		this.orientation = orientation;
	}

	@Override
	public final void a() {
		this.view.setKeepScreenOn(false);
		// The cast throws ClassCastException if the held object is not a WindowInsetsController.
		WindowInsetsController cast = (WindowInsetsController) ((b0.q_2) this.controller.e).e;
		cast.show(4 | 2 | 1);
		this.activity.setRequestedOrientation(this.orientation);
	}
}

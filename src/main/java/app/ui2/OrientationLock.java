/*
 * Restores the screen in dispose(). It turns off keep-screen-on, shows the system bars again
 * through the insets controller, and sets the activity's requested orientation to the stored
 * value.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class OrientationLock implements DisposableEffectResult {
	public final View view;
	public final WindowInsetsControllerCompat controller;
	public final Activity activity;
	public final int orientation;

	public OrientationLock(View view, WindowInsetsControllerCompat controller, Activity activity, int orientation) {
		this.view = view;
		this.controller = controller;
		this.activity = activity;
		this.orientation = orientation;
	}

	@Override
	public final void dispose() {
		this.view.setKeepScreenOn(false);
		this.controller.show(WindowInsetsCompat.Type.systemBars());
		this.activity.setRequestedOrientation(this.orientation);
	}
}

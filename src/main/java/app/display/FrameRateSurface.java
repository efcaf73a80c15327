/*
 * Adds a 1×1 SurfaceView on top of the activity's content view. When its surface is created, the
 * view fills it once with a single color and requests the stored frame rate on that surface.
 * Errors from drawing or from setFrameRate are caught and dropped, as by runCatching, and do not
 * stop the callback.
 */
package app.display;

import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualetro.controller.MainActivity;

import kotlin.ResultKt;

public final class FrameRateSurface implements SurfaceHolder.Callback {
    public final SurfaceView surfaceView;
    /**
     * Read only in surfaceCreated, so a new value takes effect only when the surface is created
     * again.
     */
    public float frameRate;

    public FrameRateSurface(MainActivity activity, float frameRate) {
        this.surfaceView = new SurfaceView(activity);
        this.frameRate = frameRate;
        surfaceView.setImportantForAccessibility(2);
        surfaceView.setZOrderOnTop(true);
        surfaceView.getHolder().addCallback(this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(surfaceView, new FrameLayout.LayoutParams(1, 1, 8388659));
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            Canvas c = holder.lockCanvas();
            // lockCanvas can return null, in which case nothing is drawn or posted.
            if (c != null) {
                c.drawColor(-16777216);
                holder.unlockCanvasAndPost(c);
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        Surface surface = holder.getSurface();
        // The frame rate is requested only on a valid surface; an invalid one is skipped silently.
        if (surface.isValid()) {
            try {
                surface.setFrameRate(this.frameRate, 1, 1);
            } catch (Throwable th2) {
                ResultKt.createFailure(th2);
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}

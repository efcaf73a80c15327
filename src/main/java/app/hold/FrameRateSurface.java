/*
 * Adds a tiny SurfaceView to the activity's content view and asks the system to run that surface
 * at frameRate. The constructor builds the view and registers this object as its holder callback,
 * so surfaceCreated runs once the view has a surface. frameRate is read only in surfaceCreated, so
 * a new value takes effect only the next time the surface is created.
 */
package app.hold;

import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualetro.controller.MainActivity;

/** A 1x1 surface on top of the activity's content that votes for a frame rate. */
public final class FrameRateSurface implements SurfaceHolder.Callback {
    public final SurfaceView surfaceView;
    public float frameRate;

    public FrameRateSurface(MainActivity activity, float initialRate) {
        this.surfaceView = new SurfaceView(activity);
        this.frameRate = initialRate;
        this.surfaceView.setImportantForAccessibility(2);
        // Placed above the window so this surface is composed on top.
        this.surfaceView.setZOrderOnTop(true);
        this.surfaceView.getHolder().addCallback(this);
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Sized 1x1 pixels inside the content FrameLayout.
        contentView.addView(this.surfaceView, new FrameLayout.LayoutParams(1, 1, 8388659));
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            // The surface is filled once so it has posted content; a null canvas skips the draw,
            // and any failure is caught and handed to w5.k_2.t instead of propagating.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(-16777216);
                holder.unlockCanvasAndPost(canvas);
            }
        } catch (Throwable th) {
            w5.k_2.t(th);
        }
        Surface surface = holder.getSurface();
        // The rate is requested only on a valid surface, and a failure there is caught the same
        // way.
        if (surface.isValid()) {
            try {
                surface.setFrameRate(this.frameRate, 1, 1);
            } catch (Throwable th2) {
                w5.k_2.t(th2);
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}

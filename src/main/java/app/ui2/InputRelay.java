/*
 * Hands what the session screen produces to the host over the connection, chosen by kind. Kind 0
 * is the input sink of a TouchReporter: send passes each 16-byte report to the native session.
 * Kind 1 selects one of the host's displays by index and kind 2 sets the privacy-screen wish, both
 * as one-argument callbacks of the session menu. Kind 3 is the factory of the session's video view
 * (ScreenContent3's default kind): a SurfaceView whose surface the connection renders into while
 * it exists.
 */
package app.ui2;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.display.NativeSession;
import app.net2.FollowWish;
import app.net2.InputMessage;
import app.session.DiagnosticsCoroutine;
import app.session2.QualetroConnection;
import com.qualetro.native_.NativeBridge;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class InputRelay implements Function1 {
    public final int kind;
    public final QualetroConnection connection;

    public InputRelay(QualetroConnection connection, int kind) {
        this.kind = kind;
        this.connection = connection;
    }

    /**
     * Sends the reports in order. The media session is read under the connection's session lock
     * and used under its own lock; without a live session, or once its handle is closed, the
     * reports are dropped.
     */
    public final void send(List messages) {
        NativeSession nativeSession;
        synchronized (this.connection.sessionLock) {
            nativeSession = this.connection.mediaSession;
        }
        if (nativeSession == null) {
            return;
        }
        synchronized (nativeSession.lock) {
            for (Object message : messages) {
                if (nativeSession.handle == 0L) {
                    return;
                }
                NativeBridge.INSTANCE.nativeSendInput(nativeSession.handle, ((InputMessage) message).bytes, 0);
            }
        }
    }

    @Override
    public final Object invoke(Object arg) {
        QualetroConnection connection = this.connection;
        switch (this.kind) {
            case 0:
                send((List) arg);
                return Unit.INSTANCE;
            case 1:
                connection.selectDisplay(((Number) arg).intValue());
                return Unit.INSTANCE;
            case 2:
                BuildersKt.launch(connection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DiagnosticsCoroutine(connection, (FollowWish) arg, null, 13));
                return Unit.INSTANCE;
            case 3: {
                SurfaceView surfaceView = new SurfaceView((Context) arg);
                surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        connection.setSurface(holder.getSurface());
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        connection.setSurface(null);
                    }
                });
                return surfaceView;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

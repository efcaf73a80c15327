/*
 * Runnable with three untyped slots and an int kind; run casts the slots to the types its kind
 * needs. Kind 0 invokes a Callback, clears a ButtonStyle's loading flag under its lock, notifies
 * that style's LoadListener, and then completes a CompletableFuture with the result or a
 * SelectionException. Any other kind looks up an emoji font provider from the host's context, sets
 * the executor on the provider's loader under the loader's lock, and starts a font load. On any
 * failure it reports the error to the target and shuts the executor down.
 */
package app.session;

import android.content.Context;

import app.background.InterpolatorSet;
import app.emoji.EmojiFontConfig;
import app.emoji.FontLoadCallback;
import app.emoji.FontMetadataLoader;
import app.functions.Callback;
import app.connection.VectorIconUtils;
import app.listeners.LoadListener;
import app.stream.ui.StreamUtilsKt;
import app.tuples.IntPair;
import app.groups.security.GroupSecurityKt;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;

public final class DeferredTask implements Runnable {
    /**
     * Picks the branch in run: 0 selects the callback path and every other value the font path.
     * The slots must hold exactly the types that branch casts to, or run throws
     * ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object resultSink;

    public DeferredTask(Object payload, Object owner, Object resultSink, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
        this.resultSink = resultSink;
    }

    @Override
    public final void run() {
        Object result;
        switch (this.kind) {
            case 0: {
                Callback callback = (Callback) this.payload;
                ButtonStyle style = (ButtonStyle) this.owner;
                CompletableFuture future = (CompletableFuture) this.resultSink;

                // A throwing callback is turned into a failure value instead of escaping, so the
                // loading flag and the listener below are still handled. exceptionOrNull later
                // reads the error back out.
                try {
                    result = callback.invoke();
                } catch (Throwable e) {
                    result = GroupSecurityKt.createFailure(e);
                }
                // loading is cleared under style.lock before the listener is called, so a listener
                // that reads the flag sees it cleared.
                synchronized (style.lock) {
                    style.loading = false;
                }
                LoadListener listener = style.listener;
                if (listener != null) {
                    listener.onLoaded();
                }
                Throwable error = IntPair.exceptionOrNull(result);
                if (error == null) {
                    future.complete(result);
                    return;
                }
                // A SelectionException from the callback passes through as is, and any other error
                // is replaced by a LOAD_FAILED SelectionException. This branch therefore only ever
                // fails the future with SelectionException.
                if (error instanceof SelectionException) {
                    error = (SelectionException) error;
                } else {
                    error = new SelectionException(SelectionError.LOAD_FAILED);
                }
                future.completeExceptionally(error);
                return;
            }
            default: {
                InterpolatorSet host = (InterpolatorSet) this.payload;
                VectorIconUtils target = (VectorIconUtils) this.owner;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.resultSink;
                try {
                    EmojiFontConfig config = StreamUtilsKt.findEmojiFontProvider((Context) host.context);
                    // A missing provider is thrown here and handled by the catch below, the same
                    // as any other failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader loader = (FontMetadataLoader) config.loader;
                    // The loader is given the executor under its own lock before load is called.
                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }
                    config.loader.load(new FontLoadCallback(target, executor));
                    return;
                } catch (Throwable e) {
                    target.fail(e);
                    executor.shutdown();
                    return;
                }
            }
        }
    }
}

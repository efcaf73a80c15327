/*
 * Runnable that performs one of four jobs chosen by kind, casting target, first and second to the
 * types that job needs. Kind 0 runs a work item for a PortMapper, clears its active flag under its
 * lock, fires its listener and settles a CompletableFuture. Kinds 1 and 2 forward the session id
 * and reason strings to TcpFallbackController.failSession or finishSession. Any other kind sets up
 * an EmojiCompat font loader on the given executor. The constructor's objects must match the kind,
 * or run throws ClassCastException.
 */
package app.net2;

import kotlin.jvm.functions.Function0;
import kotlin.ResultKt;
import android.content.Context;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Function0 work = (Function0) target;
                PortMapper outer = (PortMapper) first;
                CompletableFuture promise = (CompletableFuture) second;
                Object result;
                try {
                    // A throwable from the work is turned into a result value by z4.a_2.H instead
                    // of escaping, so the flag reset, the listener call and the completion below
                    // still run.
                    result = work.a();
                } catch (Throwable t) {
                    result = ResultKt.createFailure(t);
                }
                // active is cleared under the mapper's lock before the listener runs and before
                // the future settles, so code reacting to either sees the mapper inactive.
                synchronized (outer.lock) {
                    outer.active = false;
                }
                a1.g_2 cb = outer.listener;
                if (cb != null) cb.a();
                Throwable error = j4.i_2.a(result);
                if (error == null) {
                    promise.complete(result);
                } else {
                    // Any failure that is not already a CodedIOException is replaced by a new one
                    // with LoadStatus.LOAD_FAILED, so the future always fails with a
                    // CodedIOException; the replaced throwable is not passed along.
                    CodedIOException reason = (error instanceof CodedIOException) ? (CodedIOException) error : new CodedIOException(LoadStatus.LOAD_FAILED);
                    promise.completeExceptionally(reason);
                }
                return;
            } case 1:
                ((TcpFallbackController) target).failSession((PendingRequest) first, (String) second);
                return;
            case 2:
                ((TcpFallbackController) target).finishSession((String) first, (String) second);
                return;
            default: {
                a2.l_2 contextHolder = (a2.l_2) target;
                z4.a_2 releaseHolder = (z4.a_2) first;
                ThreadPoolExecutor emojiExecutor = (ThreadPoolExecutor) second;
                try {
                    k3.q_2 provider = y5.k_2.w((Context) contextHolder.e);
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    k3.p_2 loader = (k3.p_2) provider.a;
                    // The executor is stored in the loader while holding the loader's g monitor,
                    // before the loading callback that receives the same executor is registered.
                    synchronized (loader.g) {
                        loader.i = emojiExecutor;
                    }
                    provider.a.e(new k3.i_2(releaseHolder, emojiExecutor));
                } catch (Throwable t) {
                    // On any failure, including a missing provider, the throwable goes to
                    // releaseHolder.S and the executor is shut down; on success the executor is
                    // left running for the loader.
                    releaseHolder.S(t);
                    emojiExecutor.shutdown();
                }

            }
        }
    }

    /**
     * labelId becomes kind: 0, 1 and 2 select the first three jobs, and every other value selects
     * the EmojiCompat job.
     */
    public DispatchTask(Object target, Object first, Object second, int labelId) {
        this.kind = labelId;
        this.target = target;
        this.first = first;
        this.second = second;
    }
}

/*
 * Runnable that performs one of three jobs chosen by kind, casting target, first and second to the
 * types that job needs. Kind 0 runs a work item for a PortMapper, clears its active flag under its
 * lock, fires its listener and settles a CompletableFuture. Kinds 1 and 2 forward the session id
 * and reason strings to TcpFallbackController.failSession or finishSession. The constructor's
 * objects must match the kind, or run throws ClassCastException. The first commit's other kind, an
 * EmojiCompat font loader that R8 merged in, is library code nothing in the app builds.
 */
package app.net2;

import kotlin.jvm.functions.Function0;
import kotlin.Result;
import kotlin.ResultKt;
import java.util.concurrent.CompletableFuture;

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
                    // A throwable from the work is turned into a failure result instead
                    // of escaping, so the flag reset, the listener call and the completion below
                    // still run.
                    result = work.invoke();
                } catch (Throwable t) {
                    result = ResultKt.createFailure(t);
                }
                // active is cleared under the mapper's lock before the listener runs and before
                // the future settles, so code reacting to either sees the mapper inactive.
                synchronized (outer.lock) {
                    outer.active = false;
                }
                Function0 cb = (Function0) outer.listener;
                if (cb != null) cb.invoke();
                Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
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
        }
    }

    /**
     * labelId becomes kind: 0, 1 and 2 select the three jobs.
     */
    public DispatchTask(Object target, Object first, Object second, int labelId) {
        this.kind = labelId;
        this.target = target;
        this.first = first;
        this.second = second;
    }
}

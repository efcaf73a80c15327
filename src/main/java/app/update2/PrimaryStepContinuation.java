/*
 * Continuation state for DownloadClient.fetchApk: a result slot, an int label and the
 * DownloadClient to resume, with the parent continuation passed to the base class.
 */
package app.update2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.connection.DownloadClient;

public final class PrimaryStepContinuation extends p4.c_2 {
    public Object result;
    public int label;
    public final DownloadClient step;
    public PrimaryStepContinuation(final DownloadClient step, final p4.c_2 completion) {
        super(completion);
        this.step = step;
    }

    // Stores the result and re-enters DownloadClient.fetchApk with this continuation.
    @Nullable
    @Override
    public Object q(@NonNull final Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the label's lower bits.
        this.label |= Integer.MIN_VALUE;
        return step.fetchApk(null, null, this);
    }
}

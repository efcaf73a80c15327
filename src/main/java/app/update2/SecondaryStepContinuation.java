/*
 * Continuation state for DownloadClient.downloadBytes, holding a result slot, an int label and the
 * DownloadClient to resume; the parent continuation goes to the base class.
 */
package app.update2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.connection.DownloadClient;

public final class SecondaryStepContinuation extends p4.c_2 {
    public Object result;
    public int label;
    public final DownloadClient step;
    public SecondaryStepContinuation(final DownloadClient step,
                                     final p4.c_2 completion) {
        super(completion);
        this.step = step;
    }

    // Stores the result and re-enters DownloadClient.downloadBytes with this continuation.
    @Nullable
    @Override
    public Object q(@NonNull final Object result) {
        this.result = result;
        // Only the sign bit is set; the label's other bits survive the OR.
        this.label |= Integer.MIN_VALUE;
        return step.downloadBytes(null, this);
    }
}

/*
 * Continuation state for UpdateManager.fetchManifest. It holds a result slot, an int label, the
 * UpdateManager, and two public fields, channel and source, that this class never reads or writes
 * itself.
 */
package app.update2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sources.UpdateSource;

public final class UpdateCheckContinuation extends p4.c_2 {
    public Object result;
    public int label;
    public String channel;
    public UpdateSource source;
    public final UpdateManager updater;
    public UpdateCheckContinuation(final UpdateManager updater,
                                   final p4.c_2 completion) {
        super(completion);
        this.updater = updater;
    }

    // Stores the result and re-enters UpdateManager.fetchManifest with this continuation.
    @Nullable
    @Override
    public Object q(@NonNull final Object result) {
        this.result = result;
        // Sets the sign bit while keeping the label's lower bits.
        this.label |= Integer.MIN_VALUE;
        return UpdateManager.fetchManifest(updater, this);
    }
}

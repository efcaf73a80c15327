/*
 * Wraps a RefreshRateProber.retryProbe call on a captured StreamSlot as a Kotlin Function0 so it
 * can be run later. Both mode branches make the same call, so mode does not change what happens,
 * and invoke returns Unit.
 */
package app.display;

import app.net2.StreamSlot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int mode;
    public final RefreshRateProber owner;
    public final StreamSlot state;

    public DeferredAction(RefreshRateProber owner, StreamSlot state, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                this.owner.retryProbe(this.state);
                break;
            default:
                this.owner.retryProbe(this.state);
        }
        return Unit.INSTANCE;
    }
}

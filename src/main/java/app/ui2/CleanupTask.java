package app.ui2;

import app.collections.CollectionUtils;
import app.compose.RememberObserver;
import app.hold.SessionController;
import app.input.AxisStateTracker;
import app.input.HidReportSender;
import app.keyed.KeyedSource;
import app.store.ValueEntry;
import app.store.ValueStore;
import app.util.Intrinsics;
import java.util.Map;
import java.util.Set;

/**
 * Cleanup with two modes chosen by kind. Kind 0 tears down the controller, the axis tracker and
 * the HID sender. Any other value writes a ValueEntry back into its ValueStore.
 */
public final class CleanupTask implements RememberObserver {
    public final int kind;

    public final Object owner;

    public final Object key;

    public final Object state;

    public CleanupTask(Object owner, Object key, Object state, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
        this.state = state;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0: {
                ((SessionController) this.owner).context = null;
                ((SessionController) this.owner).activity = null;
                ((SessionController) this.owner).env = null;
                AxisStateTracker tracker = (AxisStateTracker) this.key;
                Set ids = tracker.idMap.keySet();
                Intrinsics.checkNotNullExpressionValue(ids, "<get-keys>(...)");
                // The keys are copied to a list before the loop. That way removeDevice can change
                // idMap without disturbing the iteration over the live keySet.
                for (Object id : CollectionUtils.toList((Iterable) ids)) {
                    Intrinsics.checkNotNullExpressionValue(id, "next(...)");
                    tracker.removeDevice(((Number) id).intValue());
                }
                ((HidReportSender) this.state).releaseAll();
                HidReportSender hidReportSender = (HidReportSender) this.state;
                hidReportSender.handler.removeCallbacks(hidReportSender.flushTask);
                hidReportSender.flushScheduled = false;
                hidReportSender.pendingRange = null;
                hidReportSender.accumX = 0;
                hidReportSender.accumY = 0;
                return;
            }
            default: {
                ValueStore store = (ValueStore) this.owner;
                KeyedSource source = store.source;
                Object storeKey = this.key;
                // The check below compares identity (==), not equals. A different but equal entry
                // registered under the key does not write back.
                Object current = source.get(storeKey);
                ValueEntry entry = (ValueEntry) this.state;
                // Only the entry still registered for this key writes back its values.
                if (current == entry) {
                    Map values = store.values;
                    Map snapshot = entry.snapshot();
                    // An empty snapshot removes the key rather than storing an empty map.
                    if (snapshot.isEmpty()) {
                        values.remove(storeKey);
                    } else {
                        values.put(storeKey, snapshot);
                    }
                }
                return;
            }
        }
    }
}

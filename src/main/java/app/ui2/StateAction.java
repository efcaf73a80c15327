/*
 * Zero-argument callbacks tied to one TransferManager, chosen by kind. Kinds 0 and 1 start a
 * RootLoader on the manager's scope with modes 2 and 1, kind 2 strips finished rows from the
 * shared UI state, and any other kind schedules a retry.
 */
package app.ui2;

import app.transfer.RootLoader;
import app.transfer.TransferManager;
import app.transfer.TransferRow;
import app.transfer.UiState;

import java.util.ArrayList;

public final class StateAction implements u4.a_2 {
    public final int kind;
    public final TransferManager owner;

    public StateAction(TransferManager manager, int i) {
        this.kind = i;
        this.owner = manager;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                TransferManager manager = this.owner;
                // The RootLoader is handed to f5.z_2.r together with manager.scope; the loader's
                // third argument, 2 here and 1 for kind 1, is the only difference between these
                // kinds.
                f5.z_2.r(manager.scope, null, new RootLoader(manager, null, 2), 3);
                break;
            case 1:
                TransferManager manager2 = this.owner;
                f5.z_2.r(manager2.scope, null, new RootLoader(manager2, null, 1), 3);
                break;
            case 2:
                i5.c0_2 coordinator = this.owner.state;
                Object value;
                UiState ui;
                ArrayList<Object> arrayList;
                // Drop finished transfers, retrying until the state update wins
                do {
                    value = coordinator.getValue();
                    ui = (UiState) value;
                    Iterable<?> iterable = ui.transfers;
                    // A fresh list is built on every pass, so a repeated attempt filters the
                    // newest transfers rather than a stale copy.
                    arrayList = new ArrayList<>();
                    for (Object row : iterable) {
                        if (!((TransferRow) row).isFinished()) {
                            arrayList.add(row);
                        }
                    }
                } while (!coordinator.h(value, UiState.copy(ui, null, arrayList, null, 5)));
                return h4.m_2.a;
            default:
                // Any kind other than 0, 1 or 2 lands here and calls scheduleRetry with 4 and
                // false.
                this.owner.scheduleRetry(4, false);
                break;
        }
        return h4.m_2.a;
    }
}

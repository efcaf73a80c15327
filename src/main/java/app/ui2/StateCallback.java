/*
 * Runs one of two one-argument actions, picked by kind. Kind 0 adds or removes a row id in a set
 * held by a state object. Kind 1 removes a waiter from a holder's list. What first and second hold
 * differs by kind, and each branch casts them, so a caller must pass the types that kind expects
 * or the casts throw ClassCastException. The first commit's other kind, a Compose snapshot factory
 * that R8 merged in, is library code nothing in the app builds.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

import app.net.StateHolder;
import app.net2.PortMappingTableRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class StateCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public StateCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String id = ((PortMappingTableRow) this.first).id;
                MutableState selectionState = (MutableState) this.second;
                Collection selection;
                // True adds the row's id and false removes it. Either way a new collection is
                // stored through setValue, and the set read from the state is not edited in place.
                if (booleanValue) {
                    selection = SetsKt.plus((Set) selectionState.getValue(), id);
                } else {
                    Set current = (Set) selectionState.getValue();
                    Intrinsics.checkNotNullParameter(current, "<this>");
                    // The new LinkedHashSet keeps the old iteration order without the removed id.
                    // If the id is absent, the result holds the same elements as before.
                    selection = new LinkedHashSet<>(MapsKt.mapCapacity(current.size()));
                    // drops only the first element equal to the id
                    boolean removed = false;
                    for (Object element : current) {
                        boolean keep = true;
                        if (!removed && Intrinsics.areEqual(element, id)) {
                            removed = true;
                            keep = false;
                        }
                        if (keep) {
                            selection.add(element);
                        }
                    }
                }
                selectionState.setValue(selection);
                return Unit.INSTANCE;
            }
            case 1: {
                StateHolder stateHolder = (StateHolder) this.first;
                Object lock = stateHolder.lock;
                CancellableContinuation waiter = (CancellableContinuation) this.second;
                // valueA is changed only while holding the holder's own lock, so the removal
                // cannot interleave with other code that locks on the same object.
                synchronized (lock) {
                    ((ArrayList) stateHolder.valueA).remove(waiter);
                }
                return Unit.INSTANCE;
            }
            // Any other kind was Compose's snapshot factory (a MutableSnapshot from the global
            // snapshot's next id, under the snapshot lock); those are the library's private
            // members, and nothing in the program builds that kind.
            default:
                return Unit.INSTANCE;
        }
    }
}

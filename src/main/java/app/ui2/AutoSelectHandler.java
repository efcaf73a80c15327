/*
 * Handles a pick from a list of coordinator node choices, where the id "auto" means no fixed node.
 * Picks are ignored while there is no handler, the control is locked or disabled, or another pick
 * is still in progress. A non-auto id is accepted only if some option has that id. An accepted
 * pick is marked in progress in the selected state and passed to onSelect; the mark is then always
 * cleared, and the failed state records whether onSelect threw.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.net.CoordinatorNodeChoice;
import app.settings.ui.StreamSettingsKt;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AutoSelectHandler implements Function1 {
    public final Function1 $onSelect;
    public final boolean $locked;
    public final boolean $enabled;
    public final List $options;
    public final String $selectedId;
    public final MutableState $selected$delegate;
    public final MutableState $failed$delegate;
    public final MutableState $result$delegate;

    public AutoSelectHandler(Function1 function1, boolean z, boolean z2, List list, String str, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.$onSelect = function1;
        this.$locked = z;
        this.$enabled = z2;
        this.$options = list;
        this.$selectedId = str;
        this.$selected$delegate = mutableState;
        this.$failed$delegate = mutableState2;
        this.$result$delegate = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MutableState resultState = this.$result$delegate;
        String choice = (String) obj;
        Intrinsics.checkNotNullParameter(choice, "id");
        Function1 function1 = this.$onSelect;
        if (function1 != null && !this.$locked && this.$enabled) {
            MutableState selected = this.$selected$delegate;
            // A non-null value means an earlier call is still inside onSelect, so the new pick is
            // dropped rather than queued.
            if ((String) selected.getValue() == null) {
                if (!choice.equals("auto")) {
                    List options = this.$options;
                    if (options.isEmpty()) {
                        return Unit.INSTANCE;
                    }
                    Iterator iterator = options.iterator();
                    // Returns as soon as the list runs out without an option whose id equals the
                    // choice, so unknown ids never reach onSelect.
                    do {
                        if (!iterator.hasNext()) {
                            return Unit.INSTANCE;
                        }
                    } while (!((CoordinatorNodeChoice) iterator.next()).id.equals(choice));
                }
                boolean auto = choice.equals("auto");
                String str = this.$selectedId;
                // "auto" acts only when a node is currently chosen, and a node id acts only when
                // it differs from the current one. For example, with selectedId "n1": choosing
                // "n1" does nothing, "n2" proceeds, and "auto" proceeds and passes null.
                if ((!auto || str != null) && (choice.equals("auto") || !choice.equals(str))) {
                    selected.setValue(choice);
                    MutableState failed = this.$failed$delegate;
                    failed.setValue(Boolean.FALSE);
                    try {
                        function1.invoke(choice.equals("auto") ? null : choice);
                        // Reached only when onSelect returns normally. If onSelect throws, the
                        // result state is left as it was.
                        StreamSettingsKt.setBooleanState(resultState, false);
                    } catch (Exception e) {
                        failed.setValue(Boolean.TRUE);
                    } finally {
                        selected.setValue(null);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Semantics block that marks a node selected exactly when the two stored integers are equal. For
 * example, 2 and 2 give selected true, while 2 and 3 give false.
 */
package app.ui2;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SemanticsFlagSetter implements Function1 {
    public final int $flag;
    public final int $presentFlags;

    public SemanticsFlagSetter(int i, int i2) {
        // The first constructor argument becomes $presentFlags and the second $flag. Only equality
        // is tested, so swapping them gives the same result.
        this.$presentFlags = i;
        this.$flag = i2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
        Intrinsics.checkNotNullParameter(semantics, "$this$semantics");
        SemanticsPropertiesKt.setSelected(semantics, this.$presentFlags == this.$flag);
        return Unit.INSTANCE;
    }
}

/*
 * Repeats a call to ComposeComponents.showContentList with a stored item list, modifier, two sizes
 * and title content each time it is invoked with a Composer. The int that comes with the Composer
 * is unboxed and ignored.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.ui.components.ComposeComponents;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentListWrapper implements Function2 {
    public final Function2 $title;
    public final int $$changed;
    public final int $$changed1;
    public final Modifier modifier;
    public final float primarySize;
    public final float secondarySize;
    public final List items;

    /**
     * The two floats are stored and later passed in the same order, primarySize before
     * secondarySize, so swapping constructor arguments swaps the sizes on screen.
     */
    public ContentListWrapper(List list, Modifier modifier, float f, float f2, Function2 function2, int i, int i2) {
        this.items = list;
        this.modifier = modifier;
        this.primarySize = f;
        this.secondarySize = f2;
        this.$title = function2;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        Modifier modifier = this.modifier;
        float f = this.primarySize;
        float f2 = this.secondarySize;
        Function2 function2 = this.$title;
        List list = this.items;
        int i = this.$$changed1;
        // Only $$changed gets its lowest bit set and goes through updateChangedFlags. $$changed1
        // reaches showContentList unchanged as its last argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ComposeComponents.showContentList(list, modifier, f, f2, function2, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}

/*
 * Draws the frame around a group-name text field. The box gets its height from the height field
 * and its outline colour from the focused state. It holds an optional placeholder while text is
 * empty and then the inner field content supplied at call time. The placeholder is emitted before
 * inner, so both are children of the same box node.
 */
package app.ui2;

import androidx.compose.ui.draw.ClipKt;

import androidx.compose.ui.unit.TextUnitKt;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class GroupNameBox implements Function3 {
    public final float height;
    public final RoundedCornerShape shape;
    public final MutableState focused;
    public final String text;
    public final String placeholder;

    public GroupNameBox(float height, RoundedCornerShape shape, MutableState focused, String text, String placeholder) {
        this.height = height;
        this.shape = shape;
        this.focused = focused;
        this.text = text;
        this.placeholder = placeholder;
    }

    @Override
    public final Object invoke(Object innerValue, Object composerValue, Object changedValue) {
        Function2 inner = (Function2) innerValue;
        Composer composer = (Composer) composerValue;
        int changed = ((Number) changedValue).intValue();
        Intrinsics.checkNotNullParameter(inner, "inner");
        // If bits 6 of changed are both clear, dirty gains 4 when composer.changedInstance(inner) is true and 2
        // otherwise; for example, changed 0 with a changed inner gives dirty 4. Only the 0xe bits
        // are forwarded to inner.i at the end.
        int dirty = (changed & 6) == 0 ? changed | (composer.changedInstance(inner) ? 4 : 2) : changed;
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier sized = ComposeCalls.height(SizeKt.fillMaxWidth(Modifier.Companion,
                    1.0F), height);
            RoundedCornerShape shape = this.shape;
            Modifier boxModifier = ComposeCalls.padding(ComposeCalls.border(ComposeCalls.background(
                    ClipKt.clip(sized, shape), Palette.fieldBackground, RectangleShapeKt.getRectangleShape()), 1,
                    ((Boolean) focused.getValue()).booleanValue() ? Palette.accent : Palette.outline, shape),
                    12, 0.0F, 2);
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenterStart(), false);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
                        Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            // composer.getInserting() chooses between composer.createNode(factory) and composer.useNode(); the w calls that
            // follow then apply the measure policy, locals, composite key and modifier in that
            // order.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key is reapplied only when composer.getInserting() is set or the value from composer.rememberedValue()
            // differs from compositeKey.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKey);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            composer.startReplaceGroup(-1615169411);
            // placeholder is only shown while the field is empty
            if (text.length() == 0) {
                String hint = placeholder;
                // A null placeholder draws nothing even when text is empty.
                if (hint != null) {
                    ComposeCalls.Text(hint, null, Palette.textSecondary, TextUnitKt.getSp(15), null, null, 0L, null, 0L, 2, false,
                            1, 0, null, composer, 3456, 0, 13810);
                }
            }
            composer.endReplaceGroup();
            inner.invoke(composer, Integer.valueOf(dirty & 0xe));
            // q(true) closes the node opened by c0, after inner has been emitted inside it.
            composer.endNode();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Renders a dialog body inside the caller's column scope and picks one of two layouts by kind.
 * Both layouts read the shared text, option and error states on each call and hand child
 * components remembered setter callbacks, so edits flow back into those states and trigger a
 * recompose. The password layout emits its children straight into the caller's column. The policy
 * layout first opens its own scrollable column node by hand, then places the editor, a note and
 * the error text inside it.
 */
package app.ui2;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import app.net2.GroupPermissions;
import app.ui.AppUiKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog body with two layouts chosen by kind: 0 is the password form, any other value the policy
 * editor. optionState holds a Boolean in the first and a GroupPermissions in the second, so the states
 * passed in must match kind.
 */
public final class DialogContent implements Function3 {
    public final int kind;
    /**
     * Holds a String in both layouts. Reading it during invoke makes this body recompose whenever
     * the text changes.
     */
    public final MutableState textState;
    public final MutableState optionState;
    /**
     * Its value is passed to ErrorText as a String in both layouts, so it must hold a String or
     * null.
     */
    public final MutableState errorState;

    public DialogContent(MutableState textState, MutableState optionState, MutableState errorState, int kind) {
        this.kind = kind;
        this.textState = textState;
        this.optionState = optionState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                ColumnScope scope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$OdDialog");
                // The test (intValue & 17) == 16 holds only when bit 4 is set and bit 0 is clear.
                // For example 16 and 48 pass, but 17 does not. It also needs the composer to
                // report that skipping is allowed. When both hold, the earlier output is kept and
                // nothing is emitted.
                if ((intValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                String str = (String) this.textState.getValue();
                composer.startReplaceGroup(5004770);
                // The setter is created only on the first composition, when the slot holds the
                // empty marker, and the same instance is reused after that. TextInput therefore
                // gets a stable callback; without the check a new object would be allocated on
                // every recompose.
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (remembered == empty) {
                    remembered = new StateSetter(this.textState, 17);
                    composer.updateRememberedValue(remembered);
                }
                Function1 onChange = (Function1) remembered;
                composer.endReplaceGroup();
                ButtonComponents.TextInput(str, onChange, null, GroupTheme.localize("android.newPassword", new Pair[0], composer), null, null, true, 0, false, "new-password", 0.0f, composer, 806879280, 0, 1460);
                String str2 = (String) this.textState.getValue();
                composer.startReplaceGroup(5004770);
                Object remembered2 = composer.rememberedValue();
                if (remembered2 == empty) {
                    remembered2 = new StateSetter(this.textState, 18);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 onChange2 = (Function1) remembered2;
                composer.endReplaceGroup();
                // PasswordGenerator gets its own remembered callback, bound to the same textState
                // as the text field above, so both components write the one password value.
                AppUiKt.PasswordGenerator(str2, onChange2, composer, 48);
                String label = GroupTheme.localize("groups.removeOthersOnPasswordChange", new Pair[0], composer);
                // In this layout optionState must hold a Boolean. A null value throws
                // NullPointerException when it is unboxed, and any other type throws
                // ClassCastException.
                boolean booleanValue = ((Boolean) this.optionState.getValue()).booleanValue();
                composer.startReplaceGroup(5004770);
                Object remembered3 = composer.rememberedValue();
                if (remembered3 == empty) {
                    remembered3 = new StateSetter(this.optionState, 19);
                    composer.updateRememberedValue(remembered3);
                }
                Function1 onCheckedChange = (Function1) remembered3;
                composer.endReplaceGroup();
                ButtonComponents.CheckboxRow(label, booleanValue, onCheckedChange, TestTagKt.testTag(Modifier.Companion, "remove-others"), composer, 3456, 0);
                // ErrorText is emitted last, so it comes after the checkbox in the caller's
                // column.
                ButtonComponents.ErrorText((String) this.errorState.getValue(), composer, 0);
                return Unit.INSTANCE;
            default:
                ColumnScope scope2 = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope2, "$this$OdDialog");
                if ((intValue2 & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The scroll state starts at 0 and is remembered, so the scroll position survives
                // recomposition.
                Modifier scrollModifier = ScrollKt.verticalScroll(Modifier.Companion, ScrollKt.rememberScrollState(0, composer2, 0, 1), true, null, false);
                // Children are start-aligned and spaced 12 apart.
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(12), Alignment.Companion.getStart(), composer2, 6);
                int columnHash = Long.hashCode(composer2.getCompositeKeyHashCode());
                CompositionLocalMap columnLocals = composer2.getCurrentCompositionLocalMap();
                Modifier columnModifier = ComposedModifierKt.materializeModifier(composer2, scrollModifier);
                Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                // Every set call from here to endNode configures the one column node. On first
                // insertion the node is created; after that the existing node is reused and only
                // updated.
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(nodeFactory);
                } else {
                    composer2.useNode();
                }
                ComposeCalls.set(composer2, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeCalls.set(composer2, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                // The composite hash is written to the node only while inserting or when it
                // differs from the remembered copy. This avoids redundant node updates on each
                // recompose.
                if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), Integer.valueOf(columnHash))) {
                    composer2.updateRememberedValue(columnHash); composer2.apply(columnHash, setHash);
                }
                ComposeCalls.set(composer2, columnModifier, ComposeUiNode.Companion.getSetModifier());
                String str3 = (String) this.textState.getValue();
                // In this layout optionState must hold a GroupPermissions. A null value passes the
                // cast unchanged and reaches policyEditor as null.
                GroupPermissions sessionState = (GroupPermissions) this.optionState.getValue();
                composer2.startReplaceGroup(5004770);
                Object remembered4 = composer2.rememberedValue();
                Object empty2 = Composer.Companion.getEmpty();
                if (remembered4 == empty2) {
                    remembered4 = new StateSetter(this.textState, 20);
                    composer2.updateRememberedValue(remembered4);
                }
                Function1 onTextChange = (Function1) remembered4;
                // The second slot is read in a group of the same 5004770 key used by the other
                // remembered slots.
                composer2.endReplaceGroup();
                composer2.startReplaceGroup(5004770);
                Object remembered5 = composer2.rememberedValue();
                if (remembered5 == empty2) {
                    remembered5 = new StateSetter(this.optionState, 21);
                    composer2.updateRememberedValue(remembered5);
                }
                Function1 onStateChange = (Function1) remembered5;
                composer2.endReplaceGroup();
                // policyEditor receives both current values and both setters, so all edits to the
                // text and the permissions go through it.
                GroupDialogs.policyEditor(str3, sessionState, onTextChange, onStateChange, composer2, 3456);
                ButtonComponents.InfoText(GroupTheme.localize("groups.policyExpansionNote", new Pair[0], composer2), null, false, composer2, 0, 6);
                ButtonComponents.ErrorText((String) this.errorState.getValue(), composer2, 0);
                // Closes the node opened by startReusableNode. Everything emitted between the two
                // calls becomes a child of the scrollable column.
                composer2.endNode();
                return Unit.INSTANCE;
        }
    }
}

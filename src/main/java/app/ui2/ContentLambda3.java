/*
 * Supplies two composable bodies behind one Function3 callback, picked by kind: kind 0 draws a
 * password row and kind 1 draws a pair of ZeroTier network buttons. Each constructor fixes kind
 * and fills the shared fields with the types its branch later casts them to, so a field's meaning
 * depends on kind. f routes to the matching invoke overload and always returns Unit.INSTANCE. The
 * password row shows a label, the password or a mask, an optional warning and a show or hide
 * button. The network branch caches two handlers in the composer and binds them to save and
 * clear buttons.
 */
package app.ui2;

import androidx.compose.foundation.layout.FlowRowScope;

import androidx.compose.ui.unit.TextUnitKt;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.foundation.layout.LayoutWeightElement;
import app.net2.CurrentGroup;
import app.net2.GroupManagement;
import app.net2.ZeroTierParser;

public final class ContentLambda3 implements Function3 {
    // 0: password row content, 1: ZeroTier network buttons
    public final int kind;
    /**
     * Holds the password String for kind 0, where null means the mask and the show button are
     * drawn, and the CurrentGroup for kind 1.
     */
    public final Object input;
    public final Object onAction;
    public final Object onSecondary;
    public final Object extra;
    /**
     * Both branches negate this before passing it to a button, so those buttons receive false
     * whenever this is true.
     */
    public final boolean enabled;

    /**
     * Builds the kind 1 instance; the argument order differs from the kind 0 constructor below,
     * which takes enabled third.
     */
    public ContentLambda3(CurrentGroup input, MutableState onAction, MutableState onSecondary, Function1 extra, boolean enabled) {
        kind = 1;
        this.input = input;
        this.onAction = onAction;
        this.onSecondary = onSecondary;
        this.extra = extra;
        this.enabled = enabled;
    }

    @Override public final Object invoke(Object receiver, Object composer, Object changed) {
        switch(this.kind) {
            case 0:
                // changed arrives boxed as a Number and is unwrapped to int; any kind other than 0
                // takes the default branch.
                invoke((ColumnScopeInstance)receiver, (Composer)composer, ((Number)changed).intValue());
                return Unit.INSTANCE;
            default:
                invoke((FlowRowScope)receiver, (Composer)composer, ((Number)changed).intValue());
                return Unit.INSTANCE;
        }
    }

    public final void invoke(ColumnScopeInstance $this$OdInset, Composer composer, int i) {
        Intrinsics.checkNotNullParameter($this$OdInset, "$this$OdInset");
        // When the changed bits masked with 17 equal 16 and composer.getSkipping() holds, U is called and
        // nothing is emitted on this pass.
        if ((i & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composer, 48);
        int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        Modifier.Companion companion = Modifier.Companion;

        Modifier modifier = ComposedModifierKt.materializeModifier(composer, companion);

        Function0 factory = ComposeUiNode.Companion.getConstructor();
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }

        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        ComposeCalls.set(composer, measurePolicy, setMeasurePolicy);
        Function2 setDensity = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        ComposeCalls.set(composer, localMap, setDensity);
        Function2 setLayoutDirection = ComposeUiNode.Companion.getSetCompositeKeyHash();
        boolean bl = composer.getInserting();
        // n0_2.v runs only when composer.getInserting() is set or composer.rememberedValue() differs from keyHash, so an
        // unchanged hash skips it.
        if (bl || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
            composer.updateRememberedValue(keyHash); composer.apply(keyHash, setLayoutDirection);
        }
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        ComposeCalls.set(composer, modifier, setModifier);
        float weight = 1f;
        boolean bl2 = true;
        // weight is the constant 1, so this guard never fires; it matters only if weight becomes
        // non-positive.
        if (!(weight > 0.0f)) {
            throw new IllegalArgumentException("invalid weight; must be greater than zero");
        }
        // Weight 1 with fill true lets the text column take the width left over after the trailing
        // button.
        LayoutWeightElement layoutWeightElement = new LayoutWeightElement(weight, bl2);
        MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(6), Alignment.Companion.getStart(), composer, 6);
        int keyHash2 = Long.hashCode(composer.getCompositeKeyHashCode());
        CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
        modifier = ComposedModifierKt.materializeModifier(composer, layoutWeightElement);

        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }

        ComposeCalls.set(composer, columnMeasurePolicy, setMeasurePolicy);
        ComposeCalls.set(composer, localMap2, setDensity);
        boolean bl3 = composer.getInserting();
        if (bl3 || !Intrinsics.areEqual(composer.rememberedValue(), keyHash2)) {
            composer.updateRememberedValue(keyHash2); composer.apply(keyHash2, setLayoutDirection);
        }
        ComposeCalls.set(composer, modifier, setModifier);
        String s = GroupTheme.localize("groups.password", new Pair[0], composer);
        long textUtils = TextUnitKt.getSp(14);
        long textColor = Palette.mutedColor;
        ComposeCalls.Text(s, null, textColor, textUtils, FontWeight.Companion.getBold(), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16354);
        // The cast holds only for kind 0, whose constructor stores a String here.
        String s3 = (String) this.input;
        if (s3 == null) {
            // masked placeholder while the password is hidden
            s3 = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022";
        }
        long textUtils2 = TextUnitKt.getSp(2);
        Modifier testTagModifier = TestTagKt.testTag(companion, "password-display");
        ComposeCalls.Text(s3, testTagModifier, textColor, 0L, null, FontFamily.Companion.getMonospace(), textUtils2, null, 0L, 0, false, 0, 0, null, composer, 432, 0, 16280);

        // The warning gets its own Z and q(false) bracket with a fixed key and is emitted only
        // while input is non-null.
        composer.startReplaceGroup(1356654532);
        if (this.input != null) {
            String warningText = GroupTheme.localize("android.passwordAutoHide", new Pair[0], composer);
            long textUtils3 = TextUnitKt.getSp(12);
            ComposeCalls.Text(warningText, null, Palette.alertColor, textUtils3, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
        }
        composer.endReplaceGroup();
        // bl2 is true here; this closes the weighted inner node, so the button below sits beside
        // it in the outer node.
        composer.endNode();

        if (this.input == null) {
            composer.startReplaceGroup(1787608769);
            String showWord = GroupTheme.localize("groups.showPassword", new Pair[0], composer);
            Modifier showTest = TestTagKt.testTag(companion, "reveal-password");
            // Active only when the enabled field is false and passwordRevealAvailable is true;
            // with enabled false and passwordRevealAvailable false it still receives false. extra
            // is cast to GroupManagement, which holds only for kind 0.
            ButtonComponents.ActionButton(showWord, (Function0) this.onAction, showTest, null, !this.enabled && ((GroupManagement)this.extra).passwordRevealAvailable, 0f, 0, null, false, null, composer, 384, 1000);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1787787484);
            String hideWord = GroupTheme.localize("groups.hidePassword", new Pair[0], composer);
            Modifier hideTest = TestTagKt.testTag(companion, "hide-password");
            // The hide branch calls onSecondary and always passes false in the slot where the show
            // button passes its computed flag.
            ButtonComponents.ActionButton(hideWord, (Function0) this.onSecondary, hideTest, null, false, 0f, 0, null, false, null, composer, 384, 1016);
            composer.endReplaceGroup();
        }

        // Closes the outer node opened by the first c0 call.
        composer.endNode();
    }

    public final void invoke(FlowRowScope $this$FlowRow, Composer composer, int i) {
        Function1 extra = (Function1) this.extra;
        MutableState onSecondary = (MutableState) this.onSecondary;
        MutableState onAction = (MutableState) this.onAction;
        CurrentGroup input = (CurrentGroup) this.input;
        Intrinsics.checkNotNullParameter($this$FlowRow, "$this$FlowRow");
        // When neither bit of 6 is set, the receiver is folded in: 4 when composer.g returns true
        // for it, otherwise 2. The remember key below reads these bits.
        if ((i & 6) == 0) {
            if (composer.changed($this$FlowRow)) {
                i |= 4;
            } else {
                i |= 2;
            }
        }
        if ((i & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        String string = GroupTheme.localize("zeroTier.saveNetworkButton", new Pair[0], composer);
        composer.startReplaceGroup(-1224400529);
        // recreate the remembered click handler when any captured value changed
        boolean bl3 = (i & 14) == 4 | composer.changedInstance(input) | composer.changed(onAction) | composer.changed(onSecondary) | composer.changed(extra);
        Object object = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        // A new handler is built when any captured value changed or the slot still holds Composer.Companion.getEmpty();
        // otherwise the cached one is reused.
        if (bl3 || object == empty) {
            Object object2 = (Function0) () -> {
                // The typed id is saved normalized, with the group's id; an id that doesn't
                // normalize raises the invalid flag instead.
                String normalized = ZeroTierParser.normalizeNetworkId(onAction.getValue());
                if (normalized == null) {
                    onSecondary.setValue(Boolean.TRUE);
                } else {
                    extra.invoke(ZeroTierParser.buildNetworkParams(input.session, normalized));
                }
                return Unit.INSTANCE;
            };
            object = object2;
            composer.updateRememberedValue(object);
        }
        Function0 onSave = (Function0) object;

        composer.endReplaceGroup();
        Modifier.Companion companion = Modifier.Companion;
        Modifier modifier = TestTagKt.testTag(companion, "zerotier-network-save");
        // Both buttons get the negated enabled flag, height 36 and the value 14.
        boolean buttonEnabled = !this.enabled;
        float buttonHeight = 36;
        ButtonComponents.ActionButton(string, onSave, modifier, null, buttonEnabled, buttonHeight, 14, null, false, null, composer, 1769856, 904);
        String string2 = GroupTheme.localize("zeroTier.clearNetworkButton", new Pair[0], composer);
        composer.startReplaceGroup(-1224400529);
        // Unlike the save key, this one ignores the receiver bits.
        boolean bl = composer.changed(onAction) | composer.changed(onSecondary) | composer.changed(extra) | composer.changedInstance(input);
        Object object3 = composer.rememberedValue();
        if (bl || object3 == empty) {
            Object object4 = (Function0) () -> {
                // Clearing saves an empty id, which removes the group's network.
                onAction.setValue("");
                extra.invoke(ZeroTierParser.buildNetworkParams(input.session, ""));
                return Unit.INSTANCE;
            };
            object3 = object4;
            composer.updateRememberedValue(object3);
        }
        Function0 onClear = (Function0) object3;

        composer.endReplaceGroup();
        ButtonComponents.ActionButton(string2, onClear, TestTagKt.testTag(companion, "zerotier-network-clear"), null, buttonEnabled, buttonHeight, 14, null, false, null, composer, 1769856, 904);
    }

    public ContentLambda3(String input, Function0 onAction, boolean enabled, GroupManagement extra, Function0 onSecondary) {
        kind = 0;
        this.input = input;
        this.onAction = onAction;
        this.enabled = enabled;
        this.extra = extra;
        this.onSecondary = onSecondary;
    }
}

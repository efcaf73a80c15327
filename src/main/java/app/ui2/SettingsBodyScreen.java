/*
 * Renders the body of the settings screen for the currently selected section as a scrollable
 * column. invoke receives a modifier, a composer and a flag int, and may skip emitting anything.
 * Otherwise it builds a modifier chain tagged with the section name and sets up a column layout
 * node. It then hands every stored state and callback to SettingsBodyContent, with the screen layout
 * supplied through ButtonComponents.DefaultShape. All fields are final and are only read here,
 * so SettingsBodyContent shares the same state objects the caller passed in.
 */
package app.ui2;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.Locale;

public final class SettingsBodyScreen implements kotlin.jvm.functions.Function3 {
    /**
     * Holds a SettingsSection despite its name: invoke casts its value to SettingsSection both
     * around the scroll state call and when building the tag.
     */
    public final androidx.compose.runtime.MutableState deviceState;
    public final ScreenLayout callbacks;
    public final app.net2.ControllerSettings settings;
    public final androidx.compose.runtime.MutableState scope;
    public final kotlin.jvm.functions.Function0 onRefresh;
    public final ComposableLambda onSelect;
    public final kotlin.jvm.functions.Function1 onToggle;
    public final ComposableLambda onRename;
    public final ComposableLambda onDelete;
    public final kotlin.jvm.functions.Function2 onCopy;
    public final app.net.AgentState networkState;
    public final androidx.compose.runtime.MutableState nameState;
    public final androidx.compose.runtime.MutableState statusState;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function1 onOpen;
    public final ComposableLambda onSave;
    public final kotlin.jvm.functions.Function1 onClose;
    public final kotlin.jvm.functions.Function2 onError;

    public SettingsBodyScreen(androidx.compose.runtime.MutableState deviceState, ScreenLayout callbacks, app.net2.ControllerSettings settings,
            androidx.compose.runtime.MutableState scope, kotlin.jvm.functions.Function0 onRefresh, ComposableLambda onSelect, kotlin.jvm.functions.Function1 onToggle, ComposableLambda onRename,
            ComposableLambda onDelete, kotlin.jvm.functions.Function2 onCopy, app.net.AgentState networkState, androidx.compose.runtime.MutableState nameState,
            androidx.compose.runtime.MutableState statusState, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function1 onOpen, ComposableLambda onSave,
            kotlin.jvm.functions.Function1 onClose, kotlin.jvm.functions.Function2 onError) {
        this.deviceState = deviceState;
        this.callbacks = callbacks;
        this.settings = settings;
        this.scope = scope;
        this.onRefresh = onRefresh;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.onRename = onRename;
        this.onDelete = onDelete;
        this.onCopy = onCopy;
        this.networkState = networkState;
        this.nameState = nameState;
        this.statusState = statusState;
        this.onBack = onBack;
        this.onOpen = onOpen;
        this.onSave = onSave;
        this.onClose = onClose;
        this.onError = onError;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        int iIntValue = ((Number) obj3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modifier, "modifier");
        // Skip when the modifier is unchanged and the composer allows skipping.
        if ((((iIntValue & 6) == 0 ? iIntValue | (composer.changed(modifier) ? 4 : 2) : iIntValue) & 0x13) == 18
                && composer.getSkipping()) {
            // Reached only when the adjusted flags masked with 0x13 equal 18 and composer.getSkipping() is
            // true; with incoming flags 16 and composer.changed(modifier) false, 16 | 2 = 18 passes, but
            // if g returns true, 16 | 4 = 20 and 20 & 0x13 = 16, so the body is emitted.
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // The current section value is passed to composer.V ahead of rememberScrollState, and
        // composer.endReplaceGroup() follows, so the scroll state call is wrapped with that section value.
        composer.startMovableGroup(-1151728745, (SettingsSection) this.deviceState.getValue());
        ScrollState scrollState = app.ui3.NetworkUiKt.rememberScrollState(composer);
        composer.endMovableGroup();
        Modifier modifierC = modifier.then(SizeKt.fillMaxHeight(Modifier.Companion, 1.0F));
        // Locale.ROOT keeps the tag independent of the device language; a constant named ABOUT
        // would yield settings-body-about.
        String lowerCase = ((SettingsSection) this.deviceState.getValue()).name().toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        Modifier modifierA = TestTagKt.testTag(modifierC, "settings-body-".concat(lowerCase));
        // The tagged modifier is made scrollable with the remembered scroll state before the
        // remaining spacing arguments are applied.
        Modifier modifierK = ComposeCalls.padding(app.ui3.NetworkUiKt.scrollable(modifierA, scrollState, true), 0.0f, 0.0f, 0.0f, 24, 7);
        // Children of the column are spaced by Palette.sectionSpacing.
        MeasurePolicy layoutMeasurePolicyA = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(Palette.sectionSpacing), Alignment.Companion.getStart(), composer, 6);
        int iHashCode = Long.hashCode(composer.getCompositeKeyHashCode());
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        Modifier modifierC2 = ComposedModifierKt.materializeModifier(composer, modifierK);
                Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        composer.startReusableNode();
        // composer.getInserting() selects between handing nodeFactory to composer.l and calling composer.m0;
        // the same flag also forces the hash write below.
        if (composer.getInserting()) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        ComposeCalls.set(composer, layoutMeasurePolicyA, ComposeUiNode.Companion.getSetMeasurePolicy());
        ComposeCalls.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
        Function2 nodeSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
        // The composer hash is written again only when composer.getInserting() is set or the value from
        // composer.rememberedValue() differs from iHashCode.
        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), iHashCode)) {
            composer.updateRememberedValue(iHashCode); composer.apply(iHashCode, nodeSetter);
        }
        ComposeCalls.set(composer, modifierC2, ComposeUiNode.Companion.getSetModifier());
        // SettingsBodyContent receives every remaining field, while the layout reaches it only
        // through ButtonComponents.DefaultShape; a new field must be added both to the
        // constructor and to this call.
        CompositionLocalKt.CompositionLocalProvider(ButtonComponents.DefaultShape.provides(this.callbacks), (Function2) ComposableLambdaKt.rememberComposableLambda(-1564073190, true, new SettingsBodyContent(this.networkState, this.settings, this.scope, this.nameState, this.statusState, this.deviceState, this.onSelect, this.onRename, this.onDelete, this.onSave, this.onRefresh, this.onBack, this.onToggle, this.onOpen, this.onClose, this.onCopy, this.onError), composer, 0), composer, 56);
        // Must stay after the content call so that the content is emitted between composer.startReusableNode()
        // and this call.
        composer.endNode();
        return kotlin.Unit.INSTANCE;
    }
}

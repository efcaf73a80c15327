/*
 * Lays out the settings screen from the width the enclosing scope reports. At 640 or more, the
 * categories form a fixed-width column to the left of the selected pane; below that, they sit in a
 * row above it. The width left for the pane sets a second flag. Both flags and the selected
 * category feed a LayoutEffect, which is built once and rebuilt only when its inputs change. The
 * selected-category state is shared by that effect, by every category item (whose SelectCategory
 * handler is given it), and by the SettingsPane, which also receives every content slot and
 * callback held here unchanged.
 */
package app.ui2;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.foundation.ScrollKt;
import java.util.Iterator;
import kotlin.enums.EnumEntries;
import androidx.compose.foundation.layout.LayoutWeightElement;
import app.net.AgentState;
import app.net2.ControllerSettings;

/**
 * Holds everything the pane needs so that f(...) can hand it on; every field is final and set only
 * by the constructor.
 */
public final class SettingsScreenContent2 implements Function3 {
    /**
     * Current SettingsSection; read to highlight items and passed to LayoutEffect, SettingsPane
     * and each SelectCategory handler.
     */
    public final MutableState selectedCategory;
    public final ControllerSettings controllerSettings;
    public final MutableState optionsState;
    public final Function0 onClose;
    public final ComposableLambda headerContent;
    public final Function1 onNavigate;
    public final ComposableLambda generalContent;
    public final ComposableLambda extraContent;
    public final Function2 onChange;
    public final AgentState appState;
    public final MutableState dialogState;
    public final MutableState expandedState;
    public final Function0 onReset;
    public final Function1 onOpen;
    public final ComposableLambda footerContent;
    public final Function1 onSelect;
    public final Function2 onToggle;

    /**
     * Stores each argument in the field of the same name. The parameter order differs from the
     * field order, so callers must follow this signature rather than the field list.
     */
    public SettingsScreenContent2(AgentState appState, ControllerSettings controllerSettings, MutableState selectedCategory,
            MutableState optionsState, MutableState dialogState, MutableState expandedState, ComposableLambda headerContent,
            ComposableLambda generalContent, ComposableLambda extraContent, ComposableLambda footerContent, Function0 onClose, Function0 onReset,
            Function1 onNavigate, Function1 onOpen, Function1 onSelect, Function2 onChange, Function2 onToggle) {
        this.selectedCategory = selectedCategory;
        this.controllerSettings = controllerSettings;
        this.optionsState = optionsState;
        this.onClose = onClose;
        this.headerContent = headerContent;
        this.onNavigate = onNavigate;
        this.generalContent = generalContent;
        this.extraContent = extraContent;
        this.onChange = onChange;
        this.appState = appState;
        this.dialogState = dialogState;
        this.expandedState = expandedState;
        this.onReset = onReset;
        this.onOpen = onOpen;
        this.footerContent = footerContent;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BoxWithConstraintsScope boxWithConstraintsScope = (BoxWithConstraintsScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // The same flags are used when calling paneContent in both branches, so the pane is
        // invoked identically in either layout.
        Integer paneFlags = 48;
        Alignment.Horizontal horizontalAlignment = Alignment.Companion.getStart();
        Alignment.Vertical verticalAlignment = Alignment.Companion.getTop();
        // When the caller left bits 1-2 clear, records whether the scope changed: 4 if composer.g
        // reports a change, 2 if not. Example: intValue 0 with an unchanged scope becomes 2.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(boxWithConstraintsScope) ? 4 : 2;
        }
        // Skips all layout work only when, of the bits in 0x13, exactly 16 and 2 are set and
        // composer.getSkipping() allows it. For example, 18 can skip, while 20 (scope changed) always
        // composes.
        if ((intValue & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Categories get their own column once the screen is at least 640 wide
            boolean twoPane = Float.compare(ComposeCalls.maxWidth(boxWithConstraintsScope), 640) >= 0;
            // Pane width is the full width in one-pane mode. In two-pane mode it is the full width
            // minus the category column and the 16 gap, which matches the row spacing used below.
            // Example: at 640 the pane gets 624 minus ScreensKt.panelWidth.
            float contentWidth = ComposeCalls.maxWidth(boxWithConstraintsScope);
            if (twoPane) {
                contentWidth = contentWidth - ScreensKt.panelWidth - 16;
            }
            // The pane counts as wide at 480 or more of its own width. For example, a 600 wide
            // one-pane screen is wide and a 400 wide one is not.
            boolean wideContent = Float.compare(contentWidth, 480) >= 0;
            ScreenLayout layout = new ScreenLayout(true, wideContent);
            // The five values the layout effect was keyed on; both widths are wrapped as Dp.
            Object[] objArr = new Object[5];
            MutableState mutableState = this.selectedCategory;
            objArr[0] = (SettingsSection) mutableState.getValue();
            float maxWidth = ComposeCalls.maxWidth(boxWithConstraintsScope);
            objArr[1] = ComposeCalls.Dp(maxWidth);
            objArr[2] = ComposeCalls.Dp(contentWidth);
            objArr[3] = twoPane;
            objArr[4] = wideContent;
            Object empty = Composer.Companion.getEmpty();
            // A LaunchedEffect on these keys ran LayoutEffect(scope, contentWidth, twoPane, layout,
            // selected category), whose body stands in neither build; the keys are kept for it.
            // Built once before the branch and invoked inside whichever layout runs, so both
            // layouts share one pane definition and its full set of callbacks.
            ComposableLambda paneContent = ComposableLambdaKt.rememberComposableLambda(-354270704, true,
                    new SettingsBodyScreen(mutableState, layout, controllerSettings, optionsState, onClose, headerContent,
                            onNavigate, generalContent, extraContent, onChange, appState, dialogState, expandedState,
                            onReset, onOpen, footerContent, onSelect, onToggle), composer, 0);
            EnumEntries categories = SettingsSection.getEntries();
            Modifier.Companion base = Modifier.Companion;
            if (twoPane) {
                // Category column on the left, selected pane to its right
                composer.startReplaceGroup(1645191489);
                // The outer row fills the available space and separates the category column from
                // the pane by 16.
                Modifier fillElement = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(16), verticalAlignment, composer, 6);
                // The key hash is written to the new node only while inserting or when the stored
                // value differs, which avoids a redundant write on later passes.
                int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, fillElement);
                Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                // Uses nodeFactory only while composer.getInserting() is set and calls m0() otherwise. The
                // policy, locals, hash and modifier setters must follow this step in this order.
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                ComposeCalls.set(composer, rowPolicy, setPolicy);
                Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                ComposeCalls.set(composer, locals, setLocals);
                Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                    composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash);
                }
                Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                ComposeCalls.set(composer, rowModifier, setModifier);
                // The category column is exactly ScreensKt.panelWidth wide and carries the
                // settings-categories tag; its items are spaced by 2.
                Modifier categoriesModifier = TestTagKt.testTag(
                        ComposeCalls.width(base, ScreensKt.panelWidth), "settings-categories");
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(2), horizontalAlignment, composer, 6);
                int columnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, categoriesModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeCalls.set(composer, columnPolicy, setPolicy);
                ComposeCalls.set(composer, columnLocals, setLocals);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                    composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash);
                }
                ComposeCalls.set(composer, columnModifier, setModifier);
                composer.startReplaceGroup(851915311);
                // One item per SettingsSection entry, in the order of SettingsSection.getEntries().
                Iterator iterator = categories.iterator();
                while (iterator.hasNext()) {
                    SettingsSection category = (SettingsSection) iterator.next();
                    String title = GroupTheme.localize(category.titleKey, new Pair[0], composer);
                    // Identity comparison is enough because the entries are enum constants; if the
                    // state held a value outside them, no item would be highlighted.
                    boolean selected = (SettingsSection) mutableState.getValue() == category;
                    String tag = category.testTag;
                    Modifier itemModifier = SizeKt.fillMaxWidth(base, 1.0F);
                    composer.startReplaceGroup(-1633490746);
                    // Each click handler is cached per item and rebuilt only when the state object
                    // or the category ordinal changes, so an unchanged list keeps its handlers
                    // across passes.
                    boolean changed = composer.changed(mutableState) | composer.changed(category.ordinal());
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == empty) {
                        onClick = new SelectCategory(category, mutableState, 0);
                        composer.updateRememberedValue(onClick);
                    }
                    Function0 onClickAction = (Function0) onClick;
                    composer.endReplaceGroup();
                    // Passes the explicit item modifier with flags 3072 and 0; the one-pane branch
                    // passes no modifier with flags 0 and 8.
                    ScreensKt.MenuItem(title, selected, tag, itemModifier, onClickAction, composer, 3072, 0);
                }
                // Ends the item loop, then the category column, so the pane drawn next becomes the
                // row's second child.
                composer.endReplaceGroup();
                composer.endNode();
                if (!(1.0F > 0.0)) {
                    throw new IllegalArgumentException("invalid weight; must be greater than zero");
                }
                // Weight 1.0 with fill enabled gives the pane all the width the row has left after
                // the column and the gap.
                paneContent.invoke(new LayoutWeightElement(1.0F, true), composer, paneFlags);
                // Closes the row, then the group opened for this branch; the other branch ends
                // with the same pair.
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                // Scrollable category row above the selected pane
                composer.startReplaceGroup(1645776366);
                Modifier fillElement = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                // The outer column fills the space and stacks the category row, a spacer and the
                // pane from top to bottom.
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composer, 0);
                int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, fillElement);
                Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                ComposeCalls.set(composer, columnPolicy, setPolicy);
                Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                ComposeCalls.set(composer, locals, setLocals);
                Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                    composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash);
                }
                Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                ComposeCalls.set(composer, columnModifier, setModifier);
                // The category row spans the full width, carries the settings-categories tag and
                // scrolls sideways; its items are spaced by 4.
                Modifier categoriesModifier = ScrollKt.horizontalScroll(TestTagKt.testTag(
                        SizeKt.fillMaxWidth(base, 1.0F), "settings-categories"),
                        ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(4), verticalAlignment, composer, 6);
                int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, categoriesModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeCalls.set(composer, rowPolicy, setPolicy);
                ComposeCalls.set(composer, rowLocals, setLocals);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                    composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash);
                }
                ComposeCalls.set(composer, rowModifier, setModifier);
                composer.startReplaceGroup(-780317139);
                Iterator iterator = categories.iterator();
                while (iterator.hasNext()) {
                    SettingsSection category = (SettingsSection) iterator.next();
                    String title = GroupTheme.localize(category.titleKey, new Pair[0], composer);
                    boolean selected = (SettingsSection) mutableState.getValue() == category;
                    String tag = category.testTag;
                    composer.startReplaceGroup(-1633490746);
                    boolean changed = composer.changed(mutableState) | composer.changed(category.ordinal());
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == empty) {
                        // Same caching rule as in the two-pane list; only the final argument
                        // differs, 1 here instead of 0.
                        onClick = new SelectCategory(category, mutableState, 1);
                        composer.updateRememberedValue(onClick);
                    }
                    Function0 onClickAction = (Function0) onClick;
                    composer.endReplaceGroup();
                    ScreensKt.MenuItem(title, selected, tag, null, onClickAction, composer, 0, 8);
                }
                composer.endReplaceGroup();
                composer.endNode();
                // Inserts the element built from Palette.sectionSpacing between the category
                // row and the pane.
                SpacerKt.Spacer(ComposeCalls.height(base, Palette.sectionSpacing), composer, 0);
                if (!(1.0F > 0.0)) {
                    throw new IllegalArgumentException("invalid weight; must be greater than zero");
                }
                // Weight 1.0 lets the pane take whatever column height remains under the row and
                // spacer.
                paneContent.invoke(new LayoutWeightElement(1.0F, true), composer, paneFlags);
                composer.endNode();
                composer.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}

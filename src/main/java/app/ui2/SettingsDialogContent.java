/*
 * Draws one of five Compose bodies from a single three-argument callback: a cancel/save button
 * row, a details column with a close row, a mappings toolbar with refresh, close and delete
 * buttons, the items of a dropdown menu, and an update settings panel. Each constructor fixes
 * `branch` and spreads its six arguments over the same six untyped fields, and `invoke` casts them
 * back in the matching case, so a constructor's field mapping and its case's casts must change
 * together. Every case first checks the change flags and may skip itself. Button callbacks are
 * cached in the composer and rebuilt only when the inputs they capture change.
 */
package app.ui2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.MenuDefaults;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.net2.PortMappingSnapshot;
import app.session2.AvailabilityTracker;
import app.settings.ui.StreamSettingsKt;
import app.update2.DownloadPhase;
import app.update2.UpdateLineState;
import app.update2.UpdateProblem;
import app.update2.UpdateState;
import app.update2.UpdateStatus;
import app.net2.UpdatePackage;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsDialogContent implements Function3 {
    // Selects which dialog or panel body this lambda renders.
    public final int branch;
    /**
     * Untyped holder whose meaning depends on `branch`: the string value (0), the first string
     * (1), the view model (2), the selected key (3) or the update state (4).
     */
    public final Object payload;
    /**
     * Holds the save callback (0), the second string (1), the selected-keys state (2), the item
     * tag prefix (3) or the mode-change callback (4).
     */
    public final Object label;
    /**
     * Holds the cancel callback (0), the close callback (1), the mapping target (2), the list of
     * option pairs (3) or the check callback (4).
     */
    public final Object onAction;
    /**
     * Holds the first state (0 and 1), the pending-delete state (2), the expanded state (3) or the
     * status action callback (4).
     */
    public final Object selection;
    /**
     * Holds the second state (0 and 1), the mappings state (2), the current value string (3) or
     * the first action callback (4).
     */
    public final Object options;
    /**
     * Holds the third state (0 and 1), the close state (2), the selection callback (3) or the
     * second action callback (4).
     */
    public final Object mode;

    /**
     * Builds branch 0, the cancel/save row; case 0 reads `onAction` as cancel, `payload` and
     * `label` as the value and save callback, and the three states from `selection`, `options`,
     * `mode`.
     */
    public SettingsDialogContent(Function0 onCancel, String value, Function2 onSave, MutableState firstState, MutableState secondState, MutableState thirdState) {
        this.branch = 0;
        this.onAction = onCancel;
        this.payload = value;
        this.label = onSave;
        this.selection = firstState;
        this.options = secondState;
        this.mode = thirdState;
    }

    /**
     * Builds branch 1, the details column; the two strings and three states feed the inner flow
     * row, and `onAction` becomes the close button's callback.
     */
    public SettingsDialogContent(String first, String second, MutableState firstState, MutableState secondState, MutableState thirdState, Function0 onClose) {
        this.branch = 1;
        this.payload = first;
        this.label = second;
        this.selection = firstState;
        this.options = secondState;
        this.mode = thirdState;
        this.onAction = onClose;
    }

    /**
     * Builds branch 3, the dropdown items; its field order differs from the other constructors,
     * and case 3 reads `onAction` as the entry list, `options` as the current value and `mode` as
     * the selection callback.
     */
    public SettingsDialogContent(ArrayList entries, String selectedKey, String tagPrefix, String current, Function1 onSelect, MutableState expanded) {
        this.branch = 3;
        this.onAction = entries;
        this.payload = selectedKey;
        this.label = tagPrefix;
        this.options = current;
        this.mode = onSelect;
        this.selection = expanded;
    }

    /**
     * Builds branch 2, the mappings toolbar; `mappingsState` and `selectedKeys` are read through
     * `getValue` on every pass, so button enablement follows their current contents.
     */
    public SettingsDialogContent(MutableState pendingDelete, PortMappingSnapshot target, AvailabilityTracker viewModel, State mappingsState, MutableState closeState, MutableState selectedKeys) {
        this.branch = 2;
        this.selection = pendingDelete;
        this.onAction = target;
        this.payload = viewModel;
        this.options = mappingsState;
        this.mode = closeState;
        this.label = selectedKeys;
    }

    /**
     * Builds branch 4, which the `default` case renders because no constructor assigns any other
     * branch value.
     */
    public SettingsDialogContent(UpdateState state, Function1 onModeChange, Function0 onAllow, Function1 onOpenUrl, Function0 onCheck, Function0 onUpdate) {
        this.branch = 4;
        this.payload = state;
        this.label = onModeChange;
        this.onAction = onAllow;
        this.selection = onOpenUrl;
        this.options = onCheck;
        this.mode = onUpdate;
    }

    /**
     * Called by the composer with a layout scope, the composer and an int of change flags; every
     * path returns the unit value, and each case may skip its whole body via `skipGroup`.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int branch = this.branch;
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        Modifier modifier = Modifier.Companion;
        Object selection = this.selection;
        Object onAction = this.onAction;
        Object mode = this.mode;
        Object options = this.options;
        Object label = this.label;
        Object payload = this.payload;
        // Cases 0–2 expect a row scope and cases 3 and default a column scope; passing the wrong
        // scope type fails the cast before the null check runs.
        switch (branch) {
            case 0:
                {
                    RowScope scope = (RowScope) obj;
                    Composer composer = (Composer) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    // Fails at once if the scope is null; the string is only the parameter name
                    // reported in that failure.
                    Intrinsics.checkNotNullParameter(scope, "$this$OdDialog");
                    // The test holds only when bit 0x10 is set and bit 0x01 is clear: flags 16
                    // give 16 & 0x11 = 16, so the body is skipped if the composer is skipping;
                    // flags 17 give 17 and the body is drawn.
                    if ((changedFlags & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        String cancelText = GroupTheme.localize("common.cancel", new Pair[0], composer);
                        // The cancel button takes the stored callback directly, so it needs no
                        // remembered wrapper.
                        ButtonComponents.ActionButton(cancelText, (Function0) onAction, null, null, false, 0.0F, 0, null, false, null, composer, 0, 1020);
                        String saveText = GroupTheme.localize("common.save", new Pair[0], composer);
                        // Opens a group around the remembered save action; it must be closed by
                        // the `endGroup(false)` below on every path, or the composer's group
                        // structure goes out of balance.
                        composer.startReplaceGroup(-1224400529);
                        // Only the value and save callback invalidate the cache; the three
                        // `MutableState` holders are not compared, so a cached action keeps the
                        // holders it was built with until value or `onSave` changes.
                        boolean invalid = composer.changed((String) payload) | composer.changed((Function2) label);
                        String value = (String) payload;
                        Function2 onSave = (Function2) label;
                        MutableState firstState = (MutableState) selection;
                        MutableState secondState = (MutableState) options;
                        MutableState thirdState = (MutableState) mode;
                        Object saveAction = composer.rememberedValue();
                        // The `empty` sentinel means nothing was stored yet, as on the first pass,
                        // so a new action is built and stored. Otherwise the same instance is
                        // reused, and the button sees a stable callback.
                        if (invalid || saveAction == empty) {
                            saveAction = new ActionThunk(value, onSave, firstState, secondState, thirdState);
                            composer.updateRememberedValue(saveAction);
                        }
                        Function0 onSaveClick = (Function0) saveAction;
                        composer.endReplaceGroup();
                        // The save button uses the primary style, unlike the plain cancel button
                        // before it, and receives the cached action rather than a new lambda each
                        // pass.
                        ButtonComponents.ActionButton(saveText, onSaveClick, TestTagKt.testTag(modifier, "save-password"), ButtonStyle.PRIMARY, false, 0.0F,
                                0, null, false, null, composer, 3456, 1008);
                    }
                    return unit;
                }
            case 1:
                {
                    RowScope scope = (RowScope) obj;
                    Composer composer = (Composer) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(scope, "$this$OdDialog");
                    // When the scope bits (6) are unset, they are filled from
                    // `composer.changed(scope)`. Flags 16 with an unchanged scope become 18, and
                    // 18 & 0x13 = 18 allows a skip. A changed scope gives 20, and 20 & 0x13 = 16
                    // forces a redraw.
                    if ((((changedFlags & 6) == 0 ? changedFlags | (composer.changed(scope) ? 4 : 2) : changedFlags) & 0x13) == 18 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Takes weight 1 in the dialog's row scope, so the column fills the space
                        // left beside any siblings.
                        Modifier columnModifier = scope.weight(modifier, 1.0F, true);
                        Arrangement.HorizontalOrVertical columnSpacing = ComposeCalls.spacedBy(16);
                        String first = (String) payload;
                        String second = (String) label;
                        MutableState firstState = (MutableState) selection;
                        MutableState secondState = (MutableState) options;
                        MutableState thirdState = (MutableState) mode;
                        Function0 onClose = (Function0) onAction;
                        // Measure policy stacks children 16 units apart, aligned to the start; it
                        // is computed before the node starts because the node setters below need
                        // it.
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(columnSpacing, Alignment.Companion.getStart(), composer, 6);
                        int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                        Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        ComposeUiNode.Companion.getClass();
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        // Starts a layout node: on first composition a new node is created with
                        // the constructor, and on later passes the existing node is reused. The
                        // setters that follow then update its policy, locals and modifier.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        ComposeCalls.set(composer, columnPolicy, setMeasurePolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        ComposeCalls.set(composer, columnLocals, setLocals);
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        // The key hash is rewritten only on insertion or when the remembered value
                        // differs from `columnKey`, which avoids a write on passes where it is
                        // unchanged.
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                            composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKeyHash);
                        }
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        ComposeCalls.set(composer, columnMaterialized, setModifier);
                        float gap = 12;
                        // A wrapping flow row with 12-unit gaps both across and between lines; its
                        // content lambda is built through `Lambdas.composable` with a fixed key so
                        // it is remembered across passes.
                        FlowLayoutKt.FlowRow(null, ComposeCalls.spacedBy(gap), ComposeCalls.spacedBy(gap), null, 0, 0,
                                (Function3) ComposableLambdaKt.rememberComposableLambda(1543523380, true, new NetworkScreenContent(first, second, firstState, secondState, thirdState), composer, 54), composer, 1573296, 57);
                        // Separator drawn inside the column, between the flow row and the bottom
                        // row.
                        ButtonComponents.Divider(Palette.border, composer, 6, 0);
                        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                        // Bottom row policy: children start-aligned and vertically centred; it
                        // reuses the constructor and setters fetched for the column.
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                        int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, modifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeCalls.set(composer, rowPolicy, setMeasurePolicy);
                        ComposeCalls.set(composer, rowLocals, setLocals);
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKey)) {
                            composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKeyHash);
                        }
                        ComposeCalls.set(composer, rowMaterialized, setModifier);
                        String boundaryText = GroupTheme.localize("groups.adminBoundary", new Pair[0], composer);
                        long fontSize = TextUnitKt.getSp(12);
                        long textColor = Palette.mutedText;
                        if (!(1.0F > 0.0)) {
                            throw new IllegalArgumentException("invalid weight; must be greater than zero");
                        }
                        // The note text carries a weight of 1 with fill, so it takes the row's
                        // spare width and pushes the close button to the row's end.
                        ComposeCalls.Text(boundaryText, new LayoutWeightElement(1.0F, true), textColor, fontSize, null, null, 0L, null, 0L, 0, false, 0,
                                0, null, composer, 3456, 0, 16368);
                        ButtonComponents.ActionButton(GroupTheme.localize("common.close", new Pair[0], composer), onClose,
                                TestTagKt.testTag(modifier, "manage-close"), null, false, 0.0F, 0, null,
                                false, null, composer, 384, 1016);
                        // The first `endGroup(true)` closes the bottom row node and the second
                        // closes the column, in reverse of the order they were started.
                        composer.endNode();
                        composer.endNode();
                    }
                    return unit;
                }
            case 2:
                {
                    RowScope scope = (RowScope) obj;
                    Composer composer = (Composer) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(scope, "$this$OdDialog");
                    if ((changedFlags & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Full-width column with 8-unit spacing; the same `gap` value also spaces
                        // the button row below.
                        Modifier columnModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                        float gap = 8;
                        Arrangement.HorizontalOrVertical columnSpacing = ComposeCalls.spacedBy(gap);
                        MutableState pendingDelete = (MutableState) selection;
                        PortMappingSnapshot target = (PortMappingSnapshot) onAction;
                        AvailabilityTracker viewModel = (AvailabilityTracker) payload;
                        // Typed as `State` because this case only reads it, through
                        // `getValue` on each use, so enablement reflects the latest mappings
                        // state.
                        State mappingsState = (State) options;
                        MutableState closeState = (MutableState) mode;
                        State selectedKeys = (MutableState) label;
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(columnSpacing, Alignment.Companion.getStart(), composer, 6);
                        int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                        Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        ComposeUiNode.Companion.getClass();
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        ComposeCalls.set(composer, columnPolicy, setMeasurePolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        ComposeCalls.set(composer, columnLocals, setLocals);
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                            composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKeyHash);
                        }
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        ComposeCalls.set(composer, columnMaterialized, setModifier);
                        Modifier rowModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                        // Buttons are spaced 8 units apart and packed to the row's end, aligned to
                        // the top.
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(gap, Alignment.Companion.getEnd()), Alignment.Companion.getTop(), composer, 6);
                        int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeCalls.set(composer, rowPolicy, setMeasurePolicy);
                        ComposeCalls.set(composer, rowLocals, setLocals);
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKey)) {
                            composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKeyHash);
                        }
                        ComposeCalls.set(composer, rowMaterialized, setModifier);
                        String refreshText = GroupTheme.localize("common.refresh", new Pair[0], composer);
                        // The refresh action depends only on the view-model instance, compared
                        // with `changedInstance`; a new view model rebuilds it.
                        composer.startReplaceGroup(5004770);
                        boolean refreshInvalid = composer.changedInstance(viewModel);
                        Object refreshAction = composer.rememberedValue();
                        if (refreshInvalid || refreshAction == empty) {
                            refreshAction = (Function0) () -> {
                                viewModel.startAttempt();
                                return Unit.INSTANCE;
                            };
                            composer.updateRememberedValue(refreshAction);
                        }
                        Function0 onRefresh = (Function0) refreshAction;
                        composer.endReplaceGroup();
                        Modifier refreshModifier = TestTagKt.testTag(modifier, "router-mappings-refresh");
                        // Refresh is enabled only after the mappings have loaded and while no
                        // operation is busy: loaded=true, busy=false gives enabled; loaded=true,
                        // busy=true gives disabled.
                        boolean refreshEnabled = ((app.session2.State) mappingsState.getValue()).available && !((app.session2.State) mappingsState.getValue()).busy;
                        ButtonComponents.ActionButton(refreshText, onRefresh, refreshModifier, null, refreshEnabled, 0.0F, 0, null, false, null, composer, 384, 1000);
                        String closeText = GroupTheme.localize("common.close", new Pair[0], composer);
                        composer.startReplaceGroup(-1633490746);
                        // Only the view model invalidates the cached close action; `closeState` is
                        // captured when the action is built and is not compared.
                        boolean closeInvalid = composer.changedInstance(viewModel);
                        Object closeAction = composer.rememberedValue();
                        if (closeInvalid || closeAction == empty) {
                            // Closing drops the tracker's pending work before the dialog goes.
                            closeAction = (Function0) () -> {
                                viewModel.invalidate();
                                closeState.setValue(Boolean.FALSE);
                                return Unit.INSTANCE;
                            };
                            composer.updateRememberedValue(closeAction);
                        }
                        Function0 onClose = (Function0) closeAction;
                        composer.endReplaceGroup();
                        ButtonComponents.ActionButton(closeText, onClose, TestTagKt.testTag(modifier, "router-mappings-close"), null, false,
                                0.0F, 0, null, false, null, composer, 384, 1016);
                        // Closes the button row only, so the delete button below is placed in the
                        // column beneath the row, at full width.
                        composer.endNode();
                        Pair[] countArgs = new Pair[1];
                        // The selected-key count is read from the set each pass and passed as the
                        // `count` argument of the label text, so three selected keys yield the
                        // label with count 3.
                        Integer count = ((Set) selectedKeys.getValue()).size();
                        countArgs[0] = new Pair("count", count);
                        String deleteText = GroupTheme.localize("network.mappingCleanupDeleteSelected", countArgs, composer);
                        composer.startReplaceGroup(5004770);
                        // The delete action depends only on the pending-delete holder; it is
                        // rebuilt when that holder changes.
                        boolean deleteInvalid = composer.changed(pendingDelete);
                        Object deleteAction = composer.rememberedValue();
                        if (deleteInvalid || deleteAction == empty) {
                            deleteAction = new StateToggleAction(pendingDelete, 1);
                            composer.updateRememberedValue(deleteAction);
                        }
                        Function0 onDelete = (Function0) deleteAction;
                        composer.endReplaceGroup();
                        Modifier deleteModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier,
                                1.0F), "router-mappings-delete");
                        // Delete is enabled only when a target exists, at least one key is
                        // selected and nothing is busy. A null target, an empty set or a busy
                        // state each disable it.
                        boolean deleteEnabled = target != null && !((Set) selectedKeys.getValue()).isEmpty()
                                && !((app.session2.State) mappingsState.getValue()).busy;
                        ButtonComponents.ActionButton(deleteText, onDelete, deleteModifier, ButtonStyle.DANGER, deleteEnabled, 0.0F, 0, null, false, null, composer, 3456, 992);
                        // Closes the outer column started at the top of this case.
                        composer.endNode();
                    }
                    return unit;
                }
            case 3:
                {
                    ColumnScope scope = (ColumnScope) obj;
                    Composer composer = (Composer) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(scope, "$this$DropdownMenu");
                    if ((changedFlags & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Each entry must be a `Pair` of key and title strings; a different
                        // element type fails the cast in the loop.
                        ArrayList entries = (ArrayList) onAction;
                        int size = entries.size();
                        int index = 0;
                        // Iterates by index up to the size taken before the loop, emitting one
                        // menu item per entry in list order; an empty list draws no items.
                        while (index < size) {
                            Object entry = entries.get(index);
                            index++;
                            Pair pair = (Pair) entry;
                            String key = (String) pair.getFirst();
                            String title = (String) pair.getSecond();
                            // An item is marked selected when its key equals the stored selected
                            // key; `Checks.equal` is used instead of `key.equals`, so this
                            // comparison does not call a method on a null key.
                            boolean selected = Intrinsics.areEqual(key, (String) payload);
                            MenuItemColors colors = ComposeCalls.menuItemColors(Palette.menuText, composer, 0);
                            // Selected items get the selected palette colour as background and the
                            // others stay transparent.
                            long background = selected ? Palette.selected : 0L; // 0L packs Color.Transparent
                            // The per-item tag is the prefix, a dash and the key, e.g. prefix
                            // `lang` and key `en` give `lang-en`, so each item's string is
                            // distinct when keys are distinct.
                            Modifier itemModifier = TestTagKt.testTag(ComposeCalls.background(modifier, background,
                                    RectangleShapeKt.getRectangleShape()), (String) label + "-" + key);
                            // A selected item's title is drawn muted at 14 sp, the others in the menu text colour.
                            ComposableLambda itemLabel = ComposableLambdaKt.rememberComposableLambda(-367824488, true,
                                    (Function2<Composer, Integer, Unit>) (c, flags) -> {
                                        if ((flags & 3) == 2 && c.getSkipping()) {
                                            c.skipToGroupEnd();
                                        } else {
                                            ComposeCalls.Text(title, null, selected ? Palette.textMuted : Palette.menuText, TextUnitKt.getSp(14), null, null,
                                                    0L, null, 0L, 0, false, 0, 0, null, c, 3072, 0, 16370);
                                        }
                                        return Unit.INSTANCE;
                                    }, composer, 54);
                            composer.startReplaceGroup(-1224400529);
                            // The cached click action is rebuilt when the selected flag, key,
                            // current value or callback changes. The expanded holder is captured
                            // but not compared. All items share the same group key, so each loop
                            // pass gets its own remembered slot by position.
                            boolean invalid = composer.changed(selected) | composer.changed(key) | composer.changed((String) options) | composer.changed((Function1) mode);
                            String current = (String) options;
                            Function1 onSelect = (Function1) mode;
                            MutableState expanded = (MutableState) selection;
                            Object selectAction = composer.rememberedValue();
                            if (invalid || selectAction == empty) {
                                // Picking an item closes the menu; only a key other than the
                                // current one is reported.
                                selectAction = (Function0) () -> {
                                    expanded.setValue(Boolean.FALSE);
                                    if (!selected && !Intrinsics.areEqual(key, current)) {
                                        onSelect.invoke(key);
                                    }
                                    return Unit.INSTANCE;
                                };
                                composer.updateRememberedValue(selectAction);
                            }
                            Function0 onClick = (Function0) selectAction;
                            composer.endReplaceGroup();
                            // The menu item receives the remembered click action and the label
                            // lambda built above for this entry's title and selected flag.
                            AndroidMenu_androidKt.DropdownMenuItem((Function2) itemLabel, onClick, itemModifier, null, null, false, colors, null, null, composer, 6, 440);
                        }
                    }
                    return unit;
                }
            default:
                {
                    ColumnScope scope = (ColumnScope) obj;
                    Composer composer = (Composer) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Function1 onModeChange = (Function1) label;
                    UpdateState state = (UpdateState) payload;
                    // Panel scope must be non-null. `state.policy` is later called with `equals`, so
                    // a null mode would throw there.
                    Intrinsics.checkNotNullParameter(scope, "$this$SettingsPanel");
                    if ((changedFlags & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        String modeTitle = GroupTheme.localize("android.update.mode", new Pair[0], composer);
                        String currentMode = state.policy;
                        boolean checking = state.checking;
                        // `auto` and `never` get their own description keys; any other mode,
                        // including `notify` or an unknown value, falls through to the notify
                        // description.
                        String descriptionKey = currentMode.equals("auto") ? "android.update.autoDescription"
                                : currentMode.equals("never") ? "android.update.neverDescription"
                                : "android.update.notifyDescription";
                        String description = GroupTheme.localize(descriptionKey, new Pair[0], composer);
                        // Builds the three fixed choices in display order, pairing each stored
                        // mode string with its translated label; the selector compares
                        // `state.policy` against these keys.
                        Pair[] choices = new Pair[3];
                        String autoText = GroupTheme.localize("android.update.auto", new Pair[0], composer);
                        choices[0] = new Pair("auto", autoText);
                        String notifyText = GroupTheme.localize("android.update.notify", new Pair[0], composer);
                        choices[1] = new Pair("notify", notifyText);
                        String neverText = GroupTheme.localize("android.update.never", new Pair[0], composer);
                        choices[2] = new Pair("never", neverText);
                        List choiceList = CollectionsKt.listOf(choices);
                        String selectedMode = state.policy;
                        composer.startReplaceGroup(5004770);
                        // The mode mapper wraps `onModeChange` and is rebuilt only when that
                        // callback changes.
                        boolean modeInvalid = composer.changed(onModeChange);
                        Object modeAction = composer.rememberedValue();
                        if (modeInvalid || modeAction == empty) {
                            modeAction = new ValueMapper2(onModeChange, 28);
                            composer.updateRememberedValue(modeAction);
                        }
                        Function1 onSelect = (Function1) modeAction;
                        composer.endReplaceGroup();
                        StreamSettingsKt.dropdownSetting(modeTitle, description, choiceList, selectedMode, "update-mode", false, null, null, onSelect, composer, 221184, 192);
                        DownloadPhase phase = state.phase;
                        UpdatePackage release = state.available;
                        UpdateStatus status;
                        // Status precedence: any known release wins and its phase picks
                        // downloading, confirming, failed, downloaded or otherwise available.
                        // Without a release, an updated version gives UPDATED. Next, a check time
                        // gives UP_TO_DATE. Failing both gives CURRENT with the running version.
                        // Example: release present and phase FAILED gives FAILED carrying the
                        // failure and release detail.
                        if (release != null && phase == DownloadPhase.DOWNLOADING) {
                            status = new UpdateStatus(UpdateLineState.DOWNLOADING, release.version, state.progress, null, null, null, 56);
                        } else if (release != null && phase == DownloadPhase.CONFIRMING) {
                            status = new UpdateStatus(UpdateLineState.CONFIRMING, release.version, 0, null, null, null, 60);
                        } else if (release != null && phase == DownloadPhase.FAILED) {
                            UpdateProblem failure = state.problem;
                            status = new UpdateStatus(UpdateLineState.FAILED, release.version, 0, null, failure, release.url, 12);
                        } else if (release != null && phase == DownloadPhase.DOWNLOADED) {
                            status = new UpdateStatus(UpdateLineState.DOWNLOADED, release.version, 0, null, null, null, 60);
                        } else if (release != null) {
                            status = new UpdateStatus(UpdateLineState.AVAILABLE, release.version, 0, null, null, null, 60);
                        } else {
                            String updatedVersion = state.updatedTo;
                            if (updatedVersion != null) {
                                status = new UpdateStatus(UpdateLineState.UPDATED, updatedVersion, 0, null, null, null, 60);
                            } else {
                                String checkedAt = state.manifestIssuedAt;
                                if (checkedAt != null) {
                                    // Keeps the first ten characters of the check time for
                                    // display; a value shorter than ten characters makes
                                    // `substring` throw.
                                    String date = checkedAt.substring(0, 10);
                                    Intrinsics.checkNotNullExpressionValue(date, "substring(...)");
                                    status = new UpdateStatus(UpdateLineState.UP_TO_DATE, state.running, 0, date, null, null, 52);
                                } else {
                                    status = new UpdateStatus(UpdateLineState.CURRENT, state.running, 0, null, null, null, 60);
                                }
                            }
                        }
                        // Text is chosen by the enum's ordinal, not its constant, so reordering
                        // `UpdateLineState` would change which message each status shows; these
                        // cases and the enum order must move together.
                        int ordinal = status.line.ordinal();
                        String version = status.version;
                        String statusText;
                        // Each case wraps its translation in its own group with a distinct key, so
                        // switching between statuses changes group identity instead of reusing
                        // another case's slot.
                        switch (ordinal) {
                            case 0:
                                composer.startReplaceGroup(-915437437);
                                statusText = GroupTheme.localize("android.update.current", new Pair[]{new Pair("version", version)}, composer);
                                composer.endReplaceGroup();
                                break;
                            case 1:
                                {
                                    composer.startReplaceGroup(-915434181);
                                    Pair[] args = new Pair[2];
                                    args[0] = new Pair("version", version);
                                    args[1] = new Pair("date", status.date);
                                    statusText = GroupTheme.localize("android.update.upToDate", args, composer);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            case 2:
                                composer.startReplaceGroup(-915430235);
                                statusText = GroupTheme.localize("android.update.available", new Pair[]{new Pair("version", version)}, composer);
                                composer.endReplaceGroup();
                                break;
                            case 3:
                                {
                                    composer.startReplaceGroup(-915426874);
                                    Pair[] args = new Pair[2];
                                    args[0] = new Pair("version", version);
                                    // The progress value from the status is passed as `progress`
                                    // next to the version; only the downloading status built above
                                    // sets it from `state.progress`.
                                    Integer progress = status.progress;
                                    args[1] = new Pair("progress", progress);
                                    statusText = GroupTheme.localize("android.update.downloading", args, composer);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            case 4:
                                composer.startReplaceGroup(-915422554);
                                statusText = GroupTheme.localize("android.update.downloaded", new Pair[]{new Pair("version", version)}, composer);
                                composer.endReplaceGroup();
                                break;
                            case 5:
                                composer.startReplaceGroup(-915419226);
                                statusText = GroupTheme.localize("android.update.confirming", new Pair[]{new Pair("version", version)}, composer);
                                composer.endReplaceGroup();
                                break;
                            case 6:
                                composer.startReplaceGroup(-915415997);
                                statusText = GroupTheme.localize("android.update.updated", new Pair[]{new Pair("version", version)}, composer);
                                composer.endReplaceGroup();
                                break;
                            case 7:
                                {
                                    composer.startReplaceGroup(-915412875);
                                    Pair[] args = new Pair[1];
                                    // The failure is first turned into a message key via
                                    // `failureKey`, translated, and then inserted as
                                    // `reason` into the failed message; the version is not passed
                                    // here.
                                    String reason = GroupTheme.localize(failureKey(status.problem), new Pair[0], composer);
                                    args[0] = new Pair("reason", reason);
                                    statusText = GroupTheme.localize("android.update.failed", args, composer);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            // Opens and closes a group before throwing so the group structure
                            // stays balanced up to the failure; only an ordinal outside 0–7
                            // reaches here.
                            default:
                                composer.startReplaceGroup(-915438564);
                                composer.endReplaceGroup();
                                throw new NoWhenBranchMatchedException();
                        }
                        String checkingText = GroupTheme.localize("android.update.checking", new Pair[0], composer);
                        // All three notes are translated on every pass whatever the flags, and
                        // only the ones that apply are kept.
                        String checkingNote = !checking ? null : checkingText;
                        String offlineText = GroupTheme.localize("android.update.networkUnavailable", new Pair[0], composer);
                        // The offline note shows only when the network is unavailable and no check
                        // is running, so a running check hides it: checking=true,
                        // networkUnavailable=true gives only the checking note.
                        String offlineNote = !state.offline || checking ? null : offlineText;
                        String testBuildText = GroupTheme.localize("android.update.testBuild", new Pair[0], composer);
                        // `filterNotNull` drops the null entries, so the list holds zero to
                        // three notes in fixed order: checking, offline, test build. The test note
                        // appears only when the build channel equals `test`.
                        List notes = ArraysKt.filterNotNull(new String[]{checkingNote, offlineNote, Intrinsics.areEqual(state.channel, "test") ? testBuildText : null});
                        String statusTitle = GroupTheme.localize("android.update.status", new Pair[0], composer);
                        UpdateState contentState = (UpdateState) payload;
                        Function0 onAllow = (Function0) onAction;
                        Function1 onOpenUrl = (Function1) selection;
                        // The section body receives the computed text, status and notes together
                        // with the state, the install-permission action and the website opener.
                        ComposableLambda statusContent = ComposableLambdaKt.rememberComposableLambda(-1120202073, true, new UpdateStatusContent(statusText, status, notes, contentState, onAllow, onOpenUrl, 2), composer, 54);
                        ButtonComponents.SettingsItem(statusTitle, null, null, false, 0L, statusContent, composer, 196656, 28);
                        Modifier fullWidth = SizeKt.fillMaxWidth(modifier, 1.0F);
                        float gap = 8;
                        Modifier actionsModifier = ComposeCalls.padding(fullWidth, 0.0F, gap, 0.0F, 0.0F, 13);
                        Arrangement.HorizontalOrVertical horizontalSpacing = ComposeCalls.spacedBy(gap);
                        Arrangement.HorizontalOrVertical verticalSpacing = ComposeCalls.spacedBy(gap);
                        Function0 onCheck = (Function0) options;
                        Function0 onUpdate = (Function0) mode;
                        // A wrapping flow row below the status section, with 8-unit gaps, holds
                        // the check and update buttons built from the state and their callbacks.
                        FlowLayoutKt.FlowRow(actionsModifier, horizontalSpacing, verticalSpacing, null, 0, 0, (Function3) ComposableLambdaKt.rememberComposableLambda(-1541171376, true, new ContentLambda4(state, onCheck, onUpdate, 7), composer, 54), composer,
                                1573302, 56);
                    }
                    return unit;
                }
        }
    }

    /**
     * The text key for an update problem, put into android.update.failed as its reason. A network
     * problem reads as the shared "network unavailable" text; the others have keys of their own
     * under android.update.problem.
     */
    static String failureKey(UpdateProblem problem) {
        if (problem == null) {
            return "android.update.problem.unknown";
        }
        switch (problem) {
            case NETWORK:
                return "errors.networkUnavailable";
            case VERIFICATION:
                return "android.update.problem.verification";
            case INSTALL:
                return "android.update.problem.install";
            default:
                return "android.update.problem.storage";
        }
    }
}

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

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.platform.TestTagKt;

import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import actions.IndexedAction;
import checks.Checks;
import collections.Lists;
import core.UnitValue;
import core.ValuePair;
import errors.UnmatchedBranchException;
import functions.Callback0;
import functions.Callback1;
import functions.Callback2;
import functions.Callback3;
import graphics.Colors;
import graphics.Shapes;
import internal.Preconditions;
import androidx.compose.runtime.internal.ComposableLambda;
import lambdas.Lambdas;
import layout.Arrangements;
import layout.ColumnArea;
import layout.ColumnPolicy;
import layout.Columns;
import layout.Flows;
import layout.RowArea;
import layout.RowPolicy;
import layout.Rows;
import layout.Spacing;
import material.MenuDefaults;
import material.MenuItemColors;
import material.Menus;
import material.Texts;
import model.MappingTarget;
import model.Release;
import network.MappingsState;
import network.MappingsViewModel;
import network.Messages;
import node.ComposeNode;
import node.NodeConstructor;
import node.NodeSetter;
import node.NodeSetters;
import runtime.ComposeOps;
import runtime.ComposerValues;
import runtime.EmptyValue;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;
import settings.Choices;
import ui.Alignments;
import androidx.compose.ui.Modifier;
import ui.Modifiers;
import ui.VerticalAlignment;
import units.Units;
import update.UpdateFailure;
import update.UpdateLists;
import update.UpdatePhase;
import app.update2.UpdateState;
import app.update2.UpdateStatus;
import update.UpdateStatusKind;

public final class SettingsDialogContent implements Callback3 {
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
    public SettingsDialogContent(Callback0 onCancel, String value, Callback2 onSave, MutableState firstState, MutableState secondState, MutableState thirdState) {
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
    public SettingsDialogContent(String first, String second, MutableState firstState, MutableState secondState, MutableState thirdState, Callback0 onClose) {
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
    public SettingsDialogContent(ArrayList entries, String selectedKey, String tagPrefix, String current, Callback1 onSelect, MutableState expanded) {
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
    public SettingsDialogContent(MutableState pendingDelete, MappingTarget target, MappingsViewModel viewModel, MutableState mappingsState, MutableState closeState, MutableState selectedKeys) {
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
    public SettingsDialogContent(UpdateState state, Callback1 onModeChange, Callback0 onCheck, Callback1 onStatusAction, Callback0 onFirstAction, Callback0 onSecondAction) {
        this.branch = 4;
        this.payload = state;
        this.label = onModeChange;
        this.onAction = onCheck;
        this.selection = onStatusAction;
        this.options = onFirstAction;
        this.mode = onSecondAction;
    }

    /**
     * Called by the composer with a layout scope, the composer and an int of change flags; every
     * path returns the unit value, and each case may skip its whole body via `skipGroup`.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int branch = this.branch;
        EmptyValue empty = ComposerValues.EMPTY;
        UnitValue unit = UnitValue.INSTANCE;
        Modifier modifier = Modifier.INSTANCE;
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
                    RowArea scope = (RowArea) obj;
                    Composer composer = (Composer) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    // Fails at once if the scope is null; the string is only the parameter name
                    // reported in that failure.
                    Checks.parameterNotNull(scope, "$this$OdDialog");
                    // The test holds only when bit 0x10 is set and bit 0x01 is clear: flags 16
                    // give 16 & 0x11 = 16, so the body is skipped if the composer is skipping;
                    // flags 17 give 17 and the body is drawn.
                    if ((changedFlags & 0x11) == 16 && composer.isSkipping()) {
                        composer.skipGroup();
                    } else {
                        String cancelText = GroupTheme.localize("common.cancel", new ValuePair[0], composer);
                        // The cancel button takes the stored callback directly, so it needs no
                        // remembered wrapper.
                        ButtonComponents.ActionButton(cancelText, (Callback0) onAction, null, null, false, 0.0F, 0, null, false, null, composer, 0, 1020);
                        String saveText = GroupTheme.localize("common.save", new ValuePair[0], composer);
                        // Opens a group around the remembered save action; it must be closed by
                        // the `endGroup(false)` below on every path, or the composer's group
                        // structure goes out of balance.
                        composer.startGroup(-1224400529);
                        // Only the value and save callback invalidate the cache; the three
                        // `MutableState` holders are not compared, so a cached action keeps the
                        // holders it was built with until value or `onSave` changes.
                        boolean invalid = composer.changed((String) payload) | composer.changed((Callback2) label);
                        String value = (String) payload;
                        Callback2 onSave = (Callback2) label;
                        MutableState firstState = (MutableState) selection;
                        MutableState secondState = (MutableState) options;
                        MutableState thirdState = (MutableState) mode;
                        Object saveAction = composer.rememberedValue();
                        // The `empty` sentinel means nothing was stored yet, as on the first pass,
                        // so a new action is built and stored. Otherwise the same instance is
                        // reused, and the button sees a stable callback.
                        if (invalid || saveAction == empty) {
                            saveAction = new SavePasswordAction(value, onSave, firstState, secondState, thirdState);
                            composer.updateRememberedValue(saveAction);
                        }
                        Callback0 onSaveClick = (Callback0) saveAction;
                        composer.endGroup(false);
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
                    RowArea scope = (RowArea) obj;
                    Composer composer = (Composer) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Checks.parameterNotNull(scope, "$this$OdDialog");
                    // When the scope bits (6) are unset, they are filled from
                    // `composer.changed(scope)`. Flags 16 with an unchanged scope become 18, and
                    // 18 & 0x13 = 18 allows a skip. A changed scope gives 20, and 20 & 0x13 = 16
                    // forces a redraw.
                    if ((((changedFlags & 6) == 0 ? changedFlags | (composer.changed(scope) ? 4 : 2) : changedFlags) & 0x13) == 18 && composer.isSkipping()) {
                        composer.skipGroup();
                    } else {
                        // Takes weight 1 in the dialog's row scope, so the column fills the space
                        // left beside any siblings.
                        Modifier columnModifier = scope.weight(1.0F);
                        Spacing columnSpacing = Arrangements.spacedBy(16);
                        String first = (String) payload;
                        String second = (String) label;
                        MutableState firstState = (MutableState) selection;
                        MutableState secondState = (MutableState) options;
                        MutableState thirdState = (MutableState) mode;
                        Callback0 onClose = (Callback0) onAction;
                        // Measure policy stacks children 16 units apart, aligned to the start; it
                        // is computed before the node starts because the node setters below need
                        // it.
                        ColumnPolicy columnPolicy = Columns.measurePolicy(columnSpacing, Alignments.start, composer, 6);
                        int columnKey = ComposeOps.keyHash(composer);
                        CompositionLocalMap columnLocals = composer.currentLocals();
                        Modifier columnMaterialized = Modifiers.materialize(composer, columnModifier);
                        ComposeNode.COMPANION.getClass();
                        NodeConstructor constructor = NodeSetters.constructor;
                        // Starts a layout node: on first composition a new node is created with
                        // the constructor, and on later passes the existing node is reused. The
                        // setters that follow then update its policy, locals and modifier.
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
                        ComposeOps.set(composer, columnPolicy, setMeasurePolicy);
                        NodeSetter setLocals = NodeSetters.setLocals;
                        ComposeOps.set(composer, columnLocals, setLocals);
                        NodeSetter setKeyHash = NodeSetters.setKeyHash;
                        // The key hash is rewritten only on insertion or when the remembered value
                        // differs from `columnKey`, which avoids a write on passes where it is
                        // unchanged.
                        if (composer.inserting || !Checks.equal(composer.rememberedValue(), columnKey)) {
                            composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKeyHash);
                        }
                        NodeSetter setModifier = NodeSetters.setModifier;
                        ComposeOps.set(composer, columnMaterialized, setModifier);
                        float gap = 12;
                        // A wrapping flow row with 12-unit gaps both across and between lines; its
                        // content lambda is built through `Lambdas.composable` with a fixed key so
                        // it is remembered across passes.
                        Flows.row(null, Arrangements.spacedBy(gap), Arrangements.spacedBy(gap), null, 0, 0,
                                Lambdas.composable(1543523380, new GroupDetailsContent(first, second, firstState, secondState, thirdState), composer), composer, 1573296, 57);
                        // Separator drawn inside the column, between the flow row and the bottom
                        // row.
                        ButtonComponents.Divider(Palette.border, composer, 6, 0);
                        VerticalAlignment centerVertically = Alignments.centerVertically;
                        // Bottom row policy: children start-aligned and vertically centred; it
                        // reuses the constructor and setters fetched for the column.
                        RowPolicy rowPolicy = Rows.measurePolicy(Arrangements.start, centerVertically, composer, 48);
                        int rowKey = ComposeOps.keyHash(composer);
                        CompositionLocalMap rowLocals = composer.currentLocals();
                        Modifier rowMaterialized = Modifiers.materialize(composer, modifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeOps.set(composer, rowPolicy, setMeasurePolicy);
                        ComposeOps.set(composer, rowLocals, setLocals);
                        if (composer.inserting || !Checks.equal(composer.rememberedValue(), rowKey)) {
                            composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKeyHash);
                        }
                        ComposeOps.set(composer, rowMaterialized, setModifier);
                        String boundaryText = GroupTheme.localize("groups.adminBoundary", new ValuePair[0], composer);
                        long fontSize = Units.sp(12);
                        long textColor = Palette.mutedText;
                        if (!(1.0F > 0.0)) {
                            Preconditions.fail("invalid weight; must be greater than zero");
                        }
                        // The note text carries a weight of 1 with fill, so it takes the row's
                        // spare width and pushes the close button to the row's end.
                        Texts.text(boundaryText, new LayoutWeightElement(1.0F, true), textColor, fontSize, null, null, 0L, null, 0L, 0, false, 0,
                                0, null, null, composer, 3456, 0, 131056);
                        ButtonComponents.ActionButton(GroupTheme.localize("common.close", new ValuePair[0], composer), onClose,
                                TestTagKt.testTag(modifier, "manage-close"), null, false, 0.0F, 0, null,
                                false, null, composer, 384, 1016);
                        // The first `endGroup(true)` closes the bottom row node and the second
                        // closes the column, in reverse of the order they were started.
                        composer.endGroup(true);
                        composer.endGroup(true);
                    }
                    return unit;
                }
            case 2:
                {
                    RowArea scope = (RowArea) obj;
                    Composer composer = (Composer) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Checks.parameterNotNull(scope, "$this$OdDialog");
                    if ((changedFlags & 0x11) == 16 && composer.isSkipping()) {
                        composer.skipGroup();
                    } else {
                        // Full-width column with 8-unit spacing; the same `gap` value also spaces
                        // the button row below.
                        Modifier columnModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                        float gap = 8;
                        Spacing columnSpacing = Arrangements.spacedBy(gap);
                        MutableState pendingDelete = (MutableState) selection;
                        MappingTarget target = (MappingTarget) onAction;
                        MappingsViewModel viewModel = (MappingsViewModel) payload;
                        // Typed as `State` because this case only reads it, through
                        // `getValue` on each use, so enablement reflects the latest mappings
                        // state.
                        State mappingsState = (MutableState) options;
                        MutableState closeState = (MutableState) mode;
                        State selectedKeys = (MutableState) label;
                        ColumnPolicy columnPolicy = Columns.measurePolicy(columnSpacing, Alignments.start, composer, 6);
                        int columnKey = ComposeOps.keyHash(composer);
                        CompositionLocalMap columnLocals = composer.currentLocals();
                        Modifier columnMaterialized = Modifiers.materialize(composer, columnModifier);
                        ComposeNode.COMPANION.getClass();
                        NodeConstructor constructor = NodeSetters.constructor;
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
                        ComposeOps.set(composer, columnPolicy, setMeasurePolicy);
                        NodeSetter setLocals = NodeSetters.setLocals;
                        ComposeOps.set(composer, columnLocals, setLocals);
                        NodeSetter setKeyHash = NodeSetters.setKeyHash;
                        if (composer.inserting || !Checks.equal(composer.rememberedValue(), columnKey)) {
                            composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKeyHash);
                        }
                        NodeSetter setModifier = NodeSetters.setModifier;
                        ComposeOps.set(composer, columnMaterialized, setModifier);
                        Modifier rowModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                        // Buttons are spaced 8 units apart and packed to the row's end, aligned to
                        // the top.
                        RowPolicy rowPolicy = Rows.measurePolicy(Arrangements.spacedByAligned(gap, Alignments.end), Alignments.top, composer, 6);
                        int rowKey = ComposeOps.keyHash(composer);
                        CompositionLocalMap rowLocals = composer.currentLocals();
                        Modifier rowMaterialized = Modifiers.materialize(composer, rowModifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeOps.set(composer, rowPolicy, setMeasurePolicy);
                        ComposeOps.set(composer, rowLocals, setLocals);
                        if (composer.inserting || !Checks.equal(composer.rememberedValue(), rowKey)) {
                            composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKeyHash);
                        }
                        ComposeOps.set(composer, rowMaterialized, setModifier);
                        String refreshText = GroupTheme.localize("common.refresh", new ValuePair[0], composer);
                        // The refresh action depends only on the view-model instance, compared
                        // with `changedInstance`; a new view model rebuilds it.
                        composer.startGroup(5004770);
                        boolean refreshInvalid = composer.changedInstance(viewModel);
                        Object refreshAction = composer.rememberedValue();
                        if (refreshInvalid || refreshAction == empty) {
                            refreshAction = new IndexedAction(10, viewModel);
                            composer.updateRememberedValue(refreshAction);
                        }
                        Callback0 onRefresh = (Callback0) refreshAction;
                        composer.endGroup(false);
                        Modifier refreshModifier = TestTagKt.testTag(modifier, "router-mappings-refresh");
                        // Refresh is enabled only after the mappings have loaded and while no
                        // operation is busy: loaded=true, busy=false gives enabled; loaded=true,
                        // busy=true gives disabled.
                        boolean refreshEnabled = ((MappingsState) mappingsState.getValue()).loaded && !((MappingsState) mappingsState.getValue()).busy;
                        ButtonComponents.ActionButton(refreshText, onRefresh, refreshModifier, null, refreshEnabled, 0.0F, 0, null, false, null, composer, 384, 1000);
                        String closeText = GroupTheme.localize("common.close", new ValuePair[0], composer);
                        composer.startGroup(-1633490746);
                        // Only the view model invalidates the cached close action; `closeState` is
                        // captured when the action is built and is not compared.
                        boolean closeInvalid = composer.changedInstance(viewModel);
                        Object closeAction = composer.rememberedValue();
                        if (closeInvalid || closeAction == empty) {
                            closeAction = new DialogCloseAction(viewModel, closeState, 2);
                            composer.updateRememberedValue(closeAction);
                        }
                        Callback0 onClose = (Callback0) closeAction;
                        composer.endGroup(false);
                        ButtonComponents.ActionButton(closeText, onClose, TestTagKt.testTag(modifier, "router-mappings-close"), null, false,
                                0.0F, 0, null, false, null, composer, 384, 1016);
                        // Closes the button row only, so the delete button below is placed in the
                        // column beneath the row, at full width.
                        composer.endGroup(true);
                        ValuePair[] countArgs = new ValuePair[1];
                        // The selected-key count is read from the set each pass and passed as the
                        // `count` argument of the label text, so three selected keys yield the
                        // label with count 3.
                        Integer count = ((Set) selectedKeys.getValue()).size();
                        countArgs[0] = new ValuePair("count", count);
                        String deleteText = GroupTheme.localize("network.mappingCleanupDeleteSelected", countArgs, composer);
                        composer.startGroup(5004770);
                        // The delete action depends only on the pending-delete holder; it is
                        // rebuilt when that holder changes.
                        boolean deleteInvalid = composer.changed(pendingDelete);
                        Object deleteAction = composer.rememberedValue();
                        if (deleteInvalid || deleteAction == empty) {
                            deleteAction = new StateToggleAction(pendingDelete, 1);
                            composer.updateRememberedValue(deleteAction);
                        }
                        Callback0 onDelete = (Callback0) deleteAction;
                        composer.endGroup(false);
                        Modifier deleteModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier,
                                1.0F), "router-mappings-delete");
                        // Delete is enabled only when a target exists, at least one key is
                        // selected and nothing is busy. A null target, an empty set or a busy
                        // state each disable it.
                        boolean deleteEnabled = target != null && !((Set) selectedKeys.getValue()).isEmpty()
                                && !((MappingsState) mappingsState.getValue()).busy;
                        ButtonComponents.ActionButton(deleteText, onDelete, deleteModifier, ButtonStyle.DANGER, deleteEnabled, 0.0F, 0, null, false, null, composer, 3456, 992);
                        // Closes the outer column started at the top of this case.
                        composer.endGroup(true);
                    }
                    return unit;
                }
            case 3:
                {
                    ColumnArea scope = (ColumnArea) obj;
                    Composer composer = (Composer) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Checks.parameterNotNull(scope, "$this$DropdownMenu");
                    if ((changedFlags & 0x11) == 16 && composer.isSkipping()) {
                        composer.skipGroup();
                    } else {
                        // Each entry must be a `ValuePair` of key and title strings; a different
                        // element type fails the cast in the loop.
                        ArrayList entries = (ArrayList) onAction;
                        int size = entries.size();
                        int index = 0;
                        // Iterates by index up to the size taken before the loop, emitting one
                        // menu item per entry in list order; an empty list draws no items.
                        while (index < size) {
                            Object entry = entries.get(index);
                            index++;
                            ValuePair pair = (ValuePair) entry;
                            String key = (String) pair.first;
                            String title = (String) pair.second;
                            // An item is marked selected when its key equals the stored selected
                            // key; `Checks.equal` is used instead of `key.equals`, so this
                            // comparison does not call a method on a null key.
                            boolean selected = Checks.equal(key, (String) payload);
                            float menuPadding = MenuDefaults.padding;
                            MenuItemColors colors = MenuDefaults.itemColors(Palette.menuText, 0L, composer, 62);
                            // Selected items get the selected palette colour as background and the
                            // others stay transparent.
                            long background = selected ? Palette.selected : Colors.TRANSPARENT;
                            // The per-item tag is the prefix, a dash and the key, e.g. prefix
                            // `lang` and key `en` give `lang-en`, so each item's string is
                            // distinct when keys are distinct.
                            Modifier itemModifier = TestTagKt.testTag(ComposeCalls.background(modifier, background,
                                    Shapes.RECTANGLE), (String) label + "-" + key);
                            ComposableLambda itemLabel = Lambdas.composable(-367824488, new OptionItemLabel(title, selected), composer);
                            composer.startGroup(-1224400529);
                            // The cached click action is rebuilt when the selected flag, key,
                            // current value or callback changes. The expanded holder is captured
                            // but not compared. All items share the same group key, so each loop
                            // pass gets its own remembered slot by position.
                            boolean invalid = composer.changedBoolean(selected) | composer.changed(key) | composer.changed((String) options) | composer.changed((Callback1) mode);
                            String current = (String) options;
                            Callback1 onSelect = (Callback1) mode;
                            MutableState expanded = (MutableState) selection;
                            Object selectAction = composer.rememberedValue();
                            if (invalid || selectAction == empty) {
                                selectAction = new OptionSelectAction(selected, key, current, onSelect, expanded);
                                composer.updateRememberedValue(selectAction);
                            }
                            Callback0 onClick = (Callback0) selectAction;
                            composer.endGroup(false);
                            // The menu item receives the remembered click action and the label
                            // lambda built above for this entry's title and selected flag.
                            Menus.item(itemLabel, onClick, itemModifier, false, colors, null, composer, 6, 440);
                        }
                    }
                    return unit;
                }
            default:
                {
                    ColumnArea scope = (ColumnArea) obj;
                    Composer composer = (Composer) obj2;
                    int changedFlags = ((Number) obj3).intValue();
                    Callback1 onModeChange = (Callback1) label;
                    UpdateState state = (UpdateState) payload;
                    // Panel scope must be non-null. `state.mode` is later called with `equals`, so
                    // a null mode would throw there.
                    Checks.parameterNotNull(scope, "$this$SettingsPanel");
                    if ((changedFlags & 0x11) == 16 && composer.isSkipping()) {
                        composer.skipGroup();
                    } else {
                        String modeTitle = GroupTheme.localize("android.update.mode", new ValuePair[0], composer);
                        String currentMode = state.mode;
                        boolean checking = state.checking;
                        // `auto` and `never` get their own description keys; any other mode,
                        // including `notify` or an unknown value, falls through to the notify
                        // description.
                        String descriptionKey = currentMode.equals("auto") ? "android.update.autoDescription"
                                : currentMode.equals("never") ? "android.update.neverDescription"
                                : "android.update.notifyDescription";
                        String description = GroupTheme.localize(descriptionKey, new ValuePair[0], composer);
                        // Builds the three fixed choices in display order, pairing each stored
                        // mode string with its translated label; the selector compares
                        // `state.mode` against these keys.
                        ValuePair[] choices = new ValuePair[3];
                        String autoText = GroupTheme.localize("android.update.auto", new ValuePair[0], composer);
                        choices[0] = new ValuePair("auto", autoText);
                        String notifyText = GroupTheme.localize("android.update.notify", new ValuePair[0], composer);
                        choices[1] = new ValuePair("notify", notifyText);
                        String neverText = GroupTheme.localize("android.update.never", new ValuePair[0], composer);
                        choices[2] = new ValuePair("never", neverText);
                        List choiceList = Lists.of(choices);
                        String selectedMode = state.mode;
                        composer.startGroup(5004770);
                        // The mode mapper wraps `onModeChange` and is rebuilt only when that
                        // callback changes.
                        boolean modeInvalid = composer.changed(onModeChange);
                        Object modeAction = composer.rememberedValue();
                        if (modeInvalid || modeAction == empty) {
                            modeAction = new ValueMapper2(onModeChange, 28);
                            composer.updateRememberedValue(modeAction);
                        }
                        Callback1 onSelect = (Callback1) modeAction;
                        composer.endGroup(false);
                        Choices.selector(modeTitle, description, choiceList, selectedMode, "update-mode", false, null, null, onSelect, composer, 221184, 192);
                        List modes = UpdateLists.values;
                        UpdatePhase phase = state.phase;
                        Release release = state.release;
                        UpdateStatus status;
                        // Status precedence: any known release wins and its phase picks
                        // downloading, confirming, failed, downloaded or otherwise available.
                        // Without a release, an updated version gives UPDATED. Next, a check time
                        // gives UP_TO_DATE. Failing both gives CURRENT with the running version.
                        // Example: release present and phase FAILED gives FAILED carrying the
                        // failure and release detail.
                        if (release != null && phase == UpdatePhase.DOWNLOADING) {
                            status = new UpdateStatus(UpdateStatusKind.DOWNLOADING, release.version, state.progress, null, null, null, 56);
                        } else if (release != null && phase == UpdatePhase.CONFIRMING) {
                            status = new UpdateStatus(UpdateStatusKind.CONFIRMING, release.version, 0, null, null, null, 60);
                        } else if (release != null && phase == UpdatePhase.FAILED) {
                            UpdateFailure failure = state.failure;
                            status = new UpdateStatus(UpdateStatusKind.FAILED, release.version, 0, null, failure, release.detail, 12);
                        } else if (release != null && phase == UpdatePhase.DOWNLOADED) {
                            status = new UpdateStatus(UpdateStatusKind.DOWNLOADED, release.version, 0, null, null, null, 60);
                        } else if (release != null) {
                            status = new UpdateStatus(UpdateStatusKind.AVAILABLE, release.version, 0, null, null, null, 60);
                        } else {
                            String updatedVersion = state.updatedVersion;
                            if (updatedVersion != null) {
                                status = new UpdateStatus(UpdateStatusKind.UPDATED, updatedVersion, 0, null, null, null, 60);
                            } else {
                                String checkedAt = state.checkedAt;
                                if (checkedAt != null) {
                                    // Keeps the first ten characters of the check time for
                                    // display; a value shorter than ten characters makes
                                    // `substring` throw.
                                    String date = checkedAt.substring(0, 10);
                                    Checks.expressionNotNull(date, "substring(...)");
                                    status = new UpdateStatus(UpdateStatusKind.UP_TO_DATE, state.currentVersion, 0, date, null, null, 52);
                                } else {
                                    status = new UpdateStatus(UpdateStatusKind.CURRENT, state.currentVersion, 0, null, null, null, 60);
                                }
                            }
                        }
                        // Text is chosen by the enum's ordinal, not its constant, so reordering
                        // `UpdateStatusKind` would change which message each status shows; these
                        // cases and the enum order must move together.
                        int ordinal = status.kind.ordinal();
                        String version = status.version;
                        String statusText;
                        // Each case wraps its translation in its own group with a distinct key, so
                        // switching between statuses changes group identity instead of reusing
                        // another case's slot.
                        switch (ordinal) {
                            case 0:
                                composer.startGroup(-915437437);
                                statusText = GroupTheme.localize("android.update.current", new ValuePair[]{new ValuePair("version", version)}, composer);
                                composer.endGroup(false);
                                break;
                            case 1:
                                {
                                    composer.startGroup(-915434181);
                                    ValuePair[] args = new ValuePair[2];
                                    args[0] = new ValuePair("version", version);
                                    args[1] = new ValuePair("date", status.date);
                                    statusText = GroupTheme.localize("android.update.upToDate", args, composer);
                                    composer.endGroup(false);
                                    break;
                                }
                            case 2:
                                composer.startGroup(-915430235);
                                statusText = GroupTheme.localize("android.update.available", new ValuePair[]{new ValuePair("version", version)}, composer);
                                composer.endGroup(false);
                                break;
                            case 3:
                                {
                                    composer.startGroup(-915426874);
                                    ValuePair[] args = new ValuePair[2];
                                    args[0] = new ValuePair("version", version);
                                    // The progress value from the status is passed as `progress`
                                    // next to the version; only the downloading status built above
                                    // sets it from `state.progress`.
                                    Integer progress = status.progress;
                                    args[1] = new ValuePair("progress", progress);
                                    statusText = GroupTheme.localize("android.update.downloading", args, composer);
                                    composer.endGroup(false);
                                    break;
                                }
                            case 4:
                                composer.startGroup(-915422554);
                                statusText = GroupTheme.localize("android.update.downloaded", new ValuePair[]{new ValuePair("version", version)}, composer);
                                composer.endGroup(false);
                                break;
                            case 5:
                                composer.startGroup(-915419226);
                                statusText = GroupTheme.localize("android.update.confirming", new ValuePair[]{new ValuePair("version", version)}, composer);
                                composer.endGroup(false);
                                break;
                            case 6:
                                composer.startGroup(-915415997);
                                statusText = GroupTheme.localize("android.update.updated", new ValuePair[]{new ValuePair("version", version)}, composer);
                                composer.endGroup(false);
                                break;
                            case 7:
                                {
                                    composer.startGroup(-915412875);
                                    ValuePair[] args = new ValuePair[1];
                                    // The failure is first turned into a message key via
                                    // `Messages.failureKey`, translated, and then inserted as
                                    // `reason` into the failed message; the version is not passed
                                    // here.
                                    String reason = GroupTheme.localize(Messages.failureKey(status.failure), new ValuePair[0], composer);
                                    args[0] = new ValuePair("reason", reason);
                                    statusText = GroupTheme.localize("android.update.failed", args, composer);
                                    composer.endGroup(false);
                                    break;
                                }
                            // Opens and closes a group before throwing so the group structure
                            // stays balanced up to the failure; only an ordinal outside 0–7
                            // reaches here.
                            default:
                                composer.startGroup(-915438564);
                                composer.endGroup(false);
                                throw new UnmatchedBranchException(0);
                        }
                        String checkingText = GroupTheme.localize("android.update.checking", new ValuePair[0], composer);
                        // All three notes are translated on every pass whatever the flags, and
                        // only the ones that apply are kept.
                        String checkingNote = !checking ? null : checkingText;
                        String offlineText = GroupTheme.localize("android.update.networkUnavailable", new ValuePair[0], composer);
                        // The offline note shows only when the network is unavailable and no check
                        // is running, so a running check hides it: checking=true,
                        // networkUnavailable=true gives only the checking note.
                        String offlineNote = !state.networkUnavailable || checking ? null : offlineText;
                        String testBuildText = GroupTheme.localize("android.update.testBuild", new ValuePair[0], composer);
                        // `Lists.ofNonNull` drops the null entries, so the list holds zero to
                        // three notes in fixed order: checking, offline, test build. The test note
                        // appears only when the build channel equals `test`.
                        ArrayList notes = Lists.ofNonNull(new String[]{checkingNote, offlineNote, Checks.equal(state.buildChannel, "test") ? testBuildText : null});
                        String statusTitle = GroupTheme.localize("android.update.status", new ValuePair[0], composer);
                        UpdateState contentState = (UpdateState) payload;
                        Callback0 onCheck = (Callback0) onAction;
                        Callback1 onStatusAction = (Callback1) selection;
                        // The section body receives the computed text, status and notes together
                        // with the state and the check and status-action callbacks.
                        ComposableLambda statusContent = Lambdas.composable(-1120202073, new UpdateStatusContent(statusText, status, notes, contentState, onCheck, onStatusAction, 2), composer);
                        ButtonComponents.SettingsItem(statusTitle, null, null, false, 0L, statusContent, composer, 196656, 28);
                        Modifier fullWidth = SizeKt.fillMaxWidth(modifier, 1.0F);
                        float gap = 8;
                        Modifier actionsModifier = ComposeCalls.padding(fullWidth, 0.0F, gap, 0.0F, 0.0F, 13);
                        Spacing horizontalSpacing = Arrangements.spacedBy(gap);
                        Spacing verticalSpacing = Arrangements.spacedBy(gap);
                        Callback0 onFirstAction = (Callback0) options;
                        Callback0 onSecondAction = (Callback0) mode;
                        // A wrapping flow row below the status section, with 8-unit gaps, holds
                        // the two action buttons built from the state and the first and second
                        // callbacks.
                        Flows.row(actionsModifier, horizontalSpacing, verticalSpacing, null, 0, 0, Lambdas.composable(-1541171376, new ContentLambda4(state, onFirstAction, onSecondAction, 7), composer), composer,
                                1573302, 56);
                    }
                    return unit;
                }
        }
    }
}

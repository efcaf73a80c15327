/*
 * Draws the shared settings and group widgets with Compose: pill titles, a permission summary,
 * device cards, buttons, toggle rows, dialogs, banners, notes, dividers, text fields and list
 * items. Each composable opens a restart group and merges the caller's changed word with its own
 * comparisons into a dirty word. It skips when no checked group shows a change; otherwise it emits
 * its nodes, then registers a restart lambda. Larger widgets call smaller ones: ConfirmDialog
 * calls AppDialog and ActionButton, and SettingsItem and SwitchSetting call infoRow. Those two
 * read layout flags from DefaultShape, and remembered slots are read back in the order they were
 * written.
 */
package app.ui2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.input.PasswordVisualTransformation;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;
import androidx.compose.ui.window.SecureFlagPolicy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.graphics.SolidColor;

import app.net2.GroupPermissions;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each composable takes composer plus a changed int, and some also take a defaults int. Parameter
 * i of changed is a 3-bit group at bits 3i+1 to 3i+3, and bit 0 is separate. Bit i of defaults
 * makes the function use its own value for parameter i. Worked example: ActionButton's modifier is
 * parameter 2, so its defaults bit is 4 and its group is 0x380 (128, 256, or 0x180 when
 * defaulted).
 */
public abstract class ButtonComponents {

    /**
     * 0x0e is 14. ActionButton uses it to size the loading indicator and, plus 8, to indent label
     * rows.
     */
    public static final float Padding = 0x0e;

    /**
     * Used as the key for the ListLayout lookup in ListItem and SwitchSetting. Its value must
     * therefore be a ListLayout.
     */
    public static final ProvidableCompositionLocal DefaultShape = CompositionLocalKt.compositionLocalOf(
            SnapshotStateKt.structuralEqualityPolicy(), () -> new ScreenLayout(false, false));

    /**
     * The settings panes' callbacks (a SettingsCallbacks), provided by SettingsBodyScreen around
     * the pane body; nothing outside the settings panes reads it, so there is no default.
     */
    public static final ProvidableCompositionLocal LocalCallbacks = CompositionLocalKt.staticCompositionLocalOf(() -> {
        // This line runs only when LocalCallbacks is read with no provider above it. The default
        // factory throws instead of supplying a value, so a pane composed outside its provider
        // fails at its first read rather than carrying on with null callbacks.
        throw new IllegalStateException("no settings callbacks provided");
    });

    /**
     * 0x118 is 280, the trailing box width in the wide ListItem row.
     */
    public static final float DialogWidth = 0x118;

    /**
     * Draws text as a pill label: 11sp SemiBold text with a 16sp line height in
     * Palette.textSecondary. The pill has a 1-wide border of the same colour with corners rounded
     * to 50 percent, and padding of 8 and of the border width. The caller's modifier is applied
     * before the border, so any size or padding it carries sits outside the pill.
     */
    public static final void sectionTitle(String text, Modifier modifier, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(text, "text");
        // The key identifies this call's group. endRestartGroup below runs on both the skip path
        // and the drawing path, so the group stays balanced either way.
        composer.startRestartGroup(-635519509);
        // Only text's group is computed here. It is 4 when composer.changed(text) sees a value
        // different from the one stored on the last run, and 2 when it is the same. For example,
        // the same title string on two runs gives 2 in bits 1 to 3.
        int dirty = changed | (composer.changed(text) ? 4 : 2);
        // Mask 0x13 takes bits 0 and 1 of the text group and bit 4 of the modifier group. 18 is 2
        // + 16. The modifier group is never filled in here, so for modifier only the caller's bits
        // count.
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            // Skipping keeps the Text emitted on the last run; none of the values below are
            // computed.
            composer.skipToGroupEnd();
        } else {
            // One width serves as the border width and as the second padding value.
            float borderWidth = 1;
            // The same colour is used for the border line and for the text.
            long color = Palette.textSecondary;
            // CornerSize given an Int is a percentage of the shape's size, so 50 rounds each end
            // fully into a capsule.
            CornerSize corner = CornerSizeKt.CornerSize(50);
            // dirty & 0xe forwards text's group unchanged because text is also ComposeCalls.Text's
            // first argument. The rest of that word and the two words after it are fixed flags for
            // Text's other arguments.
            ComposeCalls.Text(text,
                    ComposeCalls.padding(
                            ComposeCalls.border(modifier, borderWidth, color, new RoundedCornerShape(corner, corner, corner, corner)), 8,
                            borderWidth),
                    color, TextUnitKt.getSp(11), FontWeight.Companion.getSemiBold(), null, 0L, null, TextUnitKt.getSp(16), 0, false, 1, 0, null, composer,
                    dirty & 0xe | 0x30c00, 3078, 121808);
        }
        // endRestartGroup returns null when nothing read in this group can invalidate it, and then
        // no restart lambda is stored.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The rerun passes the caller's changed word with bit 0 set. The skip test needs
            // (dirty & 0x13) == 18, which bit 0 makes false, so a restart always draws even when
            // text is unchanged.
            scope.updateScope((c, i) -> { sectionTitle(text, modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * The permissions a group mode grants: "managed" gives allPermissions, "custom" the given
     * permissions (noPermissions when none are given) and every other mode defaultPermissions.
     */
    public static GroupPermissions resolveMode(String mode, GroupPermissions custom) {
        // mode must be non-null. custom may be null and is read only for "custom".
        Intrinsics.checkNotNullParameter(mode, "mode");
        // The comparison uses equals, so case matters: "Managed" is not "managed" and falls
        // through to defaultPermissions.
        if (Intrinsics.areEqual(mode, "managed")) {
            return GroupPermissions.allPermissions;
        } else if (Intrinsics.areEqual(mode, "custom")) {
            // A null custom gives noPermissions rather than defaultPermissions.
            return custom == null ? GroupPermissions.noPermissions : custom;
        } else {
            // Any unknown mode lands here. A custom permissions object passed with any mode other
            // than "custom" is not read.
            return GroupPermissions.defaultPermissions;
        }
    }

    /** The label of a group mode or of a permission name, from the groups.mode. keys. */
    public static final String modeLabel(String key, Composer composer) {
        // The key is built by plain concatenation, so key "custom" reads "groups.mode.custom". The
        // empty Pair array means no placeholders are filled in.
        return GroupTheme.localize("groups.mode." + key, new Pair[0], composer);
    }

    /**
     * Lists each name in GroupPermissions.permissionNames as a row holding the name's label and an
     * on or off state, with a divider after each row, all in one full-width column. The states
     * come from resolveMode(mode, options). options is passed as the custom permissions, so it
     * matters only when mode is "custom".
     */
    public static final void PolicySummary(String mode, GroupPermissions options, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        composer.startRestartGroup(-286751457);
        // mode's group is computed on every call. options' group is added inside the skip test
        // below, and only when the caller left it at 0.
        int dirty = changed | (composer.changed(mode) ? 4 : 2);
        // options is compared only when the caller left its group (0x30) empty. The third group is
        // forced to 6 (0x180). With mask 0x93, 146 is 2 + 16 + 128: all three groups at bit 1.
        if (((((changed & 0x30) == 0 ? dirty | (composer.changedInstance(options) ? 32 : 16) : dirty) | 0x180) & 0x93) == 146
                && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The permissions are resolved once before the loop, so every row asks the same
            // object.
            GroupPermissions resolved = resolveMode(mode, options);
            Modifier.Companion companion = Modifier.Companion;
            // The column fills the width and has no padding of its own. The rows inside also fill
            // the width.
            Modifier columnModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            // The composite key hash identifies this position. It is written to the node only when
            // inserting or when it differs from the remembered hash, as checked a few steps down.
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            // materializeModifier resolves composed modifier elements against this composer before
            // the modifier is set on the node.
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // startReusableNode opens the column node. On first composition createNode builds it
            // with the constructor; on later runs useNode takes the existing one. The endNode at
            // the end of this branch, after the loop, closes it.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // The setters run in a fixed order: measure policy, composition locals, key hash, then
            // modifier. Each ComposeCalls.set applies one setter to the node just opened.
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // Comparing against the remembered hash avoids rewriting the node's hash on every run
            // when its position has not moved.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                composer.updateRememberedValue(hash); composer.apply(hash, setHash);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // The whole loop is one replace group, so a different count of permission names on a
            // later run replaces the rows as a block instead of matching one row's slots against
            // another's.
            composer.startReplaceGroup(254537650);
            // Each permission name yields one row and one Divider.
            for (String key : (List<String>) GroupPermissions.permissionNames) {
                // Each row is built from the bare Modifier.Companion, filling the width with a
                // padding of 7 from the helper. Nothing from the caller reaches the rows.
                Modifier rowModifier = ComposeCalls.padding(
                        SizeKt.fillMaxWidth(companion, 1.0F), 0.0F, 7, 1);
                Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                // Rows place their children from the start and centre them vertically.
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                int rowHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                                Function0 rowConstructor = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(rowConstructor);
                } else {
                    composer.useNode();
                }
                ComposeCalls.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeCalls.set(composer, rowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 rowSetHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowHash)) {
                    composer.updateRememberedValue(rowHash); composer.apply(rowHash, rowSetHash);
                }
                ComposeCalls.set(composer, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
                // The label is looked up per row with the same groups.mode. prefix as the mode
                // names, so a permission key "x" reads "groups.mode.x".
                String name = modeLabel(key, composer);
                long nameSize = TextUnitKt.getSp(13);
                long nameColor = Palette.textPrimary;
                // A weight of 1.0 is greater than zero, so this check never throws. It repeats the
                // rule that RowScope.weight enforces.
                if (!(1.0F > 0.0)) {
                    throw new IllegalArgumentException("invalid weight; must be greater than zero");
                }
                // Weight 1 with fill true gives the label all the width the state text leaves,
                // which pushes the state text to the row's end.
                ComposeCalls.Text(name, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), nameColor, nameSize, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131056);
                // Text and colour both follow resolved.isAllowed(key): "common.on" in Positive,
                // "common.off" in Muted.
                String state = GroupTheme.localize(resolved.isAllowed(key) ? "common.on" : "common.off", new Pair[0],
                        composer);
                // The state text is 12sp bold, one size below the 13sp label.
                long stateSize = TextUnitKt.getSp(12);
                FontWeight weight = FontWeight.Companion.getBold();
                // The state text has no weight, so it takes only its own width at the row's end.
                ComposeCalls.Text(state, null, resolved.isAllowed(key) ? Palette.success : Palette.textMuted, stateSize, weight,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026);
                // The row node closes before the divider, so the divider is the row's sibling in
                // the column and spans the column's full width.
                composer.endNode();
                // Each divider gets its own replace group nested inside the loop's group.
                composer.startReplaceGroup(254557077);
                // Divider gets defaults 0, so RowDivider is used rather than DividerColor.
                Divider(Palette.divider, composer, 0, 0);
                composer.endReplaceGroup();
            }
            composer.endReplaceGroup();
            // Closes the column opened before the loop.
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart here is a DispatchLambda object carrying the caller's changed word, 2,
            // mode and options, rather than an inline lambda.
            scope.updateScope(new DispatchLambda(changed, 2, mode, options));
        }
    }

    /**
     * The device's platform badge: a plain tinted square that stands in for the platform icon
     * (icon is GroupUtils.classifyPlatform's phone, mac or desktop).
     */
    public static final void deviceBadge(String icon, boolean active, Modifier modifier, Composer composer, int changed) {
        // deviceBadge opens no restart group and never reads changed, so it recomposes only as
        // part of its caller. A null modifier becomes Modifier.Companion. The box is 36 square and
        // filled with Palette.accent when active or Palette.outline otherwise, in
        // Palette.cornerShape. It is tagged "icon-" plus icon, so "mac" gives "icon-mac".
        BoxKt.Box(TestTagKt.testTag(ComposeCalls.background(ComposeCalls.size(modifier == null ? Modifier.Companion : modifier, 36),
                active ? Palette.accent : Palette.outline, Palette.cornerShape), "icon-" + icon), composer, 0);
    }

    /**
     * A device card. The labels are joined with middle dots into the detail line; shortId and the
     * ZeroTier status follow it as the note and the extra line, then the optional fallback,
     * host-only and registering lines.
     */
    public static final void deviceCard(String badge, boolean badgeActive, String title, List labels,
            Modifier modifier, String note, String extra, String fallbackText, String hostOnly, String hostOnlySetBy,
            String registeringHint, ComposableLambda trailing, Composer composer, int changed, int defaults) {
        // The labels are joined before the restart group, on every call. An empty labels list
        // gives an empty detail, which is still drawn below the title. Two labels "Android" and
        // "Wi-Fi" give "Android · Wi-Fi".
        String detail = String.join(" \u00b7 ", (List<String>) labels);
        composer.startRestartGroup(-694651563);
        int dirty;
        // badge is compared only when the caller left its group at 0; otherwise the caller's bits
        // for it stand.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(badge) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // title, detail and modifier are compared on every call. detail takes labels' group (2048
        // or 1024), so a new labels list that joins to the same text counts as unchanged.
        int dirty1 = ((changed & 0x30) == 0 ? dirty | (composer.changed(badgeActive) ? 32 : 16) : dirty)
                | (composer.changed(title) ? 256 : 128) | (composer.changed(detail) ? 2048 : 1024)
                | (composer.changed(modifier) ? 16384 : 8192);
        // note is defaults bit 0x20 and extra bit 0x40. When set, their groups are forced to 6
        // (0x30000, 0x180000) and their values become null below.
        int noteDefault = defaults & 0x20;
        int dirty2;
        String noteValue;
        // noteValue takes note on both branches. The defaulted null is applied only once the body
        // runs.
        if (noteDefault != 0) {
            dirty2 = dirty1 | 0x30000;
            noteValue = note;
        } else {
            noteValue = note;
            dirty2 = dirty1 | (composer.changed(note) ? 131072 : 65536);
        }
        int extraDefault = defaults & 0x40;
        int dirty3;
        String extraValue;
        if (extraDefault != 0) {
            dirty3 = dirty2 | 0x180000;
            extraValue = extra;
        } else {
            extraValue = extra;
            dirty3 = dirty2 | (composer.changed(extra) ? 1048576 : 524288);
        }
        // 4793490 is bit 1 in each of groups 0 to 7 (2 + 16 + ... + 4194304). Group 7, trailing,
        // is never filled in here, so for trailing only the caller's bits count.
        if ((dirty3 & 0x492493) == 4793490 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (noteDefault != 0) {
                noteValue = null;
            }
            if (extraDefault != 0) {
                extraValue = null;
            }
            // The card shape is used for both the clip and the border, so the fill and the outline
            // follow the same corners.
            Shape shape = Palette.cardShape;
            // The clip comes first in the chain. The surface fill and the 1-wide cardBorder
            // outline are therefore both drawn inside the card shape, on top of whatever the
            // caller's modifier holds.
            Modifier card = ComposeCalls.border(ComposeCalls.background(ClipKt.clip(modifier, shape),
                    Palette.surface, RectangleShapeKt.getRectangleShape()), 1, Palette.cardBorder, shape);
            // The same 12 sets the vertical padding and both horizontal spacers. Horizontal
            // padding is 14.
            float spacing = 12;
            Modifier padded = ComposeCalls.padding(card, 14, spacing);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // The row starts at the start edge and centres its children vertically: badge, gap,
            // text column, gap, trailing.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
                        // The constructor is fetched once here and reused for the inner column
                        // node below.
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // The setter functions are kept in locals so the inner column can apply them in the
            // same order.
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeCalls.set(composer, rowPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set(composer, locals, setLocals);
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                composer.updateRememberedValue(hash); composer.apply(hash, setHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, materialized, setModifier);
            // dirty3 & 0x7e passes badge and badgeActive, groups 0 and 1, in place. They are the
            // first two arguments here too.
            deviceBadge(badge, badgeActive, null, composer, dirty3 & 0x7e);
            Modifier.Companion companion = Modifier.Companion;
            // A 12 gap separates the badge from the text column.
            SpacerKt.Spacer(ComposeCalls.width(companion, spacing), composer, 0);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // The text column takes all the width left over after the badge, the two gaps and
            // trailing.
            Modifier weighted = rowScope.weight(Modifier.Companion, 1.0F, true);
            // The column stacks from the top at the start edge, so the only space between lines
            // comes from the explicit spacers.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, weighted);
            // The column follows the same open, create-or-reuse and close pattern as the row. The
            // endNode after the optional lines closes it.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, setPolicy);
            ComposeCalls.set(composer, columnLocals, setLocals);
            // This reuses the row's setHash, but the remembered hash compared here belongs to the
            // column.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash);
            }
            ComposeCalls.set(composer, columnMaterialized, setModifier);
            // The title is 15sp bold with a line height of 19.
            long titleSize = TextUnitKt.getSp(15);
            FontWeight titleWeight = FontWeight.Companion.getBold();
            // The title group (bits 7 to 9) moves down by 6 into group 0, matching title as the
            // first argument.
            ComposeCalls.Text(title, null, Palette.textPrimary, titleSize, titleWeight, null, 0L, null, TextUnitKt.getSp(19), 2, false, 2,
                    0, null, composer, dirty3 >> 6 & 0xe | 0x30c00, 3126, 119762);
            // A 2 gap sits between the title and the detail line.
            SpacerKt.Spacer(ComposeCalls.height(companion, 2), composer, 0);
            // The detail line is 13sp in Palette.textSecondary with a line height of 17.
            long detailSize = TextUnitKt.getSp(13);
            // The detail group (bits 10 to 12) moves down by 9 into group 0.
            ComposeCalls.Text(detail, null, Palette.textSecondary, detailSize, null, null, 0L, null, TextUnitKt.getSp(17), 2, false, 2, 0,
                    null, composer, dirty3 >> 9 & 0xe | 0xc00, 3126, 119794);
            // The optional note has its own replace group. When it appears or vanishes, the slots
            // of extra and of the lines after it do not shift.
            composer.startReplaceGroup(833901777);
            if (noteValue != null) {
                // A 3 gap sits above the note; every later optional line gets the same gap.
                SpacerKt.Spacer(ComposeCalls.height(companion, 3), composer, 0);
                // The note is 12sp with a line height of 16 in Palette.textMuted.
                long smallSize = TextUnitKt.getSp(12);
                // The note group (bits 16 to 18) moves down by 15. extra below uses bits 19 to 21,
                // moved down by 18.
                ComposeCalls.Text(noteValue, null, Palette.textMuted, smallSize, null, null, 0L, null, TextUnitKt.getSp(16), 2, false,
                        2, 0, null, composer, dirty3 >> 15 & 0xe | 0xc00, 3126, 119794);
            }
            composer.endReplaceGroup();
            // extra gets the same isolation in its own replace group as the note.
            composer.startReplaceGroup(833909376);
            // extra needs non-null and non-empty. A note only needs non-null, so an empty note
            // still adds its 3 spacer.
            if (extraValue != null && extraValue.length() != 0) {
                SpacerKt.Spacer(ComposeCalls.height(companion, 3), composer, 0);
                long smallSize = TextUnitKt.getSp(12);
                // extra is drawn in Palette.accent, unlike the muted note above it.
                ComposeCalls.Text(extraValue, null, Palette.accent, smallSize, null, null, 0L, null, TextUnitKt.getSp(16), 0,
                        false, 0, 0, null, composer, dirty3 >> 18 & 0xe | 0xc00, 6, 130034);
            }
            composer.endReplaceGroup();
            // A's extra lines: the fallback warning, the host-only marker with who set it, and
            // the registering hint, each only when given.
            String hostOnlyLine = hostOnly == null ? null : hostOnlySetBy == null ? hostOnly : hostOnly + " \u00b7 " + hostOnlySetBy;
            // lines and lineColors are parallel arrays. Index 0 is fallbackText in
            // Palette.warning, 1 is the host-only line in textSecondary and 2 is registeringHint
            // in textMuted.
            String[] lines = {fallbackText, hostOnlyLine, registeringHint};
            long[] lineColors = {Palette.warning, Palette.textSecondary, Palette.textMuted};
            // The loop makes exactly three passes, one per array entry.
            for (int line = 0; line < lines.length; line++) {
                // Each line gets its own key, from 833912000 to 833912002. One line's presence
                // therefore never shifts the slots of another.
                composer.startReplaceGroup(833912000 + line);
                // Only null skips a line. An empty string still draws its 3 gap and an empty Text.
                if (lines[line] != null) {
                    SpacerKt.Spacer(ComposeCalls.height(companion, 3), composer, 0);
                    // These lines have no group in dirty, so their Text gets the fixed flags 0xc00
                    // rather than a forwarded group.
                    ComposeCalls.Text(lines[line], null, lineColors[line], TextUnitKt.getSp(12), null, null, 0L, null,
                            TextUnitKt.getSp(16), 0, false, 0, 0, null, composer, 0xc00, 6, 130034);
                }
                composer.endReplaceGroup();
            }
            // Closes the text column. The row stays open for the trailing content.
            composer.endNode();
            // A 12 gap separates the text column from trailing.
            SpacerKt.Spacer(ComposeCalls.width(companion, spacing), composer, 0);
            // trailing runs inside the card row after a 12 spacer, with the row scope as receiver.
            trailing.invoke(rowScope, composer, 54);
            // Closes the card row.
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The resolved values are captured. After a full run a defaulted note or extra is
            // already null, and since defaults is passed again, the rerun makes it null once more.
            String noteFinal = noteValue;
            String extraFinal = extraValue;
            scope.updateScope((c, i) -> { deviceCard(badge, badgeActive, title, labels, modifier, noteFinal, extraFinal, fallbackText,
                    hostOnly, hostOnlySetBy, registeringHint, trailing, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                    defaults); return Unit.INSTANCE; });
        }
    }

    /**
     * Draws a button: a box of the given height, clipped to the corner shape, filled and outlined
     * according to style, pressed and enabled, and clickable through onClick. Any labels are laid
     * as invisible rows; the visible row holds an optional spinner and the text. selected set to
     * Boolean.TRUE draws the PRIMARY style whatever style is given, so a DANGER button with
     * selected true is drawn as PRIMARY.
     */
    public static final void ActionButton(String text, Function0 onClick, Modifier modifier, ButtonStyle style,
            boolean enabled, float height, int fontSize, Boolean selected, boolean loading, List labels,
            Composer composer, int changed, int defaults) {
        // Fetched before the restart group and reused for every row alignment below.
        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        composer.startRestartGroup(1277342003);
        int dirty;
        // text's group is computed only when the caller passed 0 in bits 1 to 3. A caller that
        // already marked text as unchanged or static keeps its own bits.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // onClick is compared as an instance, so a new lambda object counts as changed even
            // when it has the same body.
            dirty |= composer.changedInstance(onClick) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier modifierValue;
        if (modifierDefault != 0) {
            // A defaulted modifier is marked 6 (0x180) and not compared. Its value is replaced by
            // Modifier.Companion once the body runs.
            dirty |= 0x180;
            modifierValue = modifier;
        } else if ((changed & 0x180) == 0) {
            modifierValue = modifier;
            dirty |= composer.changed(modifier) ? 256 : 128;
        } else {
            modifierValue = modifier;
        }
        int styleDefault = defaults & 8;
        if (styleDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            // style is compared by ordinal, with -1 standing for null, so only a change of
            // constant counts as a change.
            dirty |= composer.changed(style == null ? -1 : style.ordinal()) ? 2048 : 1024;
        }
        int enabledDefault = defaults & 0x10;
        if (enabledDefault != 0) {
            // Each defaulted parameter sets both bits of its group, the value 6, so it never
            // blocks the skip.
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(enabled) ? 16384 : 8192;
        }
        int heightDefault = defaults & 0x20;
        if (heightDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            // height is a float compared by value. 131072 marks it changed in group 5.
            dirty |= composer.changed(height) ? 131072 : 65536;
        }
        int fontSizeDefault = defaults & 0x40;
        if (fontSizeDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.changed(fontSize) ? 1048576 : 524288;
        }
        int selectedDefault = defaults & 0x80;
        if (selectedDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            // selected is compared by value, so null, FALSE and TRUE are three distinct states.
            dirty |= composer.changed(selected) ? 8388608 : 4194304;
        }
        int loadingDefault = defaults & 0x100;
        if (loadingDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composer.changed(loading) ? 67108864 : 33554432;
        }
        int labelsDefault = defaults & 0x200;
        if (labelsDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            // labels is compared as an instance, so a new list with the same strings counts as
            // changed.
            dirty |= composer.changedInstance(labels) ? 536870912 : 268435456;
        }
        ButtonStyle styleValue;
        Boolean selectedValue;
        List labelsValue;
        // 306783378 is 0x12492492: 2 + 16 + 128 + ... + 268435456, which is bit 1 of each of the
        // ten groups. The mask 0x12492493 also takes bit 0. The body is skipped only if every
        // group shows just that bit, bit 0 is clear and composer.getSkipping() is true. Any group at 4
        // forces the full run.
        if ((dirty & 0x12492493) != 306783378 || !composer.getSkipping()) {
            // Defaults are applied only on this path. The skip path keeps the caller's raw values
            // for the restart.
            Modifier.Companion companion = Modifier.Companion;
            if (modifierDefault != 0) {
                modifierValue = companion;
            }
            if (styleDefault != 0) {
                styleValue = ButtonStyle.DEFAULT;
            } else {
                styleValue = style;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (heightDefault != 0) {
                // A height of 40 replaces whatever float was passed whenever defaults bit 0x20 is
                // set.
                height = 40;
            }
            // With their defaults bits set, parameters become: modifier Modifier.Companion, style DEFAULT,
            // enabled true, height 40, fontSize 15, selected null, loading false, labels CollectionsKt.emptyList().
            fontSize = fontSizeDefault != 0 ? 15 : fontSize;
            if (selectedDefault != 0) {
                selectedValue = null;
            } else {
                selectedValue = selected;
            }
            if (loadingDefault != 0) {
                loading = false;
            }
            if (labelsDefault != 0) {
                labelsValue = CollectionsKt.emptyList();
            } else {
                labelsValue = labels;
            }
            // Key 1849434622 also wraps single-slot remembers elsewhere in this file. Here the
            // group holds only the interaction source.
            composer.startReplaceGroup(1849434622);
            Object interactionSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // interactionSource, pressed and the Coroutine are each created only while their slot
            // holds Composer.Companion.getEmpty(). They are read back in this order on later runs, so the order must
            // not change.
            if (interactionSlot == empty) {
                // The interaction source is made once and kept in its slot, so presses stay tied
                // to the same source across runs.
                interactionSlot = InteractionSourceKt.MutableInteractionSource();
                composer.updateRememberedValue(interactionSlot);
            }
            MutableInteractionSource interactionSource = (MutableInteractionSource) interactionSlot;
            composer.endReplaceGroup();
            Object pressedSlot = composer.rememberedValue();
            if (pressedSlot == empty) {
                // pressed is a remembered snapshot state. A change made by the effect triggers
                // recomposition, and the colour branches below read it again.
                pressedSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(pressedSlot);
            }
            State pressed = (MutableState) pressedSlot;
            Object effectSlot = composer.rememberedValue();
            if (effectSlot == empty) {
                // The Coroutine receives pressed here, so it is the only holder of pressed that
                // can change it. Pressed starts false.
                effectSlot = WidgetsKt.pressedEffect(interactionSource, (MutableState) pressed);
                composer.updateRememberedValue(effectSlot);
            }
            // The effect is keyed on the remembered interactionSource, which keeps its slot value.
            // It starts on first composition and runs while the button stays composed.
            EffectsKt.LaunchedEffect(interactionSource, (Function2) effectSlot, composer, 0);
            // Intrinsics.areEqual treats null as unequal to TRUE, so only TRUE counts as selected.
            boolean isSelected = Intrinsics.areEqual(selectedValue, Boolean.TRUE);
            ButtonStyle primary = ButtonStyle.PRIMARY;
            ButtonStyle resolvedStyle;
            // Only Boolean.TRUE forces PRIMARY. FALSE and null keep styleValue. A null selected
            // also skips the semantics block below.
            if (isSelected) {
                resolvedStyle = primary;
            } else {
                resolvedStyle = styleValue;
            }
            // Colours are picked by ordinal, so the declaration order of ButtonStyle decides the
            // branch. Ordinal 0 takes the Button* colours, 1 the Primary* colours and 2 the
            // Danger* colours. Any further constant reaches the throw.
            int ordinal = resolvedStyle.ordinal();
            // background and border colors of the style, paired
            Pair colors;
            // For example, ordinal 1 at rest gives an accent background and an accent border.
            // Pressed, it gives accentPressed with the same accent border.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Pressed, ordinal 2 gives dangerPressed, otherwise error. Its border is error
                    // in both cases.
                    long background = ((Boolean) pressed.getValue()).booleanValue()
                            ? Palette.dangerPressed : Palette.error;
                    Long backgroundColor = background;
                    long border = Palette.error;
                    Long borderColor = border;
                    // The pair holds boxed longs, which are unpacked right after the branches.
                    colors = new Pair(backgroundColor, borderColor);
                } else {
                    long background = ((Boolean) pressed.getValue()).booleanValue()
                            ? Palette.accentPressed : Palette.accent;
                    Long backgroundColor = background;
                    long border = Palette.accent;
                    Long borderColor = border;
                    colors = new Pair(backgroundColor, borderColor);
                }
            } else {
                // Ordinal 0 is surfaceLow at rest and buttonBackgroundPressed while pressed.
                long background = ((Boolean) pressed.getValue()).booleanValue()
                        ? Palette.buttonBackgroundPressed : Palette.surfaceLow;
                Long backgroundColor = background;
                // Only the ordinal-0 style changes its border while pressed (Muted instead of
                // ButtonBorder). The other two keep a fixed border.
                long border = ((Boolean) pressed.getValue()).booleanValue() ? Palette.textMuted : Palette.outline;
                Long borderColor = border;
                colors = new Pair(backgroundColor, borderColor);
            }
            long backgroundValue = ((Long) colors.getFirst()).longValue();
            long borderValue = ((Long) colors.getSecond()).longValue();
            // The same corner shape clips the fill and shapes the border.
            Shape shape = Palette.cornerShape;
            // Disabled replaces the style and pressed background with ButtonBackground. Below, the
            // border becomes Outline.
            Modifier filled = ComposeCalls.background(
                    ClipKt.clip(ComposeCalls.height(modifierValue, height), shape),
                    !enabled ? Palette.surfaceLow : backgroundValue, RectangleShapeKt.getRectangleShape());
            // The border is 1 wide for every style.
            float borderWidth = 1;
            if (!enabled) {
                // The disabled reset happens after the style pick. A disabled button of any style
                // therefore shows outline, the ordinal-0 resting border.
                borderValue = Palette.outline;
            }
            // The remembered interactionSource is passed here as well as to pressedEffect, so the
            // clickable and the pressed effect share one source. The border wraps the filled
            // background, and the clickable wraps both.
            Modifier clickable = ComposeCalls.clickable(ComposeCalls.border(filled, borderWidth, borderValue, shape),
                    interactionSource, null, enabled, Integer.valueOf(0), onClick, 8);
            // This replace group keeps the semantics slot apart, so switching selected between
            // null and a Boolean replaces that part cleanly.
            composer.startReplaceGroup(-834930330);
            Modifier semantics;
            if (selectedValue != null) {
                composer.startReplaceGroup(5004770);
                // selected is group 7 (bits 22 to 24, mask 0x1c00000). 8388608 is 4 in that group,
                // the value set when composer.changed(selected) returned true. Only then, or when the
                // slot is empty, is the semantics block rebuilt around the new selectedValue.
                int selectedChanged = (dirty & 0x1c00000) == 8388608 ? 1 : 0;
                Object semanticsSlot = composer.rememberedValue();
                // The block captures selectedFlag, so an old block would report the previous
                // selection.
                if (selectedChanged != 0 || semanticsSlot == empty) {
                    Boolean selectedFlag = selectedValue;
                    semanticsSlot = (Function1) receiver -> {
                        SemanticsPropertiesKt.setSelected((androidx.compose.ui.semantics.SemanticsPropertyReceiver) receiver, selectedFlag);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(semanticsSlot);
                }
                Function1 semanticsBlock = (Function1) semanticsSlot;
                composer.endReplaceGroup();
                // semantics with mergeDescendants false adds the selected property to the button
                // node without merging its children.
                semantics = SemanticsModifierKt.semantics(companion, false, semanticsBlock);
            } else {
                // With selected null, no selected property is set.
                semantics = companion;
            }
            composer.endReplaceGroup();
            // The padding comes after clickable and semantics in the chain, so the 14 inset lies
            // inside the touch target.
            Modifier boxModifier = ComposeCalls.padding(clickable.then(semantics), 14, 0.0F, 2);
            // The box centres its children, so the visible row and the hidden label rows overlap
            // at the centre.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                composer.updateRememberedValue(hash); composer.apply(hash, setHash);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            long contentColor;
            // Disabled wins: Muted. Otherwise PRIMARY gives OnPrimary, DANGER gives Subtle and the
            // rest Surface1. resolvedStyle already includes the selected override.
            if (!enabled) {
                contentColor = Palette.textMuted;
            } else if (resolvedStyle == primary) {
                contentColor = Palette.onAccent;
            } else if (resolvedStyle == ButtonStyle.DANGER) {
                contentColor = Palette.textSecondary;
            } else {
                contentColor = Palette.textPrimary;
            }
            // One replace group holds all the label rows, so the list's length may change between
            // runs.
            composer.startReplaceGroup(2018927354);
            // one row per extra label, cleared from semantics
            Iterator iterator = labelsValue.iterator();
            float padding;
            while (true) {
                boolean hasNext = iterator.hasNext();
                // Assigned before the exit test so padding holds Padding (14) after the loop,
                // where it sizes the loading indicator.
                padding = ButtonComponents.Padding;
                if (!hasNext) {
                    break;
                }
                String label = (String) iterator.next();
                // Alpha 0 hides each label row but keeps its size. A box is as large as its
                // largest child, so the button fits the widest label. For example, labels
                // "Connect" and "Disconnect" keep it wide enough for "Disconnect" while the text
                // reads "Connect".
                Modifier hidden = AlphaKt.alpha(companion, 0.0F);
                composer.startReplaceGroup(1849434622);
                Object clearSlot = composer.rememberedValue();
                if (clearSlot == empty) {
                    // The block sets nothing, so clearAndSetSemantics leaves these rows with no
                    // semantics and accessibility services do not read them.
                    clearSlot = (Function1) receiver -> Unit.INSTANCE;
                    composer.updateRememberedValue(clearSlot);
                }
                Function1 clearBlock = (Function1) clearSlot;
                composer.endReplaceGroup();
                // The clearing block is stored once in a slot and reused on each run.
                Modifier hiddenRow = SemanticsModifierKt.clearAndSetSemantics(hidden, clearBlock);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                int rowHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, hiddenRow);
                                Function0 rowConstructor = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(rowConstructor);
                } else {
                    composer.useNode();
                }
                ComposeCalls.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeCalls.set(composer, rowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 rowSetHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowHash)) {
                    composer.updateRememberedValue(rowHash); composer.apply(rowHash, rowSetHash);
                }
                ComposeCalls.set(composer, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
                // 22 is Padding 14 plus 8, the loading indicator's size and its following gap in
                // the main row.
                SpacerKt.Spacer(ComposeCalls.width(companion, padding + 8), composer, 0);
                // The same fontSize as the visible text is used, so each hidden row measures as
                // the real text would.
                ComposeCalls.Text(label, null, 0L, TextUnitKt.getSp(fontSize), null, null, 0L, null, 0L, 0, false, 1, 0, null,
                        composer, 0, 3072, 122870);
                composer.endNode();
            }
            composer.endReplaceGroup();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            // The main row has no modifier of its own and is centred by the box.
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, companion);
                        Function0 rowConstructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(rowConstructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, rowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 rowSetHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowHash)) {
                composer.updateRememberedValue(rowHash); composer.apply(rowHash, rowSetHash);
            }
            ComposeCalls.set(composer, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
            composer.startReplaceGroup(-473698094);
            // When loading, a 14-size indicator in contentColor and an 8 spacer come before the
            // text.
            if (loading) {
                // The indicator is padding (14) square and drawn in contentColor, so it follows
                // the same disabled and style rules as the text.
                ComposeCalls.CircularProgressIndicator(ComposeCalls.size(companion, padding), contentColor, 2, 0L, 0,
                        composer, 390, 0);
                // An 8 gap follows the spinner. Together with the spinner's 14, this is the 22
                // that each hidden label row reserves.
                SpacerKt.Spacer(ComposeCalls.width(companion, 8), composer, 0);
            }
            composer.endReplaceGroup();
            // text is forwarded with its own group and follows the spinner in the row.
            ComposeCalls.Text(text, null, contentColor, TextUnitKt.getSp(fontSize), null, null, 0L, null, 0L, 2, false, 1, 0, null,
                    composer, dirty & 0xe, 3120, 120818);
            // The first endNode closes the row and the second closes the box.
            composer.endNode();
            composer.endNode();
        } else {
            // On skip the previous nodes stay. The raw arguments are kept for the restart, which
            // applies the defaults again.
            composer.skipToGroupEnd();
            styleValue = style;
            selectedValue = selected;
            labelsValue = labels;
        }
        // The lambda gets resolved values but the original changed and defaults. A run through it
        // applies the defaults again for parameters whose bits are set.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Modifier modifierFinal = modifierValue;
            ButtonStyle styleFinal = styleValue;
            boolean enabledFinal = enabled;
            float heightFinal = height;
            int fontSizeFinal = fontSize;
            Boolean selectedFinal = selectedValue;
            boolean loadingFinal = loading;
            List labelsFinal = labelsValue;
            scope.updateScope((c, i) -> { ActionButton(text, onClick, modifierFinal, styleFinal, enabledFinal, heightFinal,
                    fontSizeFinal, selectedFinal, loadingFinal, labelsFinal, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                    defaults); return Unit.INSTANCE; });
        }
    }

    /**
     * Draws a full-width row that toggles on tap through onChange: a checkbox, a 10 gap and a 14sp
     * label with a line height of 20. The checkbox takes no callback, so the whole row is the
     * touch target.
     */
    public static final void CheckboxRow(String label, boolean checked, Function1 onChange, Modifier modifier,
            Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(onChange, "onChange");
        composer.startRestartGroup(-362802975);
        // label and checked are compared on every call, whatever changed says. Only onChange and
        // modifier honour the caller's bits.
        int dirty = (composer.changed(label) ? 4 : 2) | changed | (composer.changed(checked) ? 32 : 16);
        // onChange is compared as an instance unless the caller filled its group.
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onChange) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        Modifier modifierValue;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            modifierValue = modifier;
        } else if ((changed & 0xc00) == 0) {
            modifierValue = modifier;
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        } else {
            modifierValue = modifier;
        }
        // 1170 is 2 + 16 + 128 + 1024, the unchanged bit in each of the four groups.
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            if (modifierDefault != 0) {
                modifierValue = companion;
            }
            // The caller's modifier comes first, then full width, then the toggleable, then a
            // padding of 6 from the helper.
            Modifier fullWidth = SizeKt.fillMaxWidth(modifierValue, 1.0F);
            Integer role = Integer.valueOf(1);
            // The toggleable gets checked and onChange, with true for enabled, so the row responds
            // whatever state the box shows.
            Modifier toggleRow = ComposeCalls.padding(
                    ComposeCalls.toggleable(fullWidth, checked, true, role, onChange), 0.0F, 6, 1);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, toggleRow);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                composer.updateRememberedValue(hash); composer.apply(hash, setHash);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // defaults 2 makes Checkbox ignore the false and use true, so the box is drawn
            // enabled. dirty >> 3 & 0xe moves checked from group 1 into group 0.
            SelectionIndicator(checked, false, composer, dirty >> 3 & 0xe, 2);
            SpacerKt.Spacer(ComposeCalls.width(companion, 10), composer, 0);
            long labelSize = TextUnitKt.getSp(14);
            // label is forwarded with its group in place because it is Text's first argument.
            ComposeCalls.Text(label, null, Palette.textPrimary, labelSize, null, null, 0L, null, TextUnitKt.getSp(20), 0, false, 0, 0,
                    null, composer, dirty & 0xe | 0xc00, 6, 130034);
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Modifier modifierFinal = modifierValue;
            scope.updateScope((c, i) -> { CheckboxRow(label, checked, onChange, modifierFinal, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults); return Unit.INSTANCE; });
        }
    }

    /**
     * Shows checked in a Material Checkbox with accent, textMuted and onAccent colours.
     * onCheckedChange is null, so the box only displays the state and its parent handles taps.
     */
    public static final void SelectionIndicator(boolean checked, boolean enabled, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1310415051);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(checked) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int enabledDefault = defaults & 2;
        if (enabledDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(enabled) ? 32 : 16;
        }
        // 18 is 2 + 16: both checked and enabled unchanged.
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // A defaulted enabled becomes true, and the restart captures this resolved value.
            enabled = enabledDefault != 0 ? true : enabled;
            // The flags keep checked in group 0 and mark the null onCheckedChange as 6 (0x30).
            // They shift enabled up by 6, from group 1 (bits 4 to 6) to group 3 (bits 10 to 12),
            // its place as Checkbox's fourth argument. For example, a changed enabled of 32
            // becomes 2048.
            CheckboxKt.Checkbox(checked, null, null, enabled,
                    ComposeCalls.checkboxColors(Palette.accent, Palette.textMuted, Palette.onAccent, composer, 0), null, composer,
                    dirty & 0xe | 0x30 | dirty << 6 & 0x1c00, 36);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // ErrorMessageLambda holds the resolved checked and enabled together with the original
            // changed and defaults.
            scope.updateScope(new ErrorMessageLambda(checked, enabled, changed, defaults));
        }
    }

    /**
     * Draws a confirmation dialog: AppDialog with title, text as a 14sp body in textSecondary, and
     * a Cancel button beside a DANGER confirm button labelled confirm. Cancel calls onDismiss and
     * confirm calls onConfirm. Closing the dialog is left to the caller.
     */
    public static final void ConfirmDialog(String title, String text, String confirm, Function0 onConfirm,
            Function0 onDismiss, boolean dismissible, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(confirm, "confirm");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        composer.startRestartGroup(-908552849);
        // | 0x30000 forces dismissible's group to 6. onDismiss's group (bits 13 to 15) is never
        // filled in, so for onDismiss only the caller's bits count toward 74898.
        int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changed(text) ? 32 : 16)
                | (composer.changed(confirm) ? 256 : 128) | (composer.changedInstance(onConfirm) ? 2048 : 1024) | 0x30000;
        if ((0x12493 & dirty) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // defaults 508 is 4+8+16+32+64+128+256, bits 2 through 8. So BaseDialog replaces
            // subtitle, dismissible, secure, expanded, caption and footer with its own defaults
            // (null, true, false, false, null, null). The literal arguments in those positions
            // have no effect. The flags keep title's group and force onDismiss (0x30) and buttons
            // (0x30000000) to 6.
            // The buttons are Cancel (onDismiss) and the confirm button in the danger style,
            // tagged "confirm"; the content is the text in the secondary colour.
            AppDialog(title, onDismiss, null, false, false, false, null, null,
                    ComposableLambdaKt.rememberComposableLambda(-1812735702, true, (Function3<Object, Composer, Integer, Unit>) (scope, c, flags) -> {
                        // This is the usual skip test for a composable lambda: bit 0 clear, bit 4
                        // set and the composer skipping.
                        if ((flags & 17) == 16 && c.getSkipping()) {
                            c.skipToGroupEnd();
                        } else {
                            // defaults 1020 is 0x3fc, bits 2 to 9. Cancel therefore takes
                            // modifier, style, enabled, height, fontSize, selected, loading and
                            // labels from ActionButton's defaults: DEFAULT style, enabled, 40 high
                            // and 15sp. changed 0 makes text and onClick compared.
                            ActionButton(GroupTheme.localize("common.cancel", new Pair[0], c), onDismiss, null, null, false,
                                    0.0f, 0, null, false, null, c, 0, 1020);
                            // defaults 1008 is 0x3f0, bits 4 to 9, so modifier and style are taken
                            // as given: the "confirm" test tag and DANGER. changed 384 is 0x180,
                            // which puts 6 in modifier's group, so the fresh tag modifier is not
                            // compared.
                            ActionButton(confirm, onConfirm, TestTagKt.testTag(Modifier.Companion, "confirm"), ButtonStyle.DANGER,
                                    false, 0.0f, 0, null, false, null, c, 384, 1008);
                        }
                        return Unit.INSTANCE;
                    }, composer, 0),
                    ComposableLambdaKt.rememberComposableLambda(-937107648, true, (Function3<Object, Composer, Integer, Unit>) (scope, c, flags) -> {
                        if ((flags & 17) == 16 && c.getSkipping()) {
                            c.skipToGroupEnd();
                        } else {
                            // The body text is 14sp with a line height of 20.
                            ComposeCalls.Text(text, null, Palette.textSecondary, TextUnitKt.getSp(14), null, null, 0L, null,
                                    TextUnitKt.getSp(20), 0, false, 0, 0, null, c, 0xc00, 6, 130034);
                        }
                        return Unit.INSTANCE;
                    }, composer, 0), composer,
                    dirty & 0xe | 0x30000030, 508);
            dismissible = true;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            boolean dismissibleFinal = dismissible;
            scope.updateScope((c, i) -> { ConfirmDialog(title, text, confirm, onConfirm, onDismiss, dismissibleFinal, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Shows a Dialog whose dismiss request reaches onDismiss only when dismissible; secure selects
     * the window's secure-flag policy. Its content is a DialogContent2 built from expanded,
     * caption, footer, content, dismissible, onDismiss, title, subtitle and buttons.
     */
    public static final void AppDialog(String title, Function0 onDismiss, String subtitle, boolean dismissible,
            boolean secure, boolean expanded, String caption, String footer, ComposableLambda buttons, ComposableLambda content,
            Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        composer.startRestartGroup(-1685896295);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // onDismiss is compared as an instance unless the caller filled its group.
            dirty |= composer.changedInstance(onDismiss) ? 32 : 16;
        }
        int subtitleDefault = defaults & 4;
        String subtitleValue;
        if (subtitleDefault != 0) {
            dirty |= 0x180;
            subtitleValue = subtitle;
        } else if ((changed & 0x180) == 0) {
            subtitleValue = subtitle;
            dirty |= composer.changed(subtitle) ? 256 : 128;
        } else {
            subtitleValue = subtitle;
        }
        int dismissibleDefault = defaults & 8;
        if (dismissibleDefault != 0) {
            // A defaulted dismissible is marked 6 here and becomes true below; a defaulted secure
            // becomes false.
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(dismissible) ? 2048 : 1024;
        }
        int secureDefault = defaults & 0x10;
        if (secureDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(secure) ? 16384 : 8192;
        }
        // The group at 0x30000 is set to 6 on every call, so it never blocks the skip. Expanded,
        // caption, footer and buttons take the groups from 0x180000 upward.
        int dirty1 = 0x30000 | dirty;
        int expandedDefault = defaults & 0x40;
        if (expandedDefault != 0) {
            // This is built from dirty, not dirty1, yet still includes 0x30000. 0x1b0000 is
            // 0x30000 + 0x180000, so both groups read 6.
            dirty1 = 0x1b0000 | dirty;
        } else if ((0x180000 & changed) == 0) {
            dirty1 |= composer.changed(expanded) ? 1048576 : 524288;
        }
        int captionDefault = defaults & 0x80;
        String captionValue;
        if (captionDefault != 0) {
            dirty1 |= 0xc00000;
            captionValue = caption;
        } else {
            captionValue = caption;
            if ((changed & 0xc00000) == 0) {
                // caption is compared by value unless the caller filled its group.
                dirty1 |= composer.changed(caption) ? 8388608 : 4194304;
            }
        }
        int footerDefault = defaults & 0x100;
        if (footerDefault != 0) {
            dirty1 |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty1 |= composer.changed(footer) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            // buttons is compared as an instance unless the caller filled its group. content is
            // compared in no group here.
            dirty1 |= composer.changedInstance(buttons) ? 536870912 : 268435456;
        }
        String footerValue;
        // 306783378 is the unchanged bit in ten groups, the same pattern as ActionButton's test.
        if ((dirty1 & 0x12492493) == 306783378 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            footerValue = footer;
        } else {
            // footerValue starts null so a defaulted footer stays null. Otherwise the given footer
            // is used.
            footerValue = null;
            if (subtitleDefault != 0) {
                subtitleValue = null;
            }
            // changedBit is 1, the value the rebuild flag takes when onDismiss's group reads 32.
            int changedBit = 1;
            if (dismissibleDefault != 0) {
                dismissible = true;
            }
            if (secureDefault != 0) {
                secure = false;
            }
            // A defaulted expanded is false.
            boolean expandedValue = expandedDefault != 0 ? false : expanded;
            if (captionDefault != 0) {
                captionValue = null;
            }
            if (footerDefault == 0) {
                footerValue = footer;
            }
            composer.startReplaceGroup(-1633490746);
            // 32 is the true value in onDismiss's group and 2048 the true value in dismissible's
            // group. The action captures both, so it is rebuilt when either is marked, or when the
            // slot is empty.
            int invalid = ((dirty1 & 0x70) != 32 ? 0 : changedBit) | ((dirty1 & 0x1c00) == 2048 ? 1 : 0);
            Object dismissSlot = composer.rememberedValue();
            // Composer.Companion.getEmpty() marks a slot that was never written, so on first
            // composition the action is built.
            if (invalid != 0 || dismissSlot == Composer.Companion.getEmpty()) {
                boolean dismissibleValue = dismissible;
                // The action captures dismissibleValue and onDismiss, which is why those two
                // groups decide whether it is rebuilt.
                dismissSlot = (Function0) () -> {
                    // A non-dismissible dialog ignores back presses and outside taps.
                    if (dismissibleValue) {
                        onDismiss.invoke();
                    }
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(dismissSlot);
            }
            Function0 onDismissRequest = (Function0) dismissSlot;
            composer.endReplaceGroup();
            // secure true selects SecureOn, false selects Inherit.
            SecureFlagPolicy securePolicy = secure ? SecureFlagPolicy.SecureOn : SecureFlagPolicy.Inherit;
            // dismissible goes into DialogProperties as well as deciding the action. Flags 384
            // mark the content lambda's group as 6.
            AndroidDialog_androidKt.Dialog(onDismissRequest, new DialogProperties(dismissible, false, securePolicy, false, false, ""),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1906762398, true, new DialogContent2(expandedValue, captionValue, footerValue, content,
                            dismissible, onDismiss, title, subtitleValue, buttons, 1), composer, 0),
                    composer, 384, 0);
            // The resolved expanded is handed to the restart object.
            expanded = expandedValue;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // FormDialogContent reruns AppDialog with the resolved values and the original changed
            // and defaults.
            scope.updateScope(new FormDialogContent(title, onDismiss, subtitleValue, dismissible, secure, expanded,
                    captionValue, footerValue, buttons, content, changed, defaults));
        }
    }

    /**
     * Draws message as one error line in Palette.error, 13sp with a line height of 18, tagged
     * "dialog-error" for tests.
     */
    public static final void ErrorText(String message, Composer composer, int changed) {
        composer.startRestartGroup(561306992);
        int dirty = changed | (composer.changed(message) ? 4 : 2);
        // Mask 3 with 2 checks only bit 0 and the message group's bit 1. A null message draws
        // nothing, but the restart scope is still set.
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (message != null) {
            long color = Palette.error;
            long fontSize = TextUnitKt.getSp(13);
            long lineHeight = TextUnitKt.getSp(18);
            // Tags the text "dialog-error" with the same call InputField uses for testTag.
            ComposeCalls.Text(message, TestTagKt.testTag(Modifier.Companion, "dialog-error"), color, fontSize, null,
                    null, 0L, null, lineHeight, 0, false, 0, 0, null, composer, dirty & 0xe | 0xc30, 6, 130032);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // ActionRenderer carries changed, 1 and message for the rerun.
            scope.updateScope(new ActionRenderer(changed, 1, message));
        }
    }

    /**
     * Draws a full-width card column: a surface fill, a 1-wide border in borderColor, a padding of
     * 14 and children spaced 8. content is invoked in ColumnScope. A defaulted borderColor becomes
     * Palette.outline.
     */
    public static final void StatusBanner(Modifier modifier, long borderColor, ComposableLambda content, Composer composer,
            int changed, int defaults) {
        composer.startRestartGroup(1418552123);
        // modifier's group is forced to 6. borderColor is compared only when not defaulted, so a
        // defaulted colour counts as 16. content's group comes from the caller alone.
        if (((changed | 6 | ((defaults & 2) == 0 && composer.changed(borderColor) ? 32 : 16)) & 0x93) == 146
                && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // startDefaults opens the defaults group. On a restart (bit 0 of changed) while the
            // defaults are still valid, the group is skipped and the values captured by the
            // restart lambda stand.
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                int colorDefault = defaults & 2;
                Modifier.Companion companion = Modifier.Companion;
                if (colorDefault != 0) {
                    // A defaulted border colour becomes Outline.
                    borderColor = Palette.outline;
                }
                modifier = companion;
            }
            // endDefaults closes the defaults group on both paths before the body runs.
            composer.endDefaults();
            Modifier fullWidth = SizeKt.fillMaxWidth(modifier, 1.0F);
            Shape shape = Palette.cardShape;
            // The chain is clip, fill, border, then padding, so the padding lies inside the
            // border.
            Modifier padded = ComposeCalls.padding(ComposeCalls.border(ComposeCalls.background(
                    ClipKt.clip(fullWidth, shape), Palette.surface, RectangleShapeKt.getRectangleShape()), 1, borderColor, shape), 14);
            // The column spaces children by 8, inside padding 14, a border of width 1 and the card
            // background.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(8), Alignment.Companion.getStart(), composer, 6);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                composer.updateRememberedValue(hash); composer.apply(hash, setHash);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            Integer slots = 54;
            // content receives 54, which is 6 in groups 0 and 1. This word is fixed and does not
            // depend on this call's dirty bits.
            content.invoke(ColumnScopeInstance.INSTANCE, composer, slots);
            composer.endNode();
        }
        Modifier modifierValue = modifier;
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Modifier modifierValueFinal = modifierValue;
            // The resolved colour is captured, so a rerun sees Palette.outline when the colour was
            // defaulted.
            long borderColorFinal = borderColor;
            scope.updateScope((c, i) -> { StatusBanner(modifierValueFinal, borderColorFinal, content, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults); return Unit.INSTANCE; });
        }
    }

    /**
     * Draws a full-width note: text on accentContainer, with a draw-behind block from
     * ComposeCalls.drawRect(highlight, 2) and paddings of 14, 10, 12 and 10. active picks accent
     * for both the mark and the text; otherwise the mark is outline and the text textSecondary.
     */
    public static final void InfoText(String text, Modifier modifier, boolean active, Composer composer, int changed,
            int defaults) {
        Intrinsics.checkNotNullParameter(text, "text");
        composer.startRestartGroup(566940316);
        // text's group is computed on every call, whatever the caller's bits say.
        int dirty = (composer.changed(text) ? 4 : 2) | changed;
        int modifierDefault = defaults & 2;
        Modifier modifierValue;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            modifierValue = modifier;
        } else if ((changed & 0x30) == 0) {
            modifierValue = modifier;
            dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            modifierValue = modifier;
        }
        int activeDefault = defaults & 4;
        if (activeDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(active) ? 256 : 128;
        }
        // 146 is 2 + 16 + 128: text, modifier and active all unchanged.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifierValue = Modifier.Companion;
            }
            if (activeDefault != 0) {
                active = false;
            }
            long highlight;
            // active, false by default, picks HighlightOn or HighlightOff for the draw block and
            // Accent or Secondary for the text.
            if (active) {
                // For example, active true gives an accent mark and accent text; false gives an
                // outline mark and textSecondary text.
                highlight = Palette.accent;
            } else {
                highlight = Palette.outline;
            }
            Modifier box = ComposeCalls.background(
                    SizeKt.fillMaxWidth(modifierValue, 1.0F), Palette.accentContainer,
                    RectangleShapeKt.getRectangleShape());
            composer.startReplaceGroup(5004770);
            // The draw block is built with highlight, so it is rebuilt when composer.changed(highlight)
            // returns true or the slot is empty. Keeping an old one would draw the previous
            // colour.
            boolean colorChanged = composer.changed(highlight);
            Object drawSlot = composer.rememberedValue();
            if (colorChanged || drawSlot == Composer.Companion.getEmpty()) {
                // The block is built with the current colour, so the mark matches highlight.
                drawSlot = ComposeCalls.drawRect(highlight, 2);
                composer.updateRememberedValue(drawSlot);
            }
            Function1 drawBlock = (Function1) drawSlot;
            composer.endReplaceGroup();
            // drawBehind draws the block under the text, on top of the accentContainer fill.
            Modifier drawn = DrawModifierKt.drawBehind(box, drawBlock);
            float vertical = 10;
            // Padding is 14 and 12 on the horizontal sides and 10 on both vertical sides.
            ComposeCalls.Text(text, ComposeCalls.padding(drawn, 14, vertical, 12, vertical),
                    active ? Palette.accent : Palette.textSecondary, TextUnitKt.getSp(13), null, null, 0L, null,
                    TextUnitKt.getSp(20), 0, false, 0, 0, null, composer, dirty & 0xe | 0xc00, 6, 130032);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Modifier modifierFinal = modifierValue;
            boolean activeFinal = active;
            // The restart gets the resolved modifier and active with the original changed and
            // defaults.
            scope.updateScope((c, i) -> { InfoText(text, modifierFinal, activeFinal, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults); return Unit.INSTANCE; });
        }
    }

    /**
     * Draws a full-width box 1 high, filled with color. Defaults bit 1 swaps in Palette.divider.
     * Every call in this file passes Palette.divider with defaults 0.
     */
    public static final void Divider(long color, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(926287325);
        // A defaulted colour is not compared and counts as 2. Then DividerColor is used, for a
        // full-width line of height 1.
        if (((((defaults & 1) == 0 && composer.changed(color) ? 4 : 2) | changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The defaults are resolved between startDefaults and endDefaults. A restart with
            // valid defaults keeps the captured colour.
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else if ((defaults & 1) != 0) {
                color = Palette.divider;
            }
            composer.endDefaults();
            // The chain is full width, then a height of 1, then the fill.
            BoxKt.Box(ComposeCalls.background(ComposeCalls.height(
                    SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 1), color, RectangleShapeKt.getRectangleShape()), composer, 0);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The colour is captured after defaulting.
            long colorFinal = color;
            scope.updateScope((c, i) -> { Divider(colorFinal, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults); return Unit.INSTANCE; });
        }
    }

    /**
     * changed comes first and checked last, unlike the others. Callers pass checked's shifted
     * group as changed. No callback is taken, so toggling belongs to the enclosing row.
     */
    public static final void SwitchTheme(int changed, Composer composer, boolean checked) {
        // checked is compared only when the caller's group 0 is 0. SwitchRow and SwitchSetting
        // pass checked's shifted group, so their own comparison is normally reused.
        composer.startRestartGroup(-1445023232);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(checked) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // 2 is checked unchanged with bit 0 clear.
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long primary = Palette.accent;
            long onPrimary = Palette.onAccent;
            long clearColor = 0L;
            long buttonBackground = Palette.surfaceLow;
            long muted = Palette.textMuted;
            long outline = Palette.outline;
            // The icon and disabled colours are the library's switch defaults. The switch takes
            // no callback: the enclosing row toggles.
            SwitchKt.Switch(checked, null, null, null, true,
                    ComposeCalls.switchColors(onPrimary, primary, clearColor, muted, buttonBackground, outline, composer, 0),
                    null, composer, dirty & 0xe | 0x30, 76);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart passes the captured checked and the changed word with bit 0 set.
            scope.updateScope((c, i) -> { SwitchTheme(RecomposeScopeImplKt.updateChangedFlags(changed | 1), c, checked); return Unit.INSTANCE; });
        }
    }

    /**
     * Draws a full-width row that toggles through onChange when enabled: a weighted column holding
     * the 15sp label and an optional description, a 16 gap, then a SwitchTheme showing checked,
     * followed by a divider. With enabled false the row is still drawn but its toggleable gets
     * false.
     */
    public static final void SwitchRow(String label, boolean checked, Function1 onChange, Modifier modifier,
            String description, boolean enabled, Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(onChange, "onChange");
        composer.startRestartGroup(1763136610);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(label) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // checked, modifier and description are compared by value and onChange as an instance,
            // each only when the caller left its group empty.
            dirty |= composer.changed(checked) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onChange) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(description) ? 16384 : 8192;
        }
        int enabledDefault = defaults & 0x20;
        if (enabledDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composer.changed(enabled) ? 131072 : 65536;
        }
        // 74898 is bit 1 in six groups (2 + 16 + 128 + 1024 + 8192 + 65536). A defaulted enabled
        // forces its group to 6 and later becomes true.
        if ((dirty & 0x12493) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (enabledDefault != 0) {
                // A defaulted enabled becomes true before it reaches the toggleable.
                enabled = true;
            }
            Modifier fullWidth = SizeKt.fillMaxWidth(modifier, 1.0F);
            Integer role = Integer.valueOf(2);
            Modifier toggleRow = ComposeCalls.padding(
                    ComposeCalls.toggleable(fullWidth, checked, enabled, role, onChange), 0.0F, 10, 1);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, toggleRow);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeCalls.set(composer, rowPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set(composer, locals, setLocals);
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                composer.updateRememberedValue(hash); composer.apply(hash, setHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, materialized, setModifier);
            // A weight of 1.0 is greater than zero, so this check never throws.
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            // The label column takes all the width left by the gap and the switch.
            Modifier element = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, element);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, setPolicy);
            ComposeCalls.set(composer, columnLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash);
            }
            ComposeCalls.set(composer, columnMaterialized, setModifier);
            long labelSize = TextUnitKt.getSp(15);
            // label is forwarded with its group in place as Text's first argument.
            ComposeCalls.Text(label, null, Palette.textPrimary, labelSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, dirty & 0xe | 0xc00, 0, 131058);
            composer.startReplaceGroup(-403183042);
            // The description is optional. When present it is Muted at 12 with line height 16,
            // under the label.
            if (description != null) {
                long descriptionSize = TextUnitKt.getSp(12);
                ComposeCalls.Text(description, null, Palette.textMuted, descriptionSize, null, null, 0L, null, TextUnitKt.getSp(16), 0,
                        false, 0, 0, null, composer, dirty >> 12 & 0xe | 0xc00, 6, 130034);
            }
            composer.endReplaceGroup();
            composer.endNode();
            // A 16 gap sits before the switch.
            SpacerKt.Spacer(ComposeCalls.width(Modifier.Companion, 16), composer, 0);
            // checked's group (bits 4 to 6) moves down by 3 into group 0, passed as SwitchTheme's
            // changed.
            SwitchTheme(dirty >> 3 & 0xe, composer, checked);
            // The row closes before the divider, so the divider sits under the row as its sibling.
            composer.endNode();
            Divider(Palette.divider, composer, 0, 0);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // SettingsSectionContent carries every argument with the original changed and
            // defaults.
            scope.updateScope(new SettingsSectionContent(label, checked, onChange, modifier, description, enabled, changed,
                    defaults));
        }
    }

    /**
     * Draws a labelled text field in a column spaced 6: an optional 14sp label, a BasicTextField
     * inside a decoration box with a placeholder, then an optional 13sp hint. Focus is tracked in
     * a remembered state that colours the border. password switches the field to bullets and
     * keyboard type 7 and turns autocorrect off.
     */
    public static final void TextInput(String value, Function1 onValueChange, Modifier modifier, String label,
            String hint, String placeholder, boolean password, int keyboardType, boolean enabled, String testTag,
            float height, Composer composer, int changed, int changed1, int defaults) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(onValueChange, "onValueChange");
        composer.startRestartGroup(-980799995);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(value) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // onValueChange is compared as an instance unless the caller filled its group.
            dirty |= composer.changedInstance(onValueChange) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier modifierValue;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            modifierValue = modifier;
        } else if ((changed & 0x180) == 0) {
            modifierValue = modifier;
            dirty |= composer.changed(modifier) ? 256 : 128;
        } else {
            modifierValue = modifier;
        }
        int labelDefault = defaults & 8;
        String labelValue;
        if (labelDefault != 0) {
            dirty |= 0xc00;
            labelValue = label;
        } else if ((changed & 0xc00) == 0) {
            labelValue = label;
            dirty |= composer.changed(label) ? 2048 : 1024;
        } else {
            labelValue = label;
        }
        int hintDefault = defaults & 0x10;
        String hintValue;
        if (hintDefault != 0) {
            dirty |= 0x6000;
            hintValue = hint;
        } else if ((changed & 0x6000) == 0) {
            hintValue = hint;
            dirty |= composer.changed(hint) ? 16384 : 8192;
        } else {
            hintValue = hint;
        }
        int placeholderDefault = defaults & 0x20;
        String placeholderValue;
        if (placeholderDefault != 0) {
            dirty |= 0x30000;
            placeholderValue = placeholder;
        } else if ((0x30000 & changed) == 0) {
            placeholderValue = placeholder;
            dirty |= composer.changed(placeholder) ? 131072 : 65536;
        } else {
            placeholderValue = placeholder;
        }
        int passwordDefault = defaults & 0x40;
        if (passwordDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.changed(password) ? 1048576 : 524288;
        }
        int keyboardTypeDefault = defaults & 0x80;
        if (keyboardTypeDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            // keyboardType is compared by value as an int.
            dirty |= composer.changed(keyboardType) ? 8388608 : 4194304;
        }
        int enabledDefault = defaults & 0x100;
        if (enabledDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composer.changed(enabled) ? 67108864 : 33554432;
        }
        int tagDefault = defaults & 0x200;
        if (tagDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            // testTag is compared by value unless the caller filled its group.
            dirty |= composer.changed(testTag) ? 536870912 : 268435456;
        }
        int heightDefault = defaults & 0x400;
        // height has no room among dirty's ten groups, so it gets group 0 of changed1. A defaulted
        // height sets that group to 6 so it never blocks the skip.
        int dirty1 = heightDefault != 0 ? 6 : (changed1 & 6) == 0 ? changed1 | (composer.changed(height) ? 4 : 2) : changed1;
        String tagValue;
        // Both words must show the unchanged pattern: ten groups in dirty and the height group in
        // dirty1.
        if ((dirty & 0x12492493) == 306783378 && (dirty1 & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            tagValue = testTag;
        } else {
            Modifier companion = Modifier.Companion;
            if (modifierDefault != 0) {
                modifierValue = companion;
            }
            // tagValue starts null and takes testTag only when its defaults bit is clear.
            tagValue = null;
            if (labelDefault != 0) {
                labelValue = null;
            }
            if (hintDefault != 0) {
                hintValue = null;
            }
            // The placeholder is resolved once here and used by both the decoration and the
            // restart.
            String placeholderResolved = placeholderDefault != 0 ? null : placeholderValue;
            if (passwordDefault != 0) {
                password = false;
            }
            if (keyboardTypeDefault != 0) {
                // With their defaults bits set, parameters become: keyboardType 1, password false,
                // enabled true, modifier Modifier.Companion, and null label, hint, placeholder and testTag.
                keyboardType = 1;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (tagDefault == 0) {
                tagValue = testTag;
            }
            // A defaulted height is 44. The value goes to FieldDecoration, not to the column.
            float heightValue = heightDefault != 0 ? 44 : height;
            composer.startReplaceGroup(1849434622);
            Object focusSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (focusSlot == empty) {
                // focused starts false and stays false until the first focus event.
                focusSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(focusSlot);
            }
            MutableState focused = (MutableState) focusSlot;
            composer.endReplaceGroup();
            // Children are spaced 6: label, field, hint.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(6), Alignment.Companion.getStart(), composer, 6);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            // The caller's modifier sits on the column, not on the field.
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifierValue);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                composer.updateRememberedValue(hash); composer.apply(hash, setHash);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            composer.startReplaceGroup(23361552);
            if (labelValue != null) {
                long labelSize = TextUnitKt.getSp(14);
                ComposeCalls.Text(labelValue, null, Palette.textPrimary, labelSize, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, dirty >> 9 & 0xe | 0xc00, 0, 131058);
            }
            composer.endReplaceGroup();
            Shape shape = Palette.cornerShape;
            // Disabled text is textMuted and enabled text textPrimary, both 15sp.
            TextStyle textStyle = ComposeCalls.TextStyle(enabled ? Palette.textPrimary : Palette.textMuted, TextUnitKt.getSp(15));
            // The cursor is drawn in Palette.accent.
            SolidColor cursorBrush = ComposeCalls.SolidColor(Palette.accent);
            // Password fields hide the text behind bullets, others show it as typed.
            VisualTransformation transformation = password ? new PasswordVisualTransformation((char) 8226)
                    : VisualTransformation.Companion.getNone();
            // password fields force keyboard type 7
            int type = password ? 7 : keyboardType;
            // autoCorrect reads keyboardType, not type. It is true only for non-password fields of
            // type 1. Example: password true with keyboardType 1 gives type 7 and autoCorrect
            // false.
            boolean autoCorrect = !password && keyboardType == 1;
            // KeyboardOptions is built from autoCorrect and the chosen type. keyboardType reaches
            // it only through type.
            KeyboardOptions keyboardOptions = ComposeCalls.KeyboardOptions(autoCorrect, type);
            // The field fills the column's width.
            Modifier fieldModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            composer.startReplaceGroup(5004770);
            Object focusCallbackSlot = composer.rememberedValue();
            MutableState focusedState;
            if (focusCallbackSlot == empty) {
                focusedState = focused;
                // Created once, with the same focused state that FieldDecoration receives. Focused
                // starts false.
                MutableState focusTarget = focusedState;
                focusCallbackSlot = (Function1) state -> {
                    focusTarget.setValue(((FocusState) state).isFocused());
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(focusCallbackSlot);
            } else {
                focusedState = focused;
            }
            Function1 onFocusChanged = (Function1) focusCallbackSlot;
            composer.endReplaceGroup();
            // The decoration reads the focused state inside the lambda, so a focus change
            // recomposes the decoration and recolours its border.
            MutableState decorationFocus = focusedState;
            // The decoration: a field box at least heightValue tall, bordered in Accent while
            // focused and Outline otherwise, showing the placeholder while the value is empty.
            Function3 decoration = (Function3<Function2<Composer, Integer, Unit>, Composer, Integer, Unit>) (innerTextField, c, flags) -> {
                // heightValue goes to heightIn as the field box's height bound. The fill is
                // fieldBackground in the corner shape, and the padding of 12 comes from the
                // helper.
                Modifier fieldBox = ComposeCalls.padding(ComposeCalls.border(ComposeCalls.background(
                        ComposeCalls.heightIn(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), heightValue, 0.0F, 2),
                        Palette.fieldBackground, shape), 1, ((Boolean) decorationFocus.getValue()).booleanValue()
                        ? Palette.accent : Palette.outline, shape), 12, 0.0F, 2);
                // CenterStart places the placeholder and the field at the start edge, centred
                // vertically.
                BoxKt.Box(fieldBox, Alignment.Companion.getCenterStart(), false,
                        (Function3<BoxScope, Composer, Integer, Unit>) (box, bc, bflags) -> {
                            bc.startReplaceGroup(-556126351);
                            // value is the current field text, so a non-empty value hides the
                            // placeholder even when one is set.
                            if (value.length() == 0 && placeholderResolved != null) {
                                ComposeCalls.Text(placeholderResolved, null, Palette.hintText, TextUnitKt.getSp(15), null, null, 0L,
                                        null, 0L, 0, false, 1, 0, null, bc, 0xc00, 0, 131058);
                            }
                            bc.endReplaceGroup();
                            // The inner field comes after the placeholder in the box, so it is
                            // drawn over it.
                            innerTextField.invoke(bc, 0);
                            return Unit.INSTANCE;
                        }, c, 48, 0);
                return Unit.INSTANCE;
            };
            // BasicTextField's defaults (bit i for parameter i) cover readOnly, the keyboard
            // actions, maxLines, minLines, onTextLayout and the interaction source.
            BasicTextFieldKt.BasicTextField(value, onValueChange,
                    FocusChangedModifierKt.onFocusChanged(fieldModifier, onFocusChanged)
                            .then(tagValue != null ? TestTagKt.testTag(companion, tagValue) : companion),
                    enabled, false, textStyle, keyboardOptions, (KeyboardActions) null, true, 0, 0, transformation, (Function1) null,
                    (MutableInteractionSource) null, cursorBrush,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-556126350, true, decoration, composer, 0),
                    composer, dirty & 0xe | dirty & 0x70, 0, 0x3690);
            composer.startReplaceGroup(23415153);
            if (hintValue != null) {
                long hintSize = TextUnitKt.getSp(13);
                ComposeCalls.Text(hintValue, null, Palette.hintText, hintSize, null, null, 0L, null, TextUnitKt.getSp(18), 0, false, 0,
                        0, null, composer, dirty >> 12 & 0xe | 0xc00, 6, 130034);
            }
            composer.endReplaceGroup();
            // Closes the column.
            composer.endNode();
            // The resolved placeholder and height are kept for the restart.
            placeholderValue = placeholderResolved;
            height = heightValue;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // TextFieldContent2 carries both changed words and defaults for the rerun.
            scope.updateScope(new TextFieldContent2(value, onValueChange, modifierValue, labelValue, hintValue,
                    placeholderValue, password, keyboardType, enabled, tagValue, height, changed, changed1, defaults));
        }
    }

    /**
     * title and subtitle are both nullable, and each is drawn only when non-null. The column
     * spaces them by 3.
     */
    public static final void infoRow(String title, String subtitle, long subtitleColor, Modifier modifier,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(336528577);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(subtitle) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(subtitleColor) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        Modifier modifierValue;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            modifierValue = modifier;
        } else if ((changed & 0xc00) == 0) {
            modifierValue = modifier;
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        } else {
            modifierValue = modifier;
        }
        // 1170 is bit 1 in four groups (2 + 16 + 128 + 1024).
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifierValue = Modifier.Companion;
            }
            // The column is spaced 3 and carries the caller's modifier.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(3), Alignment.Companion.getStart(), composer, 6);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifierValue);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                composer.updateRememberedValue(hash); composer.apply(hash, setHash);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            composer.startReplaceGroup(-1228114452);
            if (title != null) {
                long titleSize = TextUnitKt.getSp(15);
                FontWeight titleWeight = FontWeight.Companion.getSemiBold();
                // The title is 15sp SemiBold in textPrimary.
                ComposeCalls.Text(title, null, Palette.textPrimary, titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, dirty & 0xe | 0x30c00, 0, 131026);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1228111051);
            if (subtitle != null) {
                ComposeCalls.Text(subtitle, null, subtitleColor, TextUnitKt.getSp(13), null, null, 0L, null, TextUnitKt.getSp(18), 0, false,
                        0, 0, null, composer, dirty >> 3 & 0xe | 0xc00 | dirty & 0x380, 6, 130034);
            }
            composer.endReplaceGroup();
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // PropertyLabelContent carries the resolved modifier with the original changed and
            // defaults.
            scope.updateScope(new PropertyLabelContent(title, subtitle, subtitleColor, modifierValue, changed, defaults));
        }
    }

    /**
     * Draws a settings list item. When DefaultShape's layout is wide and title is non-null, it is
     * a row: a weighted infoRow, a 20 gap, and trailing in a 280-wide box aligned to the end.
     * Otherwise it is a column spaced 8, with infoRow when title or subtitle is set and trailing
     * under it. grouped adds a padding of 12 and, for divided items, a line drawn behind.
     */
    public static final void SettingsItem(String title, String subtitle, Modifier modifier, boolean divided,
            long subtitleColor, ComposableLambda trailing, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(538833758);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(subtitle) ? 32 : 16;
        }
        // modifier's group is forced to 6 (0x180).
        int dirty1 = dirty | 0x180;
        int dividedDefault = defaults & 8;
        if (dividedDefault != 0) {
            // 0xd80 is 0x180 | 0xc00, marking modifier and divided both as 6. divided later
            // becomes true.
            dirty1 = dirty | 0xd80;
        } else if ((changed & 0xc00) == 0) {
            dirty1 |= composer.changed(divided) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            int colorBits;
            // A defaulted colour is not compared and counts as 8192.
            if ((defaults & 0x10) == 0 && composer.changed(subtitleColor)) {
                colorBits = 16384;
            } else {
                colorBits = 8192;
            }
            dirty1 |= colorBits;
        }
        if ((0x30000 & changed) == 0) {
            // trailing is compared as an instance unless the caller filled its group.
            dirty1 |= composer.changedInstance(trailing) ? 131072 : 65536;
        }
        Modifier modifierValue;
        // 74898 is 2 + 16 + 128 + 1024 + 8192 + 65536, the unchanged bit in six groups.
        if ((0x12493 & dirty1) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            modifierValue = modifier;
        } else {
            composer.startDefaults();
            Modifier.Companion companion = Modifier.Companion;
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                modifierValue = modifier;
                // A defaulted subtitleColor has its group (bits 13 to 15, 0xe000) cleared. Its
                // bits are then never forwarded to TitleSubtitle through dirty1 >> 6 & 0x380.
                dirty1 = (defaults & 0x10) != 0 ? dirty1 & ~0xe000 : dirty1;
            } else {
                if (dividedDefault != 0) {
                    divided = true;
                }
                if ((defaults & 0x10) != 0) {
                    // A defaulted subtitleColor becomes textMuted.
                    subtitleColor = Palette.textMuted;
                    // Same clearing as in the other branch, after Muted replaces the colour.
                    dirty1 &= ~0xe000;
                }
                modifierValue = companion;
            }
            composer.endDefaults();
            // Whatever composer.consume returns for DefaultShape is cast to ScreenLayout, here and
            // in SwitchSetting. A value of any other type under this key fails that cast.
            ScreenLayout layout = (ScreenLayout) composer.consume(ButtonComponents.DefaultShape);
            boolean wide = layout.wide;
            // grouped decides the line and the padding in both layouts.
            boolean grouped = layout.grouped;
            // The row layout needs layout.wide and a non-null title. It holds a weighted
            // TitleSubtitle, a 20 spacer and trailing in a box DialogWidth (280) wide. Every other
            // case falls to the column below, spaced 8.
            if (wide && title != null) {
                composer.startReplaceGroup(2104005429);
                Modifier rowModifier = SizeKt.fillMaxWidth(modifierValue, 1.0F);
                // With grouped, a divided item first gets the divider line above it, then
                // vertical padding 12. Without grouped, divided has no effect.
                if (grouped) {
                    if (divided) {
                        rowModifier = DrawModifierKt.drawBehind(rowModifier, ComposeCalls.drawLine(Palette.divider, false));
                    }
                    // The padding of 12 is added whether or not the item is divided.
                    rowModifier = ComposeCalls.padding(rowModifier, 0.0F, 12, 1);
                }
                Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                // The row centres its children vertically.
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                int hash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                                Function0 constructor = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                ComposeCalls.set(composer, rowPolicy, setPolicy);
                Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                ComposeCalls.set(composer, locals, setLocals);
                Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                    composer.updateRememberedValue(hash); composer.apply(hash, setHash);
                }
                Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                ComposeCalls.set(composer, materialized, setModifier);
                if (!(1.0F > 0.0)) {
                    throw new IllegalArgumentException("invalid weight; must be greater than zero");
                }
                infoRow(title, subtitle, subtitleColor, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), composer,
                        dirty1 & 0x7e | dirty1 >> 6 & 0x380, 0);
                // A 20 gap separates the text from the trailing box.
                SpacerKt.Spacer(ComposeCalls.width(companion, 20), composer, 0);
                Modifier trailingModifier = ComposeCalls.width(companion, DialogWidth);
                // CenterEnd puts trailing at the box's end edge, centred vertically.
                MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenterEnd(), false);
                int boxHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, trailingModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeCalls.set(composer, boxPolicy, setPolicy);
                ComposeCalls.set(composer, boxLocals, setLocals);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxHash)) {
                    composer.updateRememberedValue(boxHash); composer.apply(boxHash, setHash);
                }
                ComposeCalls.set(composer, boxMaterialized, setModifier);
                // trailing's group (bits 16 to 18) moves down by 15 into group 0.
                trailing.invoke(composer, dirty1 >> 15 & 0xe);
                composer.endNode();
                // The first endNode closes the trailing box and the second closes the row.
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2104372345);
                Modifier columnModifier = SizeKt.fillMaxWidth(modifierValue, 1.0F);
                if (grouped) {
                    if (divided) {
                        columnModifier = DrawModifierKt.drawBehind(columnModifier, ComposeCalls.drawLine(Palette.divider, false));
                    }
                    columnModifier = ComposeCalls.padding(columnModifier, 0.0F, 12, 1);
                }
                // The column is spaced 8 between the text and trailing.
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(8), Alignment.Companion.getStart(), composer, 6);
                int hash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                                Function0 constructor = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                    composer.updateRememberedValue(hash); composer.apply(hash, setHash);
                }
                ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                composer.startReplaceGroup(-603949792);
                // When both title and subtitle are null, only trailing is drawn.
                if (title != null || subtitle != null) {
                    // defaults 8 makes TitleSubtitle swap the null modifier for Modifier.Companion. This is
                    // only called when at least one of title and subtitle is non-null.
                    infoRow(title, subtitle, subtitleColor, null, composer, dirty1 & 0x7e | dirty1 >> 6 & 0x380,
                            8);
                }
                composer.endReplaceGroup();
                // trailing's group moves down by 15 as in the row case. Here trailing sits under
                // the text in the column.
                trailing.invoke(composer, dirty1 >> 15 & 0xe);
                composer.endNode();
                composer.endReplaceGroup();
            }
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Modifier modifierFinal = modifierValue;
            boolean dividedFinal = divided;
            long subtitleColorFinal = subtitleColor;
            // The restart gets the resolved modifier, divided and colour with the original changed
            // and defaults.
            scope.updateScope((c, i) -> { SettingsItem(title, subtitle, modifierFinal, dividedFinal, subtitleColorFinal, trailing, c,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults); return Unit.INSTANCE; });
        }
    }

    /**
     * Draws a full-width toggle row: title, subtitle in textMuted and a SwitchTheme, with a
     * padding of 12. Under a grouped layout a line is drawn behind the row. Taps reach onChange
     * through the row's toggleable, which is passed true for enabled.
     */
    public static final void SwitchSetting(String title, boolean checked, Function1 onChange, Modifier modifier,
            String subtitle, boolean enabled, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onChange, "onChange");
        composer.startRestartGroup(2101288739);
        // | 0x30000 forces enabled's group to 6. modifier's group (bits 10 to 12) is never filled
        // in, so for modifier only the caller's bits count.
        int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changed(checked) ? 32 : 16)
                | (composer.changedInstance(onChange) ? 256 : 128) | (composer.changed(subtitle) ? 16384 : 8192) | 0x30000;
        if ((0x12493 & dirty) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The same ListLayout lookup as ListItem. Only its grouped flag is used here.
            ScreenLayout layout = (ScreenLayout) composer.consume(ButtonComponents.DefaultShape);
            Modifier fullWidth = SizeKt.fillMaxWidth(modifier, 1.0F);
            composer.startReplaceGroup(703859038);
            boolean grouped = layout.grouped;
            Modifier.Companion companion = Modifier.Companion;
            Modifier dividerModifier;
            // grouped adds the divider line below, created once per slot. Otherwise the
            // plain Modifier.Companion is used.
            if (grouped) {
                composer.startReplaceGroup(1849434622);
                Object drawSlot = composer.rememberedValue();
                // The line block is created once. Its colour is fixed, so it is never rebuilt.
                if (drawSlot == Composer.Companion.getEmpty()) {
                    drawSlot = ComposeCalls.drawLine(Palette.divider, true);
                    composer.updateRememberedValue(drawSlot);
                }
                Function1 drawBlock = (Function1) drawSlot;
                composer.endReplaceGroup();
                dividerModifier = DrawModifierKt.drawBehind(companion, drawBlock);
            } else {
                dividerModifier = companion;
            }
            composer.endReplaceGroup();
            // The line modifier comes after full width and before the toggleable and the padding.
            Modifier combined = fullWidth.then(dividerModifier);
            Integer role = Integer.valueOf(2);
            Modifier toggleRow = ComposeCalls.padding(
                    ComposeCalls.toggleable(combined, checked, true, role, onChange), 0.0F, 12, 1);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, toggleRow);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                composer.updateRememberedValue(hash); composer.apply(hash, setHash);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // The subtitle colour is fixed at textMuted.
            long subtitleColor = Palette.textMuted;
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            infoRow(title, subtitle, subtitleColor, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), composer,
                    dirty >> 9 & 0x70 | dirty & 0xe, 0);
            // A 16 gap sits before the switch.
            SpacerKt.Spacer(ComposeCalls.width(companion, 16), composer, 0);
            // checked's group moves down by 3 into SwitchTheme's changed, as in SwitchRow.
            SwitchTheme(dirty >> 3 & 0xe, composer, checked);
            composer.endNode();
            enabled = true;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            boolean enabledFinal = enabled;
            // The restart passes the captured enabled and the changed word with bit 0 set.
            scope.updateScope((c, i) -> { SwitchSetting(title, checked, onChange, modifier, subtitle, enabledFinal, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Draws a card column: a surface fill and a 1-wide cardBorder outline in the card shape, a
     * padding of 16 at the sides and of 14 and 2 on the other two sides. It holds an optional 15sp
     * bold title, an optional subtitle, and content in ColumnScope.
     */
    public static final void Header(String title, Modifier modifier, String subtitle, ComposableLambda content, Composer composer,
            int changed, int defaults) {
        composer.startRestartGroup(801118455);
        // title's group is computed on every call.
        int dirty = changed | (composer.changed(title) ? 4 : 2);
        // modifier's group is forced to 6 (0x30). With a defaulted subtitle, 0x1b0 is 0x30 |
        // 0x180. content's group comes from the caller alone.
        int dirtyWithModifier = dirty | 0x30;
        int subtitleDefault = defaults & 4;
        String subtitleValue;
        int dirty1;
        if (subtitleDefault != 0) {
            dirty1 = dirty | 0x1b0;
            subtitleValue = subtitle;
        } else {
            subtitleValue = subtitle;
            dirty1 = dirtyWithModifier | (composer.changed(subtitle) ? 256 : 128);
        }
        Modifier modifierValue;
        if ((dirty1 & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            modifierValue = modifier;
        } else {
            // A defaulted subtitle becomes null, so no subtitle is drawn.
            subtitleValue = subtitleDefault != 0 ? null : subtitleValue;
            Shape shape = Palette.cardShape;
            Modifier.Companion companion = Modifier.Companion;
            Modifier card = ComposeCalls.border(ComposeCalls.background(
                    ClipKt.clip(SizeKt.fillMaxWidth(companion, 1.0F), shape),
                    Palette.surface, RectangleShapeKt.getRectangleShape()), 1, Palette.cardBorder, shape);
            float horizontal = 16;
            // Padding is 16 on both horizontal sides and 14 and 2 on the other two, inside a
            // border of width 1.
            Modifier padded = ComposeCalls.padding(card, horizontal, 14, horizontal, 2);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hash)) {
                composer.updateRememberedValue(hash); composer.apply(hash, setHash);
            }
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            composer.startReplaceGroup(-1597911084);
            // A null title draws no title line.
            if (title != null) {
                long titleSize = TextUnitKt.getSp(15);
                FontWeight titleWeight = FontWeight.Companion.getBold();
                ComposeCalls.Text(title, null, Palette.textPrimary, titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, dirty1 & 0xe | 0x30c00, 0, 131026);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1597907463);
            if (subtitleValue != null) {
                long subtitleSize = TextUnitKt.getSp(13);
                long subtitleColor = Palette.textMuted;
                long lineHeight = TextUnitKt.getSp(18);
                float vertical = 4;
                // The subtitle gets vertical padding 4, Muted colour, size 13 and line height 18.
                // It is drawn only when non-null.
                ComposeCalls.Text(subtitleValue, ComposeCalls.padding(companion, 0.0F, vertical, 0.0F,
                        vertical, 5), subtitleColor, subtitleSize, null, null, 0L, null, lineHeight, 0, false, 0, 0,
                        null, composer, dirty1 >> 6 & 0xe | 0xc30, 6, 130032);
            }
            composer.endReplaceGroup();
            Integer slots = 54;
            // content receives the fixed word 54, which is 6 in groups 0 and 1.
            content.invoke(ColumnScopeInstance.INSTANCE, composer, slots);
            composer.endNode();
            modifierValue = companion;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Modifier modifierValueFinal = modifierValue;
            String subtitleValueFinal = subtitleValue;
            // The restart gets the resolved modifier and subtitle with the original changed and
            // defaults.
            scope.updateScope((c, i) -> { Header(title, modifierValueFinal, subtitleValueFinal, content, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults); return Unit.INSTANCE; });
        }
    }
}

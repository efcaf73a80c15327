/*
 * Composable UI for a remote streaming session: a connecting overlay, a side menu, a one-line
 * statistics strip, small tabs and banners, and SessionScreen, which stacks them over the video
 * picture. SessionScreen keeps nearly all session UI state in remembered slots: menu, stats,
 * keyboard, gamepad overlay, layout editing, files panel, layout dialog and measured heights. It
 * hands those holders, and the lambdas built over them, to the smaller composables and to the
 * embedded input and gamepad views. SessionState is only read here; every change goes out through
 * callbacks, the controller or the connection. Each composable builds a dirty mask from its
 * changed argument, may skip its body, and finally hands the scope from composer.endRestartGroup() a lambda that
 * carries its own arguments.
 */
package app.ui2;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.BackHandlerKt;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.unit.LayoutDirection;
import app.defaults.DefaultValueProvider;
import app.display.RefreshRateProber;
import app.net.ActionFactory;
import app.net.GroupActionTask;
import app.net.MultiCallback;
import app.net.NetworkSyncCoroutine;
import app.net.SwitchFunction;
import app.net2.KeyboardShortcuts;
import app.net2.ValueTransform;
import app.session.DiagnosticsCoroutine;
import app.transfer.TransferSession;
import app.ui.AppUiKt;
import app.ui3.NetworkUiKt;
import app.ui3.UiHelpers;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.ranges.RangesKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.ranges.RangesKt;

import androidx.activity.compose.LocalActivityKt;
import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.layout.OnRemeasuredModifierKt;
import androidx.compose.ui.unit.Density;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.EffectsKt;

import kotlin.collections.CollectionsKt;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import app.control.RemoteInputView;
import kotlin.jvm.functions.Function3;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.view.View;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.display.SessionController;
import app.control.GamepadInput;
import app.control.BackgroundTask;
import app.control.TouchMode;
import app.control.SelectionSync;
import app.control.TouchReporter;
import app.net2.ControllerSettings;
import app.net2.GamepadLayout;
import app.net2.GamepadLayouts;
import app.net2.HostDisplay;
import app.net2.ParserState;
import app.net2.PlatformKind;
import app.net2.FollowWish;
import app.net2.Reason;
import app.net2.SessionFeatures;
import app.net2.Status;
import app.net2.View2;
import app.net2.StreamSettingsIssue;
import app.net2.Toolbar2;
import app.session2.QualetroConnection;
import app.session2.HandshakeState;
import app.session2.Metrics;
import app.session2.Route;
import app.session2.SessionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds only static composables and small state accessors; being abstract with no instance
 * members, it is never instantiated.
 */
public abstract class SessionComposables {
    // Margin in dp added to the keyboard scroll offset.
    public static final float KEYBOARD_SCROLL_MARGIN = (float) 48;

    /**
     * Full-screen card shown while the session is not yet connected. It tells the user what the
     * handshake is doing, names the device, shows the current route attempt, and offers a cancel
     * button that calls onCancel. SessionScreen passes state's change bits shifted into the low
     * slot (dirty >> 3 & 0xe), so an unchanged state arrives as 2 and a changed one as 4.
     */
    public static final void ConnectingOverlay(SessionState state, Function0 onCancel, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(state, "state");
        Route route = state.route;
        HandshakeState phase = state.status;
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        composer.startRestartGroup(-1001711659);
        int dirty;
        // Each parameter owns a bit slot in the dirty mask: state uses 2/4 and onCancel uses
        // 16/32. The composer is asked only when the caller's changed value leaves that slot
        // empty; otherwise the caller's bits are kept as they are.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changedInstance(state) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int dirtyAll = (changed & 0x30) == 0 ? dirty | (composer.changedInstance(onCancel) ? 32 : 16) : dirty;
        // Worked case: changed is 0 and neither input reports a change, so dirtyAll = 2 | 16 = 18
        // and 18 & 0x13 is 18. The body is skipped only in that case and only when composer.getSkipping()
        // also holds; any changed input sets 4 or 32 and forces the else branch.
        if ((dirtyAll & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String device = state.peerName;
            composer.startReplaceGroup(-572226237);
            // A null deviceName falls back to a localized generic device label. The same fallback
            // is repeated in SessionMenu, so both screens name an unknown host the same way.
            if (device == null) {
                device = GroupTheme.localize("connection.remoteDevice", new Pair[0], composer);
            }
            composer.endReplaceGroup();
            // The heading and body are chosen by priority: NEGOTIATING first, then
            // waitingForCoordinator, then reconnecting, then REQUESTING, else a generic requesting
            // heading with a connecting-to body. For example, a state that is reconnecting while
            // in NEGOTIATING shows the establishing texts, because the phase test comes first.
            HandshakeState negotiating = HandshakeState.NEGOTIATING;
            Pair texts;
            if (phase == negotiating) {
                composer.startReplaceGroup(-572222188);
                String heading = GroupTheme.localize("connection.establishing", new Pair[0], composer);
                String body = GroupTheme.localize("connection.handshakeDetail", new Pair[0], composer);
                texts = new Pair(heading, body);
                composer.endReplaceGroup();
            } else if (state.waitingForCoordinator) {
                composer.startReplaceGroup(-572213943);
                String heading = GroupTheme.localize("connection.waitingForCoordinator", new Pair[0], composer);
                String body = GroupTheme.localize("connection.waitingForCoordinatorDetail", new Pair[0], composer);
                texts = new Pair(heading, body);
                composer.endReplaceGroup();
            } else if (state.reconnecting) {
                composer.startReplaceGroup(-572210267);
                String heading = GroupTheme.localize("connection.reconnecting", new Pair[0], composer);
                String body = GroupTheme.localize("connection.connectingTo", new Pair[]{new Pair("device", device)}, composer);
                texts = new Pair(heading, body);
                composer.endReplaceGroup();
            } else if (phase == HandshakeState.REQUESTING) {
                composer.startReplaceGroup(-572206253);
                String heading = GroupTheme.localize("connection.requesting", new Pair[0], composer);
                String body = GroupTheme.localize("connection.requestingDetail", new Pair[0], composer);
                texts = new Pair(heading, body);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-572203709);
                String heading = GroupTheme.localize("connection.requesting", new Pair[0], composer);
                String body = GroupTheme.localize("connection.connectingTo", new Pair[]{new Pair("device", device)}, composer);
                texts = new Pair(heading, body);
                composer.endReplaceGroup();
            }
            // The chosen pair is unpacked here: field d holds the heading and field e holds the
            // body, matching the order in which each branch built it.
            String heading = (String) texts.getFirst();
            String body = (String) texts.getSecond();
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            Modifier rootModifier = ComposeCalls.padding(WindowInsetsPaddingKt.windowInsetsPadding(fillMaxSize, WindowInsets_androidKt.getSafeDrawing(WindowInsets.Companion, composer, 6)), 16);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier rootMaterialized = ComposedModifierKt.materializeModifier(composer, rootModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // Node emission sequence reused for every layout in this file. The key hash and locals
            // are read and the modifier is materialized first; then composer.createNode(nodeFactory) is
            // called when composer.getInserting() is true, otherwise composer.useNode(); then policy, locals, key
            // hash and modifier are written through the t1.j_2 setters. Four layouts are opened
            // here (box, card column, status row, button row), and each is closed by one
            // composer.endNode() further down.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeCalls.set(composer, boxPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set(composer, locals, setLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is written only when composer.getInserting() is true or the slot read by
            // composer.rememberedValue() differs from keyHash, so a repeated pass with the same hash writes
            // nothing.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, rootMaterialized, setModifier);
            Modifier.Companion modifier = Modifier.Companion;
            Modifier cardSize = SizeKt.fillMaxWidth(ComposeCalls.widthIn(modifier, 460),
                    1.0F);
            long surface = Palette.surface;
            Shape panelShape = Palette.panelShape;
            // The card stacks, from the inside out, a surface background in panelShape, a 1-wide
            // panelBorder outline in the same shape, vertical scrolling with a remembered scroll
            // state, 20 of spacing, and the "session-connecting" string. Because the card scrolls,
            // long localized texts on short screens stay reachable instead of being clipped.
            Modifier card = TestTagKt.testTag(ComposeCalls.padding(ScrollKt.verticalScroll(ComposeCalls.border(ComposeCalls.background(cardSize,
                    surface, panelShape), 1, Palette.panelBorder, panelShape), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), 20), "session-connecting");
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(10), Alignment.Companion.getStart(), composer, 6);
            int columnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, card);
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
            ComposeCalls.set(composer, columnMaterialized, setModifier);
            // The title always names the device, using the fallback label from above when
            // deviceName is null, whatever heading the phase selected.
            ComposeCalls.Text(GroupTheme.localize("connection.connectingTitle", new Pair[]{new Pair("device", device)}, composer), null, 0L, 0L,
                    null, null, 0L, null, 0L, 0, false, 0, 0, GroupTheme.titleStyle, composer, 0, 0, 8190);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, modifier);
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
            ComposeCalls.set(composer, rowMaterialized, setModifier);
            float dotSize = 8;
            // The accent dot is 8 wide and is followed by a spacer of the same dotSize, so the
            // heading text starts 16 after the row's leading edge.
            BoxKt.Box(ComposeCalls.background(ComposeCalls.size(modifier, dotSize), Palette.accent, RoundedCornerShapeKt.getCircleShape()),
                    composer, 0);
            SpacerKt.Spacer(ComposeCalls.width(modifier, dotSize), composer, 0);
            long headingSize = TextUnitKt.getSp(16);
            ComposeCalls.Text(heading, null, Palette.textPrimary, headingSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
            composer.endNode();
            long bodySize = TextUnitKt.getSp(14);
            // The body is drawn at 14 sp with a 19 sp value in the line-height position, which
            // keeps multi-line connection details evenly spaced.
            ComposeCalls.Text(body, null, Palette.textSecondary, bodySize, null, null, 0L, null, TextUnitKt.getSp(19), 0, false, 0, 0, null, composer, 3456, 0, 16114);
            composer.startReplaceGroup(514877310);
            if (route != null) {
                Pair[] routeArgs = new Pair[3];
                Integer attempt = route.attempt;
                routeArgs[0] = new Pair("attempt", attempt);
                Integer total = route.total;
                routeArgs[1] = new Pair("total", total);
                String address = route.peerAddress;
                routeArgs[2] = new Pair("address", address);
                String routeText = GroupTheme.localize("connection.routeAttempt", routeArgs, composer);
                long routeSize = TextUnitKt.getSp(13);
                ComposeCalls.Text(routeText, null, Palette.textMuted, routeSize, null, FontFamily.Companion.getMonospace(), 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16338);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(514887025);
            // The waiting-for-stream line needs all three conditions: phase NEGOTIATING, a known
            // route, and either an offered stream or the metrics of received frames. A
            // negotiating session with neither shows no such line.
            if (phase == negotiating && route != null && (state.stream != null || state.metrics != null)) {
                String waitingText = GroupTheme.localize("overlay.waitingForStream", new Pair[0], composer);
                long waitingSize = TextUnitKt.getSp(13);
                ComposeCalls.Text(waitingText, null, Palette.textMuted, waitingSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
            }
            composer.endReplaceGroup();
            Modifier buttonRowModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
            MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getEnd(), Alignment.Companion.getTop(), composer, 6);
            int buttonRowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap buttonRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier buttonRowMaterialized = ComposedModifierKt.materializeModifier(composer, buttonRowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, buttonRowPolicy, setPolicy);
            ComposeCalls.set(composer, buttonRowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), buttonRowKeyHash)) {
                composer.updateRememberedValue(buttonRowKeyHash); composer.apply(buttonRowKeyHash, setKeyHash);
            }
            ComposeCalls.set(composer, buttonRowMaterialized, setModifier);
            // dirtyAll & 0x70 forwards onCancel's 16/32 bits unchanged into the button's
            // second-parameter slot, and 0x180 is ORed in for the remaining slots. A changed
            // onCancel therefore reaches the button as 32.
            ButtonComponents.ActionButton(GroupTheme.localize("connection.cancel", new Pair[0], composer), onCancel,
                    TestTagKt.testTag(modifier, "session-cancel"), null, false, 0.0F, 0, null, false, null,
                    composer, dirtyAll & 0x70 | 0x180, 1016);
            composer.endNode();
            composer.endNode();
            composer.endNode();
        }
        // On every path, skipped or not, the scope returned by composer.endRestartGroup() receives a
        // RecomposeLambda holding changed, state and onCancel, so the same arguments are available
        // when this scope is invoked again.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DispatchLambda(changed, 4, state, onCancel));
        }
    }

    /**
     * Side-effect-only composable with no visible node. It reads the current Activity and root
     * View from composition locals and registers a BiConsumerLambda effect over them.
     */
    public static final void HideSystemBars(int changed, Composer composer) {
        composer.startRestartGroup(-676990748);
        // With changed equal to 0 there are no caller-supplied change bits, so the body may be
        // skipped whenever composer.getSkipping() allows it.
        if (changed == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // When no Activity is available, the method still registers its restart lambda (tag 0)
            // and returns before any effect is set up; the normal path registers tag 1 below.
            Activity activity = (Activity) composer.consume(LocalActivityKt.getLocalActivity());
            if (activity == null) {
                ScopeUpdateScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope((c, i) -> {
                        HideSystemBars(RecomposeScopeImplKt.updateChangedFlags(changed | 1), c);
                        return Unit.INSTANCE;
                    });
                    return;
                }
                return;
            }
            View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            composer.startReplaceGroup(-1633490746);
            // The effect lambda is rebuilt when either the activity or the view reports a change,
            // or when the slot still holds the empty marker. Otherwise the stored instance is
            // reused.
            boolean inputsChanged = composer.changedInstance(activity) | composer.changedInstance(view);
            Object effectSlot = composer.rememberedValue();
            if (inputsChanged || effectSlot == Composer.Companion.getEmpty()) {
                effectSlot = new app.net.DispatchLambda(12, activity, view);
                composer.updateRememberedValue(effectSlot);
            }
            Function1 effect = (Function1) effectSlot;
            composer.endReplaceGroup();
            // The effect is keyed on the activity alone; a change of view only swaps the lambda
            // held in the slot.
            EffectsKt.DisposableEffect(activity, effect, composer, 0);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> {
                HideSystemBars(RecomposeScopeImplKt.updateChangedFlags(changed | 1), c);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Small tab that toggles the on-screen keyboard. Its fill and key colours switch on active,
     * and the whole tab calls onClick when clicked. Unlike its siblings, it takes changed and the
     * composer as its first two parameters.
     */
    public static final void KeyboardTab(int changed, Composer composer, Modifier modifier, Function0 onClick, boolean active) {
        composer.startRestartGroup(1339366561);
        // The slots here are active 2/4, onClick 16/32 and modifier 128/256. If nothing changed,
        // the OR gives 2 + 16 + 128 = 146, which is exactly what 0x93 must select for the skip
        // branch.
        if ((((composer.changed(active) ? 4 : 2) | changed | (composer.changedInstance(onClick) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128)) & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Shape tabShape = Palette.tabShape;
            // The tab uses 44 and 22 as its size values (MenuTab uses 56 and 22) and tabFillActive
            // instead of tabFill when active. The click handling wraps onClick with a Integer(0)
            // argument, and the "session-keyboard-tab" string is attached last.
            Modifier tabModifier = TestTagKt.testTag(ComposeCalls.clickable(ComposeCalls.border(ComposeCalls.background(ComposeCalls.size(ComposeCalls.padding(modifier,
                    0.0F, 4, 0.0F, 0.0F, 13), 44, 22), active ? Palette.tabFillActive : Palette.tabFill, tabShape), 1, Palette.tabBorder, tabShape), false, null, Integer.valueOf(0),
                    onClick, 3), "session-keyboard-tab");
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, tabModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeCalls.set(composer, boxPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set(composer, locals, setLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, boxMaterialized, setModifier);
            // The 1.5 gap is shared by the column (between key rows) and by each row (between
            // keys), so the icon's grid spacing stays uniform in both directions.
            float gap = (float) 1.5;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(gap), Alignment.Companion.getCenterHorizontally(), composer, 54);
            int columnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier.Companion base = Modifier.Companion;
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, base);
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
            ComposeCalls.set(composer, columnMaterialized, setModifier);
            composer.startReplaceGroup(-896504665);
            // Two rows of five keys drawn as a keyboard icon.
            for (int row = 0; row < 2; row++) {
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(gap), Alignment.Companion.getTop(), composer, 6);
                int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, base);
                                Function0 rowFactory = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(rowFactory);
                } else {
                    composer.useNode();
                }
                ComposeCalls.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeCalls.set(composer, rowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 rowSetKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                    composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, rowSetKeyHash);
                }
                ComposeCalls.set(composer, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
                composer.startReplaceGroup(808935631);
                // Each key is a 2.5 square with a 0.5 corner value. It turns keyActive when active
                // and textPrimary otherwise, so the icon follows the tab's state.
                for (int key = 0; key < 5; key++) {
                    BoxKt.Box(ComposeCalls.background(ComposeCalls.size(base, (float) 2.5),
                            active ? Palette.keyActive : Palette.textPrimary, ComposeCalls.RoundedCornerShape((float) 0.5)), composer, 0);
                }
                composer.endReplaceGroup();
                composer.endNode();
            }
            composer.endReplaceGroup();
            // A wider 12 by 2.5 bar is drawn after the two key rows, still inside the column and
            // in the same colour rule as the keys.
            BoxKt.Box(ComposeCalls.background(ComposeCalls.size(base, 12, (float) 2.5),
                    active ? Palette.keyActive : Palette.textPrimary, ComposeCalls.RoundedCornerShape((float) 0.5)), composer, 0);
            composer.endNode();
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposeActionLambda(changed, modifier, onClick, active));
        }
    }

    /**
     * Tab that opens the session menu. It is a bordered pill holding one accent bar, and it calls
     * onClick when clicked.
     */
    public static final void MenuTab(Function0 onClick, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(305313269);
        if ((((composer.changedInstance(onClick) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16)) & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier padded = ComposeCalls.padding(modifier, 0.0F, 4, 0.0F, 0.0F, 13);
            float barWidth = 22;
            // barWidth serves twice: as the tab's second size value here, and as the accent bar's
            // width below, so the bar is as wide as this value, 22.
            Modifier sized = ComposeCalls.size(padded, 56, barWidth);
            long tabFill = Palette.tabFill;
            Shape tabShape = Palette.tabShape;
            Modifier tabModifier = TestTagKt.testTag(ComposeCalls.clickable(ComposeCalls.border(ComposeCalls.background(sized,
                    tabFill, tabShape), 1, Palette.tabBorder, tabShape), false, null, Integer.valueOf(0), onClick, 3), "session-menu-tab");
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, tabModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash);
            }
            ComposeCalls.set(composer, boxMaterialized, ComposeUiNode.Companion.getSetModifier());
            // The accent bar is 22 by 3 with a corner value of 2; it is the tab's only child.
            BoxKt.Box(ComposeCalls.background(ComposeCalls.size(Modifier.Companion, barWidth, 3), Palette.accent,
                    ComposeCalls.RoundedCornerShape(2)), composer, 0);
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> {
                MenuTab(onClick, modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Banner shown by SessionScreen while state.recovering is true. It shows a
     * warning-coloured dot beside the localized media-reconnecting text.
     */
    public static final void ReconnectingBanner(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(334251672);
        // There is only one tracked parameter, modifier, in bits 2/4. The mask 3 keeps the low two
        // bits, so 2 means modifier is unchanged and nothing was supplied in bit 0.
        if (((changed | (composer.changed(modifier) ? 4 : 2)) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long bannerFill = Palette.bannerFill;
            Shape panelShape = Palette.panelShape;
            // The caller's modifier is wrapped in bannerFill, a 1-wide panelBorder and spacing
            // values of 14 and 10; SettingsRevertedBanner uses the same recipe so the two banners
            // look alike.
            Modifier bannerModifier = TestTagKt.testTag(ComposeCalls.padding(ComposeCalls.border(ComposeCalls.background(modifier,
                    bannerFill, panelShape), 1, Palette.panelBorder, panelShape), 14, 10), "session-reconnecting");
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, bannerModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash);
            }
            ComposeCalls.set(composer, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
            float dotSize = 8;
            Modifier.Companion base = Modifier.Companion;
            BoxKt.Box(ComposeCalls.background(ComposeCalls.size(base, dotSize), Palette.warning, RoundedCornerShapeKt.getCircleShape()),
                    composer, 0);
            SpacerKt.Spacer(ComposeCalls.width(base, dotSize), composer, 0);
            ComposeCalls.Text(GroupTheme.localize("overlay.reconnectingMedia", new Pair[0], composer), null, Palette.textPrimary, TextUnitKt.getSp(14), null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SwitchFunction(changed, 3, modifier));
        }
    }

    /**
     * Scrollable side menu. It has device details, mute and stats toggles, a files button, a
     * disconnect button, caller-supplied control sections, an optional display picker, the privacy
     * screen option, video controls and a table of live metrics. Only the callbacks are invoked
     * here; what each section does is left to the lambdas and ComposableLambda blocks passed in.
     */
    public static final void SessionMenu(SessionState state, ComposableLambda videoControls, Function1 onSelectDisplay, Function1 onSelectPrivacy, Function0 onFiles, ComposableLambda secondaryControls, ComposableLambda primaryControls,
            boolean statsVisible, Function0 onToggleStats, Function0 onToggleMute, Function0 onDisconnect, Composer composer, int changed) {
        Alignment.Vertical alignTop = Alignment.Companion.getTop();
        // The value 6 is passed as the changed argument to each ComposableLambda section invocation below.
        Integer sectionChanged = 6;
        Intrinsics.checkNotNullParameter(state, "state");
        FollowWish wish = state.privacyWish;
        List displays = state.hostDisplays;
        boolean muted = state.muted;
        SessionFeatures features = state.features;
        Intrinsics.checkNotNullParameter(onSelectDisplay, "onSelectDisplay");
        Intrinsics.checkNotNullParameter(onFiles, "onFiles");
        Intrinsics.checkNotNullParameter(onToggleStats, "onToggleStats");
        Intrinsics.checkNotNullParameter(onToggleMute, "onToggleMute");
        Intrinsics.checkNotNullParameter(onDisconnect, "onDisconnect");
        composer.startRestartGroup(-1753691715);
        // Slot layout in dirty: state 2/4, onSelectDisplay 128/256, onSelectPrivacy 1024/2048,
        // onFiles 8192/16384, statsVisible at 1<<22/1<<23, onToggleStats at 1<<25/1<<26 and
        // onToggleMute at 1<<28/1<<29. onDisconnect does not fit and gets its own dirtyExtra of
        // 2/4. The three ComposableLambda sections add no bits of their own and rely on the caller's
        // changed.
        int dirty = changed | (composer.changedInstance(state) ? 4 : 2) | (composer.changedInstance(onSelectDisplay) ? 256 : 128) | (composer.changedInstance(onSelectPrivacy) ? 2048 : 1024)
                | (composer.changedInstance(onFiles) ? 16384 : 8192) | (composer.changed(statsVisible) ? 8388608 : 4194304) | (composer.changedInstance(onToggleStats) ? 67108864 : 33554432)
                | (composer.changedInstance(onToggleMute) ? 536870912 : 268435456);
        int dirtyExtra;
        if (composer.changedInstance(onDisconnect)) {
            dirtyExtra = 4;
        } else {
            dirtyExtra = 2;
        }
        // 306783378 is 0x12492492: under the mask, every three-bit slot must hold its lower
        // "unchanged" bit and bit 0 must be clear. Together with dirtyExtra being 2, the whole
        // menu body is skipped only when no input changed.
        if ((dirty & 0x12492493) == 306783378 && (dirtyExtra & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier menuWidth = ComposeCalls.width(SizeKt.fillMaxHeight(Modifier.Companion, 1.0F), 320);
            long surface = Palette.surface;
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier menuBackground = ComposeCalls.background(menuWidth, surface, rectangle);
            long divider = Palette.divider;
            Modifier menuBorder = ComposeCalls.border(menuBackground, 1, divider, rectangle);
            Modifier menuModifier = TestTagKt.testTag(ComposeCalls.padding(ScrollKt.verticalScroll(WindowInsetsPaddingKt.windowInsetsPadding(menuBorder,
                    WindowInsets_androidKt.getSafeDrawing(WindowInsets.Companion, composer, 6)), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), 16, 12), "session-menu");
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(10), Alignment.Companion.getStart(), composer, 6);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, menuModifier);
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
            ComposeCalls.set(composer, columnMaterialized, setModifier);
            String menuTitle = GroupTheme.localize("android.sessionMenu", new Pair[0], composer);
            long menuTitleSize = TextUnitKt.getSp(20);
            ComposeCalls.Text(menuTitle, null, Palette.textPrimary, menuTitleSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
            String deviceName = state.peerName;
            composer.startReplaceGroup(-1397661663);
            // Same device-name fallback as ConnectingOverlay, so the direct-connection detail line
            // always has a value for its device placeholder.
            String device = deviceName == null ? GroupTheme.localize("connection.remoteDevice", new Pair[0], composer) : deviceName;
            composer.endReplaceGroup();
            String directDetail = GroupTheme.localize("connection.directDetail", new Pair[]{new Pair("device", device)}, composer);
            long detailSize = TextUnitKt.getSp(13);
            ComposeCalls.Text(directDetail, null, Palette.textSecondary, detailSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(8), alignTop, composer, 6);
            int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier.Companion base = Modifier.Companion;
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, base);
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
            ComposeCalls.set(composer, rowMaterialized, setModifier);
            // The mute label shows the action that a tap will perform: unmute text while muted is
            // true, mute text otherwise.
            String muteLabel = GroupTheme.localize(muted ? "android.unmuteAudio" : "android.muteAudio", new Pair[0], composer);
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            float maxWeight = Float.MAX_VALUE;
            // Both the mute and the stats buttons get a LayoutWeightElement of weight 1 with fill
            // set, so they share the row width equally whatever the lengths of their labels.
            Modifier muteModifier = TestTagKt.testTag(new LayoutWeightElement(1.0F > Float.MAX_VALUE
                    ? Float.MAX_VALUE : 1.0F, true), "session-mute");
            float buttonHeight = 38;
            // dirty >> 24 & 0x70 moves onToggleMute's bits from 1<<28/1<<29 down to 16/32, the
            // button's onClick slot. The stats button uses >> 21 for 1<<25/1<<26 in the same way,
            // the files button >> 9 for 8192/16384, and disconnect shifts dirtyExtra left by 3, so
            // 2/4 becomes 16/32.
            ButtonComponents.ActionButton(muteLabel, onToggleMute, muteModifier, null, false, buttonHeight, 14, null, false, null, composer, dirty >> 24 & 0x70 | 0x1b0000, 920);
            String statsLabel = GroupTheme.localize(statsVisible ? "android.hideStats" : "android.showStats", new Pair[0], composer);
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            ButtonComponents.ActionButton(statsLabel, onToggleStats,
                    TestTagKt.testTag(new LayoutWeightElement(maxWeight = !(1.0F > Float.MAX_VALUE) ? 1.0F
                    : maxWeight, true), "session-stats-toggle"), null, false, buttonHeight, 14, null, false, null, composer,
                    dirty >> 21 & 0x70 | 0x1b0000, 920);
            composer.endNode();
            ButtonComponents.ActionButton(GroupTheme.localize("overlay.files", new Pair[0], composer), onFiles,
                    TestTagKt.testTag(SizeKt.fillMaxWidth(base, 1.0F),
                    "session-files"), null, features.isOddFile(), buttonHeight, 14, null, false, null, composer, dirty >> 9 & 0x70 | 0x1b0180, 904);
            composer.startReplaceGroup(-1397637642);
            // The reason text depends on features.state. When it equals "ready", the feature is
            // reported unavailable; any other state shows that support is not confirmed yet.
            if (!features.isOddFile()) {
                String filesNote = GroupTheme.localize(features.state.equals("ready") ? "android.featureFilesUnavailable"
                        : "android.featureSupportUnconfirmed", new Pair[0], composer);
                long noteSize = TextUnitKt.getSp(12);
                ComposeCalls.Text(filesNote, null, Palette.textMuted, noteSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
            }
            composer.endReplaceGroup();
            ButtonComponents.ActionButton(GroupTheme.localize("overlay.disconnect", new Pair[0], composer), onDisconnect,
                    TestTagKt.testTag(SizeKt.fillMaxWidth(base, 1.0F),
                    "session-disconnect"), null, false, buttonHeight, 14, null, false, null, composer, dirtyExtra << 3 & 0x70 | 0x1b0180, 920);
            ButtonComponents.Divider(divider, composer, 6, 0);
            // The section blocks are invoked in the order primary, secondary and, further down,
            // video. Reordering these calls reorders the menu's sections.
            primaryControls.invoke(composer, sectionChanged);
            secondaryControls.invoke(composer, sectionChanged);
            composer.startReplaceGroup(-1397624085);
            int displayCount = displays.size();
            Object empty = Composer.Companion.getEmpty();
            // The display picker appears only when the host reports more than one display; with 0
            // or 1 entries the section and its divider are omitted completely.
            if (displayCount > 1) {
                ButtonComponents.Divider(divider, composer, 6, 0);
                String displayLabel = GroupTheme.localize("overlay.remoteDisplay", new Pair[0], composer);
                composer.startReplaceGroup(-1397617761);
                ArrayList options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(displays, 10));
                for (HostDisplay display : (List<HostDisplay>) displays) {
                    String optionValue = String.valueOf(display.index);
                    composer.startReplaceGroup(-1397615764);
                    StringBuilder builder = new StringBuilder();
                    // Label example: a display with index 0, 1920 by 1080, that is primary becomes
                    // "1 · 1920 × 1080 · " followed by the localized primary text. Its option
                    // value stays the zero-based "0", so numbering shown to users starts at 1
                    // while selection uses raw indices.
                    builder.append(display.index + 1 + " \u00b7 " + display.width + " \u00d7 " + display.height);
                    composer.startReplaceGroup(-1397611694);
                    if (display.primary) {
                        builder.append(" \u00b7 ");
                        builder.append(GroupTheme.localize("overlay.primary", new Pair[0], composer));
                    }
                    composer.endReplaceGroup();
                    String optionLabel = builder.toString();
                    composer.endReplaceGroup();
                    options.add(new Pair(optionValue, optionLabel));
                }
                composer.endReplaceGroup();
                // The selection is matched as a string against the option values built above, so
                // state.selectedDisplay must use the same zero-based index as HostDisplay.index.
                String selectedDisplay = String.valueOf(state.selectedDisplay);
                composer.startReplaceGroup(5004770);
                // The lambda over onSelectDisplay is rebuilt only when the three-bit slot at 0x380
                // equals exactly 256, i.e. the callback reported a change and the caller gave no
                // other bits there.
                int selectChanged = (dirty & 0x380) == 256 ? 1 : 0;
                Object selectSlot = composer.rememberedValue();
                if (selectChanged != 0 || selectSlot == empty) {
                    selectSlot = new ValueMapper2(onSelectDisplay, 12);
                    composer.updateRememberedValue(selectSlot);
                }
                Function1 onDisplayPicked = (Function1) selectSlot;
                composer.endReplaceGroup();
                app.settings.ui.StreamSettingsKt.dropdownSetting(displayLabel, null, options, selectedDisplay, "session-display", false, null, null, onDisplayPicked, composer, 24624, 224);
            }
            composer.endReplaceGroup();
            Status privacy = state.privacyScreen;
            composer.startReplaceGroup(-1397592065);
            if (privacy != null) {
                ButtonComponents.Divider(Palette.divider, composer, 6, 0);
                Intrinsics.checkNotNullParameter(wish, "wish");
                Reason reason = privacy.reason;
                // The selector is shown unless both of these hold: the reason is NO_MONITOR,
                // OLD_WINDOWS or NO_SERVICE, and the wish is FOLLOW. In that one case only a plain
                // label is drawn, because the status line below already explains the reason.
                if (reason != Reason.NO_MONITOR && reason != Reason.OLD_WINDOWS && reason != Reason.NO_SERVICE || wish != FollowWish.FOLLOW) {
                    composer.startReplaceGroup(425261365);
                    String privacyLabel = GroupTheme.localize("overlay.privacyScreen", new Pair[0], composer);
                    // There are three options, with keys "d" (follow, labelled on or off from
                    // privacy.hostDefault), "1" (on) and "0" (off). wish.key is used as the selected
                    // value, so FollowWish keys must use these same strings.
                    String followKey = privacy.hostDefault ? "overlay.privacyScreenFollowOn" : "overlay.privacyScreenFollowOff";
                    Pair[] privacyOptions = new Pair[3];
                    String followLabel = GroupTheme.localize(followKey, new Pair[0], composer);
                    privacyOptions[0] = new Pair("d", followLabel);
                    String onLabel = GroupTheme.localize("overlay.privacyScreenOn", new Pair[0], composer);
                    privacyOptions[1] = new Pair("1", onLabel);
                    String offLabel = GroupTheme.localize("overlay.privacyScreenOff", new Pair[0], composer);
                    privacyOptions[2] = new Pair("0", offLabel);
                    List privacyList = CollectionsKt.listOf(privacyOptions);
                    String wishKey = wish.key;
                    composer.startReplaceGroup(5004770);
                    int privacyChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
                    Object privacySlot = composer.rememberedValue();
                    if (privacyChanged != 0 || privacySlot == empty) {
                        privacySlot = new ValueMapper2(onSelectPrivacy, 13);
                        composer.updateRememberedValue(privacySlot);
                    }
                    Function1 onPrivacyPicked = (Function1) privacySlot;
                    composer.endReplaceGroup();
                    app.settings.ui.StreamSettingsKt.dropdownSetting(privacyLabel, null, privacyList, wishKey, "session-privacy-screen", false, null, null, onPrivacyPicked, composer, 24624, 224);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(425876777);
                    String privacyLabel = GroupTheme.localize("overlay.privacyScreen", new Pair[0], composer);
                    long labelSize = TextUnitKt.getSp(14);
                    ComposeCalls.Text(privacyLabel, null, Palette.textPrimary, labelSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
                    composer.endReplaceGroup();
                }
                String statusKey;
                if (privacy.on) {
                    statusKey = "overlay.privacyScreenActive";
                } else {
                    // The status text is picked by Reason ordinal, not by name. Ordinals 1 and 7
                    // give the inactive text; 2, 3, 4 and 6 give specific texts; any other ordinal
                    // gives the not-active text. Reordering the Reason constants silently changes
                    // these messages. An active privacy screen overrides all of this.
                    int ordinal = privacy.reason.ordinal();
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            statusKey = "overlay.privacyScreenNoMonitor";
                        } else if (ordinal == 3) {
                            statusKey = "overlay.privacyScreenOldWindows";
                        } else if (ordinal == 4) {
                            statusKey = "overlay.privacyScreenNoService";
                        } else if (ordinal == 6) {
                            statusKey = "overlay.privacyScreenDegraded";
                        } else if (ordinal != 7) {
                            statusKey = "overlay.privacyScreenNotActive";
                        } else {
                            statusKey = "overlay.privacyScreenInactive";
                        }
                    } else {
                        statusKey = "overlay.privacyScreenInactive";
                    }
                }
                String statusText = GroupTheme.localize(statusKey, new Pair[0], composer);
                long statusSize = TextUnitKt.getSp(12);
                long muted2 = Palette.textMuted;
                ComposeCalls.Text(statusText, TestTagKt.testTag(base, "session-privacy-screen-status"), muted2, statusSize, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3504, 0, 16368);
            }
            composer.endReplaceGroup();
            long sectionDivider = Palette.divider;
            ButtonComponents.Divider(sectionDivider, composer, 6, 0);
            videoControls.invoke(composer, sectionChanged);
            composer.startReplaceGroup(-1397559167);
            // The pause note is shown whenever the "video.pause" feature level is anything other
            // than 1, including lower and higher levels.
            if (features.getFeatureValue("video.pause") != 1) {
                String pauseNote = GroupTheme.localize("android.featurePauseUnavailable", new Pair[0], composer);
                long noteSize = TextUnitKt.getSp(12);
                ComposeCalls.Text(pauseNote, null, Palette.textMuted, noteSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
            }
            composer.endReplaceGroup();
            ButtonComponents.Divider(sectionDivider, composer, 6, 0);
            Metrics metrics = state.metrics;
            composer.startReplaceGroup(-1397552617);
            // The metrics table appears only once metrics exist; before the first report, the menu
            // ends with the hint after a divider.
            if (metrics != null) {
                String codecId = metrics.codec;
                String codec;
                // Known codec ids are given dotted display names; any other id is upper-cased with
                // Locale.ROOT, so "av1" becomes "AV1" on every device locale, including ones with
                // special casing rules.
                if (codecId.equals("h265")) {
                    codec = "H.265";
                } else if (codecId.equals("h264")) {
                    codec = "H.264";
                } else {
                    codec = metrics.codec.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(codec, "toUpperCase(...)");
                }
                String resolutionLabel = GroupTheme.localize("overlay.resolution", new Pair[0], composer);
                String resolution = metrics.width + " \u00d7 " + metrics.height;
                Pair resolutionRow = new Pair(resolutionLabel, resolution);
                String codecLabel = GroupTheme.localize("overlay.codec", new Pair[0], composer);
                Pair codecRow = new Pair(codecLabel, codec);
                String decoderLabel = GroupTheme.localize("overlay.decoder", new Pair[0], composer);
                String decoderName = metrics.decoderName;
                // An empty decoderName falls back to metrics.decoder, so the row never shows an
                // empty value when only the short decoder field is filled.
                String decoder = decoderName.length() == 0 ? metrics.decoder : decoderName;
                Pair decoderRow = new Pair(decoderLabel, decoder);
                String fpsLabel = GroupTheme.localize("overlay.fps", new Pair[0], composer);
                // String.format without a Locale uses the device's default locale: 59.94 shows as
                // "60", and the "%.1f" values below may use a comma as the decimal separator.
                String fps = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.fps)}, 1));
                Pair fpsRow = new Pair(fpsLabel, fps);
                String latencyLabel = GroupTheme.localize("overlay.latency", new Pair[0], composer);
                Pair[] networkArgs = new Pair[1];
                String networkValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.networkMs)}, 1));
                networkArgs[0] = new Pair("value", networkValue);
                String networkText = GroupTheme.localize("android.networkMs", networkArgs, composer);
                Pair latencyRow = new Pair(latencyLabel, networkText);
                String pathLabel = GroupTheme.localize("overlay.networkPath", new Pair[0], composer);
                Route route = state.route;
                composer.startReplaceGroup(-1397532398);
                String pathText;
                if (route == null) {
                    pathText = null;
                } else {
                    // Path classification: ipVersion 6 is always shown as IPv6 direct; every other
                    // version counts as IPv4, shown as punched when route.kind is "public-p2p" and
                    // as direct otherwise. With no route the value becomes an empty string, unlike
                    // StatsPanel, which omits the path.
                    pathText = GroupTheme.localize(route.family == 6 ? "connection.ipv6Direct"
                            : Intrinsics.areEqual(route.kind, "public-p2p") ? "connection.ipv4Punch" : "connection.ipv4Direct",
                            new Pair[0], composer);
                }
                composer.endReplaceGroup();
                String path = pathText == null ? "" : pathText;
                Pair pathRow = new Pair(pathLabel, path);
                Pair[] decodeArgs = new Pair[1];
                String decodeValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.decodeMs)}, 1));
                decodeArgs[0] = new Pair("value", decodeValue);
                String decodeText = GroupTheme.localize("android.decodeMs", decodeArgs, composer);
                // The decode and encode rows have empty labels, so their values appear as
                // continuation lines under the latency row rather than as separately labelled
                // rows.
                Pair decodeRow = new Pair("", decodeText);
                Pair[] encodeArgs = new Pair[1];
                String encodeValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.encodeMs)}, 1));
                encodeArgs[0] = new Pair("value", encodeValue);
                String encodeText = GroupTheme.localize("android.encodeMs", encodeArgs, composer);
                Pair encodeRow = new Pair("", encodeText);
                String audioLabel = GroupTheme.localize("overlay.audio", new Pair[0], composer);
                String audioText;
                // While muted, the audio row says muted instead of showing audioBufferMs; the
                // buffer figure is shown only when audio is playing.
                if (muted) {
                    composer.startReplaceGroup(1659375642);
                    audioText = GroupTheme.localize("overlay.muted", new Pair[0], composer);
                } else {
                    composer.startReplaceGroup(1659376450);
                    Pair[] audioArgs = new Pair[1];
                    Integer audioBuffer = metrics.audioQueuedMs;
                    audioArgs[0] = new Pair("value", audioBuffer);
                    audioText = GroupTheme.localize("android.audioBuffer", audioArgs, composer);
                }
                composer.endReplaceGroup();
                // Display order is fixed by this array: resolution, codec, decoder, fps, latency,
                // path, decode, encode, audio. The audio row is built after the array exists but
                // still lands in index 8.
                Pair[] rows = new Pair[9];
                rows[0] = resolutionRow;
                Pair audioRow = new Pair(audioLabel, audioText);
                rows[1] = codecRow;
                rows[2] = decoderRow;
                rows[3] = fpsRow;
                rows[4] = latencyRow;
                rows[5] = pathRow;
                rows[6] = decodeRow;
                rows[7] = encodeRow;
                rows[8] = audioRow;
                List rowList = CollectionsKt.listOf(rows);
                composer.startReplaceGroup(-1397514807);
                for (Pair row : (List<Pair>) rowList) {
                    String label = (String) row.getFirst();
                    String value = (String) row.getSecond();
                    Modifier statRowModifier = SizeKt.fillMaxWidth(base, 1.0F);
                    // Each metric row gives its label a 92 value from c_2.m and its value a weight
                    // of 1, so values line up in one column and wrap inside the remaining width.
                    MeasurePolicy statRowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), alignTop, composer, 0);
                    int statKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap statLocals = composer.getCurrentCompositionLocalMap();
                    Modifier statMaterialized = ComposedModifierKt.materializeModifier(composer, statRowModifier);
                                        Function0 statFactory = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(statFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeCalls.set(composer, statRowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeCalls.set(composer, statLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 statSetKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), statKeyHash)) {
                        composer.updateRememberedValue(statKeyHash); composer.apply(statKeyHash, statSetKeyHash);
                    }
                    ComposeCalls.set(composer, statMaterialized, ComposeUiNode.Companion.getSetModifier());
                    long labelSize = TextUnitKt.getSp(13);
                    long labelColor = Palette.textMuted;
                    ComposeCalls.Text(label, ComposeCalls.width(base, 92), labelColor, labelSize, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 3504, 0, 16368);
                    long valueSize = TextUnitKt.getSp(13);
                    long valueColor = Palette.textPrimary;
                    if (!(1.0F > 0.0)) {
                        throw new IllegalArgumentException("invalid weight; must be greater than zero");
                    }
                    ComposeCalls.Text(value, new LayoutWeightElement(1.0F, true), valueColor, valueSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16368);
                    composer.endNode();
                }
                composer.endReplaceGroup();
            }
            composer.endReplaceGroup();
            ButtonComponents.Divider(Palette.divider, composer, 6, 0);
            String hint = GroupTheme.localize("android.menuHint", new Pair[0], composer);
            long hintSize = TextUnitKt.getSp(12);
            long hintColor = Palette.textMuted;
            // The trailing hint carries the "session-menu-end" string and a p2.k_2(5) argument; it
            // is the last child of the scrolling column.
            ComposeCalls.Text(hint, TestTagKt.testTag(base, "session-menu-end"), hintColor, hintSize, null, null, 0L,
                    Integer.valueOf(5), 0L, 0, false, 0, 0, null, composer, 3504, 0, 16240);
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ToggleItem(state, videoControls, onSelectDisplay, onSelectPrivacy, onFiles, secondaryControls, primaryControls, statsVisible, onToggleStats, onToggleMute, onDisconnect, changed));
        }
    }

    /**
     * Root composable of a session. It owns the UI state, wires effects to the controller and
     * connection, and draws the video picture with the input and gamepad views, overlays, tabs,
     * banners, files panel, animated menu and layout dialogs. Nothing is drawn for interaction
     * until state.status is CONNECTED; before that the ConnectingOverlay covers the picture.
     */
    public static final void SessionScreen(SessionController controller, SessionState state, ControllerSettings settings, Composer composer, int changed) {
        Alignment bottomCenter = Alignment.Companion.getBottomCenter();
        Alignment topCenter = Alignment.Companion.getTopCenter();
        Intrinsics.checkNotNullParameter(state, "state");
        boolean mediaReconnecting = state.recovering;
        int revertCount = state.streamSettingsReverted;
        Intrinsics.checkNotNullParameter(settings, "settings");
        composer.startRestartGroup(1994952892);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(controller) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(state) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(settings) ? 256 : 128;
        }
        // The slots are controller 2/4, state 16/32 and settings 128/256; 146 under mask 0x93
        // means all three are unchanged.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            QualetroConnection connection = controller.playbackController;
            composer.startReplaceGroup(5004770);
            boolean controllerChanged = composer.changedInstance(controller);
            Object micSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The mic toggle is rebuilt only when the controller changes. It is then shared with
            // the mic permission result and with the menu content, so all of them call the same
            // instance.
            if (controllerChanged || micSlot == empty) {
                micSlot = new ViewEventHandler(controller, 5);
                composer.updateRememberedValue(micSlot);
            }
            Function1 onMicToggle = (Function1) micSlot;
            composer.endReplaceGroup();
            Object[] menuInputs = new Object[0];
            composer.startReplaceGroup(1849434622);
            Object menuInit = composer.rememberedValue();
            if (menuInit == empty) {
                menuInit = new DefaultValueProvider(17);
                composer.updateRememberedValue(menuInit);
            }
            Function0 menuFactory = (Function0) menuInit;
            composer.endReplaceGroup();
            // The menu, stats, gamepad-overlay and files flags come from s0.j_2.c with a
            // SaveableInit factory and no inputs. Keyboard, layout editing, bar position, dialog,
            // counters and heights are plain values stored once in remembered slots.
            MutableState menuOpen = (MutableState) RememberSaveableKt.rememberSaveable(menuInputs, menuFactory, composer, 48);
            Object[] statsInputs = new Object[0];
            composer.startReplaceGroup(1849434622);
            Object statsInit = composer.rememberedValue();
            if (statsInit == empty) {
                statsInit = new DefaultValueProvider(18);
                composer.updateRememberedValue(statsInit);
            }
            Function0 statsFactory = (Function0) statsInit;
            composer.endReplaceGroup();
            MutableState statsShown = (MutableState) RememberSaveableKt.rememberSaveable(statsInputs, statsFactory, composer, 48);
            composer.startReplaceGroup(1849434622);
            Object keyboardSlot = composer.rememberedValue();
            if (keyboardSlot == empty) {
                keyboardSlot = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(keyboardSlot);
            }
            MutableState keyboardShown = (MutableState) keyboardSlot;
            composer.endReplaceGroup();
            Object[] overlayInputs = new Object[0];
            composer.startReplaceGroup(1849434622);
            Object overlayInit = composer.rememberedValue();
            if (overlayInit == empty) {
                overlayInit = new DefaultValueProvider(19);
                composer.updateRememberedValue(overlayInit);
            }
            Function0 overlayFactory = (Function0) overlayInit;
            composer.endReplaceGroup();
            MutableState gamepadOverlayShown = (MutableState) RememberSaveableKt.rememberSaveable(overlayInputs, overlayFactory, composer, 48);
            // Layouts are collected from the controller's repository flow; the gamepad overlay,
            // the editing bar and the save dialog all read the selected layout and the layout
            // count from this one state.
            State layouts = SnapshotStateKt.collectAsState(controller.fileKeyStore.layoutsFlow(), EmptyCoroutineContext.INSTANCE, composer, 0, 0);
            composer.startReplaceGroup(1849434622);
            Object parserSlot = composer.rememberedValue();
            if (parserSlot == empty) {
                // ParserState, TouchReporter, SelectionSync and ControlSelector are each created
                // once per composition slot and never rebuilt here. TouchReporter sends through
                // the connection captured on first creation; SelectionSync and ControlSelector
                // share that same reporter.
                parserSlot = new ParserState();
                composer.updateRememberedValue(parserSlot);
            }
            ParserState parserState = (ParserState) parserSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object editingSlot = composer.rememberedValue();
            if (editingSlot == empty) {
                editingSlot = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(editingSlot);
            }
            MutableState layoutEditing = (MutableState) editingSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object editStateSlot = composer.rememberedValue();
            if (editStateSlot == empty) {
                editStateSlot = ComposeCalls.mutableStateOf(new LayoutEditState());
                composer.updateRememberedValue(editStateSlot);
            }
            MutableState editState = (MutableState) editStateSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object dialogSlot = composer.rememberedValue();
            if (dialogSlot == empty) {
                dialogSlot = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(dialogSlot);
            }
            MutableState layoutDialog = (MutableState) dialogSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object barSlot = composer.rememberedValue();
            if (barSlot == empty) {
                barSlot = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(barSlot);
            }
            MutableState barAtBottom = (MutableState) barSlot;
            composer.endReplaceGroup();
            State editingState = SnapshotStateKt.rememberUpdatedState(isLayoutEditing(layoutEditing), composer, 0);
            boolean connected;
            if (state.status == HandshakeState.CONNECTED) {
                connected = true;
            } else {
                connected = false;
            }
            Configuration configuration = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
            // The input mode is recomputed on every pass from the stored preference and the
            // current Configuration, so a rotation or keyboard attach can change it without any
            // settings change.
            TouchMode inputMode = AppUiKt.parseInputMode(settings.getInputMode(), configuration);
            boolean gamepadSupported;
            // Gamepad support requires feature level exactly 1 for "input.gamepad"; any other
            // level hides the overlay and disables the related effects.
            if (state.getFeatures().getFeatureValue("input.gamepad") == 1) {
                gamepadSupported = true;
            } else {
                gamepadSupported = false;
            }
            PlatformKind platformKind = KeyboardShortcuts.forPlatform(state.peerPlatform).kind;
            composer.startReplaceGroup(5004770);
            // The toolbar is rebuilt only when the platform kind's ordinal changes, not on every
            // state update, even though toolbarFor receives the whole state.
            boolean platformChanged = composer.changed(platformKind.ordinal());
            Object toolbarSlot = composer.rememberedValue();
            if (platformChanged || toolbarSlot == empty) {
                toolbarSlot = KeyboardShortcuts.forPlatform(state.peerPlatform);
                composer.updateRememberedValue(toolbarSlot);
            }
            Toolbar2 toolbar = (Toolbar2) toolbarSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object reporterSlot = composer.rememberedValue();
            if (reporterSlot == empty) {
                reporterSlot = new TouchReporter(new InputRelay(connection, 0));
                composer.updateRememberedValue(reporterSlot);
            }
            TouchReporter touchReporter = (TouchReporter) reporterSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object selectionSlot = composer.rememberedValue();
            if (selectionSlot == empty) {
                selectionSlot = new SelectionSync(touchReporter, new SnapshotStateList());
                composer.updateRememberedValue(selectionSlot);
            }
            SelectionSync selectionSync = (SelectionSync) selectionSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object selectorSlot = composer.rememberedValue();
            if (selectorSlot == empty) {
                selectorSlot = new GamepadInput(touchReporter);
                composer.updateRememberedValue(selectorSlot);
            }
            GamepadInput controlSelector = (GamepadInput) selectorSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object inputViewSlot = composer.rememberedValue();
            if (inputViewSlot == empty) {
                inputViewSlot = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(inputViewSlot);
            }
            MutableState inputView = (MutableState) inputViewSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object gamepadViewSlot = composer.rememberedValue();
            if (gamepadViewSlot == empty) {
                gamepadViewSlot = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(gamepadViewSlot);
            }
            MutableState gamepadView = (MutableState) gamepadViewSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object untypeableSlot = composer.rememberedValue();
            if (untypeableSlot == empty) {
                untypeableSlot = ComposeCalls.mutableStateOf(0);
                composer.updateRememberedValue(untypeableSlot);
            }
            MutableState untypeable = (MutableState) untypeableSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object revertsSlot = composer.rememberedValue();
            if (revertsSlot == empty) {
                // revertsSeen starts at the revert count present when the screen is first
                // composed, so reverts that happened earlier never trigger the banner; only later
                // increases do.
                revertsSlot = SnapshotIntStateKt.mutableIntStateOf(revertCount);
                composer.updateRememberedValue(revertsSlot);
            }
            MutableIntState revertsSeen = (MutableIntState) revertsSlot;
            composer.endReplaceGroup();
            Object[] filesInputs = new Object[0];
            composer.startReplaceGroup(1849434622);
            Object filesInit = composer.rememberedValue();
            if (filesInit == empty) {
                filesInit = new DefaultValueProvider(20);
                composer.updateRememberedValue(filesInit);
            }
            Function0 filesFactory = (Function0) filesInit;
            composer.endReplaceGroup();
            MutableState filesOpen = (MutableState) RememberSaveableKt.rememberSaveable(filesInputs, filesFactory, composer, 48);
            composer.startReplaceGroup(1849434622);
            Object focusSlot = composer.rememberedValue();
            if (focusSlot == empty) {
                focusSlot = PrimitiveSnapshotStateKt.mutableFloatStateOf(-1.0F);
                composer.updateRememberedValue(focusSlot);
            }
            MutableFloatState focusY = (MutableFloatState) focusSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object rootHeightSlot = composer.rememberedValue();
            if (rootHeightSlot == empty) {
                rootHeightSlot = SnapshotIntStateKt.mutableIntStateOf(0);
                composer.updateRememberedValue(rootHeightSlot);
            }
            MutableIntState rootHeight = (MutableIntState) rootHeightSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object toolbarHeightSlot = composer.rememberedValue();
            if (toolbarHeightSlot == empty) {
                toolbarHeightSlot = SnapshotIntStateKt.mutableIntStateOf(0);
                composer.updateRememberedValue(toolbarHeightSlot);
            }
            MutableIntState toolbarHeight = (MutableIntState) toolbarHeightSlot;
            composer.endReplaceGroup();
            Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            int imeBottom = WindowInsets_androidKt.getIme(WindowInsets.Companion, composer, 6).getBottom(density);
            composer.startReplaceGroup(-1746271574);
            boolean menuChanged = composer.changed(menuOpen);
            Object toggleMenuSlot = composer.rememberedValue();
            if (menuChanged || toggleMenuSlot == empty) {
                // The menu toggle captures menuOpen, keyboardShown and inputView, so opening the
                // menu can also act on the keyboard and on the embedded input view.
                // toggleKeyboard, created once below, captures inputView and keyboardShown.
                toggleMenuSlot = new GroupActionTask(menuOpen, keyboardShown, inputView, 12);
                composer.updateRememberedValue(toggleMenuSlot);
            }
            Function0 toggleMenu = (Function0) toggleMenuSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1633490746);
            Object toggleKeyboardSlot = composer.rememberedValue();
            if (toggleKeyboardSlot == empty) {
                toggleKeyboardSlot = toggleKeyboardAction(inputView, keyboardShown);
                composer.updateRememberedValue(toggleKeyboardSlot);
            }
            Function0 toggleKeyboard = (Function0) toggleKeyboardSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            boolean controllerChanged2 = composer.changedInstance(controller);
            Object pickedSlot = composer.rememberedValue();
            if (controllerChanged2 || pickedSlot == empty) {
                pickedSlot = new ViewEventHandler(controller, 6);
                composer.updateRememberedValue(pickedSlot);
            }
            Function1 onFilesPicked = (Function1) pickedSlot;
            composer.endReplaceGroup();
            // The two launchers use different contracts (any files, or photos and videos) but report to the
            // same onFilesPicked handler from the controller.
            ActivityResultLauncher pickFilesLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(new ActivityResultContracts.GetMultipleContents(), onFilesPicked, composer, 0);
            ActivityResultLauncher pickTargetLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(), onFilesPicked, composer, 0);
            composer.startReplaceGroup(-1746271574);
            boolean parserChanged = composer.changedInstance(parserState);
            Object editToggleSlot = composer.rememberedValue();
            if (parserChanged || editToggleSlot == empty) {
                editToggleSlot = new GroupActionTask(parserState, layoutEditing, editState, 13);
                composer.updateRememberedValue(editToggleSlot);
            }
            Function0 toggleLayoutEditing = (Function0) editToggleSlot;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1746271574);
            boolean releaseChanged = composer.changedInstance(controlSelector) | composer.changedInstance(touchReporter);
            Object releaseSlot = composer.rememberedValue();
            if (releaseChanged || releaseSlot == empty) {
                releaseSlot = new GroupActionTask(controlSelector, touchReporter, gamepadView, 10);
                composer.updateRememberedValue(releaseSlot);
            }
            Function0 releaseInputs = (Function0) releaseSlot;
            composer.endReplaceGroup();
            // System bars are handled on every pass with changed 0, so HideSystemBars itself
            // decides whether it can skip.
            HideSystemBars(0, composer);
            composer.startReplaceGroup(-1224400529);
            boolean backChanged = composer.changed(toggleLayoutEditing) | composer.changed(connected) | composer.changed(menuOpen) | composer.changedInstance(connection);
            Object backSlot = composer.rememberedValue();
            if (backChanged || backSlot == empty) {
                // The back action is rebuilt whenever layout editing's toggle, the connected flag,
                // the menu state or the connection changes. It also reads layoutEditing and
                // menuOpen, and receives the connection for the not-connected case.
                backSlot = new ConditionalAction(toggleLayoutEditing, connected, connection, layoutEditing, menuOpen);
                composer.updateRememberedValue(backSlot);
            }
            Function0 onBack = (Function0) backSlot;
            composer.endReplaceGroup();
            BackHandlerKt.BackHandler(false, onBack, composer, 0, 1);
            composer.startReplaceGroup(-1224400529);
            boolean disposeChanged = composer.changedInstance(controller) | composer.changed(editingState) | composer.changedInstance(controlSelector) | composer.changedInstance(touchReporter);
            Object disposeSlot = composer.rememberedValue();
            if (disposeChanged || disposeSlot == empty) {
                // The effect keyed on controller gets the selector, reporter, editing state and
                // input view. Replacing the controller therefore replaces this effect with one
                // built over the same remembered input objects.
                disposeSlot = bindControllerInput(controller, controlSelector, editingState, inputView, touchReporter);
                composer.updateRememberedValue(disposeSlot);
            }
            Function1 disposeEffect = (Function1) disposeSlot;
            composer.endReplaceGroup();
            EffectsKt.DisposableEffect(controller, disposeEffect, composer, 0);
            boolean imeVisible = WindowInsets_androidKt.isImeVisible(WindowInsets.Companion, composer, 6);
            composer.startReplaceGroup(1849434622);
            Object imeSlot = composer.rememberedValue();
            if (imeSlot == empty) {
                imeSlot = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(imeSlot);
            }
            MutableState imeWasVisible = (MutableState) imeSlot;
            composer.endReplaceGroup();
            Boolean imeKey = imeVisible;
            composer.startReplaceGroup(-1746271574);
            boolean imeChanged = composer.changed(imeVisible);
            Object imeEffectSlot = composer.rememberedValue();
            if (imeChanged || imeEffectSlot == empty) {
                // With imeKey as its key, the IME effect also gets the previous-visibility holder
                // imeWasVisible, so it can compare the current IME visibility with the last one it
                // saw and update keyboardShown.
                imeEffectSlot = imeEffect(imeVisible, imeWasVisible, keyboardShown);
                composer.updateRememberedValue(imeEffectSlot);
            }
            Function2 imeEffect = (Function2) imeEffectSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(imeKey, imeEffect, composer, 0);
            Boolean connectedKey = connected;
            composer.startReplaceGroup(-1633490746);
            boolean connectedChanged = composer.changedInstance(controller) | composer.changed(connected);
            Object connectedSlot = composer.rememberedValue();
            if (connectedChanged || connectedSlot == empty) {
                // Connection-dependent controller work is keyed on connected, so it restarts on
                // each transition between connected and not connected.
                connectedSlot = new SuspendCollector(controller, connected, null, 0);
                composer.updateRememberedValue(connectedSlot);
            }
            Function2 connectedEffect = (Function2) connectedSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(connectedKey, connectedEffect, composer, 0);
            composer.startReplaceGroup(5004770);
            boolean controllerChanged3 = composer.changedInstance(controller);
            Object controllerDisposeSlot = composer.rememberedValue();
            if (controllerChanged3 || controllerDisposeSlot == empty) {
                controllerDisposeSlot = new ViewEventHandler(controller, 7);
                composer.updateRememberedValue(controllerDisposeSlot);
            }
            Function1 controllerEffect = (Function1) controllerDisposeSlot;
            composer.endReplaceGroup();
            EffectsKt.DisposableEffect(controller, controllerEffect, composer, 0);
            Integer untypeableKey = state.pasteFailures;
            composer.startReplaceGroup(-1633490746);
            boolean stateChanged = composer.changedInstance(state);
            Object untypeableEffectSlot = composer.rememberedValue();
            if (stateChanged || untypeableEffectSlot == empty) {
                // The untypeable effect is keyed on state.pasteFailures and writes into the
                // local untypeable holder, which drives UntypeableNotice further down.
                untypeableEffectSlot = new ProgressCounter(state, untypeable, null, 1);
                composer.updateRememberedValue(untypeableEffectSlot);
            }
            Function2 untypeableEffect = (Function2) untypeableEffectSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(untypeableKey, untypeableEffect, composer, 0);
            Integer revertKey = revertCount;
            composer.startReplaceGroup(-1633490746);
            boolean stateChanged2 = composer.changedInstance(state);
            Object revertEffectSlot = composer.rememberedValue();
            if (stateChanged2 || revertEffectSlot == empty) {
                // The revert effect is keyed on the revert count and gets revertsSeen; the banner
                // below is shown only while the count is above that stored value.
                revertEffectSlot = new DiagnosticsCoroutine(state, revertsSeen, null, 8);
                composer.updateRememberedValue(revertEffectSlot);
            }
            Function2 revertEffect = (Function2) revertEffectSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(revertKey, revertEffect, composer, 0);
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            ActivityResultContracts.RequestPermission micContract = new ActivityResultContracts.RequestPermission();
            composer.startReplaceGroup(-1633490746);
            boolean micChanged = composer.changed(onMicToggle) | composer.changedInstance(connection);
            Object micResultSlot = composer.rememberedValue();
            if (micChanged || micResultSlot == empty) {
                micResultSlot = new app.net.DispatchLambda(15, onMicToggle, connection);
                composer.updateRememberedValue(micResultSlot);
            }
            Function1 onMicResult = (Function1) micResultSlot;
            composer.endReplaceGroup();
            ActivityResultLauncher micLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(micContract, onMicResult, composer, 0);
            // checkSelfPermission returns 0 for a granted permission. The result is read on every
            // pass and handed to the menu, so a grant made outside the app is noticed at the next
            // recomposition.
            boolean hasMicPermission = context.checkSelfPermission("android.permission.RECORD_AUDIO") == 0;
            ActivityResultContracts.RequestPermission startupContract = new ActivityResultContracts.RequestPermission();
            composer.startReplaceGroup(1849434622);
            Object startupResultSlot = composer.rememberedValue();
            if (startupResultSlot == empty) {
                startupResultSlot = (Function1) granted -> Unit.INSTANCE;
                composer.updateRememberedValue(startupResultSlot);
            }
            Function1 onStartupResult = (Function1) startupResultSlot;
            composer.endReplaceGroup();
            ActivityResultLauncher startupLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(startupContract, onStartupResult, composer, 48);
            Boolean connectedKey2 = connected;
            composer.startReplaceGroup(-1224400529);
            boolean permissionChanged = composer.changedInstance(touchReporter) | composer.changed(connected) | composer.changedInstance(controller) | composer.changedInstance(startupLauncher);
            Object permissionSlot = composer.rememberedValue();
            if (permissionChanged || permissionSlot == empty) {
                // Keyed on connected, this effect gets the startup launcher, whose result handler
                // is a fixed StaticLambda(14), together with the reporter and controller.
                permissionSlot = connectedEffect(touchReporter, connected, controller, startupLauncher);
                composer.updateRememberedValue(permissionSlot);
            }
            Function2 permissionEffect = (Function2) permissionSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(connectedKey2, permissionEffect, composer, 0);
            Boolean overlayKey = isGamepadOverlayShown(gamepadOverlayShown);
            Boolean gamepadKey = gamepadSupported;
            composer.startReplaceGroup(-1746271574);
            boolean overlayChanged = composer.changed(gamepadOverlayShown) | composer.changed(gamepadSupported) | composer.changedInstance(controlSelector);
            Object overlayEffectSlot = composer.rememberedValue();
            if (overlayChanged || overlayEffectSlot == empty) {
                // Keyed on both the overlay flag and gamepad support, this effect reacts when
                // either the user hides or shows the overlay or the host's gamepad support
                // changes.
                overlayEffectSlot = new NetworkSyncCoroutine(5, controlSelector, gamepadOverlayShown, null, gamepadSupported);
                composer.updateRememberedValue(overlayEffectSlot);
            }
            Function2 overlayEffect = (Function2) overlayEffectSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(overlayKey, gamepadKey, overlayEffect, composer, 0);
            Boolean filesKey = state.getFeatures().isOddFile();
            composer.startReplaceGroup(-1633490746);
            boolean filesChanged = composer.changedInstance(state) | composer.changed(filesOpen);
            Object filesEffectSlot = composer.rememberedValue();
            if (filesChanged || filesEffectSlot == empty) {
                // Keyed on whether files are available, this effect gets filesOpen, so the panel's
                // flag can react when the host's file feature changes.
                filesEffectSlot = new ProgressCounter(state, filesOpen, null, 0);
                composer.updateRememberedValue(filesEffectSlot);
            }
            Function2 filesEffect = (Function2) filesEffectSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(filesKey, filesEffect, composer, 0);
            Boolean menuKey = isMenuOpen(menuOpen);
            composer.startReplaceGroup(-1633490746);
            boolean menuEffectChanged = composer.changed(menuOpen) | composer.changed(releaseInputs);
            Object menuEffectSlot = composer.rememberedValue();
            if (menuEffectChanged || menuEffectSlot == empty) {
                // Keyed on the menu flag, this effect gets releaseInputs and menuOpen, so inputs
                // can be released as the menu opens.
                menuEffectSlot = new DiagnosticsCoroutine(releaseInputs, menuOpen, null, 7);
                composer.updateRememberedValue(menuEffectSlot);
            }
            Function2 menuEffect = (Function2) menuEffectSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(menuKey, menuEffect, composer, 0);
            Boolean keyboardKey = isKeyboardShown(keyboardShown);
            Boolean connectedKey3 = connected;
            composer.startReplaceGroup(-1746271574);
            boolean keyboardChanged = composer.changed(connected) | composer.changedInstance(selectionSync);
            Object keyboardEffectSlot = composer.rememberedValue();
            if (keyboardChanged || keyboardEffectSlot == empty) {
                keyboardEffectSlot = new NetworkSyncCoroutine(4, selectionSync, keyboardShown, null, connected);
                composer.updateRememberedValue(keyboardEffectSlot);
            }
            Function2 keyboardEffect = (Function2) keyboardEffectSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(keyboardKey, connectedKey3, keyboardEffect, composer, 0);
            Boolean connectedKey4 = connected;
            Boolean gamepadKey2 = gamepadSupported;
            composer.startReplaceGroup(-1224400529);
            boolean gamepadChanged = composer.changed(connected) | composer.changed(gamepadSupported) | composer.changed(toggleLayoutEditing);
            Object gamepadEffectSlot = composer.rememberedValue();
            if (gamepadChanged || gamepadEffectSlot == empty) {
                // Keyed on connected and gamepad support, this effect gets the editing toggle and
                // the editing flag, so layout editing can react when either key changes.
                gamepadEffectSlot = new AutoSubmitCoroutine(connected, gamepadSupported, toggleLayoutEditing, layoutEditing, null);
                composer.updateRememberedValue(gamepadEffectSlot);
            }
            Function2 gamepadEffect = (Function2) gamepadEffectSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(connectedKey4, gamepadKey2, gamepadEffect, composer, 0);
            LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            WindowInsets safeInsets = WindowInsets_androidKt.getSafeDrawing(WindowInsets.Companion, composer, 6);
            // The Compose safe-area insets are converted to platform Insets in left, top, right,
            // bottom order. The left and right values depend on layout direction; top and bottom
            // depend only on density.
            Insets insets = Insets.of(safeInsets.getLeft(density, layoutDirection), safeInsets.getTop(density), safeInsets.getRight(density, layoutDirection), safeInsets.getBottom(density));
            Intrinsics.checkNotNullExpressionValue(insets, "let(...)");
            // Example: with rootHeight 2000, imeBottom 800 and toolbar height 100, the area left
            // above the keyboard is 1100.
            int visibleHeight = rootHeight.getIntValue() - imeBottom - toolbarHeightOf(toolbarHeight);
            float margin = SessionComposables.KEYBOARD_SCROLL_MARGIN * density.getDensity();
            // Lifts the picture so the focused point stays above the keyboard.
            State liftOffset = AnimateAsStateKt.animateIntAsState(isKeyboardShown(keyboardShown) && imeBottom != 0 && visibleHeight > 0 && rootHeight.getIntValue() != 0 && !(focusY.getFloatValue() < 0.0F)
                    ? RangesKt.coerceIn((int) (focusY.getFloatValue() + margin - visibleHeight), 0, rootHeight.getIntValue() - visibleHeight) : 0, null, null, null, composer, 0, 14);
            Modifier.Companion base = Modifier.Companion;
            Modifier rootFill = SizeKt.fillMaxSize(base, 1.0F);
            long black = ColorKt.Color(0xFF000000);
            Modifier rootBackground = ComposeCalls.background(rootFill, black, RectangleShapeKt.getRectangleShape());
            composer.startReplaceGroup(5004770);
            Object rootSizeSlot = composer.rememberedValue();
            if (rootSizeSlot == empty) {
                rootSizeSlot = heightCapture(rootHeight);
                composer.updateRememberedValue(rootSizeSlot);
            }
            Function1 onRootSize = (Function1) rootSizeSlot;
            composer.endReplaceGroup();
            // The root box fills the screen on a black background, and its measured size is
            // captured into rootHeight through SizeCaptureLambda; that value feeds the lift
            // calculation above on the next pass.
            Modifier rootModifier = GroupTheme.withSemantics(OnRemeasuredModifierKt.onSizeChanged(rootBackground, onRootSize));
            Alignment topStart = Alignment.Companion.getTopStart();
            MeasurePolicy rootPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int rootKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rootLocals = composer.getCurrentCompositionLocalMap();
            Modifier rootMaterialized = ComposedModifierKt.materializeModifier(composer, rootModifier);
                        Function0 rootFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(rootFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, rootPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, rootLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 rootSetKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rootKeyHash)) {
                composer.updateRememberedValue(rootKeyHash); composer.apply(rootKeyHash, rootSetKeyHash);
            }
            ComposeCalls.set(composer, rootMaterialized, ComposeUiNode.Companion.getSetModifier());
            Modifier pictureFill = SizeKt.fillMaxSize(base, 1.0F);
            composer.startReplaceGroup(5004770);
            boolean liftChanged = composer.changed(liftOffset);
            Object liftSlot = composer.rememberedValue();
            if (liftChanged || liftSlot == empty) {
                // The picture box's offset lambda reads liftOffset, so the video and the input
                // view move together while the IME covers the focus point.
                liftSlot = new MultiCallback(12, liftOffset);
                composer.updateRememberedValue(liftSlot);
            }
            Function1 pictureOffset = (Function1) liftSlot;
            composer.endReplaceGroup();
            Modifier pictureModifier = TestTagKt.testTag(OffsetKt.offset(pictureFill, pictureOffset),
                    "session-picture");
            MeasurePolicy picturePolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int pictureKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap pictureLocals = composer.getCurrentCompositionLocalMap();
            Modifier pictureMaterialized = ComposedModifierKt.materializeModifier(composer, pictureModifier);
            Function0 pictureFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(pictureFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, picturePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, pictureLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 pictureSetKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), pictureKeyHash)) {
                composer.updateRememberedValue(pictureKeyHash); composer.apply(pictureKeyHash, pictureSetKeyHash);
            }
            ComposeCalls.set(composer, pictureMaterialized, ComposeUiNode.Companion.getSetModifier());
            // dirty & 0x70 passes state's 16/32 bits straight through, because state is also
            // VideoSurface's second parameter.
            VideoSurface(connection, state, controller.statusHolder, composer, dirty & 0x70);
            composer.startReplaceGroup(-479529333);
            // Until connected, an opaque black box covers the video surface, so frames that arrive
            // during negotiation are hidden behind the connecting overlay.
            if (!connected) {
                BoxKt.Box(ComposeCalls.background(SizeKt.fillMaxSize(base, 1.0F), black, RectangleShapeKt.getRectangleShape()), composer, 6);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(-479525075);
            if (connected) {
                Modifier inputModifier = TestTagKt.testTag(SizeKt.fillMaxSize(base, 1.0F),
                        "session-input");
                composer.startReplaceGroup(-1224400529);
                boolean factoryChanged = composer.changedInstance(touchReporter) | composer.changed(editingState) | composer.changedInstance(connection) | composer.changedInstance(selectionSync) | composer.changedInstance(controller) | composer.changed(releaseInputs);
                Object factorySlot = composer.rememberedValue();
                if (factoryChanged || factorySlot == empty) {
                    // The input view factory captures the reporter, selection sync, untypeable
                    // counter, connection, editing state, controller, focusY and releaseInputs. It
                    // is rebuilt only when one of the tracked inputs changes, so the embedded view
                    // keeps the same creation lambda across ordinary state updates.
                    Function1 inputFactory = inputViewFactory(touchReporter, selectionSync, inputView, untypeable, connection, editingState, controller, focusY, releaseInputs);
                    composer.updateRememberedValue(inputFactory);
                    factorySlot = inputFactory;
                }
                Function1 createInputView = (Function1) factorySlot;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                Object inputReleaseSlot = composer.rememberedValue();
                if (inputReleaseSlot == empty) {
                    inputReleaseSlot = new StateSetter(inputView, 25);
                    composer.updateRememberedValue(inputReleaseSlot);
                }
                Function1 releaseInputView = (Function1) inputReleaseSlot;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1224400529);
                // The update lambda is rebuilt on changes to input mode, settings, state, menu,
                // overlay, gamepad support or insets, so the embedded view receives fresh values
                // for all of these.
                boolean updateChanged = composer.changed(inputMode.ordinal()) | composer.changedInstance(settings) | composer.changedInstance(state) | composer.changed(menuOpen) | composer.changed(gamepadOverlayShown) | composer.changed(gamepadSupported)
                        | composer.changedInstance(insets);
                Object updateSlot = composer.rememberedValue();
                if (updateChanged || updateSlot == empty) {
                    updateSlot = inputViewUpdate(inputMode, settings, state, gamepadSupported, insets, menuOpen, layoutEditing, gamepadOverlayShown);
                    composer.updateRememberedValue(updateSlot);
                }
                Function1 updateInputView = (Function1) updateSlot;
                composer.endReplaceGroup();
                AndroidView_androidKt.AndroidView(createInputView, inputModifier, null, releaseInputView, updateInputView, composer, 3120, 4);
            }
            composer.endReplaceGroup();
            composer.endNode();
            composer.startReplaceGroup(-990177523);
            // The gamepad overlay needs all three of: a connected session, host gamepad support,
            // and either the overlay flag or active layout editing. Editing therefore shows the
            // overlay even when the user has hidden it.
            if (connected && (isGamepadOverlayShown(gamepadOverlayShown) || isLayoutEditing(layoutEditing)) && gamepadSupported) {
                Modifier overlayModifier = TestTagKt.testTag(SizeKt.fillMaxSize(base, 1.0F),
                        "session-gamepad-overlay");
                composer.startReplaceGroup(-1224400529);
                boolean gamepadFactoryChanged = composer.changedInstance(controlSelector) | composer.changedInstance(parserState);
                Object gamepadFactorySlot = composer.rememberedValue();
                if (gamepadFactoryChanged || gamepadFactorySlot == empty) {
                    gamepadFactorySlot = new ActionFactory(controlSelector, parserState, gamepadView, editState, 3);
                    composer.updateRememberedValue(gamepadFactorySlot);
                }
                Function1 createGamepadView = (Function1) gamepadFactorySlot;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                Object gamepadReleaseSlot = composer.rememberedValue();
                if (gamepadReleaseSlot == empty) {
                    gamepadReleaseSlot = new StateSetter(gamepadView, 26);
                    composer.updateRememberedValue(gamepadReleaseSlot);
                }
                Function1 releaseGamepadView = (Function1) gamepadReleaseSlot;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1224400529);
                // The overlay's update lambda is rebuilt when the layouts state or the insets
                // change; it also captures inputView and layoutEditing.
                boolean gamepadUpdateChanged = composer.changed(layouts) | composer.changedInstance(insets);
                Object gamepadUpdateSlot = composer.rememberedValue();
                if (gamepadUpdateChanged || gamepadUpdateSlot == empty) {
                    gamepadUpdateSlot = new ActionFactory(insets, inputView, layouts, layoutEditing, 4);
                    composer.updateRememberedValue(gamepadUpdateSlot);
                }
                Function1 updateGamepadView = (Function1) gamepadUpdateSlot;
                composer.endReplaceGroup();
                AndroidView_androidKt.AndroidView(createGamepadView, overlayModifier, null, releaseGamepadView, updateGamepadView, composer, 3120, 4);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(-990146065);
            if (!connected) {
                composer.startReplaceGroup(5004770);
                boolean connectionChanged = composer.changedInstance(connection);
                Object cancelSlot = composer.rememberedValue();
                if (connectionChanged || cancelSlot == empty) {
                    cancelSlot = new ConnectTask(connection, 2);
                    composer.updateRememberedValue(cancelSlot);
                }
                Function0 onCancel = (Function0) cancelSlot;
                composer.endReplaceGroup();
                // The connecting overlay's cancel action is rebuilt only when the connection
                // changes; dirty >> 3 & 0xe moves state's bits down to the overlay's first slot.
                ConnectingOverlay(state, onCancel, composer, dirty >> 3 & 0xe);
            }
            composer.endReplaceGroup();
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // While editing, the editing bar replaces the stats panel and both tabs. The bar is
            // omitted entirely when the edit state reports collapsed.
            if (connected && isLayoutEditing(layoutEditing)) {
                composer.startReplaceGroup(-629590316);
                if (!((LayoutEditState) editState.getValue()).isTouching()) {
                    GamepadLayout selected = ((GamepadLayouts) layouts.getValue()).selected();
                    String selectedName;
                    if (selected != null) {
                        selectedName = selected.name;
                    } else {
                        selectedName = null;
                    }
                    composer.startReplaceGroup(-990133805);
                    // Without a selected layout, the bar names the built-in classic layout, and
                    // hasSelected is false.
                    String layoutName = selectedName == null ? GroupTheme.localize("android.gamepadLayoutClassic", new Pair[0], composer) : selectedName;
                    composer.endReplaceGroup();
                    LayoutEditState edit = (LayoutEditState) editState.getValue();
                    boolean hasSelected = selected != null;
                    composer.startReplaceGroup(5004770);
                    boolean parserChanged2 = composer.changedInstance(parserState);
                    Object firstStoreSlot = composer.rememberedValue();
                    if (parserChanged2 || firstStoreSlot == empty) {
                        firstStoreSlot = new ValueUpdater(parserState, 0);
                        composer.updateRememberedValue(firstStoreSlot);
                    }
                    Function1 firstStoreAction = (Function1) firstStoreSlot;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean parserChanged3 = composer.changedInstance(parserState);
                    Object secondStoreSlot = composer.rememberedValue();
                    if (parserChanged3 || secondStoreSlot == empty) {
                        secondStoreSlot = new ValueUpdater(parserState, 1);
                        composer.updateRememberedValue(secondStoreSlot);
                    }
                    Function1 secondStoreAction = (Function1) secondStoreSlot;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean parserChanged4 = composer.changedInstance(parserState);
                    Object inputActionSlot = composer.rememberedValue();
                    if (parserChanged4 || inputActionSlot == empty) {
                        inputActionSlot = new BackgroundTask(11, parserState);
                        composer.updateRememberedValue(inputActionSlot);
                    }
                    Function0 parserAction = (Function0) inputActionSlot;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1633490746);
                    boolean parserChanged5 = composer.changedInstance(parserState);
                    Object dialogActionSlot = composer.rememberedValue();
                    if (parserChanged5 || dialogActionSlot == empty) {
                        dialogActionSlot = new DialogDismissAction(parserState, layoutDialog, 0);
                        composer.updateRememberedValue(dialogActionSlot);
                    }
                    Function0 openDialog = (Function0) dialogActionSlot;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    Object barMoveSlot = composer.rememberedValue();
                    if (barMoveSlot == empty) {
                        barMoveSlot = new StateToggleAction(barAtBottom, 2);
                        composer.updateRememberedValue(barMoveSlot);
                    }
                    Function0 moveBar = (Function0) barMoveSlot;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1224400529);
                    boolean saveChanged = composer.changedInstance(parserState) | composer.changed(toggleLayoutEditing) | composer.changedInstance(selected) | composer.changedInstance(controller);
                    Object saveSlot = composer.rememberedValue();
                    if (saveChanged || saveSlot == empty) {
                        saveSlot = new ActionThunk(parserState, toggleLayoutEditing, selected, controller, layoutDialog);
                        composer.updateRememberedValue(saveSlot);
                    }
                    Function0 saveLayout = (Function0) saveSlot;
                    composer.endReplaceGroup();
                    // barAtBottom switches the bar between bottom-center and top-center alignment;
                    // moveBar, built once over barAtBottom, is how the bar changes this value.
                    Modifier barModifier = boxScope.align(Modifier.Companion, ((Boolean) barAtBottom.getValue()).booleanValue() ? bottomCenter : topCenter);
                            NetworkUiKt.GamepadLayoutToolbar(layoutName, edit, hasSelected, firstStoreAction, secondStoreAction, parserAction, openDialog, moveBar, toggleLayoutEditing, saveLayout,
                            ComposeCalls.padding(WindowInsetsPaddingKt.windowInsetsPadding(barModifier, WindowInsets_androidKt.getSafeDrawing(WindowInsets.Companion, composer, 6)), 6), composer, 12582912);
                }
                composer.endReplaceGroup();
            } else {
                if (connected) {
                    composer.startReplaceGroup(-627943441);
                    composer.startReplaceGroup(-990087486);
                    // The stats strip sits at the top start and is shown only while statsShown
                    // holds true.
                    if ((Boolean) statsShown.getValue()) {
                        Modifier statsModifier = boxScope.align(Modifier.Companion, topStart);
                                    StatsPanel(state, ComposeCalls.padding(WindowInsetsPaddingKt.windowInsetsPadding(statsModifier, WindowInsets_androidKt.getSafeDrawing(WindowInsets.Companion, composer, 6)), 10), composer,
                                dirty >> 3 & 0xe);
                    }
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean menuChanged2 = composer.changed(menuOpen);
                    Object menuTabSlot = composer.rememberedValue();
                    if (menuChanged2 || menuTabSlot == empty) {
                        menuTabSlot = new StateToggleAction(menuOpen, 3);
                        composer.updateRememberedValue(menuTabSlot);
                    }
                    Function0 onMenuTab = (Function0) menuTabSlot;
                    composer.endReplaceGroup();
                    MenuTab(onMenuTab, boxScope.align(Modifier.Companion, topCenter), composer, 0);
                    boolean keyboardActive = isKeyboardShown(keyboardShown);
                    composer.startReplaceGroup(-1746271574);
                    boolean toggleChanged = composer.changed(toggleMenu);
                    Object keyboardTabSlot = composer.rememberedValue();
                    if (toggleChanged || keyboardTabSlot == empty) {
                        keyboardTabSlot = new GroupActionTask(toggleKeyboard, toggleMenu, keyboardShown, 9);
                        composer.updateRememberedValue(keyboardTabSlot);
                    }
                    Function0 onKeyboardTab = (Function0) keyboardTabSlot;
                    composer.endReplaceGroup();
                    // The keyboard tab is aligned at top center like the menu tab and gets a 64
                    // value through a_2.e, which keeps the two tabs apart. Its click action is
                    // built from toggleKeyboard, toggleMenu and keyboardShown.
                    KeyboardTab(0, composer, ComposeCalls.offset(boxScope.align(Modifier.Companion, topCenter), 64.0F, 0.0F), onKeyboardTab, keyboardActive);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-627465824);
                    composer.endReplaceGroup();
                }
            }
            composer.startReplaceGroup(-990069731);
            if (connected) {
                composer.startReplaceGroup(-990070432);
                if (isKeyboardShown(keyboardShown)) {
                    // pressedKeys is copied from selectionSync through k4.m_2.m1 on each pass
                    // while the keyboard is shown, and the toolbar receives that copy.
                    Set pressedKeys = CollectionsKt.toSet(selectionSync.keys);
                    composer.startReplaceGroup(5004770);
                    boolean selectionChanged = composer.changedInstance(selectionSync);
                    Object keyDownSlot = composer.rememberedValue();
                    if (selectionChanged || keyDownSlot == empty) {
                        keyDownSlot = stickyKeyAction(selectionSync);
                        composer.updateRememberedValue(keyDownSlot);
                    }
                    Function1 onKeyDown = (Function1) keyDownSlot;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean selectionChanged2 = composer.changedInstance(selectionSync);
                    Object keyUpSlot = composer.rememberedValue();
                    if (selectionChanged2 || keyUpSlot == empty) {
                        keyUpSlot = chordAction(selectionSync);
                        composer.updateRememberedValue(keyUpSlot);
                    }
                    Function1 onKeyUp = (Function1) keyUpSlot;
                    composer.endReplaceGroup();
                    // The toolbar is aligned at bottom center, and its height is captured into
                    // toolbarHeight, which the lift calculation subtracts from the visible area.
                    Modifier toolbarModifier = WindowInsetsPadding_androidKt.imePadding(boxScope.align(Modifier.Companion, bottomCenter));
                    composer.startReplaceGroup(5004770);
                    Object toolbarSizeSlot = composer.rememberedValue();
                    if (toolbarSizeSlot == empty) {
                        toolbarSizeSlot = heightCapture(toolbarHeight);
                        composer.updateRememberedValue(toolbarSizeSlot);
                    }
                    Function1 onToolbarSize = (Function1) toolbarSizeSlot;
                    composer.endReplaceGroup();
                    AppUiKt.ShortcutBarRow(toolbar, pressedKeys, onKeyDown, onKeyUp, toggleKeyboard, OnRemeasuredModifierKt.onSizeChanged(toolbarModifier, onToolbarSize), composer, 24576);
                }
                composer.endReplaceGroup();
                composer.startReplaceGroup(-990054087);
                // The notice is shown while the local untypeable counter is positive; its dismiss
                // action, created once, is built over that same counter.
                if (((Number) untypeable.getValue()).intValue() > 0) {
                    int untypeableCount = ((Number) untypeable.getValue()).intValue();
                    Modifier noticeModifier = boxScope.align(Modifier.Companion, Alignment.Companion.getCenter());
                    composer.startReplaceGroup(5004770);
                    Object dismissSlot = composer.rememberedValue();
                    if (dismissSlot == empty) {
                        dismissSlot = new StateToggleAction(untypeable, 4);
                        composer.updateRememberedValue(dismissSlot);
                    }
                    Function0 onDismiss = (Function0) dismissSlot;
                    composer.endReplaceGroup();
                    UntypeableNotice(untypeableCount, noticeModifier, onDismiss, composer, 384);
                }
                composer.endReplaceGroup();
                composer.startReplaceGroup(-990045230);
                int bannerTop = 52;
                // The media banner sits 52 below the top edge; the revert banner below moves down
                // to 100 while this one is visible, so the two never overlap.
                if (mediaReconnecting) {
                    Modifier bannerModifier = boxScope.align(Modifier.Companion, topCenter);
                            ReconnectingBanner(ComposeCalls.padding(WindowInsetsPaddingKt.windowInsetsPadding(bannerModifier, WindowInsets_androidKt.getSafeDrawing(WindowInsets.Companion, composer, 6)), 0.0F, 52, 0.0F, 0.0F, 13),
                            composer, 0);
                }
                composer.endReplaceGroup();
                composer.startReplaceGroup(-990034964);
                // The banner appears only while the current revert count exceeds the last value
                // stored in revertsSeen. The message comes from the stream settings issue, falling
                // back to the generic reverted text when there is no issue or no message key.
                if (revertCount > revertsSeenOf(revertsSeen)) {
                    int currentReverts = state.streamSettingsReverted;
                    StreamSettingsIssue issue = state.getStreamRollbackReason();
                    String messageKey;
                    if (issue == null || (messageKey = issue.getLabelKey()) == null) {
                        messageKey = "overlay.streamSettingsReverted";
                    }
                    Modifier revertModifier = boxScope.align(Modifier.Companion, topCenter);
                            Modifier revertPadded = ComposeCalls.padding(WindowInsetsPaddingKt.windowInsetsPadding(revertModifier, WindowInsets_androidKt.getSafeDrawing(WindowInsets.Companion, composer, 6)), 0.0F,
                            mediaReconnecting ? 100 : bannerTop, 0.0F, 0.0F, 13);
                    composer.startReplaceGroup(5004770);
                    Object seenSlot = composer.rememberedValue();
                    if (seenSlot == empty) {
                        seenSlot = (Function1) count -> {
                            revertsSeen.setIntValue(((Number) count).intValue());
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(seenSlot);
                    }
                    Function1 onSeen = (Function1) seenSlot;
                    composer.endReplaceGroup();
                    SettingsRevertedBanner(currentReverts, messageKey, revertPadded, onSeen, composer, 3072);
                }
                composer.endReplaceGroup();
                if (isFilesOpen(filesOpen)) {
                    TransferSession fileSession = controller.downloader;
                    String deviceName = state.peerName;
                    // The files panel requires a non-null name, so an unknown device is passed as
                    // an empty string.
                    if (deviceName == null) {
                        deviceName = "";
                    }
                    composer.startReplaceGroup(-1746271574);
                    boolean filesActionChanged = composer.changedInstance(controller) | composer.changedInstance(pickTargetLauncher) | composer.changedInstance(pickFilesLauncher);
                    Object filesActionSlot = composer.rememberedValue();
                    if (filesActionChanged || filesActionSlot == empty) {
                        filesActionSlot = new ActionLambda3(controller, pickTargetLauncher, pickFilesLauncher, 7);
                        composer.updateRememberedValue(filesActionSlot);
                    }
                    Function1 onFileAction = (Function1) filesActionSlot;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean filesOpenChanged = composer.changed(filesOpen);
                    Object closeFilesSlot = composer.rememberedValue();
                    if (filesOpenChanged || closeFilesSlot == empty) {
                        closeFilesSlot = new StateToggleAction(filesOpen, 5);
                        composer.updateRememberedValue(closeFilesSlot);
                    }
                    Function0 onCloseFiles = (Function0) closeFilesSlot;
                    composer.endReplaceGroup();
                    UiHelpers.showFilePanel(fileSession, deviceName, onFileAction, onCloseFiles, composer, 0);
                }
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(-990001294);
            // The scrim appears whenever menuOpen is true, even before connecting, and its click
            // action is built over menuOpen. The menu itself animates in only when connected as
            // well.
            if (isMenuOpen(menuOpen)) {
                Modifier scrimModifier = SizeKt.fillMaxSize(base, 1.0F);
                composer.startReplaceGroup(1849434622);
                Object interactionSlot = composer.rememberedValue();
                if (interactionSlot == empty) {
                    interactionSlot = InteractionSourceKt.MutableInteractionSource();
                    composer.updateRememberedValue(interactionSlot);
                }
                MutableInteractionSource interactions = (MutableInteractionSource) interactionSlot;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                boolean menuChanged3 = composer.changed(menuOpen);
                Object scrimSlot = composer.rememberedValue();
                if (menuChanged3 || scrimSlot == empty) {
                    scrimSlot = new StateToggleAction(menuOpen, 6);
                    composer.updateRememberedValue(scrimSlot);
                }
                Function0 onScrimClick = (Function0) scrimSlot;
                composer.endReplaceGroup();
                BoxKt.Box(ComposeCalls.clickable(scrimModifier, interactions, null, false, null, onScrimClick, 28), composer, 0);
            }
            composer.endReplaceGroup();
            boolean menuVisible = isMenuOpen(menuOpen) && connected;
            composer.startReplaceGroup(1849434622);
            Object enterSlot = composer.rememberedValue();
            if (enterSlot == empty) {
                enterSlot = new ValueTransform(12);
                composer.updateRememberedValue(enterSlot);
            }
            Function1 enterOffset = (Function1) enterSlot;
            composer.endReplaceGroup();
            // Enter and exit are built from separately remembered StaticLambda(12) instances,
            // combined with a fade in and a fade out respectively.
            EnterTransition enter = ComposeCalls.slideInHorizontally(enterOffset).plus(ComposeCalls.fadeIn());
            composer.startReplaceGroup(1849434622);
            Object exitSlot = composer.rememberedValue();
            if (exitSlot == empty) {
                exitSlot = new ValueTransform(12);
                composer.updateRememberedValue(exitSlot);
            }
            Function1 exitOffset = (Function1) exitSlot;
            composer.endReplaceGroup();
            ExitTransition exit = ComposeCalls.slideOutHorizontally(exitOffset).plus(ComposeCalls.fadeOut());
            // The menu content captures nearly all screen state and callbacks. A new
            // AnimatedPanelContent is passed in on every pass, while rememberComposableLambda is given the fixed key
            // 844166810.
            AnimatedVisibilityKt.AnimatedVisibility(menuVisible, boxScope.align(Modifier.Companion, Alignment.Companion.getCenterEnd()), enter, exit, null, (Function3)
                    ComposableLambdaKt.rememberComposableLambda(844166810, true,
                    new AnimatedPanelContent(state, connection, menuOpen, filesOpen, statsShown, settings, hasMicPermission, onMicToggle, micLauncher, inputMode, toggleMenu, keyboardShown, toggleKeyboard, gamepadSupported, gamepadOverlayShown, controller, releaseInputs, parserState,
                    layouts, editState, barAtBottom, layoutEditing, layoutDialog), composer, 0), composer, 200064, 16);
            Localizer localizer = (Localizer) composer.consume(GroupTheme.LocalLocalizer);
            // The dialog state selects one of three dialogs by type: none for null, a name dialog
            // for save or rename, a confirm dialog for delete. Any other GroupAction
            // subtype reaches the throw below.
            GroupAction dialog = layoutDialogOf(layoutDialog);
            if (dialog == null) {
                composer.startReplaceGroup(-989842170);
                composer.endReplaceGroup();
            } else if (dialog instanceof NewLayoutTarget) {
                composer.startReplaceGroup(-989840186);
                boolean atLimit = false;
                String saveTitle = GroupTheme.localize("android.gamepadLayoutSaveTitle", new Pair[0], composer);
                GamepadLayouts currentLayouts = (GamepadLayouts) layouts.getValue();
                composer.startReplaceGroup(5004770);
                boolean localizerChanged = composer.changedInstance(localizer);
                Object nameSlot = composer.rememberedValue();
                if (localizerChanged || nameSlot == empty) {
                    nameSlot = new StringResolver(localizer, 3);
                    composer.updateRememberedValue(nameSlot);
                }
                Function1 nameFormatter = (Function1) nameSlot;
                composer.endReplaceGroup();
                // The suggested name comes from the current layouts' nextName, formatted through
                // the localizer; the formatter is rebuilt only when the localizer changes.
                String suggestedName = currentLayouts.generateUniqueId(nameFormatter);
                String saveNote = GroupTheme.localize("android.gamepadLayoutSaveNote", new Pair[0], composer);
                // atLimit is always false, so limitReached is simply true when 20 or more layouts
                // already exist. For example, 19 layouts allow saving and 20 set the limit.
                boolean limitReached = !(((GamepadLayouts) layouts.getValue()).schemes.size() < 20 ? true : atLimit);
                composer.startReplaceGroup(-1224400529);
                boolean saveDialogChanged = composer.changedInstance(controller) | composer.changed(dialog) | composer.changed(toggleLayoutEditing);
                Object confirmSlot = composer.rememberedValue();
                if (saveDialogChanged || confirmSlot == empty) {
                    // Confirming the save goes through the controller and the editing toggle, with
                    // the dialog and its holder captured so the lambda can act on both.
                    ActionFactory onConfirmSave = new ActionFactory(controller, toggleLayoutEditing, dialog, layoutDialog, 5);
                    composer.updateRememberedValue(onConfirmSave);
                    confirmSlot = onConfirmSave;
                }
                Function1 onSave = (Function1) confirmSlot;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                Object dismissSlot = composer.rememberedValue();
                if (dismissSlot == empty) {
                    dismissSlot = new StateToggleAction(layoutDialog, 7);
                    composer.updateRememberedValue(dismissSlot);
                }
                Function0 onDismiss = (Function0) dismissSlot;
                composer.endReplaceGroup();
                NetworkUiKt.EditLayoutNameDialog(saveTitle, suggestedName, saveNote, limitReached, onSave, onDismiss, composer, 196608, 0);
                composer.endReplaceGroup();
            } else if (dialog instanceof ExistingLayoutTarget) {
                composer.startReplaceGroup(-989819567);
                String renameTitle = GroupTheme.localize("android.gamepadLayoutRenameTitle", new Pair[0], composer);
                String currentName = ((ExistingLayoutTarget) dialog).name;
                composer.startReplaceGroup(-1746271574);
                boolean renameChanged = composer.changedInstance(controller) | composer.changed(dialog);
                Object renameSlot = composer.rememberedValue();
                if (renameChanged || renameSlot == empty) {
                    renameSlot = new ActionLambda3(controller, dialog, layoutDialog, 8);
                    composer.updateRememberedValue(renameSlot);
                }
                Function1 onRename = (Function1) renameSlot;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                Object dismissSlot = composer.rememberedValue();
                if (dismissSlot == empty) {
                    dismissSlot = new StateToggleAction(layoutDialog, 8);
                    composer.updateRememberedValue(dismissSlot);
                }
                Function0 onDismiss = (Function0) dismissSlot;
                composer.endReplaceGroup();
                // Renaming prefills the layout's current name and shows no note and no limit;
                // confirmation goes through ControllerActionLambda with the controller, this
                // dialog and its holder.
                NetworkUiKt.EditLayoutNameDialog(renameTitle, currentName, null, false, onRename, onDismiss, composer, 196992, 8);
                composer.endReplaceGroup();
            } else {
                if (!(dialog instanceof DeleteAction)) {
                    composer.startReplaceGroup(-989842281);
                    composer.endReplaceGroup();
                    // The group opened with composer.Z is closed by composer.endReplaceGroup() before the throw,
                    // matching the pairing every other branch keeps.
                    throw new NoWhenBranchMatchedException();
                }
                composer.startReplaceGroup(-989805494);
                String deleteTitle = GroupTheme.localize("android.gamepadLayoutDeleteTitle", new Pair[0], composer);
                String deleteText = GroupTheme.localize("android.gamepadLayoutDeleteText", new Pair[]{new Pair("name", ((DeleteAction) dialog).name)},
                        composer);
                String deleteLabel = GroupTheme.localize("android.deleteGamepadLayout", new Pair[0], composer);
                composer.startReplaceGroup(-1746271574);
                boolean deleteChanged = composer.changedInstance(controller) | composer.changed(dialog);
                Object deleteSlot = composer.rememberedValue();
                if (deleteChanged || deleteSlot == empty) {
                    deleteSlot = new GroupActionTask(controller, dialog, layoutDialog, 11);
                    composer.updateRememberedValue(deleteSlot);
                }
                Function0 onDelete = (Function0) deleteSlot;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                Object dismissSlot = composer.rememberedValue();
                if (dismissSlot == empty) {
                    dismissSlot = new StateToggleAction(layoutDialog, 9);
                    composer.updateRememberedValue(dismissSlot);
                }
                Function0 onDismiss = (Function0) dismissSlot;
                composer.endReplaceGroup();
                // Deletion asks for confirmation with the layout name placed in the text;
                // confirming runs TriActionLambda over controller, dialog and holder, and
                // dismissing runs a StateActionLambda over the holder.
                ButtonComponents.ConfirmDialog(deleteTitle, deleteText, deleteLabel, onDelete, onDismiss, false, composer, 24576);
                composer.endReplaceGroup();
            }
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> {
                SessionScreen(controller, state, settings, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Unwraps the stored Boolean; a null value would throw on unboxing, so this holder must only
     * ever contain true or false.
     */
    public static final boolean isKeyboardShown(MutableState state) {
        return (Boolean) state.getValue();
    }

    public static final boolean isGamepadOverlayShown(MutableState state) {
        return (Boolean) state.getValue();
    }

    public static final boolean isLayoutEditing(MutableState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Returns the dialog currently requested or null; SessionScreen draws no dialog for null.
     */
    public static final GroupAction layoutDialogOf(MutableState state) {
        return (GroupAction) state.getValue();
    }

    public static final boolean isMenuOpen(MutableState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Returns the revert count already acknowledged, compared in SessionScreen with
     * state.streamSettingsReverted.
     */
    public static final int revertsSeenOf(MutableIntState state) {
        return state.getIntValue();
    }

    public static final void setFlag(MutableState state, boolean value) {
        state.setValue(value);
    }

    public static final boolean isFilesOpen(MutableState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Returns the last measured toolbar height, 0 until the toolbar has been measured or while it
     * is absent.
     */
    public static final int toolbarHeightOf(MutableIntState state) {
        return state.getIntValue();
    }

    /**
     * One-line strip at the top start of the screen. It joins video mode and codec, frame rate,
     * decode time, network time and, when known, the network path. It draws nothing until metrics
     * exist.
     */
    public static final void StatsPanel(SessionState state, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(237263807);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The slots are state 2/4 and modifier 16/32, and 18 under 0x13 means both are unchanged.
        // Each slot's composer check runs only when the caller left that slot empty.
        if ((((changed & 0x30) == 0 ? dirty | (composer.changed(modifier) ? 32 : 16) : dirty) & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Metrics metrics = state.metrics;
            // With no metrics it registers restart tag 0 and returns without emitting anything;
            // the normal path registers tag 1.
            if (metrics == null) {
                ScopeUpdateScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope((c, i) -> {
                        StatsPanel(state, modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                        return Unit.INSTANCE;
                    });
                    return;
                }
                return;
            }
            String codecId = metrics.codec;
            String codec;
            if (codecId.equals("h265")) {
                codec = "H.265";
            } else if (codecId.equals("h264")) {
                codec = "H.264";
            } else {
                codec = codecId.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(codec, "toUpperCase(...)");
            }
            // Four parts are built in fixed order: mode (width, height, codec), fps, decode ms,
            // network ms. For example, 1920, 1080, "h264", 60.0 and 3.21 give "H.264" in the mode
            // text, "60" and "3.2".
            String[] parts = new String[4];
            Pair[] modeArgs = new Pair[3];
            Integer width = metrics.width;
            modeArgs[0] = new Pair("width", width);
            Integer height = metrics.height;
            modeArgs[1] = new Pair("height", height);
            modeArgs[2] = new Pair("codec", codec);
            parts[0] = GroupTheme.localize("android.videoMode", modeArgs, composer);
            parts[1] = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.fps)}, 1)) + " " +
                    GroupTheme.localize("overlay.fps", new Pair[0], composer);
            Pair[] decodeArgs = new Pair[1];
            String decodeValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.decodeMs)}, 1));
            decodeArgs[0] = new Pair("value", decodeValue);
            parts[2] = GroupTheme.localize("android.decodeMs", decodeArgs, composer);
            Pair[] networkArgs = new Pair[1];
            String networkValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.networkMs)}, 1));
            networkArgs[0] = new Pair("value", networkValue);
            parts[3] = GroupTheme.localize("android.networkMs", networkArgs, composer);
            List partList = CollectionsKt.listOf(parts);
            Route route = state.route;
            composer.startReplaceGroup(377273160);
            String pathLabel = null;
            if (route != null) {
                int ipVersion = route.family;
                // Here only versions 4 and 6 yield a label; IPv4 routes use the same "public-p2p"
                // rule as the menu, and any other version leaves pathLabel null.
                if (ipVersion != 4) {
                    if (ipVersion != 6) {
                        composer.startReplaceGroup(-1602881779);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-190258006);
                        pathLabel = GroupTheme.localize("connection.ipv6Direct", new Pair[0], composer);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.startReplaceGroup(-190256538);
                    pathLabel = GroupTheme.localize(Intrinsics.areEqual(route.kind, "public-p2p") ? "connection.ipv4Punch" : "connection.ipv4Direct",
                            new Pair[0], composer);
                    composer.endReplaceGroup();
                }
            }
            composer.endReplaceGroup();
            // The parts list plus the list built from pathLabel are joined with "  ·  " by
            // k4.m_2.U0. The strip gets statsFill in tabShape with 8 and 4 of spacing and the
            // "session-stats" string.
            ComposeCalls.Text(CollectionsKt.joinToString(CollectionsKt.plus(partList, CollectionsKt.listOfNotNull(pathLabel)), "  \u00b7  ", "", "", -1, "...", null),
                    TestTagKt.testTag(ComposeCalls.padding(ComposeCalls.background(modifier,
                    Palette.statsFill, Palette.tabShape), 8, 4), "session-stats"), Palette.textPrimary, TextUnitKt.getSp(12), null, FontFamily.Companion.getMonospace(), 0L, null, 0L, 0, false, 0,
                    0, null, composer, 3456, 0, 16336);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> {
                StatsPanel(state, modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Warning banner for stream settings the host reverted. It shows the localized text for
     * messageKey and starts a RevertNoticeEffect keyed on revertCount that is given onSeen.
     */
    public static final void SettingsRevertedBanner(int revertCount, String messageKey, Modifier modifier, Function1 onSeen, Composer composer, int changed) {
        composer.startRestartGroup(484249680);
        // The slots are revertCount 2/4, messageKey 16/32 and modifier 128/256. onSeen gets no
        // bits of its own, which is why 0x493 also requires an empty 0x400 slot, and 1170 = 1024 +
        // 128 + 16 + 2.
        int dirty = changed | (composer.changed(revertCount) ? 4 : 2) | (composer.changed(messageKey) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128);
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Integer countKey = revertCount;
            composer.startReplaceGroup(-1633490746);
            // The effect lambda is rebuilt only when the count slot holds exactly 4, i.e. the
            // count changed; a new onSeen alone reuses the stored effect.
            int countChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object effectSlot = composer.rememberedValue();
            if (countChanged != 0 || effectSlot == Composer.Companion.getEmpty()) {
                effectSlot = SessionEffects.markSeenLater(onSeen, revertCount);
                composer.updateRememberedValue(effectSlot);
            }
            Function2 noticeEffect = (Function2) effectSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(countKey, noticeEffect, composer, 0);
            Modifier bannerWidth = ComposeCalls.widthIn(ComposeCalls.padding(modifier, 24, 0.0F,
                    2), 560);
            long bannerFill = Palette.bannerFill;
            Shape panelShape = Palette.panelShape;
            Modifier bannerModifier = TestTagKt.testTag(ComposeCalls.padding(ComposeCalls.border(ComposeCalls.background(bannerWidth,
                    bannerFill, panelShape), 1, Palette.panelBorder, panelShape), 14, 10), "session-stream-settings-reverted");
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, bannerModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash);
            }
            ComposeCalls.set(composer, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
            float dotSize = 8;
            Modifier.Companion base = Modifier.Companion;
            BoxKt.Box(ComposeCalls.background(ComposeCalls.size(base, dotSize), Palette.warning, RoundedCornerShapeKt.getCircleShape()),
                    composer, 0);
            SpacerKt.Spacer(ComposeCalls.width(base, dotSize), composer, 0);
            ComposeCalls.Text(GroupTheme.localize(messageKey, new Pair[0], composer), null, Palette.textPrimary, TextUnitKt.getSp(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> {
                SettingsRevertedBanner(revertCount, messageKey, modifier, onSeen, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Notice shown by SessionScreen when typed characters could not be sent. It shows the
     * localized untypeable text and starts a LaunchedLambda effect over onDismiss, keyed on count.
     */
    public static final void UntypeableNotice(int count, Modifier modifier, Function0 onDismiss, Composer composer, int changed) {
        composer.startRestartGroup(-1361684449);
        if (((changed | (composer.changed(count) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16)) & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Integer countKey = count;
            composer.startReplaceGroup(5004770);
            Object effectSlot = composer.rememberedValue();
            // The effect is created only while the slot holds the empty marker, so the first
            // onDismiss instance is the one kept; SessionScreen's dismiss action is itself created
            // once.
            if (effectSlot == Composer.Companion.getEmpty()) {
                effectSlot = SessionEffects.dismissLater(onDismiss);
                composer.updateRememberedValue(effectSlot);
            }
            Function2 dismissEffect = (Function2) effectSlot;
            composer.endReplaceGroup();
            // Keying on count means a new effect starts each time the number of untypeable
            // characters changes while the notice is shown.
            EffectsKt.LaunchedEffect(countKey, dismissEffect, composer, 0);
            String notice = GroupTheme.localize("android.untypeable", new Pair[0], composer);
            Modifier padded = ComposeCalls.padding(modifier, 24);
            long bannerFill = Palette.bannerFill;
            Shape panelShape = Palette.panelShape;
            ComposeCalls.Text(notice,
                    TestTagKt.testTag(ComposeCalls.padding(ComposeCalls.border(ComposeCalls.background(padded,
                    bannerFill, panelShape), 1, Palette.panelBorder, panelShape), 16, 12), "untypeable-notice"), Palette.textPrimary, TextUnitKt.getSp(14), null, null, 0L, null, 0L,
                    0, false, 0, 0, null, composer, 3456, 0, 16368);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DispatchLambda(count, modifier, onDismiss, changed));
        }
    }

    /**
     * Hosts the video output. It tells the output which stream mode to use, attaches effects tied
     * to the output and to the Context, and lays out content built from state and connection
     * inside a box that fills the screen.
     */
    public static final void VideoSurface(QualetroConnection connection, SessionState state, RefreshRateProber output, Composer composer, int changed) {
        composer.startRestartGroup(1452565935);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(connection) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(state) ? 32 : 16;
        }
        if ((((changed & 0x180) == 0 ? dirty | (composer.changedInstance(output) ? 256 : 128) : dirty) & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            HandshakeState phase = state.status;
            int streamMode;
            View2 stream;
            // The stream's refresh rate counts only during NEGOTIATING or CONNECTED and only when
            // the stream exists. Every other phase, or a missing stream, gives 0.
            if ((phase == HandshakeState.NEGOTIATING || phase == HandshakeState.CONNECTED) && (stream = state.stream) != null) {
                streamMode = stream.refreshRate;
            } else {
                streamMode = 0;
            }
            Integer modeKey = streamMode;
            composer.startReplaceGroup(-1633490746);
            // The mode effect is keyed on streamMode and rebuilt when the output or the mode
            // changes; a phase change that drops back to 0 therefore reaches the output as a new
            // mode.
            boolean modeChanged = composer.changedInstance(output) | composer.changed(streamMode);
            Object modeSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (modeChanged || modeSlot == empty) {
                modeSlot = (Function2) (scope, continuation) -> {
                    output.onSessionCountChanged(streamMode);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(modeSlot);
            }
            Function2 modeEffect = (Function2) modeSlot;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(modeKey, modeEffect, composer, 0);
            composer.startReplaceGroup(5004770);
            boolean outputChanged = composer.changedInstance(output);
            Object outputSlot = composer.rememberedValue();
            // The effect keyed on output is rebuilt only when a different output instance is
            // passed in.
            if (outputChanged || outputSlot == empty) {
                outputSlot = new MultiCallback(8, output);
                composer.updateRememberedValue(outputSlot);
            }
            Function1 outputEffect = (Function1) outputSlot;
            composer.endReplaceGroup();
            EffectsKt.DisposableEffect(output, outputEffect, composer, 0);
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            composer.startReplaceGroup(5004770);
            boolean contextChanged = composer.changedInstance(context);
            Object contextSlot = composer.rememberedValue();
            // The context effect is tied to the current Context; a configuration change that
            // delivers a new Context rebuilds and re-keys it.
            if (contextChanged || contextSlot == empty) {
                contextSlot = new SessionActions(context, 2);
                composer.updateRememberedValue(contextSlot);
            }
            Function1 contextEffect = (Function1) contextSlot;
            composer.endReplaceGroup();
            EffectsKt.DisposableEffect(context, contextEffect, composer, 0);
            // Content is drawn in a box using c_2.c and center alignment; ScreenContent3's video
            // view (any kind past 8, here 9) of state and connection supplies the children under
            // the fixed key 1914888985.
            BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), Alignment.Companion.getCenter(), false, (Function3) ComposableLambdaKt.rememberComposableLambda(1914888985, true, new ScreenContent3(9, state, connection), composer, 0),
                    composer, 3126, 4);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> {
                VideoSurface(connection, state, output, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The keyboard tab's action: hides the soft keyboard when it is shown, otherwise focuses the
     * input view and shows it.
     */
    public static Function0 toggleKeyboardAction(MutableState inputView, MutableState keyboardShown) {
        return () -> {
            RemoteInputView view = (RemoteInputView) inputView.getValue();
            InputMethodManager imm = view != null ? view.getContext().getSystemService(InputMethodManager.class) : null;
            if (isKeyboardShown(keyboardShown)) {
                setFlag(keyboardShown, false);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } else {
                setFlag(keyboardShown, true);
                if (imm != null) {
                    view.requestFocus();
                    imm.showSoftInput(view, 1);
                }
            }
            return Unit.INSTANCE;
        };
    }

    /**
     * While the screen is up, the activity's gamepad motions, keys and removed input devices go to
     * the session's gamepad and input view; when it leaves, the hooks are removed and everything
     * still held is released.
     */
    public static Function1 bindControllerInput(SessionController controller, GamepadInput gamepad, State editing, MutableState inputView,
            TouchReporter touchReporter) {
        return scope -> {
            Intrinsics.checkNotNullParameter((DisposableEffectScope) scope, "$this$DisposableEffect");
            controller.uiModel = new app.net.DispatchLambda(14, gamepad, editing);
            controller.linkSession = new ActionLambda3(gamepad, editing, inputView, 9);
            controller.linkHandle = deviceId -> {
                gamepad.removeDevice(deviceId);
                return Unit.INSTANCE;
            };
            return (DisposableEffectResult) () -> {
                controller.uiModel = null;
                controller.linkSession = null;
                controller.linkHandle = null;
                touchReporter.reset();
            };
        };
    }

    /**
     * Follows the soft keyboard: once it has been seen and then goes away (the user closed it), the
     * keyboard flag is cleared too.
     */
    public static Function2 imeEffect(boolean imeVisible, MutableState imeWasVisible, MutableState keyboardShown) {
        return (scope, continuation) -> {
            if (imeVisible) {
                setFlag(imeWasVisible, true);
            } else if ((Boolean) imeWasVisible.getValue()) {
                setFlag(imeWasVisible, false);
                setFlag(keyboardShown, false);
            }
            return Unit.INSTANCE;
        };
    }

    /**
     * On each connect the input reports start afresh, and the notification permission that the
     * session hold's notification needs is asked for once it is missing.
     */
    public static Function2 connectedEffect(TouchReporter touchReporter, boolean connected, SessionController controller,
            ActivityResultLauncher launcher) {
        return (scope, continuation) -> {
            if (connected) {
                touchReporter.reset();
                if (Build.VERSION.SDK_INT >= 33 && controller.app.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                    launcher.launch("android.permission.POST_NOTIFICATIONS");
                }
            }
            return Unit.INSTANCE;
        };
    }

    /** Stores a measured layout height into the state. */
    public static Function1 heightCapture(MutableIntState height) {
        return size -> {
            height.setIntValue(ComposeCalls.height(size));
            return Unit.INSTANCE;
        };
    }

    /**
     * Creates the input view that takes touches, the mouse and typing for the host, wired to the
     * screen's reporter, key state, notices and focus tracking.
     */
    public static Function1 inputViewFactory(TouchReporter touchReporter, SelectionSync selectionSync, MutableState inputView,
            MutableState untypeable, QualetroConnection connection, State editing, SessionController controller, MutableFloatState focusY,
            Function0 releaseInputs) {
        return context -> {
            RemoteInputView view = new RemoteInputView((Context) context, touchReporter);
            view.setModifiers(selectionSync);
            view.setOnUntypeable(new StateToggleAction(untypeable, 10));
            view.setOnPasteText(new app.net.DispatchLambda(16, connection, editing));
            view.setHardwareKeys(event -> {
                Function1 keys = controller.linkSession;
                return keys != null && (Boolean) keys.invoke(event);
            });
            view.setOnFocus(new MultiCallback(10, focusY));
            view.setOnFocusLost(releaseInputs);
            inputView.setValue(view);
            return view;
        };
    }

    /** Pushes the current settings, session and screen state into the input view. */
    public static Function1 inputViewUpdate(TouchMode inputMode, ControllerSettings settings, SessionState state, boolean gamepadSupported,
            Insets insets, MutableState menuOpen, MutableState layoutEditing, MutableState gamepadOverlayShown) {
        return arg -> {
            RemoteInputView view = (RemoteInputView) arg;
            view.setMode(inputMode);
            view.setSensitivity((float) settings.pointerSensitivity);
            view.setPointerSize(settings.pointerSize);
            view.setControlSize(settings.virtualMouseSize);
            view.setCaptureMouse(settings.captureMouse);
            view.setVideoWidth(state.videoWidth);
            view.setVideoHeight(state.videoHeight);
            view.setCursorKind(state.cursorKind);
            view.setHostPointer(state.hostPointer);
            view.setControlInsets(insets);
            view.setMenuOpen(isMenuOpen(menuOpen));
            view.setInputBlocked(isLayoutEditing(layoutEditing));
            // The on-screen mouse controls give way to the gamepad overlay.
            view.setShowControls(!(gamepadSupported && isGamepadOverlayShown(gamepadOverlayShown)));
            return Unit.INSTANCE;
        };
    }

    /** A sticky modifier of the keyboard toolbar: the first tap holds the key, the next releases it. */
    public static Function1 stickyKeyAction(SelectionSync selectionSync) {
        return code -> {
            Integer usage = ((Number) code).intValue();
            if (selectionSync.keys.contains(usage)) {
                selectionSync.keys.remove(usage);
                selectionSync.sender.sendKey(usage, false);
            } else {
                selectionSync.keys.add(usage);
                selectionSync.sender.sendKey(usage, true);
            }
            return Unit.INSTANCE;
        };
    }

    /** A key or shortcut of the keyboard toolbar: its chord is sent with the held modifiers. */
    public static Function1 chordAction(SelectionSync selectionSync) {
        return chord -> {
            selectionSync.setSelection(CollectionsKt.listOf(chord));
            return Unit.INSTANCE;
        };
    }
}

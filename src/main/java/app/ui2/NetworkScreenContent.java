/*
 * Supplies the bodies of several composable slots on the network, group and router screens through
 * one Function3, whose kind field picks the body that invoke runs. Each constructor stores its
 * inputs in five untyped fields under a fixed per-kind mapping, and invoke casts them back, so a
 * field's meaning depends entirely on kind. Every body takes the same path. It checks the receiver
 * scope and asks whether recomposition may be skipped. It then reads translated labels, remembers
 * click actions keyed on their inputs, and emits buttons, text or layout nodes through the
 * composer. Remembered values and replace groups must be requested in the same order on every
 * pass, because the composer matches slots by position.
 */
package app.ui2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import android.content.Context;
import app.defaults.DefaultValueProvider;
import app.display.SessionController;
import com.qualetro.controller.QualetroApp;
import app.net.AgentState;
import app.net.GroupActionTask;
import app.net.LookupAction;
import app.net2.ControllerSettings;
import app.net2.CurrentGroup;
import app.net2.GroupState;
import app.net2.PortMappingSnapshot;
import app.net2.PublicGroup;
import app.net2.ZeroTierParser;
import app.session2.AvailabilityTracker;
import app.session2.SessionState;
import app.session2.State;
import app.ui3.NetworkUiKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;
import java.util.Set;

/**
 * Function3 that takes the layout receiver scope, the Composer and the changed flags as a Number,
 * and returns Unit. One instance serves one slot, and its body is fixed at construction by kind.
 */
public final class NetworkScreenContent implements Function3 {

    // Selects which composable body invoke runs.
    public final int kind;

    /**
     * Untyped slots whose contents change with kind. Under kind 3, first is the AgentState and
     * second the ControllerSettings, while under kind 2 second is the AgentState and first the
     * test-connection callback. Always read them through the casts in the matching branch of
     * invoke, or the cast throws ClassCastException.
     */
    public final Object first, second, third, fifth, fourth;

    /**
     * Builds kind 3, the connection settings panel. agentState drives the NAT text and whether
     * reset is enabled, controllerSettings supplies the UPnP switch value, and onUpnpChange
     * receives toggles. extraContent is drawn inside the first column, and resetDialogState is
     * what the reset action receives.
     */
    public NetworkScreenContent(AgentState agentState,
                                ControllerSettings controllerSettings,
                                Function1 onUpnpChange,
                                Function2 extraContent,
                                MutableState resetDialogState) {
        this.kind = 3;
        this.first = agentState;
        second = controllerSettings;
        this.third = onUpnpChange;
        fifth = extraContent;
        fourth = resetDialogState;
    }

    /**
     * Builds kind 2, the coordinator panel. Case 2 reads agentState from second, onTestConnection
     * from first, extraContent from fourth, controllerSettings from fifth and onSettingsChange
     * from third. These five are exactly the values stored here.
     */
    public NetworkScreenContent(AgentState agentState,
                                Function0 onTestConnection,
                                String text,
                                String secondaryText,
                                Function1 onValueChange,
                                Function1 onSecondaryValueChange,
                                Function0 onAction,
                                Function2 extraContent,
                                ControllerSettings controllerSettings,
                                Function1 onSettingsChange) {
        this.kind = 2;
        second = agentState;
        first = onTestConnection;
        this.fourth = extraContent;
        this.fifth = controllerSettings;
        this.third = onSettingsChange;
    }

    /**
     * Builds kind 7, the router-mappings confirm row. Field order differs from parameter order:
     * first holds the tracker, second the snapshot, third routerState, fourth confirmDialogState
     * and fifth selectionState.
     */
    public NetworkScreenContent(MutableState confirmDialogState,
                                AvailabilityTracker availabilityTracker,
                                PortMappingSnapshot portMappingSnapshot,
                                MutableState selectionState,
                                androidx.compose.runtime.State routerState) {
        this.kind = 7;
        this.fourth = confirmDialogState;
        this.first = availabilityTracker;
        this.second = portMappingSnapshot;
        this.fifth = selectionState;
        this.third = routerState;
    }

    /**
     * General constructor for kinds without a dedicated one, such as 0, 1 and 5, which invoke also
     * handles. Values land in first through fifth in argument order. The caller must put each
     * where the matching branch expects it, because nothing checks the values against kind until
     * the casts run.
     */
    public NetworkScreenContent(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, Object fifthValue, int kind) {
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
        this.third = thirdValue;
        this.fourth = fourthValue;
        this.fifth = fifthValue;
    }

    /**
     * Builds kind 4, the connection-failed dialog body. second holds the session whose networkId
     * decides whether the guide appears, and third holds the group state. first and fourth are the
     * two callbacks forwarded to the guide, and fifth is the detail text shown at the end.
     */
    public NetworkScreenContent(SessionState sessionState,
                                GroupState groupState,
                                Function0 onOpenGuide,
                                Function0 onSecondaryAction,
                                String detail) {
        this.kind = 4;
        second = sessionState;
        this.third = groupState;
        this.first = onOpenGuide;
        this.fourth = onSecondaryAction;
        this.fifth = detail;
    }

    /**
     * Builds kind 6, the group-management row. deleteLabel, stored in first, is both the delete
     * button's text and an input to its action, and groupId goes to second. leaveDialogState goes
     * to fourth, busyState to fifth and deleteDialogState to third.
     */
    public NetworkScreenContent(String deleteLabel,
                                String groupId,
                                MutableState leaveDialogState,
                                MutableState busyState,
                                MutableState deleteDialogState) {
        this.kind = 6;
        this.first = deleteLabel;
        this.second = groupId;
        this.fourth = leaveDialogState;
        this.fifth = busyState;
        this.third = deleteDialogState;
    }

    /**
     * Builds kind 8, the chip selector. options is a list of key/label Pairs, selectedKey marks
     * the highlighted chip, and ownerKey and onSelect feed each chip's click action. tagPrefix
     * starts every chip's test tag. Kind 8 has no case label and is served by the default branch,
     * which any unmatched kind also reaches.
     */
    public NetworkScreenContent(List options,
                                String selectedKey,
                                String ownerKey,
                                Function1 onSelect,
                                String tagPrefix) {
        this.kind = 8;
        this.first = options;
        this.second = selectedKey;
        this.fourth = ownerKey;
        this.third = onSelect;
        this.fifth = tagPrefix;
    }

    /**
     * Dispatches on kind, and every branch returns Unit.INSTANCE. composerArg must be a Composer
     * and changedArg a Number. Each branch casts receiver to the scope type of its slot, so a
     * mismatched receiver throws before anything is emitted.
     */
    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {

        switch (this.kind) {

            case 0 -> {
                RowScope rowScope = (RowScope) receiver;
                final Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                final MutableState inProgress = (MutableState) this.fourth;
                final Function1 onResult = (Function1) this.third;
                final CoroutineScope taskScope = (CoroutineScope) this.second;
                // A null receiver fails the Kotlin parameter check. The string is the parameter
                // name reported in the exception, and every branch repeats this check for its own
                // scope.
                Intrinsics.checkNotNullParameter(rowScope, "$this$OdDialog");

                // The body runs unless flags & 17 equals 16 and the composer reports that it may
                // skip. Example: flags 16 while skipping fails the test, so skipToGroupEnd keeps
                // the previous output. Flags 17 gives 17 & 17 = 17, so the body recomposes even
                // when skipping is allowed. All branches share this test.
                if ((flags & 17) != 16 || !composer.getSkipping()) {
                    // Cancel passes the stored first callback straight through as its click
                    // handler and leaves every other option at its default.
                    ButtonComponents.ActionButton(GroupTheme.localize("common.cancel", new Pair[0], composer), (Function0) this.first, null, null, false, 0.0f, 0, null, false, null, composer, 0, 1020);
                    String resetLabel = GroupTheme.localize("network.resetCoordinator", new Pair[0], composer);
                    // The confirm action is remembered in its own replace group. A new
                    // DeferredTask is built on first composition, when the slot holds EMPTY, or
                    // when taskScope or onResult is a different instance. Otherwise the same
                    // object is reused, so the button does not get a fresh handler on every pass.
                    composer.startReplaceGroup(-1224400529);
                    boolean changed = composer.changedInstance(taskScope) | composer.changedInstance(onResult);
                    MutableState dialogState = (MutableState) this.fifth;
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new DeferredTask(taskScope, inProgress, onResult, dialogState);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onConfirm = (Function0) remembered;
                    composer.endReplaceGroup();
                    Modifier resetModifier = TestTagKt.testTag(Modifier.Companion, "reset-coordinator");
                    // The reset button is disabled while inProgress holds true. Reading the state
                    // during composition also makes this body recompose when the value flips.
                    boolean enabled = !(Boolean) inProgress.getValue();
                    ButtonComponents.ActionButton(resetLabel, onConfirm, resetModifier, ButtonStyle.DANGER, enabled, 0.0f, 0, null, false, null, composer, 3456, 992);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 1 -> {
                RowScope rowScope = (RowScope) receiver;
                final Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                final String description = (String) this.fourth;
                final Function1 onJoined = (Function1) this.third;
                final GroupSearchViewModel groupSearchViewModel = (GroupSearchViewModel) this.first;
                final PublicGroup publicGroup = (PublicGroup) this.second;
                Intrinsics.checkNotNullParameter(rowScope, "$this$DeviceCard");

                if ((flags & 17) != 16 || !composer.getSkipping()) {
                    String joinLabel = GroupTheme.localize("groups.join", new Pair[0], composer);
                    composer.startReplaceGroup(-1746271574);
                    // The join action is rebuilt when the view model, the group instance or
                    // onJoined changes. The GroupActionTask receives all three plus the constant
                    // 4.
                    boolean changed = composer.changed(groupSearchViewModel) | composer.changedInstance(publicGroup) | composer.changed(onJoined);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new GroupActionTask(groupSearchViewModel, publicGroup, onJoined, 4);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onJoin = (Function0) remembered;
                    composer.endReplaceGroup();
                    // The tag appends StringsKt.take(publicGroup.id, 8) to the prefix, so each
                    // card's join button carries a tag derived from its own group. A null id would
                    // fail here before the button is emitted.
                    Modifier taggedModifier = TestTagKt.testTag(Modifier.Companion, "lobby-join-".concat(StringsKt.take(publicGroup.groupId, 8)));
                    composer.startReplaceGroup(5004770);
                    // The semantics block depends only on description, so it is remembered in a
                    // second group keyed on that string alone. A change to the group or the view
                    // model therefore does not rebuild it.
                    boolean descriptionChanged = composer.changed(description);
                    Object rememberedSemantics = composer.rememberedValue();
                    if (descriptionChanged || rememberedSemantics == Composer.Companion.getEmpty()) {
                        rememberedSemantics = new LookupAction(description, 6);
                        composer.updateRememberedValue(rememberedSemantics);
                    }
                    Function1 semanticsBlock = (Function1) rememberedSemantics;
                    composer.endReplaceGroup();
                    Modifier joinModifier = SemanticsModifierKt.semantics(taggedModifier, false, semanticsBlock);
                    // Joining is enabled only while the AgentState in fifth reports a connection,
                    // and the check is re-evaluated on every recomposition.
                    boolean enabled = ((AgentState) this.fifth).isOnline();
                    ButtonComponents.ActionButton(joinLabel, onJoin, joinModifier, ButtonStyle.PRIMARY, enabled, 36, 14, null, false, null, composer, 1772544, 896);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 2 -> {
                final ColumnScope columnScope = (ColumnScope) receiver;
                final Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                final AgentState agentState = (AgentState) this.second;
                Intrinsics.checkNotNullParameter(columnScope, "$this$SettingsPanel");

                if ((flags & 17) != 16 || !composer.getSkipping()) {
                    // The connect-to section's inner content is a composable lambda remembered
                    // under a fixed key. It is built from agentState, the settings in fifth and
                    // the callback in third, and wraps a kind 2 DialogContent.
                    ButtonComponents.SettingsItem(GroupTheme.localize("network.connectTo", new Pair[0], composer), null, null, false, 0L,
                            ComposableLambdaKt.rememberComposableLambda(-221740448, true, connectToContent(agentState, (ControllerSettings) this.fifth, (Function1) this.third), composer, 54),
                            composer, 199728, 20);

                    String coordinatorLabel = GroupTheme.localize("network.coordinator", new Pair[0], composer);

                    // The status text comes from the shared helper. The detail line below depends
                    // on whether the agent is connected.
                    String statusMessage = ScreensKt.statusMessage(agentState, composer);

                    String detailMessage;

                    // When connected, the detail is the verified-identity text, a middle dot, then
                    // the latency. Example: latencyMs 42 gives the verified text followed by " ·
                    // 42 ms". A null latencyMs uses the latency-unavailable translation instead.
                    // When disconnected, the detail is the helper's error message.
                    if (agentState.isOnline()) {
                        // Each branch opens a replace group with its own key, so slots remembered
                        // by the translations in one branch never line up with the other's. The
                        // single end after the if/else closes whichever group was opened.
                        composer.startReplaceGroup(-1457489475);
                        String identityVerified = GroupTheme.localize("network.identityVerified", new Pair[0], composer);
                        Number latency = agentState.coordinatorLatencyMs;

                        String latencyText = latency != null ? latency.longValue() + " ms" : null;

                        detailMessage = identityVerified + " · "
                                + (latencyText == null ? GroupTheme.localize("network.latencyUnavailable", new Pair[0], composer) : latencyText);
                    } else {
                        composer.startReplaceGroup(-1457485508);
                        detailMessage = ScreensKt.errorMessage(agentState, composer);
                    }

                    composer.endReplaceGroup();

                    // The color mirrors the same isConnected check that chose the detail text, so
                    // the text and its color always agree.
                    long statusColor = agentState.isOnline() ? Palette.connectedColor : Palette.disconnectedColor;

                    ScreensKt.ActionButton(coordinatorLabel, statusMessage, detailMessage, statusColor, false, composer, 24576, 0);

                    String testConnectionLabel = GroupTheme.localize("network.testConnection", new Pair[0], composer);
                    Modifier testModifier = TestTagKt.testTag(Modifier.Companion, "test-coordinator");
                    // Test connection runs the stored first callback directly. The test tag lets
                    // UI tests find the button.
                    ButtonComponents.ActionButton(testConnectionLabel, (Function0) this.first, testModifier, null, false, 0.0f, 0, null, false, null, composer, 384, 1016);

                    // An empty replace group precedes the caller-supplied extra content. That
                    // content is then composed at the bottom of the panel with changed flags 0.
                    composer.startReplaceGroup(-1457477595);
                    composer.endReplaceGroup();
                    ((Function2) this.fourth).invoke(composer, 0);

                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 3 -> {
                ColumnScope columnScope = (ColumnScope) receiver;
                final Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                final AgentState agentState = (AgentState) this.first;
                Intrinsics.checkNotNullParameter(columnScope, "$this$SettingsPanel");

                if ((flags & 17) != 16 || !composer.getSkipping()) {
                    // The interface row always shows the automatic value, with no detail line, in
                    // the muted color shared by the NAT row.
                    String interfaceLabel = GroupTheme.localize("network.interface", new Pair[0], composer);
                    String interfaceValue = GroupTheme.localize("network.interfaceAutomatic", new Pair[0], composer);
                    long mutedColor = Palette.mutedColor;

                    ScreensKt.ActionButton(interfaceLabel, interfaceValue, null, mutedColor, false, composer, 28032, 0);

                    // The NAT row's value follows candidateReady. natDetail, which may be null, is
                    // passed as the secondary line.
                    ScreensKt.ActionButton(GroupTheme.localize("network.nat", new Pair[0], composer),
                            GroupTheme.localize(agentState.natReady ? "network.candidateReady" : "network.waitingForCandidate", new Pair[0], composer),
                            agentState.natObserved, mutedColor, false, composer, 3072, 16);

                    String upnpLabel = GroupTheme.localize("network.upnp", new Pair[0], composer);
                    // The switch shows the upnpEnabled value stored at construction, and changes
                    // go to onUpnpChange. A new value appears only when the caller supplies a new
                    // instance carrying updated settings.
                    boolean upnpEnabled = ((ControllerSettings) this.second).upnp;
                    Function1 onUpnpChange = (Function1) this.third;
                    Modifier modifierCompanion = Modifier.Companion;

                    ButtonComponents.SwitchSetting(upnpLabel, upnpEnabled, onUpnpChange, TestTagKt.testTag(modifierCompanion, "upnp"),
                            GroupTheme.localize("network.upnpDescription", new Pair[0], composer), false, composer, 3072);

                    // 8 serves both as this column's gap and as the width of the spacer between
                    // the arrow and the title in the header row.
                    float smallSpacing = 8;
                    Arrangement.HorizontalOrVertical spacing = ComposeCalls.spacedBy(smallSpacing);
                    Function2 extraContent = (Function2) this.fifth;
                    Alignment.Horizontal startAlignment = Alignment.Companion.getStart();
                    // The measure policy, composite key hash, locals and materialized modifier are
                    // gathered first. They are then written into the node once it has been created
                    // or reused.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(spacing, startAlignment, composer, 6);
                    int columnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                    ComposeUiNode.Companion.getClass();
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // startReusableNode must be matched by the end(true) after the content.
                    // Between them the node is created on first insertion and reused afterwards,
                    // and the setters then apply the gathered values.
                    composer.startReusableNode();

                    // Emit the column node, then apply its measure policy, locals and modifier.
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    ComposeCalls.set(composer, columnPolicy, setMeasurePolicy);
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    ComposeCalls.set(composer, columnLocals, setLocals);
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();

                    // The key hash is written on insertion, or when the remembered value no longer
                    // equals the current hash. This avoids a redundant write on ordinary
                    // recompositions.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                        composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash);
                    }

                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    ComposeCalls.set(composer, columnModifier, setModifier);

                    // Caller content is composed inside this column, so it gets the 8 gap and
                    // start alignment.
                    extraContent.invoke(composer, 0);

                    // Closes the first column node. The advanced section that follows is a
                    // sibling, not a child.
                    composer.endNode();

                    // rememberSaveable with no inputs keeps the expanded flag across recomposition
                    // and saved-state restoration. Its initializer is itself remembered once, so
                    // the same Function0 is passed on every pass.
                    Object[] saveInputs = new Object[0];
                    composer.startReplaceGroup(1849434622);

                    Object rememberedInitializer = composer.rememberedValue();

                    if (rememberedInitializer == Composer.Companion.getEmpty()) {
                        rememberedInitializer = new DefaultValueProvider(12);
                        composer.updateRememberedValue(rememberedInitializer);
                    }

                    Function0 initializer = (Function0) rememberedInitializer;
                    composer.endReplaceGroup();

                    // This state is shared by the arrow glyph, the header toggle and the
                    // conditional reset button below.
                    MutableState expanded = (MutableState) RememberSaveableKt.rememberSaveable(saveInputs, initializer, composer, 48);

                    Modifier fullWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0f);
                    float padding = 12;
                    Modifier paddedTop = ComposeCalls.padding(fullWidth, 0.0f, padding, 0.0f, 0.0f, 13);
                    composer.startReplaceGroup(1849434622);

                    Object rememberedDraw = composer.rememberedValue();

                    // The draw callback depends on nothing in this body, so it is created once
                    // with no keys and reused.
                    if (rememberedDraw == Composer.Companion.getEmpty()) {
                        // A divider line along the top edge of the header.
                        rememberedDraw = ComposeCalls.drawLine(Palette.divider, false);
                        composer.updateRememberedValue(rememberedDraw);
                    }

                    Function1 drawBlock = (Function1) rememberedDraw;
                    composer.endReplaceGroup();
                    Modifier drawnModifier = DrawModifierKt.drawBehind(paddedTop, drawBlock);
                    composer.startReplaceGroup(5004770);
                    // The toggle action is rebuilt only if the expanded state object itself
                    // changes, which keeps one StateToggleAction per saved state.
                    boolean expandedChanged = composer.changed(expanded);

                    Object rememberedToggle = composer.rememberedValue();

                    if (expandedChanged || rememberedToggle == Composer.Companion.getEmpty()) {
                        rememberedToggle = new StateToggleAction(expanded, 2);
                        composer.updateRememberedValue(rememberedToggle);
                    }

                    Function0 onToggle = (Function0) rememberedToggle;
                    composer.endReplaceGroup();

                    // onToggle is passed into the header's modifier chain together with the
                    // coordinator-advanced test tag.
                    Modifier headerModifier = TestTagKt.testTag(ComposeCalls.padding(ComposeCalls.clickable(drawnModifier,
                            false, null, null, onToggle, 7), 0.0f, padding, 1), "coordinator-advanced");
                    Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                    Arrangement.Horizontal startArrangement = Arrangement.INSTANCE.getStart();
                    androidx.compose.runtime.State expandedState = expanded;

                    // The header row uses the same node-emission sequence as the column above,
                    // reusing the node factory and setters already fetched.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
                    int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, headerModifier);
                    composer.startReusableNode();

                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    ComposeCalls.set(composer, rowPolicy, setMeasurePolicy);
                    ComposeCalls.set(composer, rowLocals, setLocals);

                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                        composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash);
                    }

                    ComposeCalls.set(composer, rowModifier, setModifier);

                    // The glyph is chosen from the expanded flag. Reading the flag here subscribes
                    // the header to it, so toggling redraws the arrow.
                    String arrow = ((Boolean) expandedState.getValue()).booleanValue() ? "\u25be" : "\u25b8";
                    long fontSize = TextUnitKt.getSp(15);
                    long textColor = Palette.textColor;

                    ComposeCalls.Text(arrow, null, textColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);

                    // Same 8 width as the first column's gap.
                    SpacerKt.Spacer(ComposeCalls.width(modifierCompanion, smallSpacing), composer, 0);

                    ComposeCalls.Text(GroupTheme.localize("network.advancedTroubleshooting", new Pair[0], composer), null, textColor, TextUnitKt.getSp(15),
                            FontWeight.Companion.getSemiBold(), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 28032, 0, 16354);
                    // Closes the header row node before the advanced column starts.
                    composer.endNode();

                    // The advanced column gets a 14 gap and 12 of bottom padding.
                    Modifier bottomPadded = ComposeCalls.padding(modifierCompanion, 0.0f, 0.0f, 0.0f, padding, 7);
                    Arrangement.HorizontalOrVertical wideSpacing = ComposeCalls.spacedBy(14);
                    MutableState resetDialogState = (MutableState) this.fourth;

                    MeasurePolicy advancedPolicy = ColumnKt.columnMeasurePolicy(wideSpacing, startAlignment, composer, 6);

                    int advancedKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());

                    CompositionLocalMap advancedLocals = composer.getCurrentCompositionLocalMap();

                    Modifier advancedModifier = ComposedModifierKt.materializeModifier(composer, bottomPadded);

                    composer.startReusableNode();

                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    ComposeCalls.set(composer, advancedPolicy, setMeasurePolicy);

                    ComposeCalls.set(composer, advancedLocals, setLocals);

                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), advancedKeyHash)) {
                        composer.updateRememberedValue(advancedKeyHash); composer.apply(advancedKeyHash, setKeyHash);
                    }

                    ComposeCalls.set(composer, advancedModifier, setModifier);

                    // The conditional reset button sits in its own replace group. Expanding or
                    // collapsing then inserts or removes only this group's slots.
                    composer.startReplaceGroup(1214676669);

                    // The reset button is emitted only while expanded. When collapsed, the
                    // advanced column node still exists but holds nothing.
                    if ((Boolean) expandedState.getValue()) {
                        String resetCoordinator = GroupTheme.localize("network.resetCoordinator", new Pair[0], composer);
                        composer.startReplaceGroup(5004770);

                        Object rememberedReset = composer.rememberedValue();

                        // Remembered without keys, this action is built once per slot from the
                        // resetDialogState present at first composition.
                        if (rememberedReset == Composer.Companion.getEmpty()) {
                            rememberedReset = new StateToggleAction(resetDialogState, 1);
                            composer.updateRememberedValue(rememberedReset);
                        }

                        Function0 onReset = (Function0) rememberedReset;
                        composer.endReplaceGroup();

                        // The button's enabled flag is agentState.canResetCoordinator.
                        ButtonComponents.ActionButton(resetCoordinator, onReset, TestTagKt.testTag(modifierCompanion, "network-reset-coordinator"), null,
                                agentState.canResetCoordinator, 0.0f, 0, null, false, null, composer, 432, 1000);
                    }

                    // Closes the reset replace group, then the advanced column node. Removing
                    // either call would unbalance the composer's groups.
                    composer.endReplaceGroup();
                    composer.endNode();

                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 4 -> {
                ColumnScope columnScope = (ColumnScope) receiver;
                final Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                final GroupState groupState = (GroupState) this.third;
                Intrinsics.checkNotNullParameter(columnScope, "$this$OdDialog");

                if ((flags & 17) != 16 || !composer.getSkipping()) {
                    // This group wraps the optional guide and spacer, so the caption that follows
                    // keeps a stable slot position whether or not the guide appears.
                    composer.startReplaceGroup(-281140832);

                    // The guide appears only when the session's networkId passes
                    // ZeroTierParser.matches. Otherwise only the detail caption is shown.
                    if (ZeroTierParser.isMediaTimeout(((SessionState) this.second).error)) {
                        // The id given to the guide is the current group's id only when the group
                        // state reports joined and a current group exists. In every other case it
                        // is null.
                        boolean joined = groupState.hasActiveGroup();
                        String networkId = null;
                        if (joined) {
                            CurrentGroup currentGroup = groupState.currentGroup;
                            if (currentGroup != null) {
                                networkId = currentGroup.zeroTierNetwork;
                            }
                        }

                        NetworkUiKt.ZeroTierGuide(networkId, (Function0) this.first, (Function0) this.fourth, composer, 0);

                        // A 12 spacer separates the guide from the caption.
                        SpacerKt.Spacer(ComposeCalls.height(Modifier.Companion, 12), composer, 0);
                    }

                    composer.endReplaceGroup();
                    Modifier detailModifier = TestTagKt.testTag(Modifier.Companion, "connection-failed-detail");
                    // The detail text stored in fifth is shown under the connection-failed-detail
                    // tag.
                    ButtonComponents.InfoText((String) this.fifth, detailModifier, true, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 5 -> {
                final SessionController sessionController = (SessionController) this.third;
                RowScope rowScope = (RowScope) receiver;
                final Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(rowScope, "$this$OdDialog");

                if ((flags & 17) != 16 || !composer.getSkipping()) {
                    // Cancel runs the first callback, the same callback the leave action also
                    // receives.
                    ButtonComponents.ActionButton(GroupTheme.localize("common.cancel", new Pair[0], composer), (Function0) this.first, null, null, false, 0.0f, 0, null, false, null, composer, 0, 1020);

                    String leaveLabel = GroupTheme.localize("groups.leave", new Pair[0], composer);

                    composer.startReplaceGroup(-1224400529);

                    // The leave action is rebuilt when the scope instance, the session controller
                    // instance or the first callback changes. ActionThunk receives the scope, the
                    // fourth state, the controller, the first callback and the fifth state.
                    boolean changed = composer.changedInstance((CoroutineScope) this.second) |
                            composer.changedInstance(sessionController) |
                            composer.changed((Function0) this.first);

                    Object remembered = composer.rememberedValue();

                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ActionThunk((CoroutineScope) this.second, (MutableState) this.fourth, sessionController, (Function0) this.first, (MutableState) this.fifth);
                        composer.updateRememberedValue(remembered);
                    }

                    Function0 onLeave = (Function0) remembered;

                    composer.endReplaceGroup();

                    // Leave is disabled while the fourth state, the same one handed to
                    // ActionThunk, holds true.
                    ButtonComponents.ActionButton(leaveLabel, onLeave, TestTagKt.testTag(Modifier.Companion, "submit-leave"), ButtonStyle.DANGER, !((Boolean) ((MutableState) this.fourth).getValue()).booleanValue(), 0.0f, 0, null, false, null, composer, 3456, 992);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 6 -> {
                FlowRowScope flowScope = (FlowRowScope) receiver;
                final Composer composer = (Composer) composerArg;
                final int flags = ((Number) changedArg).intValue();
                final String deleteLabel = (String) this.first;
                final String groupId = (String) this.second;
                final androidx.compose.runtime.State busyState = (MutableState) this.fifth;
                Intrinsics.checkNotNullParameter(flowScope, "$this$FlowRow");

                if ((flags & 17) != 16 || !composer.getSkipping()) {
                    String leaveLabel = GroupTheme.localize("groups.leave", new Pair[0], composer);
                    // Leave does not act directly. It toggles leaveDialogState through a
                    // StateToggleAction remembered once with no keys.
                    composer.startReplaceGroup(5004770);
                    MutableState leaveDialogState = (MutableState) this.fourth;
                    Object rememberedLeave = composer.rememberedValue();
                    if (rememberedLeave == Composer.Companion.getEmpty()) {
                        rememberedLeave = new StateToggleAction(leaveDialogState, 24);
                        composer.updateRememberedValue(rememberedLeave);
                    }
                    Function0 onLeave = (Function0) rememberedLeave;
                    composer.endReplaceGroup();

                    Modifier leaveModifier = TestTagKt.testTag(Modifier.Companion, "manage-leave");
                    // Both buttons are disabled while busyState is true, and each reads it
                    // separately.
                    boolean leaveEnabled = !(Boolean) busyState.getValue();
                    ButtonStyle danger = ButtonStyle.DANGER;
                    ButtonComponents.ActionButton(leaveLabel, onLeave, leaveModifier, danger, leaveEnabled, 0.0f, 0, null, false, null, composer, 3504, 992);

                    String deleteButtonLabel = (String) this.first;
                    composer.startReplaceGroup(-1746271574);
                    // The delete action is keyed on the label and the group id. A change to either
                    // builds a new GroupActionTask that also receives deleteDialogState and the
                    // constant 8.
                    boolean changed = composer.changed(deleteLabel) | composer.changed(groupId);
                    MutableState deleteDialogState = (MutableState) this.third;
                    Object rememberedDelete = composer.rememberedValue();
                    if (changed || rememberedDelete == Composer.Companion.getEmpty()) {
                        rememberedDelete = new GroupActionTask(deleteLabel, groupId, deleteDialogState, 8);
                        composer.updateRememberedValue(rememberedDelete);
                    }
                    Function0 onDelete = (Function0) rememberedDelete;
                    composer.endReplaceGroup();

                    ButtonComponents.ActionButton(deleteButtonLabel, onDelete, TestTagKt.testTag(Modifier.Companion, "delete-group"), danger,
                            !(Boolean) busyState.getValue(), 0.0f, 0, null, false, null, composer, 3456, 992);

                    // A muted size-12 caption follows the two buttons in the same flow row.
                    String confirmationRequired = GroupTheme.localize("groups.confirmationRequired", new Pair[0], composer);
                    long fontSize = TextUnitKt.getSp(12);
                    ComposeCalls.Text(confirmationRequired, null, Palette.mutedColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);

                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 7 -> {
                RowScope rowScope = (RowScope) receiver;
                final Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                final MutableState selectionState = (MutableState) this.fifth;
                final androidx.compose.runtime.State routerState = (androidx.compose.runtime.State) this.third;
                final MutableState confirmDialogState = (MutableState) this.fourth;
                final AvailabilityTracker availabilityTracker = (AvailabilityTracker) this.first;
                final PortMappingSnapshot portMappingSnapshot = (PortMappingSnapshot) this.second;
                Intrinsics.checkNotNullParameter(rowScope, "$this$OdDialog");

                if ((flags & 17) != 16 || !composer.getSkipping()) {
                    String cancelLabel = GroupTheme.localize("common.cancel", new Pair[0], composer);
                    composer.startReplaceGroup(5004770);
                    // Cancel is keyed only on confirmDialogState and is handled by a
                    // StateResetAction built with variant 0.
                    boolean dialogChanged = composer.changed(confirmDialogState);
                    Object rememberedCancel = composer.rememberedValue();
                    if (dialogChanged || rememberedCancel == Composer.Companion.getEmpty()) {
                        rememberedCancel = new StateToggleAction(confirmDialogState, 0);
                        composer.updateRememberedValue(rememberedCancel);
                    }
                    Function0 onCancel = (Function0) rememberedCancel;
                    composer.endReplaceGroup();

                    Modifier cancelModifier = TestTagKt.testTag(Modifier.Companion, "router-mappings-confirm-cancel");

                    ButtonComponents.ActionButton(cancelLabel, onCancel, cancelModifier, null, false, 0.0f, 0, null, false, null, composer, 384, 1016);

                    String confirmLabel = GroupTheme.localize("common.confirm", new Pair[0], composer);

                    composer.startReplaceGroup(-1224400529);

                    // The confirm action is rebuilt when the dialog state, the tracker, the
                    // snapshot or the selection state changes. DeferredTask receives all four plus
                    // the constant 4.
                    boolean changed = composer.changed(confirmDialogState) | composer.changedInstance(availabilityTracker) | composer.changedInstance(portMappingSnapshot) | composer.changed(selectionState);

                    Object rememberedConfirm = composer.rememberedValue();

                    if (changed || rememberedConfirm == Composer.Companion.getEmpty()) {
                        rememberedConfirm = new DeferredTask(availabilityTracker, confirmDialogState, selectionState, portMappingSnapshot, 4);
                        composer.updateRememberedValue(rememberedConfirm);
                    }

                    Function0 onConfirm = (Function0) rememberedConfirm;
                    composer.endReplaceGroup();
                    Modifier confirmModifier = TestTagKt.testTag(Modifier.Companion, "router-mappings-confirm");
                    Object routerValue = routerState.getValue();
                    State state = (State) routerValue;
                    // Confirm stays disabled while the router state reports busy or no mapping is
                    // selected. Example: busy false with an empty set disables it, while busy
                    // false with one selected entry enables it. The router value must be a State
                    // and the selection a Set, or the casts throw.
                    boolean disabled = state.busy || ((Set) selectionState.getValue()).isEmpty();

                    ButtonComponents.ActionButton(confirmLabel, onConfirm, confirmModifier, ButtonStyle.DANGER, !disabled, 0.0f, 0, null, false, null, composer, 3456, 992);

                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            default -> {
                FlowRowScope flowScope = (FlowRowScope) receiver;
                final Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                final Function1 onSelect = (Function1) this.third;
                final String ownerKey = (String) this.fourth;
                Intrinsics.checkNotNullParameter(flowScope, "$this$FlowRow");

                if ((flags & 17) != 16 || !composer.getSkipping()) {

                    // One chip is emitted per option, in list order. Each Pair holds the key first
                    // and the label second, and both are cast to String.
                    for (Pair option : (List<Pair>) this.first) {

                        String key = (String) option.getFirst();
                        String label = (String) option.getSecond();

                        // Intrinsics.areEqual handles nulls, so a null selectedKey marks any
                        // option whose key is also null as selected.
                        boolean selected = Intrinsics.areEqual(key, (String) this.second);

                        Shape shape = Palette.chipShape;

                        // Selection swaps both the background and the border colors. Both use the
                        // shared chip shape so the border follows the same outline.
                        Modifier backgroundModifier = ComposeCalls.background(ComposeCalls.height(Modifier.Companion,
                                34), selected ? Palette.selectedBackground : Palette.chipBackground, shape);

                        float borderWidth = 1;
                        Modifier borderedModifier = ComposeCalls.border(backgroundModifier, borderWidth, selected ? Palette.selectedBorder : Palette.chipBorder, shape);

                        int role = 3; // Role.RadioButton

                        // Every chip opens a replace group with the same key, so its remembered
                        // click action is matched by position in the list. Inputs are compared on
                        // each pass, so after a reorder only the chips whose key or selected flag
                        // changed rebuild their action.
                        composer.startReplaceGroup(-1224400529);

                        boolean changed = composer.changed(selected) | composer.changed(key) | composer.changed(ownerKey) | composer.changed(onSelect);

                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == Composer.Companion.getEmpty()) {
                            // ConditionalInvoke receives the selected flag, the key, ownerKey and
                            // onSelect.
                            // A chip reports its key only when it is not already the chosen one.
                            remembered = (Function0) () -> {
                                if (!selected && !Intrinsics.areEqual(key, ownerKey)) {
                                    onSelect.invoke(key);
                                }
                                return Unit.INSTANCE;
                            };
                            composer.updateRememberedValue(remembered);
                        }

                        Function0 onClick = (Function0) remembered;

                        composer.endReplaceGroup();

                        // The test tag is the prefix, a dash, then the key. Example: prefix mode
                        // and key auto give mode-auto, so keys must be unique for tags to be
                        // unique.
                        Modifier chipModifier = TestTagKt.testTag(ComposeCalls.padding(ComposeCalls.selectable(borderedModifier,
                                selected, role, onClick), 12, 0.0f, 2),
                                (String) this.fifth + "-" + key);

                        MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);

                        // Unlike the other nodes, this hash is taken with Long.hashCode directly
                        // from the composer's compositeKey.
                        int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());

                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, chipModifier);

                        ComposeUiNode.Companion.getClass();

                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();

                        composer.startReusableNode();

                        // Each chip is a box node emitted with the same create-or-reuse and setter
                        // sequence as the panel nodes.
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

                        ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());

                        long fontSize = TextUnitKt.getSp(14);

                        // The label color follows the same selected flag as the background and
                        // border.
                        long labelColor = selected ? Palette.selectedTextColor : Palette.textColor;

                        ComposeCalls.Text(label, null, labelColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 16370);

                        // Closes this chip's node, so every loop iteration opens and closes
                        // exactly one node and one replace group.
                        composer.endNode();
                    }

                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The connect-to row's content: the coordinator node picker, whose pick (a node, or null for
     * automatic, which LookupAction's default branch saves as "auto") the app's controller saves
     * as coordinatorNode, and, when a restore handler is given (a coordinator other than the
     * official one), the button that opens the restore-default dialog through it.
     */
    static Function2 connectToContent(AgentState agentState, ControllerSettings settings, Function1 onRestore) {
        return (Function2<Composer, Integer, Unit>) (composer, flags) -> {
            if ((flags & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                SessionController controller = ((QualetroApp) ((Context) composer.consume(
                        AndroidCompositionLocals_androidKt.getLocalContext())).getApplicationContext()).getContainer();
                Function1 onPick = node -> controller.updateState(null, new LookupAction((String) node, 26));
                app.settings.ui.StreamSettingsKt.coordinatorPicker(agentState, settings, onPick, () -> onPick.invoke(null), composer, 0, 0);
                if (onRestore != null) {
                    ButtonComponents.ActionButton(GroupTheme.localize("network.restoreDefault", new Pair[0], composer), () -> onRestore.invoke(Boolean.TRUE),
                            TestTagKt.testTag(Modifier.Companion, "restore-default-open"), null, false, 0.0f, 0, null, false, null, composer, 384, 1016);
                }
            }
            return Unit.INSTANCE;
        };
    }
}

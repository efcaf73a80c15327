package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.compose.LifecycleEffectKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import app.connection.ConnectionTask;
import app.defaults.DefaultValueProvider;
import app.display.SessionController;
import com.qualetro.controller.QualetroApp;
import app.net.ActionFactory;
import app.net.AgentState;
import app.net.ConnectionContinuation2;
import app.net.ConnectionState;
import app.net.CoordinatorClient;
import app.net.GroupActionTask;
import app.net.LookupAction;
import app.net2.ControllerSettings;
import app.net2.CoordinatorError;
import app.net2.CoordinatorErrorMessage;
import app.net2.CurrentGroup;
import app.net2.DeviceEntry;
import app.net2.ErrorKind;
import app.net2.GroupScope;
import app.net2.GroupSearch;
import app.net2.GroupState;
import app.net2.GroupUtils;
import app.net2.ListAction;
import app.net2.LoadState;
import app.net2.PortMappingView;
import app.net2.PortPresentation;
import app.net2.PublicGroup;
import app.net2.ReloadFeedback;
import app.session2.SettingsDeviceDefault;
import app.net2.Toolbar;
import app.net2.ZeroTierObservation;
import app.net2.ZeroTierParser;
import app.session2.HandshakeState;
import app.session2.QualetroConnection;
import app.session2.SessionState;
import app.ui.AppUiKt;
import app.ui3.NetworkUiKt;
import logging.Logger;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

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
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static composables and helpers; being abstract, it cannot be instantiated directly.
 */
public abstract class ScreensKt {
    public static final float panelWidth = 168;

    /**
     * Root composable of the app. controller supplies the coordinator client, the settings flow,
     * the session manager and the app version. request is handed, together with onRequestHandled,
     * to the ConnectionTask effect keyed on it. changed is the caller's per-argument change
     * information: bit 0, then three bits for each argument in order.
     */
    public static final void ControllerScreen(SessionController controller, String request, Function0 onRequestHandled,
            Composer composer, int changed) {
        // Read before the restart group opens, so the collected agent state and the view model
        // below both use the coordinator of the controller passed on this call.
        CoordinatorClient coordinator = controller.coordinatorSession;
        composer.startRestartGroup(-1754357633);
        // Slot 1 (controller) uses 4 for changed and 2 for same, slot 2 (request) uses 32 and 16,
        // and slot 3 (onRequestHandled) uses 256 and 128. changed is ORed in, so a caller that
        // sets bit 0 keeps the body from being skipped.
        int dirty = changed | (composer.changedInstance(controller) ? 4 : 2) | (composer.changed(request) ? 32 : 16)
                | (composer.changedInstance(onRequestHandled) ? 256 : 128);
        // 0x93 keeps bit 0 and the lower bit of the three argument slots (1|2|16|128). 146 is
        // 2|16|128, so the body is bypassed only when no argument check returned true, bit 0 is
        // clear and composer.getSkipping() holds.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // collectAsState turns the coordinator's state flow into Compose state. Each
            // getValue() below subscribes this scope, so every new AgentState recomposes
            // ControllerScreen.
            State agentState = SnapshotStateKt.collectAsState(coordinator.stateFlow, null, composer, 0, 1);
            // The settings come from the controller's device info flow; they are read as
            // ControllerSettings wherever the page needs the host, the port or the UPnP switch.
            State settingsState = SnapshotStateKt.collectAsState(controller.deviceInfo.state, null, composer, 0, 1);
            Object[] tabInputs = new Object[0];
            // The initial-value provider is remembered, so rememberSaveable receives the same
            // instance on each pass. The empty inputs array means no key change ever resets the
            // saved tab.
            composer.startReplaceGroup(1849434622);
            Object tabInitCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (tabInitCached == empty) {
                tabInitCached = new DefaultValueProvider(8);
                composer.updateRememberedValue(tabInitCached);
            }
            Function0 tabInit = (Function0) tabInitCached;
            composer.endReplaceGroup();
            // tabState holds the shown SectionKind and goes through the saveable registry, so the
            // selected tab survives activity recreation. The navigation rail, the back handler and
            // onOpenSettings all write it.
            MutableState tabState = (MutableState) RememberSaveableKt.rememberSaveable(tabInputs, (Saver) null, (String) null, (Function0<Object>) tabInit, composer,
                    0, 6);
            Object[] flagInputs = new Object[0];
            composer.startReplaceGroup(1849434622);
            Object flagInitCached = composer.rememberedValue();
            if (flagInitCached == empty) {
                flagInitCached = new DefaultValueProvider(9);
                composer.updateRememberedValue(flagInitCached);
            }
            Function0 flagInit = (Function0) flagInitCached;
            composer.endReplaceGroup();
            // settingsFlagState is a one-shot request for the settings page to open on its network
            // category. onOpenSettings sets it, SettingsContent receives it as openNetwork, and
            // onFlagHandled clears it again.
            MutableState settingsFlagState = (MutableState) RememberSaveableKt.rememberSaveable(flagInputs, (Saver) null, (String) null, (Function0<Object>) flagInit,
                    composer, 0, 6);
            // The coordinator key fingerprint. It keys the group dialog holder below and is
            // compared with acknowledgedFingerprint for the identity prompt.
            String fingerprint = ((AgentState) agentState.getValue()).endpointKey;
            composer.startReplaceGroup(1830215408);
            composer.startReplaceGroup(5004770);
            boolean fingerprintChanged = composer.changed(fingerprint);
            Object dialogCached = composer.rememberedValue();
            // A changed fingerprint replaces the holder with a fresh one holding null. A group
            // dialog opened while the key was A is therefore gone once key B arrives. The new
            // holder instance also rebuilds the link task and the group dialog action, because
            // both are keyed on it.
            if (fingerprintChanged || dialogCached == empty) {
                dialogCached = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(dialogCached);
            }
            MutableState groupDialogState = (MutableState) dialogCached;
            composer.endReplaceGroup();
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1224400529);
            // (dirty & 0x70) == 32 and (dirty & 0x380) == 256 test the upper bits of the request
            // and onRequestHandled slots. A new request string or a new callback therefore builds
            // a fresh link task (ConnectionTask label 3), as does a change of either holder.
            boolean loaderChanged = (dirty & 0x70) == 32 | composer.changed(tabState) | composer.changed(groupDialogState)
                    | (dirty & 0x380) == 256;
            Object loaderCached = composer.rememberedValue();
            if (loaderChanged || loaderCached == empty) {
                loaderCached = new ConnectionTask(request, onRequestHandled, tabState, groupDialogState, null);
                composer.updateRememberedValue(loaderCached);
            }
            Function2 loader = (Function2) loaderCached;
            composer.endReplaceGroup();
            // The link effect restarts when request or the loader instance changes, and the
            // running coroutine is cancelled first. The same request with an unchanged loader
            // keeps the effect that is already running.
            EffectsKt.LaunchedEffect(request, loader, composer, 0);
            // This scope lives as long as ControllerScreen stays in the composition. It is handed
            // to the view model, and coroutines launched in it are cancelled when the screen
            // leaves.
            CoroutineScope scope = EffectsKt.rememberCoroutineScope(null, composer, 0, 1);
            composer.startReplaceGroup(1849434622);
            Object presenterCached = composer.rememberedValue();
            // The view model is built only when nothing is stored yet, using the coordinator and
            // scope from that first pass. Passing a controller with a different coordinator later
            // does not replace it, because this check has no key.
            if (presenterCached == empty) {
                // The view model holds the lobby directory search. ComputersPage, panelContent and
                // groupDialogs all receive this one instance, so a search started in one place is
                // visible in the others.
                presenterCached = new GroupSearchViewModel(coordinator, scope);
                composer.updateRememberedValue(presenterCached);
            }
            GroupSearchViewModel presenter = (GroupSearchViewModel) presenterCached;
            composer.endReplaceGroup();
            Object[] ackInputs = new Object[0];
            composer.startReplaceGroup(1849434622);
            Object ackInitCached = composer.rememberedValue();
            if (ackInitCached == empty) {
                ackInitCached = new DefaultValueProvider(10);
                composer.updateRememberedValue(ackInitCached);
            }
            Function0 ackInit = (Function0) ackInitCached;
            composer.endReplaceGroup();
            // acknowledgedFingerprint goes through the saveable registry, so an identity change
            // the user has already dismissed stays dismissed after recreation.
            MutableState acknowledgedFingerprint = (MutableState) RememberSaveableKt.rememberSaveable(ackInputs, (Saver) null, (String) null, (Function0<Object>) ackInit,
                    composer, 0, 6);
            composer.startReplaceGroup(1849434622);
            Object snackbarCached = composer.rememberedValue();
            if (snackbarCached == empty) {
                // One SnackbarHostState for the life of the screen. showMessage posts to it, and
                // the SnackbarHost at the bottom of the root box displays it.
                snackbarCached = new SnackbarHostState();
                composer.updateRememberedValue(snackbarCached);
            }
            SnackbarHostState snackbarHost = (SnackbarHostState) snackbarCached;
            composer.endReplaceGroup();
            // A second scope used only for snackbar messages, separate from the one handed to the
            // view model.
            CoroutineScope messageScope = EffectsKt.rememberCoroutineScope(null, composer, 0, 1);
            // The session state from the playback controller chooses between SessionScreen and the
            // main layout, and it feeds the refresh effect, the updater effect and the failure
            // handling in deviceSection.
            State connectionState = SnapshotStateKt.collectAsState(controller.playbackController.state, null, composer, 0, 1);
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            composer.startReplaceGroup(1849434622);
            Object startedCached = composer.rememberedValue();
            if (startedCached == empty) {
                // startedState begins TRUE. The ON_START and ON_STOP handlers below set it true
                // and false, and the refresh and observer work below also receive it.
                startedCached = ComposeCalls.mutableStateOf(Boolean.TRUE);
                composer.updateRememberedValue(startedCached);
            }
            MutableState startedState = (MutableState) startedCached;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object installedCached = composer.rememberedValue();
            if (installedCached == empty) {
                // null means the installed check has not answered yet. When the observation below
                // is built, only an explicit FALSE counts as not installed.
                installedCached = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(installedCached);
            }
            MutableState zeroTierInstalledState = (MutableState) installedCached;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object portCached = composer.rememberedValue();
            if (portCached == empty) {
                // Filled by the refresh effect, which receives this holder. The port status below
                // reads it as a PortMappingView, and null means no mapping is known yet.
                portCached = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(portCached);
            }
            MutableState portMappingState = (MutableState) portCached;
            composer.endReplaceGroup();
            Lifecycle.Event onStart = Lifecycle.Event.ON_START;
            composer.startReplaceGroup(5004770);
            Object startCached = composer.rememberedValue();
            if (startCached == empty) {
                startCached = new StateToggleAction(startedState, 1);
                composer.updateRememberedValue(startCached);
            }
            Function0 startAction = (Function0) startCached;
            composer.endReplaceGroup();
            LifecycleEffectKt.LifecycleEventEffect(onStart, null, startAction, composer, 390, 2);
            Lifecycle.Event onStop = Lifecycle.Event.ON_STOP;
            composer.startReplaceGroup(5004770);
            Object stopCached = composer.rememberedValue();
            if (stopCached == empty) {
                stopCached = new StateToggleAction(startedState, 0);
                composer.updateRememberedValue(stopCached);
            }
            Function0 stopAction = (Function0) stopCached;
            composer.endReplaceGroup();
            // The refresh effect's keys are the controller, the shown tab, the started flag and
            // whether the session is listed. LaunchedEffect compares them one by one and restarts
            // the effect when any of them differs.
            Object[] refreshKeys = new Object[4];
            refreshKeys[0] = controller;
            LifecycleEffectKt.LifecycleEventEffect(onStop, null, stopAction, composer, 390, 2);
            refreshKeys[1] = (SectionKind) tabState.getValue();
            refreshKeys[2] = (Boolean) startedState.getValue();
            refreshKeys[3] = ((SessionState) connectionState.getValue()).isInListedStatus();
            composer.startReplaceGroup(-1224400529);
            // context also rebuilds the effect lambda but is not among refreshKeys. A lambda
            // rebuilt only for a new context therefore runs only once one of the four keys changes
            // and the effect restarts.
            boolean refreshChanged = composer.changed(tabState) | composer.changed(connectionState) | composer.changedInstance(controller)
                    | composer.changedInstance(context);
            Object refreshCached = composer.rememberedValue();
            if (refreshChanged || refreshCached == empty) {
                // refreshEffect receives the holders it fills, zeroTierInstalledState and
                // portMappingState, as well as the tab, started and session holders and the
                // notification helper's mapper.
                Function2 refresh = ScreenEffectsKt.refreshEffect(tabState, startedState, connectionState, context,
                        zeroTierInstalledState, controller.notificationHelper.mapper, portMappingState);
                composer.updateRememberedValue(refresh);
                refreshCached = refresh;
            }
            Function2 refreshEffect = (Function2) refreshCached;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(refreshKeys, refreshEffect, composer, 0);
            // In front with no session, the updater may install: ConnectionContinuation2 kind 6.
            EffectsKt.LaunchedEffect(startedState.getValue(), refreshKeys[3], new ConnectionContinuation2(controller, startedState, connectionState, null, 6), composer, 0);
            CurrentGroup network;
            String networkId;
            // networkId is set only when there is an active group and currentGroup exists. In the
            // lobby, or with no current group, it stays null.
            if (((AgentState) agentState.getValue()).groups.hasActiveGroup()
                    && (network = ((AgentState) agentState.getValue()).groups.currentGroup) != null) {
                networkId = network.zeroTierNetwork;
            } else {
                networkId = null;
            }
            Boolean installed = (Boolean) zeroTierInstalledState.getValue();
            String normalizedId = ZeroTierParser.normalizeNetworkId(networkId);
            // Worked cases: installed FALSE gives not-installed whatever the id is. Installed null
            // or TRUE with no normalized id gives not-configured. Installed null or TRUE with a
            // normalized id gives unknown.
            String zeroTierState = Intrinsics.areEqual(installed, Boolean.FALSE) ? "not-installed"
                    : normalizedId == null ? "not-configured" : "unknown";
            // A new observation is built on each pass. composer.changed(observation) below
            // compares it with the one from the previous pass.
            ZeroTierObservation observation = new ZeroTierObservation(zeroTierState, normalizedId);
            // The router port mapping is asked for through UPnP; the view comes from the router
            // mapping status, and stays null (checking) until one is known.
            boolean zeroTierEnabled = ((ControllerSettings) settingsState.getValue()).upnp;
            // connected is the agent's online state; it decides whether a port that is not ready
            // counts as checking or missing.
            boolean connected = ((AgentState) agentState.getValue()).isOnline();
            PortMappingView mapping = (PortMappingView) portMappingState.getValue();
            String failureCode = ((SessionState) connectionState.getValue()).error;
            // portReady needs the UPnP switch on, a mapping whose status is mapped, and usable
            // true. mapping.usable is read only after the status matched, so mapping is non-null
            // there.
            boolean portReady = zeroTierEnabled && (Intrinsics.areEqual(mapping != null ? mapping.status : null, "mapped")
                    && mapping.usable);
            // Worked cases with portReady false: offline gives checking. Online with UPnP on and
            // the mapping null, idle or requesting gives checking. Online with UPnP off, or with
            // UPnP on and any other status, gives missing.
            boolean portChecking = !portReady && (!connected || zeroTierEnabled && (mapping == null
                    || CollectionsKt.listOf(new String[]{"idle", "requesting"}).contains(mapping.status)));
            boolean portMissing = !portReady && !portChecking;
            // Exactly one of the three localization keys is chosen, because portMissing is defined
            // as neither ready nor checking.
            String portKey = portReady ? "zeroTier.portReady"
                    : portChecking ? "zeroTier.portChecking" : "zeroTier.portMissing";
            // tableFull applies only to a missing port with UPnP on: either status table-full, or
            // status refused with reason table-full. mapping.reason is reached only after refused
            // matched, so it is never read from a null mapping.
            boolean tableFull = portMissing && zeroTierEnabled
                    && (Intrinsics.areEqual(mapping != null ? mapping.status : null, "table-full")
                    || Intrinsics.areEqual(mapping != null ? mapping.status : null, "refused")
                    && Intrinsics.areEqual(mapping.reason, "table-full"));
            // showHelp is true for a missing port. It is also true in any port state when the
            // session failed with one of the two timeout codes or the media network failure code.
            boolean showHelp = portMissing || CollectionsKt.contains(CollectionsKt.listOf(new String[]{"p2p_timeout",
                    "media_connect_timeout", "media_network_failure"}), failureCode);
            // The presentation carries a localization key, not text. ComputersPage hands it to the
            // port readiness card.
            PortPresentation portStatus = new PortPresentation(portKey, tableFull, showHelp);
            composer.startReplaceGroup(-1633490746);
            boolean copyChanged = composer.changedInstance(controller) | composer.changedInstance(context) | composer.changed(normalizedId);
            Object copyCached = composer.rememberedValue();
            if (copyChanged || copyCached == empty) {
                // Copies the current group's ZeroTier network id to the clipboard.
                String copyId = normalizedId;
                // copyId is a local copy because the lambda captures it. With a null id, or when
                // no clipboard service is returned, the action does nothing.
                copyCached = (Function0) () -> {
                    if (copyId != null) {
                        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(ClipData.newPlainText("ZeroTier", copyId));
                        }
                    }
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(copyCached);
            }
            Function0 onCopyNetwork = (Function0) copyCached;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            // Keyed only on context, because the download link it opens is fixed.
            boolean websiteChanged = composer.changedInstance(context);
            Object websiteCached = composer.rememberedValue();
            if (websiteChanged || websiteCached == empty) {
                websiteCached = (Function0) () -> {
                    openDownloadUrl(context, "https://www.zerotier.com/download/");
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(websiteCached);
            }
            Function0 onZeroTierWebsite = (Function0) websiteCached;
            composer.endReplaceGroup();
            Object[] observerKeys = new Object[9];
            observerKeys[0] = controller;
            Boolean started = (Boolean) startedState.getValue();
            // The nine observer keys are read from the current values on every pass, so a change
            // in any of them, including the installed flag, restarts the observer even when the
            // lambda itself was not rebuilt.
            SectionKind shownTab = (SectionKind) tabState.getValue();
            String currentFingerprint = ((AgentState) agentState.getValue()).endpointKey;
            Boolean isConnected = ((AgentState) agentState.getValue()).isOnline();
            String scopeId = ((AgentState) agentState.getValue()).groups.scope.groupId;
            Boolean scopeAcknowledged = ((AgentState) agentState.getValue()).groups.scope.policyAccepted;
            Boolean zeroTierInstalled = (Boolean) zeroTierInstalledState.getValue();
            observerKeys[1] = started;
            observerKeys[2] = shownTab;
            observerKeys[3] = currentFingerprint;
            observerKeys[4] = isConnected;
            observerKeys[5] = scopeId;
            observerKeys[6] = scopeAcknowledged;
            observerKeys[7] = networkId;
            observerKeys[8] = zeroTierInstalled;
            composer.startReplaceGroup(-1224400529);
            // The observer is rebuilt when tabState, agentState, controller, networkId or the
            // ZeroTier observation change. observerKeys carries nine current values read on this
            // pass, including the scope id, the acknowledged flag and the installed flag.
            boolean observerChanged = composer.changed(tabState) | composer.changed(agentState) | composer.changedInstance(controller)
                    | composer.changed(networkId) | composer.changed(observation);
            Object observerCached = composer.rememberedValue();
            if (observerChanged || observerCached == empty) {
                Function2 observer = ScreenEffectsKt.observeEffect(presenter, startedState, tabState, agentState, controller, observation);
                composer.updateRememberedValue(observer);
                observerCached = observer;
            }
            Function2 observerEffect = (Function2) observerCached;
            composer.endReplaceGroup();
            // The observer effect restarts when any of the nine keys differs. A lambda rebuilt
            // above takes effect only from the next restart.
            EffectsKt.LaunchedEffect(observerKeys, observerEffect, composer, 0);
            composer.startReplaceGroup(1984590627);
            // During a listed session only SessionScreen is shown. The rail, the pages, the
            // snackbar host, deviceSection, the back handler, the group dialogs and the identity
            // prompt are all left out, while the effects launched above stay in the composition.
            if (((SessionState) connectionState.getValue()).isInListedStatus()) {
                SessionComposables.SessionScreen(controller, (SessionState) connectionState.getValue(),
                        (ControllerSettings) settingsState.getValue(), composer, dirty & 0xe);
                // Because this branch returns early, it closes its own replace group and the
                // restart group, then registers the same update scope as the end of the method.
                composer.endReplaceGroup();
                ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
                if (scopeUpdate != null) {
                    scopeUpdate.updateScope((c, i) -> { ControllerScreen(controller, request, onRequestHandled, c,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
                }
                return;
            }
            composer.endReplaceGroup();
            QualetroConnection connectionManager = controller.playbackController;
            // deviceSection receives the session and the membership as plain values read on this
            // pass, so it is recomposed with each new session state.
            SessionState session = (SessionState) connectionState.getValue();
            GroupState membership = ((AgentState) agentState.getValue()).groups;
            composer.startReplaceGroup(-1633490746);
            boolean messageChanged = composer.changedInstance(messageScope);
            Object messageCached = composer.rememberedValue();
            if (messageChanged || messageCached == empty) {
                // Rebuilt only when the message scope instance changes. The result is the
                // showMessage callback that deviceSection uses for end-of-session notices.
                messageCached = WidgetsKt.snackbarMessages(messageScope, snackbarHost);
                composer.updateRememberedValue(messageCached);
            }
            Function1 showMessage = (Function1) messageCached;
            composer.endReplaceGroup();
            // deviceSection is composed before the layout, so its failure dialog and its
            // end-of-session snackbar do not depend on the tab that is shown.
            deviceSection(connectionManager, session, membership, onCopyNetwork, onZeroTierWebsite, showMessage,
                    composer, 0);
            // Back is intercepted only while the settings tab is open, and returns to the
            // computers tab.
            boolean settingsOpen = (SectionKind) tabState.getValue() == SectionKind.SETTINGS;
            composer.startReplaceGroup(5004770);
            boolean backChanged = composer.changed(tabState);
            Object backCached = composer.rememberedValue();
            if (backChanged || backCached == empty) {
                backCached = (Function0) () -> {
                    tabState.setValue(SectionKind.COMPUTERS);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(backCached);
            }
            Function0 onBack = (Function0) backCached;
            composer.endReplaceGroup();
            // With enabled false, BackHandler does not intercept, so on the computers tab back is
            // handled outside this screen.
            BackHandlerKt.BackHandler(settingsOpen, onBack, composer, 0, 0);
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            // The root box fills the screen, paints Palette.background and carries the
            // controller-screen test tag for lookup in tests.
            Modifier rootModifier = TestTagKt.testTag(ComposeCalls.background(fillMaxSize, Palette.background,
                    RectangleShapeKt.getRectangleShape()), "controller-screen");
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, rootModifier);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // Node emission: a fresh layout node is created while inserting and the existing one
            // is reused otherwise. Then the measure policy, the composition locals, the composite
            // key and the modifier are written to it. The later nodes in this file repeat these
            // steps.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeCalls.set(composer, boxPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set(composer, boxLocals, setLocals);
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The composite key hash is written only on insert or when it differs from the
            // remembered one, so an unchanged node is not written again.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxKey)) {
                composer.updateRememberedValue(boxKey); composer.apply(boxKey, setKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, boxModifier, setModifier);
            // A row inside the box places the navigation rail at the start and the page column
            // after it.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
            int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, fillMaxSize);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, rowPolicy, setPolicy);
            ComposeCalls.set(composer, rowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKey)) {
                composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKey);
            }
            ComposeCalls.set(composer, rowModifier, setModifier);
            SectionKind navTab = (SectionKind) tabState.getValue();
            String version = controller.appVersion;
            composer.startReplaceGroup(5004770);
            boolean pageChanged = composer.changed(tabState);
            Object pageCached = composer.rememberedValue();
            if (pageChanged || pageCached == empty) {
                // onPage writes the tab holder directly. It is rebuilt only when the holder
                // instance changes, and the rail receives it with the raw tab and the app version
                // string.
                pageCached = (Function1) page -> {
                    tabState.setValue(page);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(pageCached);
            }
            Function1 onPage = (Function1) pageCached;
            composer.endReplaceGroup();
            NavigationRail(navTab, version, onPage, composer, 0);
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            // Weight 1 with fill true gives the page column all the width the rail leaves, at full
            // height.
            Modifier contentModifier = SizeKt.fillMaxHeight(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), 1.0F);
            // The content keeps clear of the system bars at the top, bottom and end edge, and of
            // the keyboard.
            Modifier paddedContent = WindowInsetsPadding_androidKt.imePadding(
                    ComposeCalls.safeDrawingPadding(contentModifier, false, composer, 0));
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, paddedContent);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, setPolicy);
            ComposeCalls.set(composer, columnLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey);
            }
            ComposeCalls.set(composer, columnModifier, setModifier);
            // Ordinal 0 renders ComputersPage and ordinal 1 renders SettingsPage. Any other
            // SectionKind ordinal throws, so a new tab value needs its own branch here.
            int ordinal = ((SectionKind) tabState.getValue()).ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    composer.startReplaceGroup(-827916290);
                    composer.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
                }
                composer.startReplaceGroup(-827870986);
                // The settings branch reads the settings, the agent state and the open flag once
                // per pass and passes them on as plain values.
                ControllerSettings pageSettings = (ControllerSettings) settingsState.getValue();
                AgentState pageState = (AgentState) agentState.getValue();
                boolean settingsFlag = (Boolean) settingsFlagState.getValue();
                composer.startReplaceGroup(5004770);
                boolean flagChanged = composer.changed(settingsFlagState);
                Object flagCached = composer.rememberedValue();
                if (flagChanged || flagCached == empty) {
                    flagCached = new StateToggleAction(settingsFlagState, 0);
                    composer.updateRememberedValue(flagCached);
                }
                Function0 onFlagHandled = (Function0) flagCached;
                composer.endReplaceGroup();
                // SettingsContent receives the current value of the open flag together with
                // onFlagHandled, which clears it. The slots: the page header, the general pane
                // content (language, device name and the diagnostics export) and the network pane content (NetworkSettings
                // around the coordinator form). The callbacks open a download link, open the install-permission page,
                // update the settings, save the coordinator and update a device profile.
                ComposableLambda settingsHeader = ComposableLambdaKt.rememberComposableLambda(-827870987, true,
                        (Function2<Composer, Integer, Unit>) (c, flags) -> {
                            // (flags & 3) == 2 is this slot lambda's own skip test: bit 0 clear
                            // and the slot unchanged.
                            if ((flags & 3) == 2 && c.getSkipping()) {
                                c.skipToGroupEnd();
                            } else {
                                PageHeader(GroupTheme.localize("navigation.settings", new Pair[0], c),
                                        GroupTheme.localize("android.settingsDescription", new Pair[0], c), c, 0);
                            }
                            return Unit.INSTANCE;
                        }, composer, 0);
                // Callbacks in SettingsContent's parameter order: the url lambda is
                // onOpenDownload, the install-permission lambda is onCancelDownload, and the first
                // transform lambda is onAddValue. After the three slots come the dispatcher as
                // onChange, the second transform lambda as onSelect, and the profile lambda as
                // onToggle.
                SettingsContent(pageSettings, pageState, settingsFlag, onFlagHandled,
                        (Function1) url -> {
                            openDownloadUrl(context, (String) url);
                            return Unit.INSTANCE;
                        },
                        () -> {
                            openUnknownSourcesSettings(controller, context);
                            return Unit.INSTANCE;
                        },
                        (Function1) transform -> {
                            // Passes null as updateState's first argument, where the onToggle
                            // callback at the end passes a device profile.
                            controller.updateState(null, (Function1) transform);
                            return Unit.INSTANCE;
                        },
                        settingsHeader,
                        ComposableLambdaKt.rememberComposableLambda(-827870988, true,
                                (Function2<Composer, Integer, Unit>) (c, flags) -> {
                                    // GeneralSettings gets ContentLambda2 kind 1 as its slot,
                                    // while the network pane's coordinator slot uses kind 0 of the
                                    // same class.
                                    WidgetsKt.GeneralSettings(controller, pageSettings, ComposableLambdaKt.rememberComposableLambda(-827870990,
                                            true, new ContentLambda2(controller, 1), c, 0), c, 0);
                                    return Unit.INSTANCE;
                                }, composer, 0),
                        ComposableLambdaKt.rememberComposableLambda(-827870989, true,
                                (Function2<Composer, Integer, Unit>) (c, flags) -> {
                                    // The network pane, with the coordinator form in its coordinator
                                    // slot (the form keeps its own host and port): the switch writes
                                    // "upnp", Test reconnects, a changed identity is reset and Restore
                                    // default saves the official coordinator, through the controller.
                                    Function2 saveCoordinator = new ActionDispatcher(controller, 2);
                                    // onHost and onPort ignore their input here. In the restore
                                    // dialog inside NetworkSettings, only restoreDefault therefore
                                    // changes anything, by saving the built-in host with
                                    // CoordinatorClient.OFFICIAL_PORT through saveCoordinator.
                                    NetworkSettings(pageSettings, pageState, pageSettings.coordinatorHost,
                                            String.valueOf(pageSettings.coordinatorPort), (Function1) host -> Unit.INSTANCE,
                                            (Function1) port -> Unit.INSTANCE, () -> Unit.INSTANCE,
                                            ComposableLambdaKt.rememberComposableLambda(-827870991, true, new ContentLambda2(controller, 0), c, 0),
                                            (Function1) upnp -> controller.updateState(null, (Function1) current -> ControllerSettings.copy(
                                                    (ControllerSettings) current, null, 0, null, null, null, null, 0, null, 0, false, 0, 0, null,
                                                    null, 0.0, 0.0, 0.0, false, (Boolean) upnp, null, null, 0x1FFFFF & ~262144)),
                                            new AppStateProvider(controller, 0),
                                            ScreenEffectsKt.resetCoordinatorIdentity(controller, pageState.endpointKey),
                                            () -> saveCoordinator.invoke("coordinator.example", CoordinatorClient.OFFICIAL_PORT),
                                            ComposableLambdaKt.rememberComposableLambda(-827870992, true,
                                                    (Function2<Composer, Integer, Unit>) (c2, f2) -> Unit.INSTANCE, c, 0), c, 0);
                                    return Unit.INSTANCE;
                                }, composer, 0),
                        new ActionDispatcher(controller, 2),
                        (Function1) transform -> {
                            controller.updateState(null, (Function1) transform);
                            return Unit.INSTANCE;
                        },
                        (Function2) (profile, transform) -> {
                            // onToggle applies a device profile and a settings transform together
                            // through updateState.
                            controller.updateState((SettingsDeviceDefault) profile, (Function1) transform);
                            return Unit.INSTANCE;
                        }, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(104444327);
                // The computers branch reads the agent state, the session and the settings once
                // and hands them on as values.
                AgentState listState = (AgentState) agentState.getValue();
                SessionState listSession = (SessionState) connectionState.getValue();
                ControllerSettings listSettings = (ControllerSettings) settingsState.getValue();
                // The ZeroTier help content is the router mappings list (SectionRenderer kind 0).
                ComposableLambda zeroTierHelp = ComposableLambdaKt.rememberComposableLambda(-884263413, true,
                        new SectionRenderer(0, controller, settingsState), composer, 0);
                composer.startReplaceGroup(5004770);
                boolean retryChanged = composer.changedInstance(controller);
                Object retryCached = composer.rememberedValue();
                if (retryChanged || retryCached == empty) {
                    // AppStateProvider kind 0 is the retry action here and also the
                    // test-connection action of the network pane; kind 1, below, is the device
                    // refresh action.
                    retryCached = new AppStateProvider(controller, 0);
                    composer.updateRememberedValue(retryCached);
                }
                Function0 onRetry = (Function0) retryCached;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                boolean refreshActionChanged = composer.changedInstance(controller);
                Object refreshActionCached = composer.rememberedValue();
                if (refreshActionChanged || refreshActionCached == empty) {
                    refreshActionCached = new AppStateProvider(controller, 1);
                    composer.updateRememberedValue(refreshActionCached);
                }
                Function0 onRefresh = (Function0) refreshActionCached;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1224400529);
                // The group dialog action is rebuilt when the controller, the agent state holder
                // or the dialog holder changes. A fingerprint change replaces the dialog holder,
                // so the action is rebuilt then as well.
                boolean groupDialogChanged = composer.changedInstance(controller) | composer.changed(agentState)
                        | composer.changed(groupDialogState);
                Object groupDialogCached = composer.rememberedValue();
                if (groupDialogChanged || groupDialogCached == empty) {
                    ActionFactory groupDialogAction = new ActionFactory(controller, presenter, agentState, groupDialogState, 1);
                    composer.updateRememberedValue(groupDialogAction);
                    groupDialogCached = groupDialogAction;
                }
                Function1 onGroupDialog = (Function1) groupDialogCached;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                boolean connectChanged = composer.changedInstance(controller);
                Object connectCached = composer.rememberedValue();
                if (connectChanged || connectCached == empty) {
                    // Connecting starts a session with the chosen device, following the user's
                    // privacy choice.
                    connectCached = (Function1) device -> {
                        controller.playbackController.startConnect((DeviceEntry) device, false, app.net2.FollowWish.FOLLOW);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(connectCached);
                }
                Function1 onConnect = (Function1) connectCached;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1633490746);
                boolean openSettingsChanged = composer.changed(settingsFlagState) | composer.changed(tabState);
                Object openSettingsCached = composer.rememberedValue();
                if (openSettingsChanged || openSettingsCached == empty) {
                    // onOpenSettings is built from both settingsFlagState and tabState. It is
                    // rebuilt when either holder changes, and it sets the same flag that the
                    // settings branch passes to SettingsContent before switching tabs.
                    openSettingsCached = (Function0) () -> {
                        settingsFlagState.setValue(Boolean.TRUE);
                        tabState.setValue(SectionKind.SETTINGS);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(openSettingsCached);
                }
                Function0 onOpenSettings = (Function0) openSettingsCached;
                composer.endReplaceGroup();
                // The controller itself fills ComputersPage's onSaveCoordinator parameter. The
                // final 100666368 is 0x6000C00: it sets both bits of the finder slot and of the
                // zeroTierHelp slot, the two arguments ComputersPage does not compare itself.
                ComputersPage(listState, listSession, listSettings, presenter, observation, portStatus, onCopyNetwork,
                        onZeroTierWebsite, zeroTierHelp, controller, onRetry, onRefresh, onGroupDialog,
                        onConnect, onOpenSettings, composer, 100666368);
                composer.endReplaceGroup();
            }
            // Closes the page column and then the row, so the snackbar host that follows is a
            // child of the root box, drawn over the row and aligned to its bottom centre.
            composer.endNode();
            composer.endNode();
            Alignment bottomCenter = Alignment.Companion.getBottomCenter();
            SnackbarHostKt.SnackbarHost(snackbarHost, ComposeCalls.padding(ComposeCalls.safeDrawingPadding(
                    BoxScopeInstance.INSTANCE.align(Modifier.Companion, bottomCenter), false, composer, 0), 16), null, composer, 0, 4);
            // Closes the root box; the group dialogs and the identity prompt below are emitted
            // after it, outside the layout tree.
            composer.endNode();
            AgentState dialogAgentState = (AgentState) agentState.getValue();
            GroupDialog groupDialog = (GroupDialog) groupDialogState.getValue();
            // Group dialogs are enabled only on the computers tab: the lobby's dialogs while the
            // membership's permissions report the lobby, managing or leaving a group while in one.
            boolean showGroupDialogs = (SectionKind) tabState.getValue() == SectionKind.COMPUTERS
                    && GroupUtils.groupStatus(((AgentState) agentState.getValue()).groups).lobby
                    != (groupDialog == GroupMenuDialog.MANAGE || groupDialog == GroupMenuDialog.LEAVE);
            composer.startReplaceGroup(5004770);
            boolean dialogStateChanged = composer.changed(groupDialogState);
            Object dialogChangeCached = composer.rememberedValue();
            if (dialogStateChanged || dialogChangeCached == empty) {
                // Also handed to groupDialogs as onChange; setting null closes the dialog, and
                // setting another GroupDialog switches to it.
                dialogChangeCached = (Function1) dialog -> {
                    groupDialogState.setValue(dialog);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(dialogChangeCached);
            }
            Function1 onGroupDialogChange = (Function1) dialogChangeCached;
            composer.endReplaceGroup();
            int controllerBits = dirty & 0xe;
            // Only the controller's change bits are forwarded, with both bits of the view model
            // slot set so that slot never counts as changed.
            groupDialogs(controller, presenter, dialogAgentState, groupDialog, showGroupDialogs,
                    onGroupDialogChange, composer, controllerBits | 0x30);
            String newFingerprint = ((AgentState) agentState.getValue()).endpointKey;
            // The identity prompt needs all three of: code "coordinator_key_changed", a non-null
            // fingerprint, and a fingerprint different from acknowledgedFingerprint. Once the
            // acknowledged value equals the current fingerprint, the prompt stays hidden until the
            // fingerprint changes again.
            if (Intrinsics.areEqual(((AgentState) agentState.getValue()).error, "coordinator_key_changed") && newFingerprint != null
                    && !Intrinsics.areEqual((String) acknowledgedFingerprint.getValue(), newFingerprint)) {
                composer.startReplaceGroup(5004770);
                boolean acknowledgeChanged = composer.changed(acknowledgedFingerprint);
                Object acknowledgeCached = composer.rememberedValue();
                if (acknowledgeChanged || acknowledgeCached == empty) {
                    // Records the fingerprint the dialog showed as acknowledged.
                    acknowledgeCached = (Function1) shown -> {
                        // Storing the shown fingerprint makes the condition above fail on the next
                        // pass, which hides the prompt.
                        acknowledgedFingerprint.setValue(shown);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(acknowledgeCached);
                }
                Function1 onAcknowledge = (Function1) acknowledgeCached;
                composer.endReplaceGroup();
                // modelScreen receives only the controller's change bits; it compares fingerprint
                // and onAcknowledge itself.
                modelScreen(controller, newFingerprint, onAcknowledge, composer, dirty & 0xe);
            }
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The scope re-enters with the same arguments and changed | 1. Bit 0 is the bit the
            // skip test needs clear.
            scopeUpdate.updateScope((c, i) -> { ControllerScreen(controller, request, onRequestHandled, c,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * The group dialog that groupDialog names, while show holds: the lobby directory
     * (ScreenEvents), the join-by-id lookup (SearchingDialog), the join of a chosen group
     * (GroupJoinKey), the use of an invitation (InvitationCode), creating a group, managing or
     * leaving the current one (GroupMenuDialog). Closing resets the search and sets the dialog to null.
     */
    public static final void groupDialogs(SessionController controller, GroupSearchViewModel presenter, AgentState state,
            GroupDialog groupDialog, boolean show, Function1 onChange, Composer composer, int changed) {
        // A replace group rather than a restart group: there is no skip test, so this runs every
        // time ControllerScreen's body does.
        composer.startReplaceGroup(-1447013409);
        // PolicyConsent is composed before show and groupDialog are checked, so whether it is
        // composed does not depend on either of them.
        GroupDialogs.PolicyConsent(controller, state, composer, 0);
        if (show && groupDialog != null) {
            // onClose is a new lambda on each pass. It serves the close button, the join dialog's
            // cancel button and every dialog's dismissal.
            Function0 onClose = () -> {
                presenter.reset();
                onChange.invoke(null);
                return Unit.INSTANCE;
            };
            // Only the lobby dialog uses this close button; the join-by-id dialog builds its own
            // cancel and join buttons.
            ComposableLambda closeButton = ComposableLambdaKt.rememberComposableLambda(-1447013410, true,
                    (Function3<Object, Composer, Integer, Unit>) (row, c, flags) -> {
                        ButtonComponents.ActionButton(GroupTheme.localize("common.close", new Pair[0], c), onClose,
                                TestTagKt.testTag(Modifier.Companion, "group-dialog-close"), null, false, 0.0F, 0, null, false,
                                null, c, 384, 1016);
                        return Unit.INSTANCE;
                    }, composer, 0);
            if (groupDialog instanceof ScreenEvents) {
                composer.startReplaceGroup(-1447013411);
                ButtonComponents.AppDialog(GroupTheme.localize("groups.lobbyTitle", new Pair[0], composer), onClose, null, true,
                        false, true, null, null, closeButton,
                        ComposableLambdaKt.rememberComposableLambda(-1447013412, true,
                                (Function3<Object, Composer, Integer, Unit>) (column, c, flags) -> {
                                    panelContent(presenter, state, onChange, c, 0);
                                    return Unit.INSTANCE;
                                }, composer, 0),
                        composer, 0, 404);
                composer.endReplaceGroup();
            } else if (groupDialog instanceof SearchingDialog) {
                composer.startReplaceGroup(-1447013413);
                // The three holders live in this branch's replace group. Closing the dialog, or
                // switching to another kind, forgets them, so reopening starts with empty input,
                // not busy and no error.
                Object empty = Composer.Companion.getEmpty();
                Object inputCached = composer.rememberedValue();
                if (inputCached == empty) {
                    inputCached = ComposeCalls.mutableStateOf("");
                    composer.updateRememberedValue(inputCached);
                }
                MutableState inputState = (MutableState) inputCached;
                Object busyCached = composer.rememberedValue();
                if (busyCached == empty) {
                    busyCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                    composer.updateRememberedValue(busyCached);
                }
                MutableState busyState = (MutableState) busyCached;
                Object errorCached = composer.rememberedValue();
                if (errorCached == empty) {
                    errorCached = ComposeCalls.mutableStateOf(null);
                    composer.updateRememberedValue(errorCached);
                }
                MutableState errorState = (MutableState) errorCached;
                CoroutineScope scope = EffectsKt.rememberCoroutineScope(null, composer, 0, 1);
                // joinById is built on each pass with the input, busy and error holders and
                // onChange. errorState is read back below as a localization key, because its value
                // is passed to localize.
                Function0 onJoin = ScreenEffectsKt.joinById(scope, presenter, inputState, state, busyState, errorState,
                        onChange);
                ButtonComponents.AppDialog(GroupTheme.localize("groups.joinById", new Pair[0], composer), onClose, null, true,
                        false, false, null, null,
                        ComposableLambdaKt.rememberComposableLambda(-1447013414, true,
                                (Function3<Object, Composer, Integer, Unit>) (row, c, flags) -> {
                                    ButtonComponents.ActionButton(GroupTheme.localize("common.cancel", new Pair[0], c), onClose, null,
                                            null, false, 0.0F, 0, null, false, null, c, 0, 1020);
                                    // Join is enabled only while online and not busy. The busy
                                    // flag also goes in the ninth argument position, the one the
                                    // computers page's reload button fills with its reloading
                                    // flag.
                                    ButtonComponents.ActionButton(GroupTheme.localize("groups.join", new Pair[0], c), onJoin,
                                            TestTagKt.testTag(Modifier.Companion, "join-by-id"), ButtonStyle.PRIMARY,
                                            state.isOnline() && !(Boolean) busyState.getValue(), 0.0F, 0, null,
                                            (Boolean) busyState.getValue(), null, c, 3456, 736);
                                    return Unit.INSTANCE;
                                }, composer, 0),
                        ComposableLambdaKt.rememberComposableLambda(-1447013415, true,
                                (Function3<Object, Composer, Integer, Unit>) (column, c, flags) -> {
                                    // StateSetter kind 4 writes the typed text into inputState;
                                    // the field is tagged join-group-id.
                                    ButtonComponents.TextInput((String) inputState.getValue(), new StateSetter(inputState, 4), null,
                                            GroupTheme.localize("groups.groupId", new Pair[0], c), null, null, false, 1, false,
                                            "join-group-id", 0.0F, c, 0, 0, 1524);
                                    String error = (String) errorState.getValue();
                                    ButtonComponents.ErrorText(error == null ? null : GroupTheme.localize(error, new Pair[0], c), c, 0);
                                    return Unit.INSTANCE;
                                }, composer, 0),
                        composer, 0, 436);
                composer.endReplaceGroup();
            } else if (groupDialog instanceof GroupJoinKey) {
                composer.startReplaceGroup(-1447013416);
                PublicGroup selected = presenter.getUiState().selected;
                // The view model is asked to select the dialog's group during composition whenever
                // its selection is missing or names another group, and the selection is then read
                // again. Worked: selected is group a and the dialog asks for b, so selectGroup(b)
                // runs; if the view model has no b, selected stays null.
                if (selected == null || !Intrinsics.areEqual(selected.groupId, ((GroupJoinKey) groupDialog).groupId)) {
                    presenter.selectGroup(((GroupJoinKey) groupDialog).groupId);
                    selected = presenter.getUiState().selected;
                }
                // The join needs the group's policy, so a group the view model does not hold shows
                // no dialog.
                if (selected != null) {
                    AppUiKt.JoinGroupDialog(controller, presenter, selected, onClose, composer, 0);
                }
                composer.endReplaceGroup();
            } else if (groupDialog == GroupMenuDialog.CREATE) {
                composer.startReplaceGroup(-1447013420);
                GroupDialogs.CreateGroupDialog(controller, onClose, composer, 0);
                composer.endReplaceGroup();
            } else if (groupDialog == GroupMenuDialog.MANAGE) {
                GroupDialogs.ManageGroupDialog(controller, state, onClose, composer, 0);
            } else if (groupDialog == GroupMenuDialog.LEAVE) {
                composer.startReplaceGroup(-1447013421);
                CurrentGroup group = state.groups.currentGroup;
                // A missing current group passes null as the group name.
                AppUiKt.LeaveGroupDialog(controller, group != null ? group.name : null, onClose, composer, 0);
                composer.endReplaceGroup();
            } else if (groupDialog instanceof InvitationCode) {
                // An invitation link opens the use-invitation dialog with its code filled in and
                // previewed at once.
                composer.startReplaceGroup(-1447013419);
                AppUiKt.UseInvitationDialog(controller, ((InvitationCode) groupDialog).code, true, onClose, composer, 0);
                composer.endReplaceGroup();
            }
        }
        composer.endReplaceGroup();
    }

    /** Opens url in the browser as a new task; without an app for it, the failure is logged. */
    public static final void openDownloadUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity.
        // ControllerScreen passes LocalContext, which callers here do not narrow.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; any other failure reaches the caller.
            Logger.warn("Screens", "no activity opens " + url, e);
        }
    }

    /**
     * Opens the system page where the user lets this app install packages (the updater needs it);
     * the update manager rechecks the permission when the app comes back.
     */
    public static final void openUnknownSourcesSettings(SessionController controller, Context context) {
        // The package: URI points the install-permission page at this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("Screens", "no install-permission page", e);
        }
    }

    /**
     * Lays out itemCount cells of itemContent in a grid across the full width, each cell at least
     * minCellWidth wide. Only itemCount is compared here. minCellWidth, spacing and itemContent
     * count as unchanged only through the caller's changed bits.
     */
    public static final void AdaptiveGrid(float minCellWidth, float spacing, int itemCount, ComposableLambda itemContent,
            Composer composer, int changed) {
        composer.startRestartGroup(1162168149);
        // 0x493 keeps bit 0 and the lower bit of four slots, and 1170 is that mask without bit 0.
        // Only itemCount's slot is filled from a comparison here.
        if ((((composer.changed(itemCount) ? 256 : 128) | changed) & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The density is handed to ColumnGrid together with the minimum width.
            Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            // spacing is the gap between cells, which ColumnGrid keeps at 12; its third value caps
            // the cell width, and cells here are not capped.
            BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), null, false,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-2117788225, true,
                            new ColumnGrid(density, minCellWidth, Float.MAX_VALUE, itemCount, itemContent), composer, 0),
                    composer, 3078, 6);
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // ThemedSlot receives every argument and the changed value this call was made with.
            scopeUpdate.updateScope(new ThemedSlot(minCellWidth, spacing, itemCount, itemContent, changed));
        }
    }

    /**
     * Selectable tab with a shaped background, a left indicator when selected, and a single-line
     * label. Setting bit 8 in defaults means modifier was omitted, and the base modifier Modifier.Companion
     * is used instead.
     */
    public static final void MenuItem(String label, boolean selected, String testTag, Modifier modifier,
            Function0 onClick, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-185187641);
        // label, selected and testTag are compared here; modifier and onClick are handled below.
        int dirty = (composer.changed(label) ? 4 : 2) | changed | (composer.changed(selected) ? 32 : 16)
                | (composer.changed(testTag) ? 256 : 128);
        int modifierDefault = defaults & 8;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            // With the default in use, both bits of the modifier slot are set, so that slot never
            // blocks the skip. A supplied modifier is compared only when the caller left its slot
            // at 0.
            dirty |= 0xc00;
            actualModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            actualModifier = modifier;
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        } else {
            actualModifier = modifier;
        }
        int dirtyAll = dirty | (composer.changedInstance(onClick) ? 16384 : 8192);
        // 0x2493 keeps bit 0 and the lower bit of five slots, and 9362 is that mask without bit 0.
        if ((dirtyAll & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion base = Modifier.Companion;
            if (modifierDefault != 0) {
                // The default replaces the argument only inside the body. The update scope still
                // gets the modifier and defaults that were passed in, so a replay applies the
                // default again.
                actualModifier = base;
            }
            // Height 38, clipped to Palette.tabShape, with Palette.selectedBackground only when
            // selected, then made clickable with onClick.
            Modifier clickable = ComposeCalls.clickable(ComposeCalls.background(ClipKt.clip(ComposeCalls.height(actualModifier,
                    38), Palette.tabShape), selected ? Palette.selectedBackground : 0L, RectangleShapeKt.getRectangleShape()), false, null,
                    Integer.valueOf(4), onClick, 3);
            composer.startReplaceGroup(5004770);
            // The semantics lambda captures selected, so it is rebuilt only when selected's slot
            // reports a change.
            boolean selectedChanged = (dirtyAll & 0x70) == 32;
            Object semanticsCached = composer.rememberedValue();
            if (selectedChanged || semanticsCached == Composer.Companion.getEmpty()) {
                semanticsCached = (Function1) receiver -> {
                    SemanticsPropertiesKt.setSelected((SemanticsPropertyReceiver) receiver, selected);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(semanticsCached);
            }
            Function1 semantics = (Function1) semanticsCached;
            composer.endReplaceGroup();
            Modifier tagged = TestTagKt.testTag(SemanticsModifierKt.semantics(clickable, false, semantics), testTag);
            Alignment centerStart = Alignment.Companion.getCenterStart();
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(centerStart, false);
            int boxKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, tagged);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, boxLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxKey)) {
                composer.updateRememberedValue(boxKey); composer.apply(boxKey, setKey);
            }
            ComposeCalls.set(composer, boxModifier, ComposeUiNode.Companion.getSetModifier());
            composer.startReplaceGroup(-132861509);
            // The selected indicator is a 3-wide, 22-high accent bar aligned to the centre of the
            // start edge.
            if (selected) {
                Modifier aligned = BoxScopeInstance.INSTANCE.align(Modifier.Companion, centerStart);
                float indicatorWidth = 3;
                BoxKt.Box(ComposeCalls.background(ComposeCalls.height(ComposeCalls.width(aligned,
                        indicatorWidth), 22), Palette.accent, ComposeCalls.RoundedCornerShape(0.0F, indicatorWidth, indicatorWidth, 0.0F)),
                        composer, 0);
            }
            composer.endReplaceGroup();
            long fontSize = TextUnitKt.getSp(14);
            // Selected labels use the primary text colour and the others the secondary one.
            long color = selected ? Palette.textPrimary : Palette.textSecondary;
            ComposeCalls.Text(label, ComposeCalls.padding(base, 14, 0.0F, 2), color, fontSize, null, null,
                    0L, null, 0L, 0, false, 1, 0, null, composer, dirtyAll & 0xe | 0xc30, 3072, 122864);
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new DialogLambda(label, selected, testTag, actualModifier, onClick, changed, defaults));
        }
    }

    /**
     * The computers tab: header, coordinator banner, announcement and status details. These are
     * followed either by the setup card when unconfigured, or by port readiness, the group header
     * and notices, and then the lobby directory or the searchable device grid. onSaveCoordinator
     * is the SessionController itself; it backs the setup card, the announcement banner and the
     * coordinator client that closes alerts.
     */
    public static final void ComputersPage(AgentState state, SessionState connection, ControllerSettings settings,
            GroupSearchViewModel finder, ZeroTierObservation zeroTier, PortPresentation portStatus, Function0 onCopyNetwork,
            Function0 onZeroTierWebsite, ComposableLambda zeroTierHelp, SessionController onSaveCoordinator, Function0 onRetry,
            Function0 onRefresh, Function1 onGroupDialog, Function1 onConnect, Function0 onOpenSettings, Composer composer,
            int changed) {
        // membership and devices are read before the restart group opens and are used throughout
        // the body.
        GroupState membership = state.groups;
        List devices = state.devices;
        composer.startRestartGroup(1091079801);
        int dirty = changed | (composer.changedInstance(state) ? 4 : 2) | (composer.changedInstance(connection) ? 32 : 16)
                | (composer.changedInstance(settings) ? 256 : 128);
        // finder and zeroTierHelp are not compared here, so their slots carry only what changed
        // holds.
        int dirty1 = dirty | (composer.changedInstance(zeroTier) ? 16384 : 8192) | (composer.changedInstance(portStatus) ? 131072 : 65536)
                | (composer.changedInstance(onCopyNetwork) ? 1048576 : 524288) | (composer.changedInstance(onZeroTierWebsite) ? 8388608 : 4194304)
                | (composer.changedInstance(onSaveCoordinator) ? 536870912 : 268435456);
        // dirty2 holds the last five callbacks in its own slots 1 to 5.
        int dirty2 = (composer.changedInstance(onRetry) ? 4 : 2) | (composer.changedInstance(onRefresh) ? 32 : 16)
                | (composer.changedInstance(onGroupDialog) ? 256 : 128) | (composer.changedInstance(onConnect) ? 2048 : 1024)
                | (composer.changedInstance(onOpenSettings) ? 16384 : 8192);
        // 0x12492493 keeps bit 0 and the lower bit of ten slots. Both masks must read unchanged,
        // with bit 0 clear, for the page to skip.
        if ((dirty1 & 0x12492493) == 306783378 && (dirty2 & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object[] searchInputs = new Object[0];
            composer.startReplaceGroup(1849434622);
            Object searchInitCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (searchInitCached == empty) {
                searchInitCached = new DefaultValueProvider(11);
                composer.updateRememberedValue(searchInitCached);
            }
            Function0 searchInit = (Function0) searchInitCached;
            composer.endReplaceGroup();
            // searchState holds the device search text and goes through the saveable registry, so
            // the query survives recreation.
            MutableState searchState = (MutableState) RememberSaveableKt.rememberSaveable(searchInputs, (Saver) null, (String) null, (Function0<Object>) searchInit,
                    composer, 0, 6);
            composer.startReplaceGroup(1849434622);
            Object reloadCached = composer.rememberedValue();
            // reloadState is created once with the initial ReloadFeedback and handed to the reload
            // effect and the reload button action, which move it through its phases.
            if (reloadCached == empty) {
                reloadCached = ComposeCalls.mutableStateOf(ReloadFeedback.initial);
                composer.updateRememberedValue(reloadCached);
            }
            State reloadState = (MutableState) reloadCached;
            composer.endReplaceGroup();
            ReloadFeedback reload = (ReloadFeedback) reloadState.getValue();
            Integer revision = state.deviceLists;
            Boolean connected = state.isOnline();
            composer.startReplaceGroup(-1633490746);
            boolean stateChanged = composer.changedInstance(state);
            Object taskCached = composer.rememberedValue();
            // The reload effect is rebuilt whenever a different state object arrives, and it is
            // relaunched when the device-list revision, the feedback or the connected flag
            // changes.
            if (stateChanged || taskCached == empty) {
                taskCached = ScreenEffectsKt.reloadEffect(state, (MutableState) reloadState);
                composer.updateRememberedValue(taskCached);
            }
            Function2 task = (Function2) taskCached;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(revision, reload, connected, task, composer, 0);
            // The whole page scrolls vertically, padded by 16 at its sides and bottom.
            Modifier scrollable = ScrollKt.verticalScroll(SizeKt.fillMaxSize(Modifier.Companion, 1.0F),
                    ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false);
            float padding = 16;
            Modifier pageModifier = ComposeCalls.padding(ComposeCalls.padding(scrollable,
                    padding, 0.0F, 2), 0.0F, 0.0F, 0.0F, padding, 7);
            Arrangement.Vertical vertical = Arrangement.INSTANCE.getTop();
            Alignment.Horizontal start = Alignment.Companion.getStart();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(vertical, start, composer, 0);
            int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, pageModifier);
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
            ComposeCalls.set(composer, columnLocals, setLocals);
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, columnModifier, setModifier);
            composer.startReplaceGroup(987111346);
            PageHeader(GroupTheme.localize("navigation.computers", new Pair[0], composer),
                    GroupTheme.localize("devices.pageDescription", new Pair[0], composer), composer, 0);
            int stateBits = dirty1 & 0xe;
            // The banner's settings button calls onOpenSettings, which also asks SettingsContent
            // for the network category.
            statusBanner(state, settings, onOpenSettings, composer);
            WidgetsKt.AnnouncementBanner(state, onSaveCoordinator, composer, 0);
            // onRetry sits at 2/4 in dirty2. << 6 moves it to 128/256, the third slot of
            // itemDetails.
            itemDetails(state, connection.status, onRetry, composer, stateBits | dirty2 << 6 & 0x380);
            composer.startReplaceGroup(-383800128);
            ConnectionState status = state.status;
            ConnectionState unconfigured = ConnectionState.UNCONFIGURED;
            Modifier.Companion base = Modifier.Companion;
            // An unconfigured agent shows only the setup card. Port readiness, the group header,
            // the notices and the device list are left out.
            if (status == unconfigured) {
                SpacerKt.Spacer(ComposeCalls.height(base, 4), composer, 0);
                Modifier fullWidth = SizeKt.fillMaxWidth(base, 1.0F);
                Shape cardShape = Palette.cardShape;
                // The card fills the width, is clipped to Palette.cardShape, painted with
                // Palette.surface, outlined with a 1-wide Palette.border and padded by 16.
                Modifier cardModifier = ComposeCalls.padding(ComposeCalls.border(ComposeCalls.background(ClipKt.clip(fullWidth,
                        cardShape), Palette.surface, RectangleShapeKt.getRectangleShape()), 1, Palette.border, cardShape), padding);
                MeasurePolicy cardPolicy = ColumnKt.columnMeasurePolicy(vertical, start, composer, 0);
                int cardKey = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap cardLocals = composer.getCurrentCompositionLocalMap();
                Modifier cardNodeModifier = ComposedModifierKt.materializeModifier(composer, cardModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeCalls.set(composer, cardPolicy, setPolicy);
                ComposeCalls.set(composer, cardLocals, setLocals);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), cardKey)) {
                    composer.updateRememberedValue(cardKey); composer.apply(cardKey, setKey);
                }
                ComposeCalls.set(composer, cardNodeModifier, setModifier);
                // The setup card reads the settings from the controller and saves through it.
                SetupScreen(onSaveCoordinator, composer, 0);
                composer.endNode();
                // Closes the unconfigured check and the page's outer replace group; the column
                // itself is closed at the end of the method.
                composer.endReplaceGroup();
                composer.endReplaceGroup();
            } else {
                // On this path the check group is closed at once, because the rest of the page
                // sits outside it.
                composer.endReplaceGroup();
                // The toolbar decides which group actions are offered and whether the agent is in
                // the lobby.
                Toolbar permissions = GroupUtils.groupStatus(membership);
                // The port-readiness card shows the help content when the mapping table is full
                // and the fallback guide when the port status suggests it.
                NetworkUiKt.PortReadinessSection(membership, portStatus, zeroTier, onCopyNetwork, onZeroTierWebsite,
                        zeroTierHelp, portStatus.suggest, composer, 0);
                SpacerKt.Spacer(ComposeCalls.height(base, 4), composer, 0);
                int groupDialogBits = dirty2 & 0x380;
                // The group header (ScreenContent3 kinds 2 and 0): the group label row (the group's
                // name, or the lobby or connecting key, and the administrator badge) beside or above
                // the group action buttons that the toolbar allows.
                ComposableLambda headerTitle = ComposableLambdaKt.rememberComposableLambda(545457672, true,
                        new ScreenContent3(2, permissions, state), composer, 54);
                // headerActions stands for B's GroupHeaderContent, which neither build holds: the
                // toolbar's buttons (ContentLambda4 kind 0) in a flow row.
                ComposableLambda headerActions = ComposableLambdaKt.rememberComposableLambda(-1722753461, true,
                        (Function2<Composer, Integer, Unit>) (c, flags) -> {
                            FlowLayoutKt.FlowRow(base, ComposeCalls.spacedBy(8), ComposeCalls.spacedBy(8), Alignment.Companion.getTop(),
                                    Integer.MAX_VALUE, Integer.MAX_VALUE, (Function3) ComposableLambdaKt.rememberComposableLambda(
                                            -1722753460, true, new ContentLambda4(state, permissions, onGroupDialog, 0), c, 54),
                                    c, 1572918, 24);
                            return Unit.INSTANCE;
                        }, composer, 54);
                BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxWidth(base, 1.0F), null, false,
                        (Function3) ComposableLambdaKt.rememberComposableLambda(746570797, true,
                                new ScreenContent3(0, headerTitle, headerActions), composer, 54), composer, 3078, 6);
                SpacerKt.Spacer(ComposeCalls.height(base, 14), composer, 0);
                // The group's notices: applications to join and, for its managers, the wrong-password
                // alert, closed through the coordinator (LookupAction kind 3).
                Function0 onManage = () -> {
                    onGroupDialog.invoke(GroupMenuDialog.MANAGE);
                    return Unit.INSTANCE;
                };
                // Closing an alert sends a LookupAction of kind 3 through the coordinator with the
                // continuation it is given, so the call suspends in whatever coroutine
                // GroupSecurityNotices invokes it from.
                CoordinatorClient coordinator = onSaveCoordinator.coordinatorSession;
                AppUiKt.GroupSecurityNotices(state, onManage, onManage,
                        (Function2) (alertId, continuation) -> coordinator.sendRequest(new LookupAction((String) alertId, 3),
                                (Continuation) continuation), composer, 0);
                composer.startReplaceGroup(-383688272);
                // In the lobby, panelContent (the group directory) replaces the search row and
                // device list.
                if (permissions.lobby) {
                    // Flags: dirty1 << 3 & 0x70 moves state's slot into panelContent's second
                    // slot. 6 sets both bits of the finder slot, which this page never compares.
                    // groupDialogBits is onGroupDialog's slot, which is the third in both
                    // functions.
                    panelContent(finder, state, onGroupDialog, composer, dirty1 << 3 & 0x70 | 6 | groupDialogBits);
                    composer.endReplaceGroup();
                    // Closes the lobby check and the outer replace group; the column is closed at
                    // the end of the method.
                    composer.endReplaceGroup();
                } else {
                    composer.endReplaceGroup();
                    Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                    // The search row: a weighted input and a reload button, centred vertically.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                    int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, base);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeCalls.set(composer, rowPolicy, setPolicy);
                    ComposeCalls.set(composer, rowLocals, setLocals);
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKey)) {
                        composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKey);
                    }
                    ComposeCalls.set(composer, rowModifier, setModifier);
                    String query = (String) searchState.getValue();
                    composer.startReplaceGroup(5004770);
                    boolean searchChanged = composer.changed(searchState);
                    Object queryCached = composer.rememberedValue();
                    if (searchChanged || queryCached == empty) {
                        queryCached = new StateSetter(searchState, 2);
                        composer.updateRememberedValue(queryCached);
                    }
                    Function1 onQuery = (Function1) queryCached;
                    composer.endReplaceGroup();
                    if (!(1.0F > 0.0)) {
                        throw new IllegalArgumentException("invalid weight; must be greater than zero");
                    }
                    // The input takes whatever width the spacer and the reload button leave.
                    ButtonComponents.TextInput(query, onQuery, RowScopeInstance.INSTANCE.weight(base, 1.0F, true), null, null,
                            GroupTheme.localize("devices.searchPlaceholder", new Pair[0], composer), false, 0, false,
                            "device-search", 0.0F, composer, 805306368, 0, 1496);
                    SpacerKt.Spacer(ComposeCalls.width(base, 10), composer, 0);
                    // LoadState ordinal 0 shows "common.reload", 1 shows "devices.reloading" and
                    // 2 shows "devices.updated". Any other ordinal throws.
                    int phase = ((ReloadFeedback) reloadState.getValue()).phase.ordinal();
                    String reloadKey;
                    if (phase != 0) {
                        if (phase != 1) {
                            if (phase != 2) {
                                throw new NoWhenBranchMatchedException();
                            }
                            reloadKey = "devices.updated";
                        } else {
                            reloadKey = "devices.reloading";
                        }
                    } else {
                        reloadKey = "common.reload";
                    }
                    String reloadLabel = GroupTheme.localize(reloadKey, new Pair[0], composer);
                    composer.startReplaceGroup(-1746271574);
                    // Rebuilt when state changes, or when onRefresh does, read from its 32/16 slot
                    // in dirty2.
                    boolean reloadActionChanged = composer.changedInstance(state) | (dirty2 & 0x70) == 32;
                    Object reloadActionCached = composer.rememberedValue();
                    if (reloadActionChanged || reloadActionCached == empty) {
                        // GroupActionTask kind 3 receives state, onRefresh and reloadState, the
                        // same holder the reload effect moves between phases.
                        reloadActionCached = new GroupActionTask(state, onRefresh, reloadState, 3);
                        composer.updateRememberedValue(reloadActionCached);
                    }
                    Function0 onReload = (Function0) reloadActionCached;
                    composer.endReplaceGroup();
                    Modifier reloadTag = TestTagKt.testTag(base, "reload-devices");
                    // Reload is offered only online and in the IDLE phase. During RELOADING the
                    // button is disabled and gets the reloading flag.
                    boolean reloadEnabled = state.isOnline()
                            && ((ReloadFeedback) reloadState.getValue()).phase == LoadState.IDLE;
                    float reloadWidth = 44;
                    boolean reloading = ((ReloadFeedback) reloadState.getValue()).phase == LoadState.RELOADING;
                    composer.startReplaceGroup(-245158644);
                    Iterable frameKeys = ReloadFeedback.reloadTopics;
                    // One localized string per reloadTopics entry, in key order. The list is
                    // pre-sized from the key count.
                    ArrayList frames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(frameKeys, 10));
                    for (String frameKey : (Iterable<String>) frameKeys) {
                        frames.add(GroupTheme.localize(frameKey, new Pair[0], composer));
                    }
                    composer.endReplaceGroup();
                    ButtonComponents.ActionButton(reloadLabel, onReload, reloadTag, null, reloadEnabled, reloadWidth, 14, null,
                            reloading, frames, composer, 1769856, 136);
                    composer.endNode();
                    SpacerKt.Spacer(ComposeCalls.height(base, padding), composer, 0);
                    composer.startReplaceGroup(-383655012);
                    // Outside the lobby but with no active group, only the lobby description is
                    // shown in place of the device list.
                    if (!membership.hasActiveGroup()) {
                        ButtonComponents.InfoText(GroupTheme.localize("groups.lobbyDescription", new Pair[0], composer), null, false,
                                composer, 0, 6);
                        // Closes the active-group check and the outer replace group.
                        composer.endReplaceGroup();
                        composer.endReplaceGroup();
                    } else {
                        composer.endReplaceGroup();
                        String otherDevices = GroupTheme.localize("devices.otherDevices", new Pair[0], composer);
                        long labelSize = TextUnitKt.getSp(13);
                        ComposeCalls.Text(otherDevices, null, Palette.textSecondary, labelSize, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, composer, 3072, 0, 131058);
                        SpacerKt.Spacer(ComposeCalls.height(base, 8), composer, 0);
                        ArrayList matching = new ArrayList<>();
                        Iterator iterator = devices.iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            DeviceEntry device = (DeviceEntry) next;
                            // A blank query keeps every device. Otherwise a device is kept when
                            // its name contains the trimmed query, ignoring case. Worked: the
                            // query "  desk " keeps a device named Office Desktop.
                            if (!StringsKt.isBlank((String) searchState.getValue())
                                    && !StringsKt.contains(device.name, StringsKt.trim((String) searchState.getValue()).toString(),
                                    true)) {
                                continue;
                            }
                            matching.add(next);
                        }
                        int matchCount = matching.size();
                        // The grid gets the same matching list whose size is passed as matchCount,
                        // 280 as the minimum cell width and 12 as the spacing.
                        ComposableLambda deviceItems = ComposableLambdaKt.rememberComposableLambda(87398950, true,
                                new DeviceListItem(matching, state, connection, zeroTier, onConnect), composer, 0);
                        float gridSpacing = 12;
                        AdaptiveGrid(280, gridSpacing, matchCount, deviceItems, composer, 3126);
                        composer.startReplaceGroup(-383593985);
                        // The empty message checks all devices, not the matches, so a search with
                        // no hits shows an empty grid without that message.
                        if (devices.isEmpty()) {
                            String noDevices = GroupTheme.localize("android.noDevicesInGroup", new Pair[0], composer);
                            long noDevicesSize = TextUnitKt.getSp(14);
                            ComposeCalls.Text(noDevices, null, Palette.textSecondary, noDevicesSize, null, null, 0L, null, 0L,
                                    0, false, 0, 0, null, composer, 3072, 0, 131058);
                        }
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(-383589670);
                        // The setup hint is shown while the group has no computer yet.
                        boolean hasComputer = false;
                        // Any device with canHost hides the hint. With no devices at all, the hint
                        // shows together with the empty message.
                        for (Object entry : devices) {
                            if (((DeviceEntry) entry).canHost) {
                                hasComputer = true;
                                break;
                            }
                        }
                        if (!hasComputer) {
                            SpacerKt.Spacer(ComposeCalls.height(base, gridSpacing), composer, 0);
                            ButtonComponents.InfoText(GroupTheme.localize("groups.mobileSetupHint", new Pair[0], composer),
                                    TestTagKt.testTag(base, "computer-setup-guide"), false, composer,
                                    48, 4);
                        }
                        composer.endReplaceGroup();
                        composer.endReplaceGroup();
                    }
                }
            }
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // ScreenContent2 receives all fifteen arguments and the changed value this call was
            // made with.
            scopeUpdate.updateScope(new ScreenContent2(state, connection, settings, finder, zeroTier, portStatus,
                    onCopyNetwork, onZeroTierWebsite, zeroTierHelp, onSaveCoordinator, onRetry, onRefresh,
                    onGroupDialog, onConnect, onOpenSettings, changed));
        }
    }

    /**
     * The changed-identity prompt of the root screen: IdentityChangedDialog for fingerprint, whose
     * reset forgets the pinned key and reconnects through the controller, and whose dismissal
     * hands the shown fingerprint to onAcknowledge.
     */
    public static final void modelScreen(SessionController controller, String fingerprint, Function1 onAcknowledge,
            Composer composer, int changed) {
        composer.startRestartGroup(-1633490747);
        int dirty = changed;
        // Each slot is compared only when the caller left it at 0; a caller that already knows a
        // slot's state passes it in changed.
        if ((changed & 6) == 0) {
            dirty |= composer.changedInstance(controller) ? 4 : 2;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(fingerprint) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onAcknowledge) ? 256 : 128;
        }
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1633490746);
            // One flag covers both actions, so the reset and dismiss lambdas are rebuilt together
            // whenever any argument changes.
            boolean actionsChanged = composer.changedInstance(controller) | composer.changed(fingerprint)
                    | composer.changedInstance(onAcknowledge);
            Object resetCached = composer.rememberedValue();
            if (actionsChanged || resetCached == Composer.Companion.getEmpty()) {
                resetCached = ScreenEffectsKt.resetCoordinatorIdentity(controller, fingerprint);
                composer.updateRememberedValue(resetCached);
            }
            Object dismissCached = composer.rememberedValue();
            if (actionsChanged || dismissCached == Composer.Companion.getEmpty()) {
                // The dismiss action captures the fingerprint it was built with. Because it is
                // rebuilt whenever the fingerprint changes, it acknowledges the one on screen.
                dismissCached = (Function0) () -> onAcknowledge.invoke(fingerprint);
                composer.updateRememberedValue(dismissCached);
            }
            composer.endReplaceGroup();
            // dirty >> 3 & 0xe moves fingerprint's slot into IdentityChangedDialog's first slot.
            // The other two slots stay 0, so that function compares the two lambdas itself.
            IdentityChangedDialog(fingerprint, (Function0) resetCached, (Function0) dismissCached, composer, dirty >> 3 & 0xe);
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new GroupActionLambda(controller, fingerprint, onAcknowledge, 0));
        }
    }

    /**
     * Dialog for a changed coordinator identity that also shows the fingerprint. confirmedState
     * and pendingState both start FALSE. The reset button needs the confirmation checked and runs
     * onReset once (pendingState then disables it). onDismiss serves as both the dialog's close
     * callback and the cancel button.
     */
    public static final void IdentityChangedDialog(String fingerprint, Function0 onReset, Function0 onDismiss,
            Composer composer, int changed) {
        composer.startRestartGroup(-1704355092);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(fingerprint) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onReset) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onDismiss) ? 256 : 128;
        }
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object empty = Composer.Companion.getEmpty();
            composer.startReplaceGroup(1849434622);
            // The holders are created when the dialog enters the composition and dropped when it
            // leaves, so each new appearance starts unconfirmed and not pending.
            Object confirmedCached = composer.rememberedValue();
            if (confirmedCached == empty) {
                confirmedCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(confirmedCached);
            }
            MutableState confirmedState = (MutableState) confirmedCached;
            Object pendingCached = composer.rememberedValue();
            if (pendingCached == empty) {
                pendingCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(pendingCached);
            }
            MutableState pendingState = (MutableState) pendingCached;
            composer.endReplaceGroup();
            // dirty >> 3 & 0x70 at the end moves onDismiss's slot into AppDialog's second slot,
            // where onDismiss is passed.
            ButtonComponents.AppDialog(GroupTheme.localize("network.identityChanged", new Pair[0], composer), onDismiss,
                    GroupTheme.localize("network.identityChangedDetail", new Pair[0], composer), false, false, false, null, null,
                    ComposableLambdaKt.rememberComposableLambda(-810009497, true,
                            (Function3<Object, Composer, Integer, Unit>) (row, c, flags) -> {
                                // (flags & 17) == 16 is the button row's own skip test.
                                if ((flags & 17) == 16 && c.getSkipping()) {
                                    c.skipToGroupEnd();
                                } else {
                                    ButtonComponents.ActionButton(GroupTheme.localize("common.cancel", new Pair[0], c), onDismiss,
                                            null, null, false, 0.0F, 0, null, false, null, c, 0, 1020);
                                    ButtonComponents.ActionButton(GroupTheme.localize("network.resetCoordinator", new Pair[0], c),
                                            (Function0) () -> {
                                                // pendingState is set before onReset runs. On the
                                                // next pass the button is disabled and shown busy,
                                                // so the reset is not offered again while this
                                                // dialog stays up.
                                                pendingState.setValue(Boolean.TRUE);
                                                onReset.invoke();
                                                return Unit.INSTANCE;
                                            }, TestTagKt.testTag(Modifier.Companion, "reset-identity"), ButtonStyle.DANGER,
                                            (Boolean) confirmedState.getValue() && !(Boolean) pendingState.getValue(), 0.0F, 0, null,
                                            (Boolean) pendingState.getValue(), null, c, 384, 992);
                                }
                                return Unit.INSTANCE;
                            }, composer, 0),
                    ComposableLambdaKt.rememberComposableLambda(-1895840259, true,
                            (Function3<Object, Composer, Integer, Unit>) (column, c, flags) -> {
                                if ((flags & 17) == 16 && c.getSkipping()) {
                                    c.skipToGroupEnd();
                                } else {
                                    // The fingerprint is shown in a monospace font at 13sp, tagged
                                    // coordinator-fingerprint.
                                    ComposeCalls.Text(fingerprint, TestTagKt.testTag(Modifier.Companion, "coordinator-fingerprint"),
                                            Palette.textPrimary, TextUnitKt.getSp(13), null, FontFamily.Companion.getMonospace(), 0L,
                                            null, 0L, 0, false, 0, 0, null, c, 0, 0, 131026);
                                    // StateSetter kind 6 writes the checkbox into confirmedState,
                                    // which gates the reset button.
                                    ButtonComponents.CheckboxRow(GroupTheme.localize("network.resetCoordinatorConfirm", new Pair[0], c),
                                            (Boolean) confirmedState.getValue(), new StateSetter(confirmedState, 6),
                                            TestTagKt.testTag(Modifier.Companion, "reset-identity-confirm"), c, 3072, 0);
                                }
                                return Unit.INSTANCE;
                            }, composer, 0), composer,
                    dirty >> 3 & 0x70 | 0x30000000, 504);
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope((c, i) -> { IdentityChangedDialog(fingerprint, onReset, onDismiss, c,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Status details under the page header: a message block for an idle or failed session that is
     * not online, an optional retry button, and a clock-skew notice. connectionStatus is the
     * session's handshake state, and onRetry runs the retry action.
     */
    public static final void itemDetails(AgentState state, HandshakeState connectionStatus, Function0 onRetry,
            Composer composer, int changed) {
        ConnectionState status = state.status;
        composer.startRestartGroup(1750649468);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // The handshake state is compared by ordinal, with -1 used for null.
            dirty |= composer.changed(connectionStatus == null ? -1 : connectionStatus.ordinal()) ? 32 : 16;
        }
        int dirtyAll = (changed & 0x180) == 0 ? dirty | (composer.changedInstance(onRetry) ? 256 : 128) : dirty;
        if ((dirtyAll & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1253035116);
            // idle is true only for IDLE and FAILED; in any other handshake state the message
            // block is hidden.
            boolean idle = connectionStatus == HandshakeState.IDLE || connectionStatus == HandshakeState.FAILED;
            Modifier.Companion base = Modifier.Companion;
            Number skewSeconds = null;
            // Worked: IDLE with BLOCKED shows the block; IDLE with ONLINE and no errorExplanation
            // hides it; IDLE with ONLINE and an explanation shows it; UNCONFIGURED hides it
            // whatever the session.
            if (idle && status != ConnectionState.UNCONFIGURED
                    && (status != ConnectionState.ONLINE || state.errorExplanation != null)) {
                SpacerKt.Spacer(ComposeCalls.height(base, 12), composer, 0);
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(8), Alignment.Companion.getStart(), composer, 6);
                int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, base);
                Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeCalls.set(composer, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                    composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey);
                }
                ComposeCalls.set(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
                String message = statusMessage(state, composer);
                String detail = errorMessage(state, composer);
                // Worked: message X with detail Y gives X, a newline, then Y. A detail that is
                // null or equal to X leaves X alone.
                if (detail == null || detail.equals(message)) {
                    detail = null;
                }
                if (detail != null) {
                    message = message + "\n" + detail;
                }
                ConnectionState blocked = ConnectionState.BLOCKED;
                boolean highlighted;
                // The message is highlighted when BLOCKED or when any error code is set.
                if (status != blocked && state.error == null) {
                    highlighted = false;
                } else {
                    highlighted = true;
                }
                ButtonComponents.InfoText(message, null, highlighted, composer, 0, 2);
                composer.startReplaceGroup(1762267192);
                // Retry is offered only when BLOCKED and the error is not in
                // AgentState.fatalErrorCodes.
                if (status == blocked && !AgentState.fatalErrorCodes.contains(state.error)) {
                    ButtonComponents.ActionButton(GroupTheme.localize("android.retry", new Pair[0], composer), onRetry,
                            TestTagKt.testTag(base, "retry"), null, false, 0.0F, 0, null, false, null,
                            composer, dirtyAll >> 3 & 0x70 | 0x180, 1016);
                }
                composer.endReplaceGroup();
                composer.endNode();
            }
            composer.endReplaceGroup();
            // Clock skew shows only while online and beyond 30 seconds either way. Worked: 45600
            // ms gives 45.6, rounded to 46 seconds; -31200 gives -31; exactly 30000 hides it;
            // offline hides it.
            Number skew = state.clockSkewMs;
            if (skew != null) {
                long skewMillis = skew.longValue();
                if (!state.isOnline() || Math.abs(skewMillis) <= 30000L) {
                    skew = null;
                }
                if (skew != null) {
                    skewSeconds = Math.round(skew.longValue() / 1000.0);
                }
            }
            if (skewSeconds != null) {
                Pair[] args = new Pair[1];
                long seconds = skewSeconds.longValue();
                SpacerKt.Spacer(ComposeCalls.height(base, 12), composer, 0);
                Long boxedSeconds = seconds;
                args[0] = new Pair("seconds", boxedSeconds);
                // The rounded seconds fill the seconds argument of android.clockSkew, and the
                // notice is highlighted.
                ButtonComponents.InfoText(GroupTheme.localize("android.clockSkew", args, composer), null, true, composer, 384, 2);
            }
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new GroupActionLambda(state, connectionStatus, onRetry, 2));
        }
    }

    /**
     * First-run coordinator form. The host and port fields start from settings through
     * SettingsFieldInit variants 3 and 4, keyed on the saved host and port (a restore shows the
     * default). errorState starts null.
     */
    public static final void SetupScreen(SessionController controller, Composer composer, int changed) {
        composer.startRestartGroup(-898838525);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changedInstance(controller) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // 3 is bit 0 and the controller's lower bit, and 2 means unchanged.
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The form reads the current settings and saves through ActionDispatcher kind 2, which
            // turns the host and port into a settings update on the controller.
            ControllerSettings settings = (ControllerSettings) SnapshotStateKt.collectAsState(
                    controller.deviceInfo.state, null, composer, 0, 1).getValue();
            composer.startReplaceGroup(5004770);
            Object saveHandlerCached = composer.rememberedValue();
            if (composer.changedInstance(controller) || saveHandlerCached == Composer.Companion.getEmpty()) {
                saveHandlerCached = new ActionDispatcher(controller, 2);
                composer.updateRememberedValue(saveHandlerCached);
            }
            Function2 onSave = (Function2) saveHandlerCached;
            composer.endReplaceGroup();
            // When the saved host differs from the key, rememberSaveable drops the holder and
            // rebuilds it from hostInit, so text typed but not saved is replaced by the saved
            // value.
            Object[] hostInputs = {settings.coordinatorHost};
            composer.startReplaceGroup(5004770);
            boolean hostSettingsChanged = composer.changedInstance(settings);
            Object hostInitCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (hostSettingsChanged || hostInitCached == empty) {
                hostInitCached = (Function0) () -> ComposeCalls.mutableStateOf(settings.coordinatorHost);
                composer.updateRememberedValue(hostInitCached);
            }
            Function0 hostInit = (Function0) hostInitCached;
            composer.endReplaceGroup();
            MutableState hostState = (MutableState) RememberSaveableKt.rememberSaveable(hostInputs, (Saver) null, (String) null, (Function0<Object>) hostInit,
                    composer, 0, 6);
            // The port is edited as text and starts from the decimal form of the saved port.
            Object[] portInputs = {settings.coordinatorPort};
            composer.startReplaceGroup(5004770);
            boolean portSettingsChanged = composer.changedInstance(settings);
            Object portInitCached = composer.rememberedValue();
            if (portSettingsChanged || portInitCached == empty) {
                portInitCached = (Function0) () -> ComposeCalls.mutableStateOf(String.valueOf(settings.coordinatorPort));
                composer.updateRememberedValue(portInitCached);
            }
            Function0 portInit = (Function0) portInitCached;
            composer.endReplaceGroup();
            MutableState portState = (MutableState) RememberSaveableKt.rememberSaveable(portInputs, (Saver) null, (String) null, (Function0<Object>) portInit,
                    composer, 0, 6);
            composer.startReplaceGroup(1849434622);
            Object errorCached = composer.rememberedValue();
            if (errorCached == empty) {
                errorCached = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(errorCached);
            }
            MutableState errorState = (MutableState) errorCached;
            composer.endReplaceGroup();
            // The messages are localized here so that errorState holds display text, unlike the
            // join-by-id dialog, whose error holder holds a key.
            String hostInvalid = GroupTheme.localize("android.hostInvalid", new Pair[0], composer);
            String portInvalid = GroupTheme.localize("android.portInvalid", new Pair[0], composer);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(14), Alignment.Companion.getStart(), composer, 6);
            int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier.Companion base = Modifier.Companion;
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, base);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey);
            }
            ComposeCalls.set(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
            String title = GroupTheme.localize("android.setupTitle", new Pair[0], composer);
            long titleSize = TextUnitKt.getSp(20);
            FontWeight titleWeight = FontWeight.Companion.getBold();
            ComposeCalls.Text(title, null, Palette.textPrimary, titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 199680, 0, 131026);
            String note = GroupTheme.localize("network.pickerNote", new Pair[0], composer);
            long noteSize = TextUnitKt.getSp(14);
            ComposeCalls.Text(note, null, Palette.textSecondary, noteSize, null, null, 0L, null, TextUnitKt.getSp(20), 0, false, 0,
                    0, null, composer, 3072, 6, 130034);
            composer.startReplaceGroup(-576338513);
            // StateSetter kind 2 writes the host field and kind 3 the port field.
            ButtonComponents.TextInput((String) hostState.getValue(), new StateSetter(hostState, 2), null,
                    GroupTheme.localize("settings.host", new Pair[0], composer), null, null, false, 1, false, "coordinator-host",
                    0.0F, composer, 0, 0, 1524);
            ButtonComponents.TextInput((String) portState.getValue(), new StateSetter(portState, 3), null,
                    GroupTheme.localize("settings.port", new Pair[0], composer), null, null, false, 3, false, "coordinator-port",
                    0.0F, composer, 0, 0, 1396);
            composer.endReplaceGroup();
            ButtonComponents.ErrorText((String) errorState.getValue(), composer, 0);
            String saveLabel = GroupTheme.localize("android.saveAndConnect", new Pair[0], composer);
            composer.startReplaceGroup(-1224400529);
            boolean saveChanged = (dirty & 0x70) == 32;
            boolean inputsChanged = composer.changed(hostState) | saveChanged | composer.changed(portState)
                    | composer.changed(portInvalid) | composer.changed(hostInvalid);
            Object saveCached = composer.rememberedValue();
            if (inputsChanged || saveCached == empty) {
                // The host must be one the settings keep (HOST_PATTERN) and the port a number from 1
                // to 65535; otherwise the matching message is shown and nothing is saved.
                Function0 saveAction = () -> {
                    String host = StringsKt.trim((String) hostState.getValue()).toString();
                    // Worked: " 7800 " parses to 7800 and passes. "0" or "70000" gives
                    // portInvalid. "abc" parses to null and gives portInvalid. When both fields
                    // are wrong, only the host message shows, because the host is checked first.
                    Integer port = StringsKt.toIntOrNull(StringsKt.trim((String) portState.getValue()).toString());
                    if (!ControllerSettings.HOST_PATTERN.matches(host)) {
                        errorState.setValue(hostInvalid);
                    } else if (port == null || port < 1 || port > 65535) {
                        errorState.setValue(portInvalid);
                    } else {
                        errorState.setValue(null);
                        // onSave receives the trimmed host and the parsed Integer port; the error
                        // is cleared first.
                        onSave.invoke(host, port);
                    }
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(saveAction);
                saveCached = saveAction;
            }
            Function0 onSaveClick = (Function0) saveCached;
            composer.endReplaceGroup();
            ButtonComponents.ActionButton(saveLabel, onSaveClick, TestTagKt.testTag(base, "save-coordinator"),
                    ButtonStyle.PRIMARY, false, 0.0F, 0, null, false, null, composer, 3456, 1008);
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The update scope is another ActionDispatcher, kind 0, built from the controller.
            scopeUpdate.updateScope(new ActionDispatcher(controller, 0));
        }
    }

    /**
     * A diagnostics export button. Its label switches while an export runs, it is disabled during
     * the export, and a red line appears when failedState is true. Both holders start FALSE and
     * are handed to the export action, which owns their changes.
     */
    public static final void ExportDiagnostics(SessionController controller, Composer composer, int changed) {
        composer.startRestartGroup(1921955789);
        if (((changed | (composer.changedInstance(controller) ? 4 : 2)) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object empty = Composer.Companion.getEmpty();
            CoroutineScope scope = EffectsKt.rememberCoroutineScope(null, composer, 0, 1);
            composer.startReplaceGroup(1849434622);
            Object exportingCached = composer.rememberedValue();
            if (exportingCached == empty) {
                exportingCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(exportingCached);
            }
            MutableState exportingState = (MutableState) exportingCached;
            Object failedCached = composer.rememberedValue();
            if (failedCached == empty) {
                failedCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(failedCached);
            }
            MutableState failedState = (MutableState) failedCached;
            composer.endReplaceGroup();
            Pair[] noArgs = new Pair[0];
            String exportKey = "android.exportDiagnostics";
            // The title is localized once and handed to the export action together with the scope,
            // both holders, the context and the controller.
            String exportTitle = GroupTheme.localize("android.exportDiagnostics", noArgs, composer);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(6), Alignment.Companion.getStart(), composer, 6);
            int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier.Companion base = Modifier.Companion;
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, base);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey);
            }
            ComposeCalls.set(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
            String label = GroupTheme.localize(((Boolean) exportingState.getValue()).booleanValue()
                    ? "android.exportingDiagnostics" : exportKey, new Pair[0], composer);
            composer.startReplaceGroup(-1224400529);
            // The action is rebuilt when the scope, context, controller or title changes; the
            // holders are fixed for the life of this composable.
            boolean exportChanged = composer.changedInstance(scope) | composer.changedInstance(context) | composer.changedInstance(controller)
                    | composer.changed(exportTitle);
            Object exportCached = composer.rememberedValue();
            if (exportChanged || exportCached == empty) {
                Function0 exportAction = ScreenEffectsKt.exportDiagnostics(scope, exportingState, failedState,
                        context, controller, exportTitle);
                composer.updateRememberedValue(exportAction);
                exportCached = exportAction;
            }
            Function0 onExport = (Function0) exportCached;
            composer.endReplaceGroup();
            // Enabled only while exportingState is false, so a second export cannot start from
            // this button while one is running.
            ButtonComponents.ActionButton(label, onExport, TestTagKt.testTag(base, "export-diagnostics"), null,
                    !(Boolean) exportingState.getValue(), 0.0F, 0, null, false, null, composer, 384, 1000);
            composer.startReplaceGroup(-1606665295);
            if ((Boolean) failedState.getValue()) {
                String failedText = GroupTheme.localize("android.exportDiagnosticsFailed", new Pair[0], composer);
                long failedSize = TextUnitKt.getSp(13);
                ComposeCalls.Text(failedText, null, Palette.error, failedSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3072, 0, 131058);
            }
            composer.endReplaceGroup();
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The update scope is ActionDispatcher kind 1, built from the controller.
            scopeUpdate.updateScope(new ActionDispatcher(controller, 1));
        }
    }

    /**
     * Group directory of the lobby dialog: setup hint, search row with reload, then either a grid
     * of groups or a card with the directory status and join and create actions. The directory is
     * the view model's live search state.
     */
    public static final void panelContent(GroupSearchViewModel finder, AgentState state, Function1 onGroupDialog,
            Composer composer, int changed) {
        composer.startRestartGroup(495528693);
        int dirty;
        if ((changed & 6) == 0) {
            // finder is compared with changed, by equality, while state and onGroupDialog are
            // compared by instance.
            dirty = (composer.changed(finder) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(state) ? 32 : 16;
        }
        int dirtyAll = (changed & 0x180) == 0 ? dirty | (composer.changedInstance(onGroupDialog) ? 256 : 128) : dirty;
        if ((dirtyAll & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            GroupSearch directory = finder.getUiState();
            GroupState membership = state.groups;
            GroupScope scope = membership.scope;
            // kind is compared with equals, so the scope's kind must be non-null here. Only a
            // "group" scope's id is left out of the listed groups. Any other kind passes null.
            boolean isGroup = scope.kind.equals("group");
            String noStatus = null;
            if (!isGroup) {
                // With a scope of any other kind, no id is excluded and every listed group is
                // kept.
                scope = null;
            }
            ArrayList groups = directory.filterExcluding(scope != null ? scope.groupId : null);
            String statusKey;
            // Loading, or a directory with no loaded query yet, gives "groups.loadingGroups". A
            // null statusKey means loaded, which is the condition for the join, create and
            // load-more actions.
            statusKey = directory.loading || directory.lastQuery == null ? "groups.loadingGroups" : noStatus;
            String statusText;
            {
                composer.startReplaceGroup(-538278859);
                // Worked: loading, or no query loaded yet, shows groups.loadingGroups. Loaded
                // shows groups.lobbyEmpty, which only the empty-card path displays.
                statusText = GroupTheme.localize(statusKey == null ? "groups.lobbyEmpty" : statusKey, new Pair[0], composer);
                composer.endReplaceGroup();
            }
            String setupHint = GroupTheme.localize("groups.mobileSetupHint", new Pair[0], composer);
            Modifier.Companion base = Modifier.Companion;
            ButtonComponents.InfoText(setupHint, TestTagKt.testTag(base, "computer-setup-guide"), false,
                    composer, 48, 4);
            SpacerKt.Spacer(ComposeCalls.height(base, 14), composer, 0);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, base);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeCalls.set(composer, rowPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set(composer, rowLocals, setLocals);
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKey)) {
                composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, rowModifier, setModifier);
            String query = directory.query;
            composer.startReplaceGroup(5004770);
            int finderBits = dirtyAll & 0xe;
            // finderBits == 4 means the finder slot reported a change, so the query, reload and
            // load-more actions are rebuilt only then.
            boolean queryFinderChanged = finderBits == 4;
            Object queryCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (queryFinderChanged || queryCached == empty) {
                queryCached = (Function1) text -> {
                    finder.setSearchText((String) text);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(queryCached);
            }
            Function1 onQuery = (Function1) queryCached;
            composer.endReplaceGroup();
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            ButtonComponents.TextInput(query, onQuery, RowScopeInstance.INSTANCE.weight(base, 1.0F, true), null, null,
                    GroupTheme.localize("groups.searchPlaceholder", new Pair[0], composer), false, 0, false,
                    "lobby-group-search", 0.0F, composer, 805306368, 0, 1496);
            SpacerKt.Spacer(ComposeCalls.width(base, 10), composer, 0);
            String reloadLabel = GroupTheme.localize("common.reload", new Pair[0], composer);
            composer.startReplaceGroup(5004770);
            boolean reloadFinderChanged = finderBits == 4;
            Object reloadCached = composer.rememberedValue();
            if (reloadFinderChanged || reloadCached == empty) {
                reloadCached = (Function0) () -> {
                    // REFRESH with true reloads the directory, while load more asks for MORE with
                    // false.
                    finder.requestPage(ListAction.REFRESH, true);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(reloadCached);
            }
            Function0 onReload = (Function0) reloadCached;
            composer.endReplaceGroup();
            // Reload is enabled only online and while the directory is not loading.
            ButtonComponents.ActionButton(reloadLabel, onReload, TestTagKt.testTag(base, "reload-groups"), null,
                    state.isOnline() && !directory.loading, 44, 14, null, false, null, composer, 1769856, 904);
            composer.endNode();
            float padding = 16;
            SpacerKt.Spacer(ComposeCalls.height(base, padding), composer, 0);
            String lobbyTitle = GroupTheme.localize("groups.lobbyTitle", new Pair[0], composer);
            long titleSize = TextUnitKt.getSp(13);
            long secondary = Palette.textSecondary;
            ComposeCalls.Text(lobbyTitle, null, secondary, titleSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    3072, 0, 131058);
            SpacerKt.Spacer(ComposeCalls.height(base, 8), composer, 0);
            // An empty filtered list shows a card with the status, plus join and create actions
            // once loading is done.
            if (groups.isEmpty()) {
                composer.startReplaceGroup(493995403);
                Modifier cardModifier = ComposeCalls.padding(ComposeCalls.background(SizeKt.fillMaxWidth(base,
                        1.0F), Palette.surface, Palette.cardShape), padding);
                MeasurePolicy cardPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(12), Alignment.Companion.getStart(), composer, 6);
                int cardKey = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap cardLocals = composer.getCurrentCompositionLocalMap();
                Modifier cardNodeModifier = ComposedModifierKt.materializeModifier(composer, cardModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeCalls.set(composer, cardPolicy, setPolicy);
                ComposeCalls.set(composer, cardLocals, setLocals);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), cardKey)) {
                    composer.updateRememberedValue(cardKey); composer.apply(cardKey, setKey);
                }
                ComposeCalls.set(composer, cardNodeModifier, setModifier);
                long statusSize = TextUnitKt.getSp(14);
                ComposeCalls.Text(statusText, TestTagKt.testTag(base, "lobby-group-status"), secondary,
                        statusSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131056);
                composer.startReplaceGroup(2124061576);
                if (statusKey == null) {
                    String joinLabel = GroupTheme.localize("groups.joinById", new Pair[0], composer);
                    composer.startReplaceGroup(5004770);
                    // (dirtyAll & 0x380) == 256 is onGroupDialog reporting a change.
                    boolean joinChanged = (dirtyAll & 0x380) == 256;
                    Object joinCached = composer.rememberedValue();
                    if (joinChanged || joinCached == empty) {
                        // Join by id opens the searching dialog, where the id is looked up.
                        joinCached = (Function0) () -> {
                            onGroupDialog.invoke(SearchingDialog.INSTANCE);
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(joinCached);
                    }
                    Function0 onJoin = (Function0) joinCached;
                    composer.endReplaceGroup();
                    ButtonComponents.ActionButton(joinLabel, onJoin, TestTagKt.testTag(base, "lobby-join-by-id"),
                            null, state.isOnline(), 0.0F, 0, null, false, null, composer, 384, 1000);
                }
                composer.endReplaceGroup();
                composer.startReplaceGroup(2124068344);
                // Create needs both a loaded directory and the toolbar's create permission; join
                // needs only a loaded directory.
                if (statusKey == null && GroupUtils.groupStatus(membership).create) {
                    String createLabel = GroupTheme.localize("groups.create", new Pair[0], composer);
                    composer.startReplaceGroup(5004770);
                    boolean createChanged = (dirtyAll & 0x380) == 256;
                    Object createCached = composer.rememberedValue();
                    if (createChanged || createCached == empty) {
                        createCached = (Function0) () -> {
                            onGroupDialog.invoke(GroupMenuDialog.CREATE);
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(createCached);
                    }
                    Function0 onCreate = (Function0) createCached;
                    composer.endReplaceGroup();
                    Modifier createTag = TestTagKt.testTag(base, "lobby-create-group");
                    boolean connected = state.isOnline();
                    ButtonComponents.ActionButton(createLabel, onCreate, createTag, ButtonStyle.PRIMARY, connected, 0.0F, 0, null,
                            false, null, composer, 3456, 992);
                }
                composer.endReplaceGroup();
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(494810951);
                float gridSpacing = 12;
                AdaptiveGrid(280, gridSpacing, groups.size(),
                        ComposableLambdaKt.rememberComposableLambda(962952052, true,
                                new GroupGridItems(groups, finder, onGroupDialog, state), composer, 54),
                        composer, 3126);
                // Under a non-empty grid, loading shows the status text. Loaded with a host and a
                // query that has already been run shows load more. Worked: the user typed new text
                // that has not been queried yet, so lastQuery differs from query and load more is
                // hidden.
                if (statusKey != null) {
                    composer.startReplaceGroup(495732271);
                    long statusSize = TextUnitKt.getSp(14);
                    ComposeCalls.Text(statusText, ComposeCalls.padding(base, 0.0F, gridSpacing, 0.0F, 0.0F,
                            13), secondary, statusSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120,
                            0, 131056);
                    composer.endReplaceGroup();
                } else if (directory.host != null && Intrinsics.areEqual(directory.lastQuery, directory.query)) {
                    composer.startReplaceGroup(-538193746);
                    String loadMoreLabel = GroupTheme.localize("groups.loadMore", new Pair[0], composer);
                    composer.startReplaceGroup(5004770);
                    boolean loadMoreChanged = finderBits == 4;
                    Object loadMoreCached = composer.rememberedValue();
                    if (loadMoreChanged || loadMoreCached == empty) {
                        loadMoreCached = (Function0) () -> {
                            finder.requestPage(ListAction.MORE, false);
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(loadMoreCached);
                    }
                    Function0 onLoadMore = (Function0) loadMoreCached;
                    composer.endReplaceGroup();
                    ButtonComponents.ActionButton(loadMoreLabel, onLoadMore,
                            TestTagKt.testTag(ComposeCalls.padding(base, 0.0F,
                            gridSpacing, 0.0F, 0.0F, 13), "lobby-group-load-more"), null, state.isOnline(), 0.0F, 0,
                            null, false, null, composer, 384, 1000);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(496010093);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            }
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new GroupActionLambda(finder, state, onGroupDialog, 3));
        }
    }

    /**
     * A 72-wide rail at full height on Palette.surface, with a border line drawn at its end edge.
     * It holds the logo, the computers and settings buttons, and the version pinned to the bottom.
     * page is compared by ordinal, and onPage receives the chosen SectionKind.
     */
    public static final void NavigationRail(SectionKind page, String version, Function1 onPage, Composer composer,
            int changed) {
        composer.startRestartGroup(1768272739);
        int dirty = changed | (composer.changed(page.ordinal()) ? 4 : 2) | (composer.changed(version) ? 32 : 16)
                | (composer.changedInstance(onPage) ? 256 : 128);
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            float railWidth = 72;
            Modifier.Companion base = Modifier.Companion;
            Modifier railModifier = ComposeCalls.background(SizeKt.fillMaxHeight(ComposeCalls.width(base,
                    railWidth), 1.0F), Palette.surface, RectangleShapeKt.getRectangleShape());
            composer.startReplaceGroup(1849434622);
            Object drawCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (drawCached == empty) {
                // The end-edge line is built once and reused, so it keeps the Palette.border value
                // read at first composition.
                drawCached = ComposeCalls.drawEndLine(Palette.border);
                composer.updateRememberedValue(drawCached);
            }
            Function1 drawBorder = (Function1) drawCached;
            composer.endReplaceGroup();
            Modifier bordered = DrawModifierKt.drawBehind(railModifier, drawBorder);
            // The rail keeps clear of the system bars at the top, bottom and start edge.
            Modifier padded = ComposeCalls.safeDrawingPadding(bordered, true, composer, 0);
            Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, composer, 48);
            int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, padded);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey);
            }
            ComposeCalls.set(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
            SpacerKt.Spacer(ComposeCalls.height(base, 18), composer, 0);
            // The logo is a plain accent square.
            BoxKt.Box(TestTagKt.testTag(ComposeCalls.background(ComposeCalls.size(base, 40), Palette.accent, Palette.cornerShape),
                    "app-logo"), composer, 0);
            SpacerKt.Spacer(ComposeCalls.height(base, 20), composer, 0);
            boolean computersSelected = page == SectionKind.COMPUTERS;
            String computersLabel = GroupTheme.localize("navigation.computers", new Pair[0], composer);
            composer.startReplaceGroup(5004770);
            // pageBits == 256 means onPage changed; both button actions are rebuilt only then.
            int pageBits = dirty & 0x380;
            boolean computersChanged = pageBits == 256;
            Object computersCached = composer.rememberedValue();
            if (computersChanged || computersCached == empty) {
                computersCached = (Function0) () -> {
                    onPage.invoke(SectionKind.COMPUTERS);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(computersCached);
            }
            Function0 onComputers = (Function0) computersCached;
            composer.endReplaceGroup();
            // 3456 sets both bits of the icon and testTag slots, which NavButton never compares,
            // so those two fixed strings never block its skip.
            NavButton(computersSelected, computersLabel, "devices", "nav-computers", onComputers, composer, 3456);
            SpacerKt.Spacer(ComposeCalls.height(base, 4), composer, 0);
            boolean settingsSelected = page == SectionKind.SETTINGS;
            String settingsLabel = GroupTheme.localize("navigation.settings", new Pair[0], composer);
            composer.startReplaceGroup(5004770);
            boolean settingsChanged = pageBits == 256;
            Object settingsCached = composer.rememberedValue();
            if (settingsChanged || settingsCached == empty) {
                settingsCached = (Function0) () -> {
                    onPage.invoke(SectionKind.SETTINGS);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(settingsCached);
            }
            Function0 onSettings = (Function0) settingsCached;
            composer.endReplaceGroup();
            NavButton(settingsSelected, settingsLabel, "settings", "open-settings", onSettings, composer, 3456);
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            // The weighted spacer takes the remaining height, which pushes the version label to
            // the bottom.
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), composer, 0);
            // The version is shown with a leading v.
            String versionLabel = "v".concat(version);
            long versionSize = TextUnitKt.getSp(11);
            long secondary = Palette.textSecondary;
            ComposeCalls.Text(versionLabel, ComposeCalls.padding(base, 0.0F, 0.0F, 0.0F, 14, 7), secondary,
                    versionSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131056);
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope((c, i) -> { NavigationRail(page, version, onPage, c,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Settings for the coordinator and for direct connections, each under its own header, plus the
     * identity-reset and restore-default dialogs. host and port are shown as given, and the
     * callbacks come from the caller. Both dialog holders start FALSE and belong to this
     * composable.
     */
    public static final void NetworkSettings(ControllerSettings settings, AgentState state, String host, String port,
            Function1 onHost, Function1 onPort, Function0 save, ComposableLambda coordinatorExtra, Function1 onUpnp,
            Function0 testConnection, Function0 resetCoordinator, Function0 restoreDefault, ComposableLambda directExtra,
            Composer composer, int changed) {
        composer.startRestartGroup(-1185409210);
        int dirty = changed | (composer.changedInstance(settings) ? 4 : 2) | (composer.changedInstance(state) ? 32 : 16)
                | (composer.changed(host) ? 256 : 128) | (composer.changed(port) ? 2048 : 1024)
                | (composer.changedInstance(onHost) ? 16384 : 8192) | (composer.changedInstance(onPort) ? 131072 : 65536)
                | (composer.changedInstance(save) ? 1048576 : 524288) | (composer.changedInstance(onUpnp) ? 67108864 : 33554432)
                | (composer.changedInstance(testConnection) ? 536870912 : 268435456);
        // Slots 1 and 2 compare resetCoordinator and restoreDefault. 0x180 sets both bits of
        // directExtra's slot and 0x400 the lower bit of slot 4, so neither blocks the skip.
        // coordinatorExtra is not compared, so its slot comes only from changed.
        int dirty1 = 0x400 | (0x180 | (composer.changedInstance(resetCoordinator) ? 4 : 2) | (composer.changedInstance(restoreDefault) ? 32 : 16));
        if ((dirty & 0x12492493) == 306783378 && (dirty1 & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            int dirty2 = dirty1 & ~0x1c00;
            composer.endDefaults();
            composer.startReplaceGroup(1849434622);
            Object identityCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (identityCached == empty) {
                identityCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(identityCached);
            }
            MutableState identityDialogState = (MutableState) identityCached;
            Object restoreCached = composer.rememberedValue();
            if (restoreCached == empty) {
                restoreCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(restoreCached);
            }
            MutableState restoreDialogState = (MutableState) restoreCached;
            composer.endReplaceGroup();
            // Worked: host Coordinator.Example with the official port is not custom, so the
            // restore action is null; any other host, or any other port, offers it.
            boolean customCoordinator = !(settings.coordinatorHost.equalsIgnoreCase("coordinator.example")
                    && settings.coordinatorPort == CoordinatorClient.OFFICIAL_PORT);
            ButtonComponents.Header(GroupTheme.localize("network.coordinator", new Pair[0], composer), null,
                    GroupTheme.localize("network.pickerNote", new Pair[0], composer),
                    ComposableLambdaKt.rememberComposableLambda(1274624675, true, new NetworkScreenContent(state, testConnection, host, port,
                    onHost, onPort, save, coordinatorExtra, settings, customCoordinator ? new StateSetter(restoreDialogState, 6)
                    : null), composer, 0),
                    composer, 3072, 2);
            // Besides the dismiss action below, only the direct-connection content receives
            // identityDialogState.
            ButtonComponents.Header(GroupTheme.localize("network.directConnection", new Pair[0], composer), null, null,
                    ComposableLambdaKt.rememberComposableLambda(779409612, true, new NetworkScreenContent(state, settings, onUpnp, directExtra,
                    identityDialogState), composer, 0), composer, 3072, 6);
            composer.startReplaceGroup(-1011784979);
            // The dialog needs both the open flag and state.canResetCoordinator; a missing
            // fingerprint is shown as an empty string.
            if ((Boolean) identityDialogState.getValue() && state.canResetCoordinator) {
                String fingerprint = state.endpointKey;
                if (fingerprint == null) {
                    fingerprint = "";
                }
                composer.startReplaceGroup(5004770);
                Object identityDismissCached = composer.rememberedValue();
                if (identityDismissCached == empty) {
                    identityDismissCached = new StateToggleAction(identityDialogState, 0);
                    composer.updateRememberedValue(identityDismissCached);
                }
                Function0 onIdentityDismiss = (Function0) identityDismissCached;
                composer.endReplaceGroup();
                // dirty2 << 3 & 0x70 moves resetCoordinator's slot into the dialog's onReset slot.
                // 0x180 sets both bits of onDismiss's slot, so the remembered dismiss action is
                // never compared.
                IdentityChangedDialog(fingerprint, resetCoordinator, onIdentityDismiss, composer,
                        dirty2 << 3 & 0x70 | 0x180);
            }
            composer.endReplaceGroup();
            if ((Boolean) restoreDialogState.getValue()) {
                String restoreTitle = GroupTheme.localize("network.restoreDefault", new Pair[0], composer);
                String restoreMessage = GroupTheme.localize("network.restoreDefaultConfirm", new Pair[0], composer);
                composer.startReplaceGroup(5004770);
                Object restoreDismissCached = composer.rememberedValue();
                if (restoreDismissCached == empty) {
                    restoreDismissCached = new StateToggleAction(restoreDialogState, 0);
                    composer.updateRememberedValue(restoreDismissCached);
                }
                Function0 onRestoreDismiss = (Function0) restoreDismissCached;
                composer.endReplaceGroup();
                ButtonComponents.AppDialog(restoreTitle, onRestoreDismiss, restoreMessage, false, false, false, null, null,
                        ComposableLambdaKt.rememberComposableLambda(700843801, true,
                                (Function3<Object, Composer, Integer, Unit>) (row, c, flags) -> {
                                    // Cancel, then restore: the fields take the default host and
                                    // port, restoreDefault saves them and the dialog closes.
                                    ButtonComponents.ActionButton(GroupTheme.localize("common.cancel", new Pair[0], c),
                                            onRestoreDismiss, null, null, false, 0.0F, 0, null, false, null, c, 0, 1020);
                                    ButtonComponents.ActionButton(restoreTitle, (Function0) () -> {
                                        // The fields are updated before restoreDefault runs, and
                                        // the dialog closes last.
                                        onHost.invoke("coordinator.example");
                                        onPort.invoke("7800");
                                        restoreDefault.invoke();
                                        restoreDialogState.setValue(Boolean.FALSE);
                                        return Unit.INSTANCE;
                                    }, TestTagKt.testTag(Modifier.Companion, "restore-default"), ButtonStyle.DANGER, false, 0.0F,
                                            0, null, false, null, c, 384, 1008);
                                    return Unit.INSTANCE;
                                }, composer, 0),
                        ComposableLambdaKt.rememberComposableLambda(700843802, true,
                                (Function3<Object, Composer, Integer, Unit>) (column, c, flags) -> Unit.INSTANCE, composer, 0),
                        composer, 805306416, 504);
            }
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope((c, i) -> { NetworkSettings(settings, state, host, port, onHost, onPort, save,
                    coordinatorExtra, onUpnp, testConnection, resetCoordinator, restoreDefault, directExtra, c,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Page title and description: a bold 22sp title in a weighted row, then the description at
     * 14sp with a line height of 20.
     */
    public static final void PageHeader(String title, String description, Composer composer, int changed) {
        composer.startRestartGroup(1321679511);
        int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changed(description) ? 32 : 16);
        // 0x13 keeps bit 0 and the lower bits of the two slots, and 18 is that mask without bit 0.
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion base = Modifier.Companion;
            float verticalPadding = 14;
            Modifier headerModifier = ComposeCalls.padding(SizeKt.fillMaxWidth(base,
                    1.0F), 0.0F, verticalPadding, 0.0F, verticalPadding, 5);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, headerModifier);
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
            ComposeCalls.set(composer, columnLocals, setLocals);
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, columnModifier, setModifier);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, rowPolicy, setPolicy);
            ComposeCalls.set(composer, rowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKey)) {
                composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKey);
            }
            ComposeCalls.set(composer, rowModifier, setModifier);
            TextStyle titleStyle = null;
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            // dirty & 0xe forwards the title's own slot to Text.
            ComposeCalls.Text(title, RowScopeInstance.INSTANCE.weight(base, 1.0F, true), Palette.textPrimary,
                    TextUnitKt.getSp(22), FontWeight.Companion.getBold(), null, 0L, null, 0L, 2, false, 1, 0,
                    titleStyle, composer, dirty & 0xe, 3120, 55280);
            SpacerKt.Spacer(ComposeCalls.width(base, 12), composer, 0);
            composer.endNode();
            SpacerKt.Spacer(ComposeCalls.height(base, 4), composer, 0);
            long descriptionSize = TextUnitKt.getSp(14);
            // dirty >> 3 & 0xe moves the description's slot into Text's first slot.
            ComposeCalls.Text(description, null, Palette.textSecondary, descriptionSize, null, null, 0L, null, TextUnitKt.getSp(20), 0,
                    false, 0, 0, null, composer, dirty >> 3 & 0xe | 0xc00, 6, 130034);
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope((c, i) -> { PageHeader(title, description, c,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * One rail entry: a clickable full-width box with an accent indicator when selected, an icon
     * and a label. Only selected, label and onClick are compared, so icon and testTag must arrive
     * marked unchanged in changed for the entry to skip.
     */
    public static final void NavButton(boolean selected, String label, String icon, String testTag, Function0 onClick,
            Composer composer, int changed) {
        composer.startRestartGroup(2116975519);
        int dirty = changed | (composer.changed(selected) ? 4 : 2) | (composer.changed(label) ? 32 : 16)
                | (composer.changedInstance(onClick) ? 16384 : 8192);
        if ((dirty & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion base = Modifier.Companion;
            Modifier clickable = ComposeCalls.clickable(SizeKt.fillMaxWidth(base, 1.0F),
                    false, label, Integer.valueOf(4), onClick, 1);
            composer.startReplaceGroup(5004770);
            // The semantics lambda captures selected and is rebuilt only when selected's slot
            // reports a change.
            boolean selectedChanged = (dirty & 0xe) == 4;
            Object semanticsCached = composer.rememberedValue();
            if (selectedChanged || semanticsCached == Composer.Companion.getEmpty()) {
                semanticsCached = (Function1) receiver -> {
                    SemanticsPropertiesKt.setSelected((SemanticsPropertyReceiver) receiver, selected);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(semanticsCached);
            }
            Function1 semantics = (Function1) semanticsCached;
            composer.endReplaceGroup();
            Modifier itemModifier = ComposeCalls.padding(TestTagKt.testTag(SemanticsModifierKt.semantics(clickable,
                    false, semantics), testTag), 0.0F, 9, 1);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, itemModifier);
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
            ComposeCalls.set(composer, boxLocals, setLocals);
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxKey)) {
                composer.updateRememberedValue(boxKey); composer.apply(boxKey, setKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, boxModifier, setModifier);
            composer.startReplaceGroup(-667041057);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // The selected indicator is a 3-wide, 40-high accent bar at the centre of the start
            // edge.
            if (selected) {
                Modifier aligned = boxScope.align(base, Alignment.Companion.getCenterStart());
                float indicatorWidth = 3;
                BoxKt.Box(ComposeCalls.background(ComposeCalls.height(ComposeCalls.width(aligned,
                        indicatorWidth), 40), Palette.accent, ComposeCalls.RoundedCornerShape(0.0F, indicatorWidth, indicatorWidth, 0.0F)),
                        composer, 0);
            }
            composer.endReplaceGroup();
            Modifier contentModifier = ComposeCalls.padding(boxScope.align(base, Alignment.Companion.getCenter()), 4, 0.0F, 2);
            Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, composer, 48);
            int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, contentModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeCalls.set(composer, columnPolicy, setPolicy);
            ComposeCalls.set(composer, columnLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey);
            }
            ComposeCalls.set(composer, columnModifier, setModifier);
            // The icon uses the accent colour when selected and the secondary colour otherwise.
            WidgetsKt.LineIcon(icon, selected ? Palette.accent : Palette.textSecondary, null, 0.0F, composer, 6, 12);
            SpacerKt.Spacer(ComposeCalls.height(base, 5), composer, 0);
            long labelSize = TextUnitKt.getSp(12);
            // dirty >> 3 & 0xe moves the label's slot into Text's first slot.
            ComposeCalls.Text(label, null, selected ? Palette.textPrimary : Palette.textSecondary, labelSize, null, null, 0L,
                    null, 0L, 2, false, 1, 0, null, composer, dirty >> 3 & 0xe | 0xc00, 3120, 120818);
            composer.endNode();
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new SettingsRowContent(selected, label, icon, testTag, onClick, changed));
        }
    }

    /**
     * Session outcome handling. A FAILED session shows a dialog whose title and body come from
     * FailureReasons, the server error or a fallback, and dismissing it ends the session locally.
     * An ended session instead posts a localized notice through showMessage. Any other session
     * emits nothing.
     */
    public static final void deviceSection(QualetroConnection connectionManager, SessionState session,
            GroupState membership, Function0 onCopyNetwork, Function0 onZeroTierWebsite, Function1 showMessage,
            Composer composer, int changed) {
        composer.startRestartGroup(65599576);
        int dirty = changed | (composer.changedInstance(connectionManager) ? 4 : 2) | (composer.changedInstance(session) ? 32 : 16)
                | (composer.changedInstance(membership) ? 256 : 128) | (composer.changedInstance(onCopyNetwork) ? 2048 : 1024)
                | (composer.changedInstance(onZeroTierWebsite) ? 16384 : 8192) | (composer.changedInstance(showMessage) ? 131072 : 65536);
        // 0x12493 keeps bit 0 and the lower bit of six slots, and 74898 is that mask without bit
        // 0.
        if ((0x12493 & dirty) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1383308243);
            HandshakeState status = session.status;
            HandshakeState failed = HandshakeState.FAILED;
            Object empty = Composer.Companion.getEmpty();
            if (status == failed) {
                String failureCode = session.error;
                String failureDetail = session.hint;
                CoordinatorError serverError = session.errorExplanation;
                composer.startReplaceGroup(1961749560);
                Localizer strings = (Localizer) composer.consume(GroupTheme.LocalLocalizer);
                // getFailureTexts returns a title and body pair, or null for a code it cannot
                // describe.
                Pair texts = FailureReasons.getFailureTexts(failureCode, failureDetail, strings, session.ipv6Hint);
                // For a failure code FailureReasons cannot describe, a generic title is used with a
                // body quoting the code, or "unknown" when the code is null.
                if (texts == null) {
                    String fallbackTitle = strings.get("connection.failed");
                    String code = failureCode == null ? "unknown" : failureCode;
                    String fallbackBody = strings.translate("android.connectFailedCode", new Pair("code", code));
                    texts = new Pair(fallbackTitle, fallbackBody);
                }
                if (serverError != null) {
                    String errorCode = serverError.code;
                    ErrorKind kind = serverError.kind;
                    // Administrative errors with a ban or disconnect code keep the local texts.
                    // Every other server error is applied below.
                    if (kind != ErrorKind.ADMINISTRATIVE || !FailureReasons.bannedReasons.contains(errorCode)) {
                        Pair described;
                        // An ERROR kind whose code FailureReasons can describe replaces both title
                        // and body.
                        if (kind == ErrorKind.ERROR && (described = FailureReasons.getFailureTexts(errorCode, failureDetail,
                                strings, session.ipv6Hint)) != null) {
                            texts = described;
                        } else {
                            // For any other kind, including ERROR with an undescribed code, the
                            // title stays and the body becomes the server message in the
                            // localizer's language, or the earlier body when there is none.
                            Object keptTitle = texts.getFirst();
                            CoordinatorErrorMessage serverText = serverError.message;
                            String serverBody;
                            if (serverText == null || (serverBody = serverText.localize(strings.language)) == null) {
                                serverBody = (String) texts.getSecond();
                            }
                            texts = new Pair(keptTitle, serverBody);
                        }
                    }
                }
                composer.endReplaceGroup();
                String title = (String) texts.getFirst();
                String body = (String) texts.getSecond();
                composer.startReplaceGroup(5004770);
                boolean managerChanged = composer.changedInstance(connectionManager);
                Object dismissCached = composer.rememberedValue();
                if (managerChanged || dismissCached == empty) {
                    // Dismissing the failure returns the connection to idle, ended locally.
                    dismissCached = (Function0) () -> {
                        connectionManager.endSession(HandshakeState.IDLE, null, "local");
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(dismissCached);
                }
                Function0 onDismiss = (Function0) dismissCached;
                composer.endReplaceGroup();
                // The dialog's message is the peer's name, and the body and the ZeroTier actions
                // go into the content slot.
                ButtonComponents.AppDialog(title, onDismiss, session.peerName, false, false, false, null, null,
                        ComposableLambdaKt.rememberComposableLambda(1235642562, true,
                                (Function3<Object, Composer, Integer, Unit>) (row, c, flags) -> {
                                    if ((flags & 17) == 16 && c.getSkipping()) {
                                        c.skipToGroupEnd();
                                    } else {
                                        ButtonComponents.ActionButton(GroupTheme.localize("common.close", new Pair[0], c), onDismiss,
                                                TestTagKt.testTag(Modifier.Companion, "connection-failed-close"), null, false, 0.0F, 0, null,
                                                false, null, c, 384, 1016);
                                    }
                                    return Unit.INSTANCE;
                                }, composer, 0),
                        ComposableLambdaKt.rememberComposableLambda(-1613698580, true, new NetworkScreenContent(session, membership,
                                onCopyNetwork, onZeroTierWebsite, body), composer, 0), composer, 805306368, 504);
                composer.endReplaceGroup();
                // Because this branch returns early, it closes the restart group itself and
                // registers DeviceSectionLambda kind 0.
                ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
                if (scopeUpdate != null) {
                    scopeUpdate.updateScope(new DeviceSectionLambda(connectionManager, session, membership,
                            onCopyNetwork, onZeroTierWebsite, showMessage, changed, 0));
                }
                return;
            }
            composer.endReplaceGroup();
            String endReason = session.ended;
            // No end reason means nothing to show; the restart group is closed here with kind 1.
            if (endReason == null) {
                ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
                if (scopeUpdate != null) {
                    scopeUpdate.updateScope(new DeviceSectionLambda(connectionManager, session, membership,
                            onCopyNetwork, onZeroTierWebsite, showMessage, changed, 1));
                }
                return;
            }
            String endMessage;
            // Worked: peer_ended shows sessionEndedRemote, media_network_timeout shows
            // sessionEndedNetwork, and local gives null, which messageEffect receives as the
            // message. Any other reason also shows sessionEndedRemote.
            if (endReason.equals("peer_ended")) {
                composer.startReplaceGroup(-1383276361);
                endMessage = GroupTheme.localize("android.sessionEndedRemote", new Pair[0], composer);
                composer.endReplaceGroup();
            } else if (endReason.equals("media_network_timeout")) {
                composer.startReplaceGroup(-1383274216);
                endMessage = GroupTheme.localize("android.sessionEndedNetwork", new Pair[0], composer);
                composer.endReplaceGroup();
            } else if (endReason.equals("local")) {
                composer.startReplaceGroup(68076165);
                composer.endReplaceGroup();
                endMessage = null;
            } else {
                composer.startReplaceGroup(-1383272649);
                endMessage = GroupTheme.localize("android.sessionEndedRemote", new Pair[0], composer);
                composer.endReplaceGroup();
            }
            composer.startReplaceGroup(-1746271574);
            // (dirty & 0x70000) == 131072 is showMessage changing. The effect is rebuilt then, or
            // when the message or manager changes, and it runs once per session state.
            boolean effectChanged = (dirty & 0x70000) == 131072 | composer.changed(endMessage)
                    | composer.changedInstance(connectionManager);
            Object effectCached = composer.rememberedValue();
            if (effectChanged || effectCached == empty) {
                effectCached = WidgetsKt.messageEffect(endMessage, showMessage);
                composer.updateRememberedValue(effectCached);
            }
            Function2 endEffect = (Function2) effectCached;
            composer.endReplaceGroup();
            // Keyed on the session object, so each new SessionState restarts the effect with the
            // lambda built on that pass.
            EffectsKt.LaunchedEffect(session, endEffect, composer, 0);
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new DeviceSectionLambda(connectionManager, session, membership, onCopyNetwork,
                    onZeroTierWebsite, showMessage, changed, 2));
        }
    }

    /**
     * Settings tab: the category list and the selected category's pane, laid out by
     * SettingsScreenContent2 from the available width. The selected category starts at GENERAL
     * and is kept across recreation; openNetwork true switches it to NETWORK (the link from the
     * computers page's status banner) and then calls onNetworkOpened. The options, dialog and
     * expanded holders start empty and are shared by the panes. The three content slots and the
     * callbacks are handed to the panes unchanged; the fourth slot, the footer, draws the router
     * mappings and about panes.
     */
    public static final void SettingsContent(ControllerSettings settings, AgentState state, boolean openNetwork,
            Function0 onNetworkOpened, Function1 onOpenDownload, Function0 onCancelDownload, Function1 onAddValue,
            ComposableLambda headerContent, ComposableLambda generalContent, ComposableLambda extraContent,
            Function2 onChange, Function1 onSelect, Function2 onToggle, Composer composer, int changed) {
        composer.startRestartGroup(1037533094);
        int dirty = changed | (composer.changedInstance(settings) ? 4 : 2) | (composer.changedInstance(state) ? 32 : 16)
                | (composer.changed(openNetwork) ? 256 : 128);
        // Only settings, state and openNetwork are compared; the callbacks and slots take their
        // slots from changed.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object empty = Composer.Companion.getEmpty();
            composer.startReplaceGroup(1849434622);
            Object categoryInitCached = composer.rememberedValue();
            if (categoryInitCached == empty) {
                // The category starts at GENERAL the first time; the provider is remembered, so
                // rememberSaveable receives the same instance on each pass.
                categoryInitCached = (Function0) () -> ComposeCalls.mutableStateOf(SettingsSection.GENERAL);
                composer.updateRememberedValue(categoryInitCached);
            }
            composer.endReplaceGroup();
            MutableState selectedCategory = (MutableState) RememberSaveableKt.rememberSaveable(new Object[0], (Saver) null, (String) null,
                    (Function0<Object>) (Function0) categoryInitCached, composer, 0, 6);
            composer.startReplaceGroup(1849434622);
            Object optionsCached = composer.rememberedValue();
            if (optionsCached == empty) {
                optionsCached = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(optionsCached);
            }
            MutableState optionsState = (MutableState) optionsCached;
            Object dialogCached = composer.rememberedValue();
            if (dialogCached == empty) {
                dialogCached = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(dialogCached);
            }
            MutableState dialogState = (MutableState) dialogCached;
            Object expandedCached = composer.rememberedValue();
            if (expandedCached == empty) {
                expandedCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(expandedCached);
            }
            MutableState expandedState = (MutableState) expandedCached;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1746271574);
            Object openCached = composer.rememberedValue();
            // The effect is rebuilt when openNetwork or onNetworkOpened changes, but the
            // LaunchedEffect below is keyed on openNetwork alone.
            if (composer.changed(openNetwork) | composer.changedInstance(onNetworkOpened) || openCached == empty) {
                openCached = WidgetsKt.openSectionEffect(openNetwork, selectedCategory, SettingsSection.NETWORK, onNetworkOpened);
                composer.updateRememberedValue(openCached);
            }
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(Boolean.valueOf(openNetwork), (Function2) openCached, composer, 0);
            // The footer slot draws the two panes SettingsBodyContent sends it, on the app's
            // controller: the router mappings (SectionRenderer 1) and the about lines (version,
            // native version and local id, SectionRenderer 2).
            ComposableLambda footerContent = ComposableLambdaKt.rememberComposableLambda(-2006969928, true,
                    (Function2<Composer, Integer, Unit>) (c, flags) -> {
                        // The footer looks the controller up through the application object on
                        // every invocation instead of taking it as a parameter.
                        SessionController controller = ((QualetroApp) ((Context) c.consume(
                                AndroidCompositionLocals_androidKt.getLocalContext())).getApplicationContext()).getContainer();
                        // Any category other than MAPPINGS renders SectionRenderer kind 2 with the
                        // agent state.
                        boolean mappings = selectedCategory.getValue() == SettingsSection.MAPPINGS;
                        new SectionRenderer(mappings ? 1 : 2, controller, mappings ? settings : state).invoke(c, flags);
                        return Unit.INSTANCE;
                    }, composer, 0);
            Modifier pageModifier = ComposeCalls.padding(TestTagKt.testTag(SizeKt.fillMaxSize(Modifier.Companion, 1.0F),
                    "settings-page"), 16, 0.0F, 2);
            // SettingsScreenContent2 takes the callbacks in its own order: onNetworkOpened,
            // onCancelDownload, onOpenDownload, onAddValue, onSelect, onChange, onToggle. This
            // differs from SettingsContent's parameter order, so both lists must change together.
            BoxWithConstraintsKt.BoxWithConstraints(pageModifier, null, false,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(1477623154, true,
                            new SettingsScreenContent2(state, settings, selectedCategory, optionsState, dialogState,
                                    expandedState, headerContent, generalContent, extraContent, footerContent,
                                    onNetworkOpened, onCancelDownload, onOpenDownload, onAddValue, onSelect, onChange,
                                    onToggle), composer, 0), composer, 3072, 6);
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new ContentWrapper2(settings, state, openNetwork, onNetworkOpened, onOpenDownload,
                    onCancelDownload, onAddValue, headerContent, generalContent, extraContent, onChange, onSelect, onToggle,
                    changed));
        }
    }

    /**
     * A settings row whose trailing content is value in the primary colour, with an optional
     * detail line and a tint. Bit 0x10 in defaults means enabled was omitted and counts as true.
     */
    public static final void ActionButton(String label, String value, String detail, long tint, boolean enabled,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1289017765);
        int dirty = (composer.changed(label) ? 4 : 2) | changed | (composer.changed(value) ? 32 : 16);
        // detail is compared only when the caller left its slot at 0, while tint is always
        // compared.
        int dirtyAll = ((changed & 0x180) == 0 ? dirty | (composer.changed(detail) ? 256 : 128) : dirty)
                | (composer.changed(tint) ? 2048 : 1024);
        int enabledDefault = defaults & 0x10;
        // With the default in use, both bits of the enabled slot are set, so that slot never
        // blocks the skip.
        if (enabledDefault != 0) {
            dirtyAll |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirtyAll |= composer.changed(enabled) ? 16384 : 8192;
        }
        if ((dirtyAll & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (enabledDefault != 0) {
                enabled = true;
            }
            // An empty detail is passed as null. Slot moves: enabled goes from 16384 >> 3 to 2048
            // (0x1c00), and tint goes from 2048 << 3 to 16384 (0xe000). label stays in 0xe, and
            // 0x30000 gives the value content both bits.
            // The value is the row's trailing content, in the primary text colour.
            ButtonComponents.SettingsItem(label, detail != null && detail.length() > 0 ? detail : null, null, enabled, tint,
                    ComposableLambdaKt.rememberComposableLambda(-2030049313, true,
                            (Function2<Composer, Integer, Unit>) (c, flags) -> {
                                if ((flags & 3) == 2 && c.getSkipping()) {
                                    c.skipToGroupEnd();
                                } else {
                                    ComposeCalls.Text(value, null, Palette.textPrimary, TextUnitKt.getSp(14), null, null, 0L, null,
                                            0L, 0, false, 0, 0, null, c, 0, 0, 131066);
                                }
                                return Unit.INSTANCE;
                            }, composer, 0), composer,
                    dirtyAll & 0xe | 0x30000 | dirtyAll >> 3 & 0x1c00 | dirtyAll << 3 & 0xe000, 4);
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The update scope passes defaults again, so a replay applies the enabled default even
            // though enabledFinal already holds it.
            boolean enabledFinal = enabled;
            scopeUpdate.updateScope((c, i) -> { ActionButton(label, value, detail, tint, enabledFinal, c,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults); return Unit.INSTANCE; });
        }
    }

    /**
     * Localized detail for the agent's error, or null. An administrative server error uses the
     * server text or a fixed fallback. Other server codes outside the blocking reasons use the
     * server text, the raw code or a generic text. Everything else goes through the switch on the
     * known code.
     */
    public static final String errorMessage(AgentState state, Composer composer) {
        composer.startReplaceGroup(-1330039683);
        Localizer strings = (Localizer) composer.consume(GroupTheme.LocalLocalizer);
        ConnectionState status = state.status;
        String code = state.error;
        String language = strings.language;
        CoordinatorError serverError = state.errorExplanation;
        String result = null;
        ErrorKind kind = serverError != null ? serverError.kind : null;
        String adminKey = "network.adminDisconnected";
        ErrorKind administrative = ErrorKind.ADMINISTRATIVE;
        // ADMINISTRATIVE: the server text is used unless its code is a ban or disconnect code the
        // app words itself, or the text is missing. In that case the fallback is the ban text when
        // state.error is a ban code, and the admin-disconnected text otherwise.
        if (kind == administrative) {
            CoordinatorErrorMessage serverText;
            if (serverError.kind == administrative && FailureReasons.bannedReasons.contains(serverError.code)
                    || (serverText = serverError.message) == null || (result = serverText.localize(language)) == null) {
                // Worked: state.error device_globally_banned gives network.deviceBanned; any other
                // state.error, including null, gives network.adminDisconnected.
                result = strings.get(CollectionsKt.contains(CollectionsKt.listOf(new String[]{"device_banned",
                        "device_globally_banned"}), code) ? "network.deviceBanned" : adminKey);
            }
        } else {
            ConnectionState blocked = ConnectionState.BLOCKED;
            if (serverError != null) {
                String serverCode = serverError.code;
                // Server codes outside the blocking reasons never reach the switch. The result is
                // the server text if available, else the raw code when BLOCKED, else
                // "errors.generic".
                if (!FailureReasons.blockingReasons.contains(serverCode)) {
                    CoordinatorErrorMessage serverText = serverError.message;
                    if (serverText != null) {
                        result = serverText.localize(language);
                        if (result != null) {
                            // Every early return closes the replace group first; a new return path
                            // has to do the same or the groups become unbalanced.
                            composer.endReplaceGroup();
                            return result;
                        }
                    }
                    if (status == blocked) {
                        result = serverCode;
                        composer.endReplaceGroup();
                        return result;
                    }
                    result = strings.get("errors.generic");
                    composer.endReplaceGroup();
                    return result;
                }
            }
            String knownCode;
            // A known server code takes precedence over state.error. With neither code, the
            // result stays null.
            if (serverError != null && (knownCode = serverError.code) != null) {
                code = knownCode;
            } else if (code == null) {
                composer.endReplaceGroup();
                return result;
            }
            // Worked: dns_failure gives network.dnsFailure, and node_busy gives
            // network.nodeBusySingle.
            switch (code) {
                case "administratively_disconnected":
                    result = strings.get("network.adminDisconnected");
                    break;
                case "device_banned":
                    result = strings.get("network.deviceBanned");
                    break;
                case "tls_handshake_failed":
                    result = strings.get("network.tlsHandshakeFailed");
                    break;
                case "protocol_incompatible":
                    result = strings.get("network.protocolIncompatible");
                    break;
                case "coordinator_key_changed":
                    result = strings.get("network.identityChangedDetail");
                    break;
                case "port_unreachable":
                    result = strings.get("network.portUnreachable");
                    break;
                case "coordinator_offline":
                    result = strings.get("network.coordinatorOffline");
                    break;
                case "coordinator_not_official":
                    result = strings.get("network.coordinatorNotOfficial");
                    break;
                case "dns_failure":
                    result = strings.get("network.dnsFailure");
                    break;
                case "identity_in_use_elsewhere":
                    result = strings.get("android.identityInUseElsewhereDetail");
                    break;
                case "node_busy":
                    result = strings.get("network.nodeBusySingle");
                    break;
                case "node_key_mismatch":
                    result = strings.get("network.nodeKeyMismatch");
                    break;
                case "source_connection_limit":
                    result = strings.get("network.sourceConnectionLimit");
                    break;
                case "device_key_mismatch":
                    result = strings.get("network.authenticationFailed");
                    break;
                case "invalid_device_proof":
                    result = strings.get("android.clockHint");
                    break;
                case "wss_protocol_rejected":
                    result = strings.get("network.wssProtocolRejected");
                    break;
                case "coordinator_udp_encryption_required":
                    result = strings.get("network.udpEncryptionRequired");
                    break;
                case "signal_connection_failed":
                    result = strings.get("errors.networkUnavailable");
                    break;
                case "device_globally_banned":
                    result = strings.get("network.deviceBanned");
                    break;
                case "device_administratively_disconnected":
                    result = strings.get("network.adminDisconnected");
                    break;
                default:
                    // An unknown code is returned as is only while BLOCKED; in any other state the
                    // result stays null.
                    if (status == blocked) {
                        result = code;
                    }
                    break;
            }
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * The coordinator line at the top of the computers page: the configured coordinator with the
     * agent's status, and a button that opens the settings tab.
     */
    public static final void statusBanner(AgentState state, ControllerSettings settings, Function0 onOpenSettings,
            Composer composer) {
        composer.startReplaceGroup(-1183312361);
        // The coordinator is shown as host:port.
        String coordinator = settings.coordinatorHost + ":" + settings.coordinatorPort;
        String status = statusMessage(state, composer);
        RowKt.Row(TestTagKt.testTag(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), "status-banner"),
                Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(),
                (Function3<RowScope, Composer, Integer, Unit>) (row, c, flags) -> {
                    // The line joins the coordinator and the status with a middle dot, is green
                    // while online, and keeps to a single row by taking the weight beside the
                    // settings button.
                    ComposeCalls.Text(coordinator + " \u00b7 " + status, row.weight(Modifier.Companion, 1.0F, true),
                            state.isOnline() ? Palette.success : Palette.textSecondary, TextUnitKt.getSp(13), null, null, 0L,
                            null, 0L, 2, false, 1, 0, null, c, 0, 3072, 122870);
                    ButtonComponents.ActionButton(GroupTheme.localize("navigation.settings", new Pair[0], c), onOpenSettings,
                            TestTagKt.testTag(Modifier.Companion, "open-settings"), null, false, 32, 13, null, false, null, c,
                            1769856, 920);
                    return Unit.INSTANCE;
                }, composer, 384, 0);
        composer.endReplaceGroup();
    }

    /**
     * Status title for the banner and the detail block: ban codes first, then administrative
     * disconnection, then a title chosen by ConnectionState and, for the last state, by the error
     * code.
     */
    public static final String statusMessage(AgentState state, Composer composer) {
        composer.startReplaceGroup(1656066010);
        Localizer strings = (Localizer) composer.consume(GroupTheme.LocalLocalizer);
        Iterable bannedCodes = CollectionsKt.listOf(new String[]{"device_banned", "device_globally_banned"});
        String code = state.error;
        String title;
        // Worked: state.error device_banned gives network.deviceBanned whatever the status;
        // administrativelyDisconnected, or either disconnection code, gives
        // network.adminDisconnected.
        if (CollectionsKt.contains(bannedCodes, code)) {
            title = strings.get("network.deviceBanned");
        } else if (!state.administrativelyDisconnected && !CollectionsKt.contains(CollectionsKt.listOf(new String[]{
                "device_administratively_disconnected", "administratively_disconnected"}), code)) {
            // The mapping goes by ConnectionState ordinal, so reordering that enum changes the titles.
            // 0 gives setup, 1 and 2 give connecting, 3 gives signaling online, 4 gives offline,
            // and 5 gives a code-specific title with offline as the default. Any other ordinal
            // throws.
            int ordinal = state.status.ordinal();
            String key;
            if (ordinal != 0) {
                if (ordinal != 1 && ordinal != 2) {
                    if (ordinal != 3) {
                        // key is preset to the offline title, so ordinal 4, and ordinal 5 with a
                        // null or unmatched code, both end with coordinator.offline.
                        key = "coordinator.offline";
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                throw new NoWhenBranchMatchedException();
                            }
                            if (code != null) {
                                switch (code) {
                                    case "protocol_incompatible":
                                        key = "network.protocolIncompatible";
                                        break;
                                    case "coordinator_key_changed":
                                        key = "network.identityChanged";
                                        break;
                                    case "identity_in_use_elsewhere":
                                        key = "android.identityInUseElsewhere";
                                        break;
                                    case "device_key_mismatch":
                                        key = "network.authenticationFailed";
                                        break;
                                    case "invalid_device_proof":
                                        key = "network.authenticationFailed";
                                        break;
                                    case "coordinator_udp_encryption_required":
                                        key = "network.udpEncryptionRequired";
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    } else {
                        key = "network.signalingOnline";
                    }
                } else {
                    // Worked: ordinal 1 or 2 with no code gives common.connecting; with a code
                    // present it gives connection.reconnecting.
                    key = code == null ? "common.connecting" : "connection.reconnecting";
                }
            } else {
                key = "android.setupTitle";
            }
            title = strings.get(key);
        } else {
            title = strings.get("network.adminDisconnected");
        }
        composer.endReplaceGroup();
        return title;
    }
}

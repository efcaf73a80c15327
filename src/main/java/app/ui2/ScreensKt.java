package app.ui2;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.actions.ClickAction;
import app.connection.CompositionExtensions;
import app.session2.QualetroConnection;
import app.connection.ConnectionStatus;
import app.session2.SessionState;
import app.dns.Loader;
import app.defaults.DefaultValueProvider;
import app.groups.security.GroupScreensKt;
import app.groups.security.GroupSecurityKt;
import app.display.SessionController;
import app.net2.ControllerSettings;
import app.net2.CoordinatorErrorMessage;
import app.net2.CurrentGroup;
import app.net2.DeviceEntry;
import app.session.DirectoryStatus;
import app.session.FailureKind;
import app.session.GroupDirectory;
import app.net2.GroupPermissions;
import app.net2.GroupScope;
import app.session.LocalizedText;
import app.session.NetUtil;
import app.session.NetworkInfo;
import app.net2.PortMappingStatus2;
import app.net2.PortMappingView;
import app.session.ReloadPhase;
import app.session.ReloadState;
import app.net2.ZeroTierObservation;
import app.session.ZeroTierPortStatus;
import app.session.ZeroTierUtil;
import app.signal.ActionLambda;
import app.net.AgentState;
import app.signal.AgentStatus;
import app.signal.DeviceSessionManager;
import app.signal.DrawBehindLambda;
import app.signal.ReloadAction;
import app.signal.SuspendWork;
import app.tasks.BackgroundTask;
import app.widgets.SelectedSemantics;
import app.widgets.SyncEffect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Screens for the network side of the app: the root content with its navigation rail, the
 * computers and settings pages, the group lobby, the connection notices and dialogs, and the text
 * lookups for agent errors. Every composable here builds a dirty int with one 3-bit slot per
 * argument (0xe, 0x70, 0x380, 0x1c00, and so on). Within a slot, the upper bit is set when the
 * check on that argument returns true and the lower bit when it returns false. The body runs
 * unless the masked bits match the all-lower pattern.
 */
public abstract class ScreensKt {
    public static final float panelWidth = 168;

    /**
     * Root content. request and onRequestHandled go only to Loader, together with the tab and
     * group-dialog holders. While the connection state reports streaming, only SessionScreen is
     * drawn and the function returns early, before any navigation or dialog.
     */
    public static final void ControllerScreen(SessionController controller, String request, Function0 onRequestHandled,
            Composer composer, int changed) {
        DeviceSessionManager coordinator = controller.coordinator;
        composer.startRestartGroup(-1754357633);
        int dirty = changed | (composer.changedInstance(controller) ? 4 : 2) | (composer.changed(request) ? 32 : 16)
                | (composer.changedInstance(onRequestHandled) ? 256 : 128);
        // 0x93 keeps bit 0 and the lower bit of the three argument slots (1|2|16|128). 146 is
        // 2|16|128, so the body is bypassed only when no argument check returned true, bit 0 is
        // clear and composer.getSkipping() holds.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableState agentState = CompositionExtensions.collectAsState(coordinator.state, composer);
            State settingsState = CompositionExtensions.collectAsState((i5.o_2) controller.settingsStore.settings,
                    composer);
            Object[] tabInputs = new Object[0];
            composer.startReplaceGroup(1849434622);
            Object tabInitCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (tabInitCached == empty) {
                tabInitCached = new ProviderFactory(3);
                composer.updateRememberedValue(tabInitCached);
            }
            Function0 tabInit = (Function0) tabInitCached;
            composer.endReplaceGroup();
            MutableState tabState = (MutableState) s0.j_2.c(tabInputs, tabInit, composer, 48);
            Object[] flagInputs = new Object[0];
            composer.startReplaceGroup(1849434622);
            Object flagInitCached = composer.rememberedValue();
            if (flagInitCached == empty) {
                flagInitCached = new ProviderFactory(4);
                composer.updateRememberedValue(flagInitCached);
            }
            Function0 flagInit = (Function0) flagInitCached;
            composer.endReplaceGroup();
            MutableState settingsFlagState = (MutableState) s0.j_2.c(flagInputs, flagInit, composer, 48);
            String fingerprint = ((AgentState) agentState.getValue()).coordinatorFingerprint;
            composer.startReplaceGroup(1830215408);
            composer.startReplaceGroup(5004770);
            boolean fingerprintChanged = composer.changed(fingerprint);
            Object dialogCached = composer.rememberedValue();
            // The group-dialog holder is recreated whenever the coordinator fingerprint changes. A
            // dialog opened against the previous coordinator therefore starts over from null.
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
            // a fresh Loader, as does a change of either holder.
            boolean loaderChanged = (dirty & 0x70) == 32 | composer.changed(tabState) | composer.changed(groupDialogState)
                    | (dirty & 0x380) == 256;
            Object loaderCached = composer.rememberedValue();
            if (loaderChanged || loaderCached == empty) {
                loaderCached = new Loader(request, onRequestHandled, tabState, groupDialogState, null);
                composer.updateRememberedValue(loaderCached);
            }
            Function2 loader = (Function2) loaderCached;
            composer.endReplaceGroup();
            ComposeCalls.LaunchedEffect(request, composer, loader);
            Object scopeCached = composer.rememberedValue();
            if (scopeCached == empty) {
                scopeCached = j0.b_2.k(composer);
                composer.updateRememberedValue(scopeCached);
            }
            f5.w_2 scope = (f5.w_2) scopeCached;
            composer.startReplaceGroup(1849434622);
            Object presenterCached = composer.rememberedValue();
            // The Presenter is built only when nothing is stored yet, using the coordinator and
            // scope from that first pass. Passing a controller with a different coordinator later
            // does not replace it, because this check has no key.
            if (presenterCached == empty) {
                presenterCached = new Presenter(coordinator, scope);
                composer.updateRememberedValue(presenterCached);
            }
            Presenter presenter = (Presenter) presenterCached;
            composer.endReplaceGroup();
            Object[] ackInputs = new Object[0];
            composer.startReplaceGroup(1849434622);
            Object ackInitCached = composer.rememberedValue();
            if (ackInitCached == empty) {
                ackInitCached = new ProviderFactory(5);
                composer.updateRememberedValue(ackInitCached);
            }
            Function0 ackInit = (Function0) ackInitCached;
            composer.endReplaceGroup();
            State acknowledgedFingerprint = (MutableState) s0.j_2.c(ackInputs, ackInit, composer, 48);
            composer.startReplaceGroup(1849434622);
            Object snackbarCached = composer.rememberedValue();
            if (snackbarCached == empty) {
                snackbarCached = new g0.z1_2();
                composer.updateRememberedValue(snackbarCached);
            }
            g0.z1_2 snackbarHost = (g0.z1_2) snackbarCached;
            composer.endReplaceGroup();
            Object messageScopeCached = composer.rememberedValue();
            if (messageScopeCached == empty) {
                messageScopeCached = j0.b_2.k(composer);
                composer.updateRememberedValue(messageScopeCached);
            }
            f5.w_2 messageScope = (f5.w_2) messageScopeCached;
            MutableState connectionState = CompositionExtensions.collectAsState(controller.connection.state, composer);
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            composer.startReplaceGroup(1849434622);
            Object startedCached = composer.rememberedValue();
            if (startedCached == empty) {
                // startedState begins TRUE. The ON_START and ON_STOP handlers below are
                // SettingToggleAction variants 0 and 1 on this holder, and the refresh and
                // observer work below also receive it.
                startedCached = ComposeCalls.mutableStateOf(Boolean.TRUE);
                composer.updateRememberedValue(startedCached);
            }
            MutableState startedState = (MutableState) startedCached;
            Object installedCached = androidx.lifecycle.n0_2.k(1849434622, composer, false);
            if (installedCached == empty) {
                installedCached = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(installedCached);
            }
            // The installed and port-mapping holders start null, meaning not yet observed. The
            // refresh work receives both. A null installed value is not read as "not installed"
            // further down.
            MutableState zeroTierInstalledState = (MutableState) installedCached;
            Object portCached = androidx.lifecycle.n0_2.k(1849434622, composer, false);
            if (portCached == empty) {
                portCached = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(portCached);
            }
            MutableState portMappingState = (MutableState) portCached;
            composer.endReplaceGroup();
            androidx.lifecycle.n_2 onStart = androidx.lifecycle.n_2.ON_START;
            composer.startReplaceGroup(5004770);
            Object startCached = composer.rememberedValue();
            if (startCached == empty) {
                startCached = new SettingToggleAction(startedState, 0);
                composer.updateRememberedValue(startCached);
            }
            Function0 startAction = (Function0) startCached;
            composer.endReplaceGroup();
            a.a_2.h(onStart, null, startAction, composer, 390);
            androidx.lifecycle.n_2 onStop = androidx.lifecycle.n_2.ON_STOP;
            composer.startReplaceGroup(5004770);
            Object stopCached = composer.rememberedValue();
            if (stopCached == empty) {
                stopCached = new SettingToggleAction(startedState, 1);
                composer.updateRememberedValue(stopCached);
            }
            Function0 stopAction = (Function0) stopCached;
            composer.endReplaceGroup();
            // The four entries are read fresh on every pass: controller, the shown tab, the
            // started flag, and whether the session is streaming. The rebuild check below tests
            // the holders themselves (tabState, connectionState) plus controller and context, not
            // these values.
            Object[] refreshKeys = new Object[4];
            refreshKeys[0] = controller;
            a.a_2.h(onStop, null, stopAction, composer, 390);
            refreshKeys[1] = (SectionKind) tabState.getValue();
            refreshKeys[2] = (Boolean) startedState.getValue();
            refreshKeys[3] = ((SessionState) connectionState.getValue()).isStreaming();
            composer.startReplaceGroup(-1224400529);
            boolean refreshChanged = composer.changed(tabState) | composer.changed(connectionState) | composer.changedInstance(controller)
                    | composer.changedInstance(context);
            Object refreshCached = composer.rememberedValue();
            if (refreshChanged || refreshCached == empty) {
                Screens_BindingUpdate_Function refresh = new Screens_BindingUpdate_Function(controller, tabState,
                        startedState, connectionState, portMappingState, context, zeroTierInstalledState, null);
                composer.updateRememberedValue(refresh);
                refreshCached = refresh;
            }
            Function2 refreshEffect = (Function2) refreshCached;
            composer.endReplaceGroup();
            j0.b_2.g(refreshKeys, refreshEffect, composer);
            NetworkInfo network;
            String networkId;
            // networkId is set only when the membership has a group and that group has a network.
            // In every other case it is null, and normalizeNetworkId receives that null as is.
            if (((AgentState) agentState.getValue()).membership.hasGroup()
                    && (network = ((AgentState) agentState.getValue()).membership.network) != null) {
                networkId = network.networkId;
            } else {
                networkId = null;
            }
            Boolean installed = (Boolean) zeroTierInstalledState.getValue();
            String normalizedId = ZeroTierUtil.normalizeNetworkId(networkId);
            // There are three outcomes. "not-installed" applies only when the installed holder
            // compares equal to FALSE, so a null, not-yet-known value falls through.
            // "not-configured" applies when no normalized id exists. "unknown" covers everything
            // else.
            String zeroTierState = Intrinsics.areEqual(installed, Boolean.FALSE) ? "not-installed"
                    : normalizedId == null ? "not-configured" : "unknown";
            ZeroTierObservation observation = new ZeroTierObservation(zeroTierState, normalizedId);
            String endpoint = ((AgentState) agentState.getValue()).publicEndpoint;
            Iterable endpointHosts = i4.n_2.d0(endpoint != null ? d5.h_2.Y0(endpoint, ':', endpoint) : null);
            ArrayList publicHosts = new ArrayList<>();
            // Hosts that NetUtil.isPrivateAddress accepts are dropped, so portMappingFor only ever
            // sees the public hosts taken from the endpoint.
            for (Object host : endpointHosts) {
                if (!NetUtil.isPrivateAddress((String) host)) {
                    publicHosts.add(host);
                }
            }
            boolean zeroTierEnabled = ((ControllerSettings) settingsState.getValue()).zeroTierEnabled;
            boolean connected = ((AgentState) agentState.getValue()).isConnected();
            PortMappingStatus2 mapping = NetUtil.portMappingFor((PortMappingView) portMappingState.getValue(),
                    publicHosts);
            String failureCode = ((SessionState) connectionState.getValue()).failureCode;
            // Ready needs three things: ZeroTier enabled, a mapping whose state is "mapped", and
            // reachable set. A null mapping yields a null state, which never equals "mapped", so
            // mapping.reachable is not read in that case.
            boolean portReady = zeroTierEnabled && (Intrinsics.areEqual(mapping != null ? mapping.state : null, "mapped")
                    && mapping.reachable);
            // Checking covers two cases: the agent is not connected at all, or ZeroTier is enabled
            // and the mapping is absent, "idle" or "requesting". For example, a connected agent
            // with ZeroTier disabled gives ready false and checking false, and so counts as
            // missing.
            boolean portChecking = !portReady && (!connected || zeroTierEnabled && (mapping == null
                    || i4.a0_2.Z(new String[]{"idle", "requesting"}).contains(mapping.state)));
            // Exactly one of ready, checking and missing is true, and portKey picks its text in
            // that same order.
            boolean portMissing = !portReady && !portChecking;
            String portKey = portReady ? "zeroTier.portReady"
                    : portChecking ? "zeroTier.portChecking" : "zeroTier.portMissing";
            // tableFull needs missing and enabled, plus either state "table-full" or state
            // "refused" with reason "table-full". The reason is read only after the state matched
            // "refused", so mapping is non-null at that point.
            boolean tableFull = portMissing && zeroTierEnabled
                    && (Intrinsics.areEqual(mapping != null ? mapping.state : null, "table-full")
                    || Intrinsics.areEqual(mapping != null ? mapping.state : null, "refused")
                    && Intrinsics.areEqual(mapping.reason, "table-full"));
            // Help is also shown for the three listed session failure codes, even when the port
            // status itself reads ready or checking.
            boolean showHelp = portMissing || i4.m_2.o0((Iterable) i4.a0_2.Z(new String[]{"p2p_timeout",
                    "media_connect_timeout", "media_network_failure"}), failureCode);
            ZeroTierPortStatus portStatus = new ZeroTierPortStatus(portKey, tableFull, showHelp);
            composer.startReplaceGroup(-1633490746);
            boolean copyChanged = composer.changedInstance(controller) | composer.changedInstance(context);
            Object copyCached = composer.rememberedValue();
            if (copyChanged || copyCached == empty) {
                copyCached = new ActionRunner(1, controller, context);
                composer.updateRememberedValue(copyCached);
            }
            Function0 onCopyNetwork = (Function0) copyCached;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            boolean websiteChanged = composer.changedInstance(context);
            Object websiteCached = composer.rememberedValue();
            if (websiteChanged || websiteCached == empty) {
                websiteCached = new ClickAction(4, context);
                composer.updateRememberedValue(websiteCached);
            }
            Function0 onZeroTierWebsite = (Function0) websiteCached;
            composer.endReplaceGroup();
            Object[] observerKeys = new Object[9];
            observerKeys[0] = controller;
            Boolean started = (Boolean) startedState.getValue();
            SectionKind shownTab = (SectionKind) tabState.getValue();
            String currentFingerprint = ((AgentState) agentState.getValue()).coordinatorFingerprint;
            Boolean isConnected = ((AgentState) agentState.getValue()).isConnected();
            String scopeId = ((AgentState) agentState.getValue()).membership.scope.id;
            Boolean scopeAcknowledged = ((AgentState) agentState.getValue()).membership.scope.acknowledged;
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
            // The observer is rebuilt when tabState, agentState, controller or networkId change.
            // observerKeys carries nine current values read on this pass, including the scope id,
            // the acknowledged flag and the installed flag.
            boolean observerChanged = composer.changed(tabState) | composer.changed(agentState) | composer.changedInstance(controller)
                    | composer.changed(networkId);
            Object observerCached = composer.rememberedValue();
            if (observerChanged || observerCached == empty) {
                SettingsObserver observer = new SettingsObserver(controller, networkId, startedState, tabState,
                        agentState, zeroTierInstalledState, null);
                composer.updateRememberedValue(observer);
                observerCached = observer;
            }
            Function2 observerEffect = (Function2) observerCached;
            composer.endReplaceGroup();
            j0.b_2.g(observerKeys, observerEffect, composer);
            composer.startReplaceGroup(1984590627);
            // While streaming, the session screen replaces everything else. No connection
            // messages, navigation, group dialogs or identity prompt are drawn. The restart
            // registered here carries variant 1, whereas the normal end of the function uses 0.
            if (((SessionState) connectionState.getValue()).isStreaming()) {
                SessionScreen.show(controller, (SessionState) connectionState.getValue(),
                        (ControllerSettings) settingsState.getValue(), composer, dirty & 0xe);
                composer.endReplaceGroup();
                ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
                if (scopeUpdate != null) {
                    scopeUpdate.updateScope(new ScreenContent(controller, request, onRequestHandled, changed, 1));
                }
                return;
            }
            composer.endReplaceGroup();
            QualetroConnection connectionManager = controller.connection;
            SessionState session = (SessionState) connectionState.getValue();
            CurrentGroup membership = ((AgentState) agentState.getValue()).membership;
            composer.startReplaceGroup(-1633490746);
            boolean messageChanged = composer.changedInstance(messageScope);
            Object messageCached = composer.rememberedValue();
            if (messageChanged || messageCached == empty) {
                messageCached = new ActionLambda(3, messageScope, snackbarHost);
                composer.updateRememberedValue(messageCached);
            }
            Function1 showMessage = (Function1) messageCached;
            composer.endReplaceGroup();
            // Connection messages are evaluated on every non-streaming pass, whichever tab is
            // shown, so a failure dialog or end message is not tied to the computers page.
            deviceSection(connectionManager, session, membership, onCopyNetwork, onZeroTierWebsite, showMessage,
                    composer, 0);
            // Back is intercepted only while the settings tab is open. onBack is
            // SettingToggleAction variant 2 on tabState.
            boolean settingsOpen = (SectionKind) tabState.getValue() == SectionKind.SETTINGS;
            composer.startReplaceGroup(5004770);
            boolean backChanged = composer.changed(tabState);
            Object backCached = composer.rememberedValue();
            if (backChanged || backCached == empty) {
                backCached = new SettingToggleAction(tabState, 2);
                composer.updateRememberedValue(backCached);
            }
            Function0 onBack = (Function0) backCached;
            composer.endReplaceGroup();
            GroupSecurityKt.backHandler(settingsOpen, onBack, composer, 0, 0);
            FillElement fillMaxSize = ComposeCalls.fillMaxSize(Modifier.Companion);
            Modifier rootModifier = Ui.rootModifier(ComposeCalls.background(fillMaxSize, Palette.background,
                    RectangleShapeKt.getRectangleShape()));
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, rootModifier);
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
            String version = controller.version;
            composer.startReplaceGroup(5004770);
            boolean pageChanged = composer.changed(tabState);
            Object pageCached = composer.rememberedValue();
            if (pageChanged || pageCached == empty) {
                pageCached = new StateSetterLambda(tabState, 1);
                composer.updateRememberedValue(pageCached);
            }
            Function1 onPage = (Function1) pageCached;
            composer.endReplaceGroup();
            NavigationRail(navTab, version, onPage, composer, 0);
            if (!(1.0F > 0.0)) {
                ComposeCalls.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            Modifier contentModifier = new LayoutWeightElement(1.0F, true).c(ComposeCalls.fillMaxHeight(Modifier.Companion));
            s.j1_2 insets = s.m0_2.e(composer).k;
            int insetSides = s.b_2.d | 0x30;
            Modifier paddedContent = v0.a_2.a(s.o1_2.a(contentModifier, new s.v0_2(insets, insetSides)),
                    new s.p1_2(3));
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
                ControllerSettings pageSettings = (ControllerSettings) settingsState.getValue();
                AgentState pageState = (AgentState) agentState.getValue();
                boolean settingsFlag = (Boolean) settingsFlagState.getValue();
                composer.startReplaceGroup(5004770);
                boolean flagChanged = composer.changed(settingsFlagState);
                Object flagCached = composer.rememberedValue();
                if (flagChanged || flagCached == empty) {
                    flagCached = new SettingToggleAction(settingsFlagState, 6);
                    composer.updateRememberedValue(flagCached);
                }
                Function0 onFlagHandled = (Function0) flagCached;
                composer.endReplaceGroup();
                // SettingsPage receives the current value of the open flag together with
                // onFlagHandled (variant 6 on the same holder). dirty & 0xe forwards the
                // controller slot unchanged.
                SettingsPage(controller, pageSettings, pageState, settingsFlag, onFlagHandled, composer, dirty & 0xe);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(104444327);
                AgentState listState = (AgentState) agentState.getValue();
                SessionState listSession = (SessionState) connectionState.getValue();
                ControllerSettings listSettings = (ControllerSettings) settingsState.getValue();
                ComposableLambda zeroTierHelp = ComposableLambdaKt.rememberComposableLambda(-884263413, new ContentLambda(0, controller, settingsState), composer);
                composer.startReplaceGroup(5004770);
                boolean saveChanged = composer.changedInstance(controller);
                Object saveCached = composer.rememberedValue();
                if (saveChanged || saveCached == empty) {
                    saveCached = new CallbackDispatcher(controller, 0, (byte) 0);
                    composer.updateRememberedValue(saveCached);
                }
                Function2 onSaveCoordinator = (Function2) saveCached;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                boolean retryChanged = composer.changedInstance(controller);
                Object retryCached = composer.rememberedValue();
                if (retryChanged || retryCached == empty) {
                    retryCached = new StatusProvider(controller, 0);
                    composer.updateRememberedValue(retryCached);
                }
                Function0 onRetry = (Function0) retryCached;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                boolean refreshActionChanged = composer.changedInstance(controller);
                Object refreshActionCached = composer.rememberedValue();
                if (refreshActionChanged || refreshActionCached == empty) {
                    refreshActionCached = new StatusProvider(controller, 1);
                    composer.updateRememberedValue(refreshActionCached);
                }
                Function0 onRefresh = (Function0) refreshActionCached;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1224400529);
                boolean groupDialogChanged = composer.changedInstance(controller) | composer.changed(agentState)
                        | composer.changed(groupDialogState);
                Object groupDialogCached = composer.rememberedValue();
                if (groupDialogChanged || groupDialogCached == empty) {
                    Callback0 groupDialogAction = new Callback0(controller, presenter, agentState, groupDialogState, 0);
                    composer.updateRememberedValue(groupDialogAction);
                    groupDialogCached = groupDialogAction;
                }
                Function1 onGroupDialog = (Function1) groupDialogCached;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                boolean connectChanged = composer.changedInstance(controller);
                Object connectCached = composer.rememberedValue();
                if (connectChanged || connectCached == empty) {
                    connectCached = new EventHandler(controller, 0);
                    composer.updateRememberedValue(connectCached);
                }
                Function1 onConnect = (Function1) connectCached;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1633490746);
                boolean openSettingsChanged = composer.changed(settingsFlagState) | composer.changed(tabState);
                Object openSettingsCached = composer.rememberedValue();
                if (openSettingsChanged || openSettingsCached == empty) {
                    // onOpenSettings is built from both settingsFlagState and tabState. It is
                    // rebuilt when either holder changes, and it works on the same flag that the
                    // settings branch passes to SettingsPage.
                    openSettingsCached = new SearchFieldAction(settingsFlagState, tabState, 0);
                    composer.updateRememberedValue(openSettingsCached);
                }
                Function0 onOpenSettings = (Function0) openSettingsCached;
                composer.endReplaceGroup();
                // 100666368 is 0x6000C00. It sets both bits in slot 3 (finder, 0x1c00) and slot 8
                // (zeroTierHelp, 0xe000000), and ComputersPage performs no check of its own for
                // those two arguments.
                ComputersPage(listState, listSession, listSettings, presenter, observation, portStatus, onCopyNetwork,
                        onZeroTierWebsite, zeroTierHelp, onSaveCoordinator, onRetry, onRefresh, onGroupDialog,
                        onConnect, onOpenSettings, composer, 100666368);
                composer.endReplaceGroup();
            }
            composer.endNode();
            composer.endNode();
            Alignment bottomCenter = Alignment.Companion.getBottomCenter();
            g0.t0_2.b(snackbarHost,
                    ComposeCalls.padding(s.o1_2.a(androidx.compose.foundation.layout.b_2.a.a(bottomCenter),
                    s.m0_2.e(composer).k), 16), ScreenSingletons.snackbar, composer, 390);
            composer.endNode();
            AgentState dialogAgentState = (AgentState) agentState.getValue();
            GroupDialog groupDialog = (GroupDialog) groupDialogState.getValue();
            // Group dialogs are enabled only on the computers tab and only while the membership's
            // permissions report the lobby.
            boolean showGroupDialogs = (SectionKind) tabState.getValue() == SectionKind.COMPUTERS
                    && GroupSecurityKt.permissionsOf(((AgentState) agentState.getValue()).membership).inLobby;
            composer.startReplaceGroup(5004770);
            boolean dialogStateChanged = composer.changed(groupDialogState);
            Object dialogChangeCached = composer.rememberedValue();
            if (dialogStateChanged || dialogChangeCached == empty) {
                dialogChangeCached = new StateSetterLambda(groupDialogState, 0);
                composer.updateRememberedValue(dialogChangeCached);
            }
            Function1 onGroupDialogChange = (Function1) dialogChangeCached;
            composer.endReplaceGroup();
            int controllerBits = dirty & 0xe;
            // controllerBits reuses the controller slot of this function's dirty int. 0x30 fills
            // the presenter's slot with both bits.
            GroupScreensKt.groupDialogs(controller, presenter, dialogAgentState, groupDialog, showGroupDialogs,
                    onGroupDialogChange, composer, controllerBits | 0x30);
            composer.startReplaceGroup(1984688027);
            CurrentGroup currentMembership = ((AgentState) agentState.getValue()).membership;
            GroupScope groupScope = currentMembership.scope;
            // The pending-group notice needs three things: a scope of kind "group", that scope not
            // yet acknowledged, and a network on the membership.
            if (Intrinsics.areEqual(groupScope.kind, "group") && !groupScope.acknowledged && currentMembership.network != null) {
                GroupScreensKt.pendingGroupNotice(controller, (AgentState) agentState.getValue(), composer,
                        controllerBits);
            }
            composer.endReplaceGroup();
            String newFingerprint = ((AgentState) agentState.getValue()).coordinatorFingerprint;
            // The identity prompt needs all four of: code "coordinator_key_changed", a permanent
            // error, a non-null fingerprint, and a fingerprint different from
            // acknowledgedFingerprint. Once the acknowledged value equals the current fingerprint,
            // the prompt stays hidden until the fingerprint changes again.
            if (Intrinsics.areEqual(((AgentState) agentState.getValue()).errorCode, "coordinator_key_changed")
                    && ((AgentState) agentState.getValue()).permanentError && newFingerprint != null
                    && !Intrinsics.areEqual((String) acknowledgedFingerprint.getValue(), newFingerprint)) {
                composer.startReplaceGroup(5004770);
                boolean resetChanged = composer.changedInstance(controller);
                Object resetCached = composer.rememberedValue();
                if (resetChanged || resetCached == empty) {
                    resetCached = new FailureCallback(controller, null, 0);
                    composer.updateRememberedValue(resetCached);
                }
                Function1 onReset = (Function1) resetCached;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1633490746);
                boolean acknowledgeChanged = composer.changed(acknowledgedFingerprint) | composer.changed(newFingerprint);
                Object acknowledgeCached = composer.rememberedValue();
                if (acknowledgeChanged || acknowledgeCached == empty) {
                    // ActionRunner variant 0 receives the fingerprint being shown and the
                    // acknowledged holder. It is rebuilt when either changes, so it never carries
                    // an older fingerprint than the dialog displays.
                    acknowledgeCached = new ActionRunner(0, newFingerprint, acknowledgedFingerprint);
                    composer.updateRememberedValue(acknowledgeCached);
                }
                Function0 onAcknowledge = (Function0) acknowledgeCached;
                composer.endReplaceGroup();
                IdentityChangedDialog(newFingerprint, onReset, onAcknowledge, composer, 0);
            }
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new ScreenContent(controller, request, onRequestHandled, changed, 0));
        }
    }

    /**
     * Grid of itemCount cells. It is built from itemContent, minCellWidth, spacing and the current
     * density via GridContent, and fills the available width.
     */
    public static final void AdaptiveGrid(float minCellWidth, float spacing, int itemCount, ComposableLambda itemContent,
            Composer composer, int changed) {
        composer.startRestartGroup(1162168149);
        // Only itemCount is checked here (256 when its check is true, 128 otherwise). The other
        // slots come from changed. Callers pass 3126 = 6 | 48 | 3072, which gives both bits to
        // minCellWidth, spacing and itemContent and leaves the itemCount slot to this check. 0x493
        // is 1|2|16|128|1024, and 1170 is the same without bit 0.
        if ((((composer.changed(itemCount) ? 256 : 128) | changed) & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            q2.c_2 density = (q2.c_2) composer.consume(u1.f1_2.h);
            s.b_2.a(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), null,
                    ComposableLambdaKt.rememberComposableLambda(-2117788225, new GridContent(density, spacing, minCellWidth, itemCount, itemContent),
                    composer), composer, 3078, 6);
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new AdaptiveGridRestart(minCellWidth, spacing, itemCount, itemContent, changed));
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
        int dirty = (composer.changed(label) ? 4 : 2) | changed | (composer.changed(selected) ? 32 : 16)
                | (composer.changed(testTag) ? 256 : 128);
        int modifierDefault = defaults & 8;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            // An omitted modifier gets both bits (0xc00) in its slot, so it never counts as
            // changed.
            dirty |= 0xc00;
            actualModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            actualModifier = modifier;
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        } else {
            actualModifier = modifier;
        }
        int dirtyAll = dirty | (composer.changedInstance(onClick) ? 16384 : 8192);
        // 0x2493 keeps bit 0 and the lower bit of five slots. 9362 is 2|16|128|1024|8192.
        if ((dirtyAll & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion base = Modifier.Companion;
            if (modifierDefault != 0) {
                actualModifier = base;
            }
            Modifier clickable = ComposeCalls.clickable(ComposeCalls.background(ClipKt.clip(ComposeCalls.height(actualModifier,
                    38), Palette.tabShape), selected ? Palette.selectedBackground : 0L, RectangleShapeKt.getRectangleShape()), false, null,
                    Integer.valueOf(4), onClick, 3);
            composer.startReplaceGroup(5004770);
            // (dirtyAll & 0x70) == 32 means selected changed. The semantics lambda is then rebuilt
            // with the new flag, so accessibility state matches what is drawn.
            boolean selectedChanged = (dirtyAll & 0x70) == 32;
            Object semanticsCached = composer.rememberedValue();
            if (selectedChanged || semanticsCached == Composer.Companion.getEmpty()) {
                semanticsCached = new SelectedSemantics(2, selected);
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
            // The 3-unit indicator is drawn only for the selected tab, aligned to the start edge.
            if (selected) {
                Modifier aligned = androidx.compose.foundation.layout.b_2.a.a(centerStart);
                float indicatorWidth = 3;
                BoxKt.Box(androidx.compose.foundation.a_2.a(ComposeCalls.height(ComposeCalls.width(aligned,
                        indicatorWidth), 22), Palette.accent, y.e_2.b(9, 0.0F, indicatorWidth, indicatorWidth), 4),
                        composer, 0);
            }
            composer.endReplaceGroup();
            long fontSize = TextUnitKt.getSp(14);
            long color = selected ? Palette.textPrimary : Palette.textSecondary;
            ComposeCalls.Text(label, ComposeCalls.padding(base, 14, 0.0F, 2), color, fontSize, null, null,
                    0L, null, 0L, 0, false, 1, 0, null, composer, dirtyAll & 0xe | 0xc30, 3072, 122864);
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new TabButtonRestart(label, selected, testTag, actualModifier, onClick, changed, defaults));
        }
    }

    /**
     * Body of the computers tab. Order: header, status banner, connection notices, then one of two
     * layouts. An unconfigured agent gets the coordinator setup card. Otherwise the page shows the
     * ZeroTier panel and group header, followed by either the lobby or the group's searchable
     * device list.
     */
    public static final void ComputersPage(AgentState state, SessionState connection, ControllerSettings settings,
            Presenter finder, ZeroTierObservation zeroTier, ZeroTierPortStatus portStatus, Function0 onCopyNetwork,
            Function0 onZeroTierWebsite, ComposableLambda zeroTierHelp, Function2 onSaveCoordinator, Function0 onRetry,
            Function0 onRefresh, Function1 onGroupDialog, Function1 onConnect, Function0 onOpenSettings, Composer composer,
            int changed) {
        CurrentGroup membership = state.membership;
        List devices = state.devices;
        composer.startRestartGroup(1091079801);
        int dirty = changed | (composer.changedInstance(state) ? 4 : 2) | (composer.changedInstance(connection) ? 32 : 16)
                | (composer.changedInstance(settings) ? 256 : 128);
        // dirty1 holds the state, connection and settings slots plus slots 4 to 9. finder (slot 3,
        // 0x1c00) and zeroTierHelp (slot 8) are never checked here and keep whatever changed
        // supplies. The five callbacks after these continue in dirty2, starting again at 0xe.
        int dirty1 = dirty | (composer.changedInstance(zeroTier) ? 16384 : 8192) | (composer.changedInstance(portStatus) ? 131072 : 65536)
                | (composer.changedInstance(onCopyNetwork) ? 1048576 : 524288) | (composer.changedInstance(onZeroTierWebsite) ? 8388608 : 4194304)
                | (composer.changedInstance(onSaveCoordinator) ? 536870912 : 268435456);
        int dirty2 = (composer.changedInstance(onRetry) ? 4 : 2) | (composer.changedInstance(onRefresh) ? 32 : 16)
                | (composer.changedInstance(onGroupDialog) ? 256 : 128) | (composer.changedInstance(onConnect) ? 2048 : 1024)
                | (composer.changedInstance(onOpenSettings) ? 16384 : 8192);
        // 0x12492493 keeps bit 0 and the lower bit of ten slots, and 306783378 is that mask minus
        // bit 0. Both words must report no change before the body is bypassed.
        if ((dirty1 & 0x12492493) == 306783378 && (dirty2 & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object[] searchInputs = new Object[0];
            composer.startReplaceGroup(1849434622);
            Object searchInitCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (searchInitCached == empty) {
                searchInitCached = new ProviderFactory(6);
                composer.updateRememberedValue(searchInitCached);
            }
            Function0 searchInit = (Function0) searchInitCached;
            composer.endReplaceGroup();
            MutableState searchState = (MutableState) s0.j_2.c(searchInputs, searchInit, composer, 48);
            composer.startReplaceGroup(1849434622);
            Object reloadCached = composer.rememberedValue();
            // reloadState is created once with a fresh ReloadState and handed to BackgroundTask
            // and the reload button action, which move it through its phases.
            if (reloadCached == empty) {
                reloadCached = ComposeCalls.mutableStateOf(new ReloadState());
                composer.updateRememberedValue(reloadCached);
            }
            State reloadState = (MutableState) reloadCached;
            composer.endReplaceGroup();
            ReloadState reload = (ReloadState) reloadState.getValue();
            Integer revision = state.revision;
            Boolean connected = state.isConnected();
            composer.startReplaceGroup(-1633490746);
            boolean stateChanged = composer.changedInstance(state);
            Object taskCached = composer.rememberedValue();
            // BackgroundTask is rebuilt whenever a different state object arrives. The holder
            // below is recreated when revision, the ReloadState instance or the connected flag
            // changes, so any of those pairs the current task with a new holder.
            if (stateChanged || taskCached == empty) {
                taskCached = new BackgroundTask(state, reloadState, null, 11);
                composer.updateRememberedValue(taskCached);
            }
            Function2 task = (Function2) taskCached;
            composer.endReplaceGroup();
            l4.h_2 effectContext = composer.getApplyCoroutineContext();
            boolean reloadChanged = composer.changed(reload);
            boolean keysChanged = composer.changed(revision) | reloadChanged | composer.changed(connected);
            Object effectCached = composer.rememberedValue();
            if (keysChanged || effectCached == empty) {
                effectCached = new j0.r0_2(effectContext, task);
                composer.updateRememberedValue(effectCached);
            }
            j0.r0_2 effect = (j0.r0_2) effectCached;
            Modifier scrollable = x4.a_2.Y(ComposeCalls.fillMaxSize(Modifier.Companion), x4.a_2.S(composer), true);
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
            // settings sits at 128/256 in dirty1, and >> 3 moves it to 16/32 (0x70).
            // onOpenSettings sits at 8192/16384 in dirty2, and >> 6 moves it to 128/256 (0x380).
            // state keeps slot 0xe.
            CompositionExtensions.statusBanner(state, settings, onOpenSettings, composer,
                    dirty1 >> 3 & 0x70 | stateBits | dirty2 >> 6 & 0x380, 0);
            // onRetry sits at 2/4 in dirty2. << 6 moves it to 128/256, the third slot of
            // ConnectionNotices.
            ConnectionNotices(state, connection.status, onRetry, composer, stateBits | dirty2 << 6 & 0x380);
            composer.startReplaceGroup(-383800128);
            AgentStatus status = state.status;
            AgentStatus unconfigured = AgentStatus.UNCONFIGURED;
            Modifier.Companion base = Modifier.Companion;
            // An unconfigured agent sees only the setup card. The ZeroTier panel, group header,
            // search and device list are skipped entirely.
            if (status == unconfigured) {
                SpacerKt.Spacer(ComposeCalls.height(base, 4), composer, 0);
                Modifier fullWidth = SizeKt.fillMaxWidth(base, 1.0F);
                RoundedCornerShape cardShape = Palette.cardShape;
                Modifier cardModifier = ComposeCalls.padding(CompositionExtensions.border(ComposeCalls.background(ClipKt.clip(fullWidth,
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
                // settings at 256 >> 6 gives 4 (slot 0xe). onSaveCoordinator at 536870912 >> 24
                // gives 32 (slot 0x70).
                SetupScreen(settings, onSaveCoordinator, composer, dirty1 >> 6 & 0xe | dirty1 >> 24 & 0x70);
                composer.endNode();
                composer.endReplaceGroup();
                composer.endReplaceGroup();
            } else {
                composer.endReplaceGroup();
                GroupPermissions permissions = GroupSecurityKt.permissionsOf(membership);
                CurrentGroup currentMembership = state.membership;
                int shifted = dirty1 >> 9;
                // Slots for zeroTierPanel(membership, portStatus, zeroTier, onCopy, onWebsite,
                // help) are filled as follows. portStatus: 131072 >> 12 = 32. zeroTier: 16384 >> 6
                // = 256. onCopyNetwork: 1048576 >> 9 = 2048. onZeroTierWebsite: 8388608 >> 9 =
                // 16384. 0x30000 gives help both bits. The membership slot is left at 0.
                CompositionExtensions.zeroTierPanel(currentMembership, portStatus, zeroTier, onCopyNetwork,
                        onZeroTierWebsite, zeroTierHelp, composer,
                        dirty1 >> 12 & 0x70 | dirty1 >> 6 & 0x380 | shifted & 0x1c00 | shifted & 0xe000 | 0x30000);
                SpacerKt.Spacer(ComposeCalls.height(base, 4), composer, 0);
                ComposableLambda headerTitle = ComposableLambdaKt.rememberComposableLambda(545457672, new ComposableBlock(2, permissions, state), composer);
                ComposableLambda headerActions = ComposableLambdaKt.rememberComposableLambda(-1722753461, new GroupHeaderContent(state, permissions, onGroupDialog),
                        composer);
                composer.startReplaceGroup(5004770);
                int groupDialogBits = dirty2 & 0x380;
                // groupDialogBits == 256 means onGroupDialog changed. The header click handler
                // (CallbackInvoker variant 2) is rebuilt only then.
                boolean groupDialogChanged = groupDialogBits == 256;
                Object headerCached = composer.rememberedValue();
                if (groupDialogChanged || headerCached == empty) {
                    headerCached = new CallbackInvoker(onGroupDialog, 2);
                    composer.updateRememberedValue(headerCached);
                }
                Function0 onHeaderClick = (Function0) headerCached;
                composer.endReplaceGroup();
                GroupSecurityKt.groupHeader(state, onHeaderClick, composer, stateBits);
                s.b_2.a(SizeKt.fillMaxWidth(base, 1.0F), null,
                        ComposableLambdaKt.rememberComposableLambda(746570797, new ComposableBlock(0, headerTitle, headerActions), composer), composer,
                        3078, 6);
                SpacerKt.Spacer(ComposeCalls.height(base, 14), composer, 0);
                composer.startReplaceGroup(-383688272);
                // In the lobby, LobbyGroups replaces the search row and device list.
                if (permissions.inLobby) {
                    // 6 gives finder's slot both bits. state's bits move from 4 to 32 via << 3.
                    // groupDialogBits already sits in the third slot.
                    LobbyGroups(finder, state, onGroupDialog, composer, dirty1 << 3 & 0x70 | 6 | groupDialogBits);
                    composer.endReplaceGroup();
                    composer.endReplaceGroup();
                } else {
                    composer.endReplaceGroup();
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
                    String query = (String) searchState.getValue();
                    composer.startReplaceGroup(5004770);
                    boolean searchChanged = composer.changed(searchState);
                    Object queryCached = composer.rememberedValue();
                    if (searchChanged || queryCached == empty) {
                        queryCached = new StateSetterLambda(searchState, 2);
                        composer.updateRememberedValue(queryCached);
                    }
                    Function1 onQuery = (Function1) queryCached;
                    composer.endReplaceGroup();
                    if (!(1.0F > 0.0)) {
                        ComposeCalls.throwIllegalArgumentException("invalid weight; must be greater than zero");
                    }
                    Components.searchField(query, onQuery, new LayoutWeightElement(1.0F, true), null, null,
                            GroupTheme.localize("devices.searchPlaceholder", new Pair[0], composer), false, 0, false,
                            "device-search", 0.0F, composer, 805306368, 0, 1496);
                    SpacerKt.Spacer(ComposeCalls.width(base, 10), composer, 0);
                    // ReloadPhase ordinal 0 shows "common.reload", 1 shows "devices.reloading" and
                    // 2 shows "devices.updated". Any other ordinal throws.
                    int phase = ((ReloadState) reloadState.getValue()).phase.ordinal();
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
                    // Rebuilt when state changes or when (dirty2 & 0x70) == 32, that is, when
                    // onRefresh changed.
                    boolean reloadActionChanged = composer.changedInstance(state) | (dirty2 & 0x70) == 32;
                    Object reloadActionCached = composer.rememberedValue();
                    if (reloadActionChanged || reloadActionCached == empty) {
                        reloadActionCached = new ReloadAction(state, onRefresh, reloadState, 1);
                        composer.updateRememberedValue(reloadActionCached);
                    }
                    Function0 onReload = (Function0) reloadActionCached;
                    composer.endReplaceGroup();
                    Modifier reloadTag = TestTagKt.testTag(base, "reload-devices");
                    // Reload is enabled only while connected and in the IDLE phase. The animation
                    // runs only during RELOADING, so in the updated phase the button is disabled
                    // and still.
                    boolean reloadEnabled = state.isConnected()
                            && ((ReloadState) reloadState.getValue()).phase == ReloadPhase.IDLE;
                    float reloadWidth = 44;
                    boolean reloading = ((ReloadState) reloadState.getValue()).phase == ReloadPhase.RELOADING;
                    composer.startReplaceGroup(-245158644);
                    Iterable frameKeys = ReloadState.ANIMATION_KEYS;
                    // One localized string per ANIMATION_KEYS entry, in key order. The list is
                    // pre-sized from the key count.
                    ArrayList frames = new ArrayList<>(i4.o_2.h0(frameKeys));
                    for (String frameKey : (Iterable<String>) frameKeys) {
                        frames.add(GroupTheme.localize(frameKey, new Pair[0], composer));
                    }
                    composer.endReplaceGroup();
                    Components.button(reloadLabel, onReload, reloadTag, null, reloadEnabled, reloadWidth, 14, null,
                            reloading, frames, composer, 1769856, 136);
                    composer.endNode();
                    SpacerKt.Spacer(ComposeCalls.height(base, padding), composer, 0);
                    composer.startReplaceGroup(-383655012);
                    // Without a group, only the lobby description appears below the search row and
                    // reload button, which still render.
                    if (!membership.hasGroup()) {
                        Components.notice(GroupTheme.localize("groups.lobbyDescription", new Pair[0], composer), null, false,
                                composer, 0, 6);
                        composer.endReplaceGroup();
                        composer.endReplaceGroup();
                    } else {
                        composer.endReplaceGroup();
                        String otherDevices = GroupTheme.localize("devices.otherDevices", new Pair[0], composer);
                        long labelSize = TextUnitKt.getSp(13);
                        ComposeCalls.Text(otherDevices, null, Palette.textSecondary, labelSize, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, composer, 3072, 0, 131058);
                        SpacerKt.Spacer(ComposeCalls.height(base, 8), composer, 0);
                        // Each pass filters the full devices list against the current query. Only
                        // matching entries reach the grid, and matchCount sizes it.
                        ArrayList matching = new ArrayList<>();
                        Iterator iterator = devices.iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            DeviceEntry device = (DeviceEntry) next;
                            if (!d5.h_2.O0((String) searchState.getValue())
                                    && !d5.h_2.E0(device.name, d5.h_2.a1((String) searchState.getValue()).toString(),
                                    true)) {
                                continue;
                            }
                            matching.add(next);
                        }
                        int matchCount = matching.size();
                        ComposableLambda deviceItems = ComposableLambdaKt.rememberComposableLambda(87398950,
                                new DeviceGridItems(matching, state, connection, zeroTier, onConnect), composer);
                        float gridSpacing = 12;
                        AdaptiveGrid(280, gridSpacing, matchCount, deviceItems, composer, 3126);
                        composer.startReplaceGroup(-383593985);
                        // This tests the unfiltered list. A query that matches nothing shows an
                        // empty grid without the no-devices text.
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
                        for (Object entry : devices) {
                            if (((DeviceEntry) entry).computer) {
                                hasComputer = true;
                                break;
                            }
                        }
                        if (!hasComputer) {
                            SpacerKt.Spacer(ComposeCalls.height(base, gridSpacing), composer, 0);
                            Components.notice(GroupTheme.localize("groups.mobileSetupHint", new Pair[0], composer),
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
            scopeUpdate.d = new ComputersPageRestart(state, connection, settings, finder, zeroTier, portStatus,
                    onCopyNetwork, onZeroTierWebsite, zeroTierHelp, onSaveCoordinator, onRetry, onRefresh,
                    onGroupDialog, onConnect, onOpenSettings, changed);
        }
    }

    /**
     * Dialog for a changed coordinator identity that also shows the fingerprint. confirmedState
     * and pendingState both start FALSE and go to the confirm content along with onReset and the
     * scope. onDismiss serves as both the dialog's close callback and part of that content.
     */
    public static final void IdentityChangedDialog(String fingerprint, Function1 onReset, Function0 onDismiss,
            Composer composer, int changed) {
        composer.startRestartGroup(-1704355092);
        int dirty;
        // An argument is checked only when its slot in changed is still 0. A caller that already
        // fills the slot decides that argument's bits.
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
            Object scopeCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (scopeCached == empty) {
                scopeCached = j0.b_2.k(composer);
                composer.updateRememberedValue(scopeCached);
            }
            f5.w_2 scope = (f5.w_2) scopeCached;
            composer.startReplaceGroup(1849434622);
            Object confirmedCached = composer.rememberedValue();
            if (confirmedCached == empty) {
                confirmedCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(confirmedCached);
            }
            MutableState confirmedState = (MutableState) confirmedCached;
            Object pendingCached = androidx.lifecycle.n0_2.k(1849434622, composer, false);
            if (pendingCached == empty) {
                pendingCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(pendingCached);
            }
            MutableState pendingState = (MutableState) pendingCached;
            composer.endReplaceGroup();
            // dirty >> 3 & 0x70 moves onDismiss from 128/256 to 16/32, the slot of the dialog's
            // second argument. 0x30000000 is a fixed mark for a later slot.
            Components.dialog(GroupTheme.localize("network.identityChanged", new Pair[0], composer), onDismiss,
                    GroupTheme.localize("network.identityChangedDetail", new Pair[0], composer), false, false, false, null, null,
                    ComposableLambdaKt.rememberComposableLambda(-810009497, new ComposableContent(onDismiss, scope, onReset, pendingState, confirmedState,
                    0), composer),
                    ComposableLambdaKt.rememberComposableLambda(-1895840259, new ComposableBlock(3, fingerprint, confirmedState), composer), composer,
                    dirty >> 3 & 0x70 | 0x30000000, 504);
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.d = new TripleArgRestart((Object) fingerprint, (Object) onReset, (Object) onDismiss, changed,
                    0);
        }
    }

    /**
     * Shows the agent status notice, a retry button when blocked, and a clock-skew warning. None
     * of these render while a session is in progress.
     */
    public static final void ConnectionNotices(AgentState state, ConnectionStatus connectionStatus, Function0 onRetry,
            Composer composer, int changed) {
        AgentStatus status = state.status;
        composer.startRestartGroup(1750649468);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // A null connectionStatus is encoded as -1, so the check still works on an int.
            dirty |= composer.changed(connectionStatus == null ? -1 : connectionStatus.ordinal()) ? 32 : 16;
        }
        int dirtyAll = (changed & 0x180) == 0 ? dirty | (composer.changedInstance(onRetry) ? 256 : 128) : dirty;
        if ((dirtyAll & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1253035116);
            // idle covers IDLE and FAILED, that is, no session is being set up or running.
            boolean idle = i4.a0_2.Z(new ConnectionStatus[]{ConnectionStatus.IDLE, ConnectionStatus.FAILED})
                    .contains(connectionStatus);
            Modifier.Companion base = Modifier.Companion;
            Number skewSeconds = null;
            // The notice needs idle, an agent that is not UNCONFIGURED, and either a status other
            // than ONLINE or a coordinator error while ONLINE.
            if (idle && status != AgentStatus.UNCONFIGURED
                    && (status != AgentStatus.ONLINE || state.coordinatorError != null)) {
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
                // detail is dropped when missing or identical to the title, so text that
                // statusTitle and errorDetail both produce appears only once. Otherwise it is
                // appended after a newline.
                if (detail == null || detail.equals(message)) {
                    detail = null;
                }
                if (detail != null) {
                    message = v2.a_2.d(message, "\n", detail);
                }
                AgentStatus blocked = AgentStatus.BLOCKED;
                boolean highlighted;
                // The notice is highlighted when the agent is BLOCKED or when any error code is
                // set.
                if (status != blocked && state.errorCode == null) {
                    highlighted = false;
                } else {
                    highlighted = true;
                }
                Components.notice(message, null, highlighted, composer, 0, 2);
                composer.startReplaceGroup(1762267192);
                // Retry is offered only for BLOCKED with a non-permanent error. A permanent error
                // leaves only the notice.
                if (status == blocked && !state.permanentError) {
                    // dirtyAll >> 3 & 0x70 moves onRetry from 128/256 to 16/32, the button's
                    // second slot. 0x180 fixes the third.
                    Components.button(GroupTheme.localize("android.retry", new Pair[0], composer), onRetry,
                            TestTagKt.testTag(base, "retry"), null, false, 0.0F, 0, null, false, null,
                            composer, dirtyAll >> 3 & 0x70 | 0x180, 1016);
                }
                composer.endReplaceGroup();
                composer.endNode();
            }
            composer.endReplaceGroup();
            Number skew = state.clockSkewMillis;
            if (skew != null) {
                long skewMillis = skew.longValue();
                // Skew is reported only while connected and when it exceeds 30 seconds in either
                // direction. Exactly 30000 ms stays silent.
                if (!state.isConnected() || Math.abs(skewMillis) <= 30000L) {
                    skew = null;
                }
                if (skew != null) {
                    // Rounded to whole seconds. For example, -45600 ms becomes -45.6, which rounds
                    // to -46, and 30500 ms becomes 30.5, which rounds to 31.
                    skewSeconds = Math.round(skew.longValue() / 1000.0);
                }
            }
            if (skewSeconds != null) {
                Pair[] args = new Pair[1];
                long seconds = skewSeconds.longValue();
                SpacerKt.Spacer(ComposeCalls.height(base, 12), composer, 0);
                Long boxedSeconds = seconds;
                args[0] = new Pair("seconds", boxedSeconds);
                Components.notice(GroupTheme.localize("android.clockSkew", args, composer), null, true, composer, 384, 2);
            }
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.d = new TripleArgRestart((Object) state, (Object) connectionStatus, (Object) onRetry, changed,
                    1);
        }
    }

    /**
     * First-run coordinator form. The host and port fields start from settings through
     * SettingsFieldInit variants 3 and 4, with no input keys. errorState starts null.
     */
    public static final void SetupScreen(ControllerSettings settings, Function2 onSave, Composer composer,
            int changed) {
        composer.startRestartGroup(-898838525);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changedInstance(settings) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onSave) ? 32 : 16;
        }
        // 0x13 is 1|2|16, and 18 is 2|16: both arguments unchanged and bit 0 clear.
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object[] hostInputs = new Object[0];
            composer.startReplaceGroup(5004770);
            boolean hostSettingsChanged = composer.changedInstance(settings);
            Object hostInitCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (hostSettingsChanged || hostInitCached == empty) {
                hostInitCached = new SettingsFieldInit(settings, 3);
                composer.updateRememberedValue(hostInitCached);
            }
            Function0 hostInit = (Function0) hostInitCached;
            composer.endReplaceGroup();
            MutableState hostState = (MutableState) s0.j_2.c(hostInputs, hostInit, composer, 0);
            Object[] portInputs = new Object[0];
            composer.startReplaceGroup(5004770);
            boolean portSettingsChanged = composer.changedInstance(settings);
            Object portInitCached = composer.rememberedValue();
            if (portSettingsChanged || portInitCached == empty) {
                portInitCached = new SettingsFieldInit(settings, 4);
                composer.updateRememberedValue(portInitCached);
            }
            Function0 portInit = (Function0) portInitCached;
            composer.endReplaceGroup();
            MutableState portState = (MutableState) s0.j_2.c(portInputs, portInit, composer, 0);
            composer.startReplaceGroup(1849434622);
            Object errorCached = composer.rememberedValue();
            if (errorCached == empty) {
                errorCached = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(errorCached);
            }
            MutableState errorState = (MutableState) errorCached;
            composer.endReplaceGroup();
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
            composer.endReplaceGroup();
            Components.errorText((String) errorState.getValue(), composer, 0);
            String saveLabel = GroupTheme.localize("android.saveAndConnect", new Pair[0], composer);
            composer.startReplaceGroup(-1224400529);
            boolean saveChanged = (dirty & 0x70) == 32;
            // The save action is rebuilt when onSave changed ((dirty & 0x70) == 32), when either
            // field holder changes, or when either localized error string changes, so validation
            // messages follow the current language.
            boolean inputsChanged = composer.changed(hostState) | saveChanged | composer.changed(portState)
                    | composer.changed(portInvalid) | composer.changed(hostInvalid);
            Object saveCached = composer.rememberedValue();
            if (inputsChanged || saveCached == empty) {
                ClickAction saveAction = new ClickAction(onSave, portInvalid, hostInvalid, hostState, portState,
                        errorState);
                composer.updateRememberedValue(saveAction);
                saveCached = saveAction;
            }
            Function0 onSaveClick = (Function0) saveCached;
            composer.endReplaceGroup();
            Components.button(saveLabel, onSaveClick, TestTagKt.testTag(base, "save-coordinator"),
                    ButtonStyle.PRIMARY, false, 0.0F, 0, null, false, null, composer, 3456, 1008);
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new SetupRestart(changed, 0, settings, onSave));
        }
    }

    /**
     * Button that exports diagnostics, with exporting and failed flags that both start FALSE.
     */
    public static final void ExportDiagnostics(SessionController controller, Composer composer, int changed) {
        composer.startRestartGroup(1921955789);
        // There is a single argument. Mask 3 keeps bit 0 and the controller's lower bit, and 2
        // means unchanged.
        if (((changed | (composer.changedInstance(controller) ? 4 : 2)) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object scopeCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (scopeCached == empty) {
                scopeCached = j0.b_2.k(composer);
                composer.updateRememberedValue(scopeCached);
            }
            f5.w_2 scope = (f5.w_2) scopeCached;
            composer.startReplaceGroup(1849434622);
            Object exportingCached = composer.rememberedValue();
            if (exportingCached == empty) {
                exportingCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(exportingCached);
            }
            MutableState exportingState = (MutableState) exportingCached;
            Object failedCached = androidx.lifecycle.n0_2.k(1849434622, composer, false);
            if (failedCached == empty) {
                failedCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(failedCached);
            }
            MutableState failedState = (MutableState) failedCached;
            composer.endReplaceGroup();
            Pair[] noArgs = new Pair[0];
            String exportKey = "android.exportDiagnostics";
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
            // While exportingState is true, the label switches to the exporting text and the
            // button is disabled, so a second export cannot start from it.
            String label = GroupTheme.localize(((Boolean) exportingState.getValue()).booleanValue()
                    ? "android.exportingDiagnostics" : exportKey, new Pair[0], composer);
            composer.startReplaceGroup(-1224400529);
            // Rebuilt when scope, context, controller or exportTitle changes. exportTitle is
            // always the idle label, so the label swap alone does not rebuild the action.
            boolean exportChanged = composer.changedInstance(scope) | composer.changedInstance(context) | composer.changedInstance(controller)
                    | composer.changed(exportTitle);
            Object exportCached = composer.rememberedValue();
            if (exportChanged || exportCached == empty) {
                ExportDiagnosticsAction exportAction = new ExportDiagnosticsAction(scope, exportingState, failedState,
                        context, controller, exportTitle, 0);
                composer.updateRememberedValue(exportAction);
                exportCached = exportAction;
            }
            Function0 onExport = (Function0) exportCached;
            composer.endReplaceGroup();
            Components.button(label, onExport, TestTagKt.testTag(base, "export-diagnostics"), null,
                    !(Boolean) exportingState.getValue(), 0.0F, 0, null, false, null, composer, 384, 1000);
            composer.startReplaceGroup(-1606665295);
            // The failure text shows whenever failedState is true, independent of the exporting
            // flag.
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
            scopeUpdate.updateScope(new CallbackDispatcher(controller, changed));
        }
    }

    /**
     * General and about sections of the settings page. extraContent has no check of its own and
     * takes its slot from changed only.
     */
    public static final void SettingsSections(SessionController controller, ControllerSettings settings,
            AgentState state, String text, Function1 onTextChange, Function0 onAction, ComposableLambda extraContent,
            Composer composer, int changed) {
        composer.startRestartGroup(-1989739866);
        // 0x92493 keeps bit 0 and the lower bit of six slots, and 599186 is that mask minus bit 0.
        if (((changed | (composer.changedInstance(controller) ? 4 : 2) | (composer.changedInstance(settings) ? 32 : 16)
                | (composer.changedInstance(state) ? 256 : 128) | (composer.changed(text) ? 2048 : 1024)
                | (composer.changedInstance(onTextChange) ? 16384 : 8192) | (composer.changedInstance(onAction) ? 131072 : 65536)) & 0x92493)
                == 599186 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Components.section(GroupTheme.localize("settings.generalHeading", new Pair[0], composer), null, null,
                    ComposableLambdaKt.rememberComposableLambda(883212521, new GeneralSettingsContent(settings, controller, extraContent, text,
                    onTextChange, onAction, 0), composer), composer, 3072, 6);
            Components.section(GroupTheme.localize("android.about", new Pair[0], composer), null, null,
                    ComposableLambdaKt.rememberComposableLambda(499314144, new ComposableBlock(4, controller, state), composer), composer, 3072, 6);
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.d = new SettingsSectionsRestart(controller, settings, state, text, onTextChange, onAction,
                    extraContent, changed);
        }
    }

    /**
     * Group directory shown in the lobby: setup hint, search row with reload, then either a grid
     * of groups or a card with the directory status and join and create actions.
     */
    public static final void LobbyGroups(Presenter finder, AgentState state, Function1 onGroupDialog, Composer composer,
            int changed) {
        composer.startRestartGroup(495528693);
        int dirty;
        if ((changed & 6) == 0) {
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
            GroupDirectory directory = finder.directoryState();
            CurrentGroup membership = state.membership;
            GroupScope scope = membership.scope;
            // kind is compared with equals, so the scope's kind must be non-null here. Only a
            // "group" scope's id is passed to visibleGroups. Any other kind passes null.
            boolean isGroup = scope.kind.equals("group");
            String noStatus = null;
            if (!isGroup) {
                scope = null;
            }
            ArrayList groups = directory.visibleGroups(scope != null ? scope.id : null);
            Long failedAt = directory.failedAt;
            String statusKey;
            // A directory failure takes priority. Otherwise, loading or a directory with no loaded
            // query yet gives "groups.loadingGroups". A null statusKey means loaded without error,
            // which is the condition for the join, create and load-more actions.
            if (failedAt != null) {
                statusKey = "groups.directoryUnavailable";
            } else {
                statusKey = directory.loading || directory.loadedQuery == null ? "groups.loadingGroups" : noStatus;
            }
            String statusText;
            if (failedAt != null) {
                composer.startReplaceGroup(-538281075);
                DirectoryStatus directoryStatus = (DirectoryStatus) finder.directoryStatus.getValue();
                StringTable strings = (StringTable) composer.consume(Ui.LocalStrings);
                LocalizedText message;
                // On failure, the server's message in the current language is preferred. A missing
                // status, message or translation falls back to "groups.directoryUnavailable".
                if (directoryStatus == null || (message = directoryStatus.message) == null
                        || (statusText = message.resolve(strings.language)) == null) {
                    statusText = strings.get("groups.directoryUnavailable");
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-538278859);
                // A directory that loaded cleanly but shows no groups reads "groups.lobbyEmpty".
                statusText = GroupTheme.localize(statusKey == null ? "groups.lobbyEmpty" : statusKey, new Pair[0], composer);
                composer.endReplaceGroup();
            }
            String setupHint = GroupTheme.localize("groups.mobileSetupHint", new Pair[0], composer);
            Modifier.Companion base = Modifier.Companion;
            Components.notice(setupHint, TestTagKt.testTag(base, "computer-setup-guide"), false,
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
            // finderBits == 4 means finder changed. The query, reload and load-more handlers are
            // all rebuilt from that one slot.
            boolean queryFinderChanged = finderBits == 4;
            Object queryCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (queryFinderChanged || queryCached == empty) {
                queryCached = new QueryChangeAction(finder, 0);
                composer.updateRememberedValue(queryCached);
            }
            Function1 onQuery = (Function1) queryCached;
            composer.endReplaceGroup();
            if (!(1.0F > 0.0)) {
                ComposeCalls.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            Components.searchField(query, onQuery, new LayoutWeightElement(1.0F, true), null, null,
                    GroupTheme.localize("groups.searchPlaceholder", new Pair[0], composer), false, 0, false,
                    "lobby-group-search", 0.0F, composer, 805306368, 0, 1496);
            SpacerKt.Spacer(ComposeCalls.width(base, 10), composer, 0);
            String reloadLabel = GroupTheme.localize("common.reload", new Pair[0], composer);
            composer.startReplaceGroup(5004770);
            boolean reloadFinderChanged = finderBits == 4;
            Object reloadCached = composer.rememberedValue();
            if (reloadFinderChanged || reloadCached == empty) {
                reloadCached = new DirectoryAction(finder, 0);
                composer.updateRememberedValue(reloadCached);
            }
            Function0 onReload = (Function0) reloadCached;
            composer.endReplaceGroup();
            // Reload is enabled only while connected and not already loading.
            Components.button(reloadLabel, onReload, TestTagKt.testTag(base, "reload-groups"), null,
                    state.isConnected() && !directory.loading, 44, 14, null, false, null, composer, 1769856, 904);
            composer.endNode();
            float padding = 16;
            SpacerKt.Spacer(ComposeCalls.height(base, padding), composer, 0);
            String lobbyTitle = GroupTheme.localize("groups.lobbyTitle", new Pair[0], composer);
            long titleSize = TextUnitKt.getSp(13);
            long secondary = Palette.textSecondary;
            ComposeCalls.Text(lobbyTitle, null, secondary, titleSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    3072, 0, 131058);
            SpacerKt.Spacer(ComposeCalls.height(base, 8), composer, 0);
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
                // Join-by-id appears only after a clean load and is enabled only while connected.
                // (dirtyAll & 0x380) == 256 is onGroupDialog changing.
                if (statusKey == null) {
                    String joinLabel = GroupTheme.localize("groups.joinById", new Pair[0], composer);
                    composer.startReplaceGroup(5004770);
                    boolean joinChanged = (dirtyAll & 0x380) == 256;
                    Object joinCached = composer.rememberedValue();
                    if (joinChanged || joinCached == empty) {
                        joinCached = new CallbackInvoker(onGroupDialog, 3);
                        composer.updateRememberedValue(joinCached);
                    }
                    Function0 onJoin = (Function0) joinCached;
                    composer.endReplaceGroup();
                    Components.button(joinLabel, onJoin, TestTagKt.testTag(base, "lobby-join-by-id"),
                            null, state.isConnected(), 0.0F, 0, null, false, null, composer, 384, 1000);
                }
                composer.endReplaceGroup();
                composer.startReplaceGroup(2124068344);
                // Create needs the same clean load plus canCreateGroups on the current membership.
                if (statusKey == null && GroupSecurityKt.permissionsOf(membership).canCreateGroups) {
                    String createLabel = GroupTheme.localize("groups.create", new Pair[0], composer);
                    composer.startReplaceGroup(5004770);
                    boolean createChanged = (dirtyAll & 0x380) == 256;
                    Object createCached = composer.rememberedValue();
                    if (createChanged || createCached == empty) {
                        createCached = new CallbackInvoker(onGroupDialog, 4);
                        composer.updateRememberedValue(createCached);
                    }
                    Function0 onCreate = (Function0) createCached;
                    composer.endReplaceGroup();
                    Modifier createTag = TestTagKt.testTag(base, "lobby-create-group");
                    boolean connected = state.isConnected();
                    Components.button(createLabel, onCreate, createTag, ButtonStyle.PRIMARY, connected, 0.0F, 0, null,
                            false, null, composer, 3456, 992);
                }
                composer.endReplaceGroup();
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(494810951);
                float gridSpacing = 12;
                AdaptiveGrid(280, gridSpacing, groups.size(),
                        ComposableLambdaKt.rememberComposableLambda(962952052, new GroupGridItems(groups, finder, onGroupDialog, state), composer),
                        composer, 3126);
                // With groups shown, a loading or failure status appears under the grid and the
                // load-more button is left out.
                if (statusKey != null) {
                    composer.startReplaceGroup(495732271);
                    long statusSize = TextUnitKt.getSp(14);
                    ComposeCalls.Text(statusText, ComposeCalls.padding(base, 0.0F, gridSpacing, 0.0F, 0.0F,
                            13), secondary, statusSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120,
                            0, 131056);
                    composer.endReplaceGroup();
                } else if (directory.nextCursor != null && Intrinsics.areEqual(directory.loadedQuery, directory.query)) {
                    composer.startReplaceGroup(-538193746);
                    String loadMoreLabel = GroupTheme.localize("groups.loadMore", new Pair[0], composer);
                    composer.startReplaceGroup(5004770);
                    boolean loadMoreChanged = finderBits == 4;
                    Object loadMoreCached = composer.rememberedValue();
                    if (loadMoreChanged || loadMoreCached == empty) {
                        loadMoreCached = new DirectoryAction(finder, 1);
                        composer.updateRememberedValue(loadMoreCached);
                    }
                    Function0 onLoadMore = (Function0) loadMoreCached;
                    composer.endReplaceGroup();
                    Components.button(loadMoreLabel, onLoadMore,
                            TestTagKt.testTag(ComposeCalls.padding(base, 0.0F,
                            gridSpacing, 0.0F, 0.0F, 13), "lobby-group-load-more"), null, state.isConnected(), 0.0F, 0,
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
            scopeUpdate.updateScope(new TripleArgRestart(finder, state, onGroupDialog, changed, 2));
        }
    }

    /**
     * Rail 72 units wide with the logo, the computers and settings items, and the version pinned
     * to the bottom.
     */
    public static final void NavigationRail(SectionKind page, String version, Function1 onPage, Composer composer,
            int changed) {
        composer.startRestartGroup(1768272739);
        // page takes part in the check through its ordinal, so two values with the same ordinal
        // would compare equal.
        int dirty = changed | (composer.changed(page.ordinal()) ? 4 : 2) | (composer.changed(version) ? 32 : 16)
                | (composer.changedInstance(onPage) ? 256 : 128);
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            float railWidth = 72;
            Modifier.Companion base = Modifier.Companion;
            Modifier railModifier = ComposeCalls.background(ComposeCalls.width(base,
                    railWidth).c(ComposeCalls.fillMaxHeight(Modifier.Companion)), Palette.surface, RectangleShapeKt.getRectangleShape());
            composer.startReplaceGroup(1849434622);
            Object drawCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (drawCached == empty) {
                drawCached = new DrawBehindLambda(20);
                composer.updateRememberedValue(drawCached);
            }
            Function1 drawBorder = (Function1) drawCached;
            composer.endReplaceGroup();
            Modifier bordered = DrawModifierKt.drawBehind(railModifier, drawBorder);
            s.j1_2 insets = s.m0_2.e(composer).k;
            int insetSides = s.b_2.c | 0x30;
            Modifier padded = s.o1_2.a(bordered, new s.v0_2(insets, insetSides));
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
            CompositionExtensions.logo(null, 40, composer, 48);
            SpacerKt.Spacer(ComposeCalls.height(base, 20), composer, 0);
            boolean computersSelected = page == SectionKind.COMPUTERS;
            String computersLabel = GroupTheme.localize("navigation.computers", new Pair[0], composer);
            composer.startReplaceGroup(5004770);
            int pageBits = dirty & 0x380;
            // pageBits == 256 means onPage changed. Both items rebuild their CallbackInvoker
            // (variants 0 and 1) from that one test.
            boolean computersChanged = pageBits == 256;
            Object computersCached = composer.rememberedValue();
            if (computersChanged || computersCached == empty) {
                computersCached = new CallbackInvoker(onPage, 0);
                composer.updateRememberedValue(computersCached);
            }
            Function0 onComputers = (Function0) computersCached;
            composer.endReplaceGroup();
            NavButton(computersSelected, computersLabel, "devices", "nav-computers", onComputers, composer, 3456);
            SpacerKt.Spacer(ComposeCalls.height(base, 4), composer, 0);
            boolean settingsSelected = page == SectionKind.SETTINGS;
            String settingsLabel = GroupTheme.localize("navigation.settings", new Pair[0], composer);
            composer.startReplaceGroup(5004770);
            boolean settingsChanged = pageBits == 256;
            Object settingsCached = composer.rememberedValue();
            if (settingsChanged || settingsCached == empty) {
                settingsCached = new CallbackInvoker(onPage, 1);
                composer.updateRememberedValue(settingsCached);
            }
            Function0 onSettings = (Function0) settingsCached;
            composer.endReplaceGroup();
            NavButton(settingsSelected, settingsLabel, "settings", "open-settings", onSettings, composer, 3456);
            if (!(1.0F > 0.0)) {
                ComposeCalls.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            // This weighted spacer takes the remaining height, which pushes the version label to
            // the bottom of the rail.
            SpacerKt.Spacer(new LayoutWeightElement(1.0F, true), composer, 0);
            // For example, version "1.2.0" becomes "v1.2.0".
            String versionLabel = "v".concat(version);
            long versionSize = TextUnitKt.getSp(11);
            long secondary = Palette.textSecondary;
            ComposeCalls.Text(versionLabel, ComposeCalls.padding(base, 0.0F, 0.0F, 0.0F, 14, 7), secondary,
                    versionSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131056);
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new NavigationRailRestart(page, version, onPage, changed, 0));
        }
    }

    /**
     * Coordinator and direct-connection sections, plus the identity-changed and restore-default
     * dialogs that those sections open through their holders.
     */
    public static final void NetworkSettings(ControllerSettings settings, AgentState state, String host, String port,
            Function1 onHost, Function1 onPort, Function0 save, ComposableLambda coordinatorExtra, Function1 onUpnp,
            Function0 testConnection, Function1 resetCoordinator, Function0 restoreDefault, ComposableLambda directExtra,
            Composer composer, int changed) {
        composer.startRestartGroup(-1185409210);
        int dirty = changed | (composer.changedInstance(settings) ? 4 : 2) | (composer.changedInstance(state) ? 32 : 16)
                | (composer.changed(host) ? 256 : 128) | (composer.changed(port) ? 2048 : 1024)
                | (composer.changedInstance(onHost) ? 16384 : 8192) | (composer.changedInstance(onPort) ? 131072 : 65536)
                | (composer.changedInstance(save) ? 1048576 : 524288) | (composer.changedInstance(onUpnp) ? 67108864 : 33554432)
                | (composer.changedInstance(testConnection) ? 536870912 : 268435456);
        // Only resetCoordinator and restoreDefault are checked (slots 0xe and 0x70). 0x180 and
        // 0x400 are fixed marks for the next two slots. coordinatorExtra and directExtra take
        // their bits from changed.
        int dirty1 = 0x400 | (0x180 | (composer.changedInstance(resetCoordinator) ? 4 : 2) | (composer.changedInstance(restoreDefault) ? 32 : 16));
        if ((dirty & 0x12492493) == 306783378 && (dirty1 & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            // Clears the fourth slot of dirty1 before its bits are forwarded to
            // IdentityChangedDialog.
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
            Object restoreCached = androidx.lifecycle.n0_2.k(1849434622, composer, false);
            if (restoreCached == empty) {
                restoreCached = ComposeCalls.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(restoreCached);
            }
            MutableState restoreDialogState = (MutableState) restoreCached;
            composer.endReplaceGroup();
            // Custom means anything other than host "coordinator.example" (in any letter case) on
            // port 7800. The same host on another port counts as custom.
            boolean customCoordinator = !(settings.host.equalsIgnoreCase("coordinator.example")
                    && settings.port == 7800);
            Components.section(GroupTheme.localize("network.coordinator", new Pair[0], composer), null,
                    GroupTheme.localize("network.pickerNote", new Pair[0], composer),
                    ComposableLambdaKt.rememberComposableLambda(1274624675, new CoordinatorSectionContent(state, testConnection, host, port, onHost,
                    onPort, save, customCoordinator, settings, coordinatorExtra, restoreDialogState), composer),
                    composer, 3072, 2);
            Components.section(GroupTheme.localize("network.directConnection", new Pair[0], composer), null, null,
                    ComposableLambdaKt.rememberComposableLambda(779409612, new ComposableContent(state, settings, onUpnp, directExtra,
                    identityDialogState), composer), composer, 3072, 6);
            composer.startReplaceGroup(-1011784979);
            // The identity dialog needs both the toggle and a permanent error. If the error
            // clears, the dialog hides while the toggle stays true.
            if ((Boolean) identityDialogState.getValue() && state.permanentError) {
                String fingerprint = state.coordinatorFingerprint;
                // A null fingerprint is shown as an empty string.
                if (fingerprint == null) {
                    fingerprint = "";
                }
                composer.startReplaceGroup(5004770);
                Object identityDismissCached = composer.rememberedValue();
                if (identityDismissCached == empty) {
                    identityDismissCached = new SettingToggleAction(identityDialogState, 4);
                    composer.updateRememberedValue(identityDismissCached);
                }
                Function0 onIdentityDismiss = (Function0) identityDismissCached;
                composer.endReplaceGroup();
                // resetCoordinator's bits 2/4 shift by 3 to 16/32, the onReset slot. 0x180 gives
                // onDismiss both bits.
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
                    restoreDismissCached = new SettingToggleAction(restoreDialogState, 5);
                    composer.updateRememberedValue(restoreDismissCached);
                }
                Function0 onRestoreDismiss = (Function0) restoreDismissCached;
                composer.endReplaceGroup();
                Components.dialog(restoreTitle, onRestoreDismiss, restoreMessage, false, false, false, null, null,
                        ComposableLambdaKt.rememberComposableLambda(700843801, new RestoreDefaultConfirm(restoreDefault, onHost, onPort,
                        restoreDialogState, 0), composer), ScreenSingletons.dismissButton, composer, 805306416, 504);
            }
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.d = new NetworkSettingsRestart(settings, state, host, port, onHost, onPort, save,
                    coordinatorExtra, onUpnp, testConnection, resetCoordinator, restoreDefault, directExtra, changed);
        }
    }

    /**
     * Page title row followed by a secondary description line.
     */
    public static final void PageHeader(String title, String description, Composer composer, int changed) {
        composer.startRestartGroup(1321679511);
        int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changed(description) ? 32 : 16);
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
            e2.l0_2 titleStyle = Ui.TITLE_STYLE;
            if (!(1.0F > 0.0)) {
                ComposeCalls.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            ComposeCalls.Text(title, new LayoutWeightElement(1.0F, true), 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0,
                    titleStyle, composer, dirty & 0xe, 3120, 55292);
            SpacerKt.Spacer(ComposeCalls.width(base, 12), composer, 0);
            composer.endNode();
            SpacerKt.Spacer(ComposeCalls.height(base, 4), composer, 0);
            long descriptionSize = TextUnitKt.getSp(14);
            // description's bits 16/32 shift right by 3 to 2/4, the first slot of the text call.
            ComposeCalls.Text(description, null, Palette.textSecondary, descriptionSize, null, null, 0L, null, TextUnitKt.getSp(20), 0,
                    false, 0, 0, null, composer, dirty >> 3 & 0xe | 0xc00, 6, 130034);
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new HeaderRestart(changed, 0, title, description));
        }
    }

    /**
     * Rail item with an icon, a label and a start indicator when selected. icon and testTag have
     * no checks here. Callers pass 3456 = 0x180 | 0xC00, both bits in those two slots.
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
            // (dirty & 0xe) == 4 means selected changed, which rebuilds the semantics lambda.
            boolean selectedChanged = (dirty & 0xe) == 4;
            Object semanticsCached = composer.rememberedValue();
            if (selectedChanged || semanticsCached == Composer.Companion.getEmpty()) {
                semanticsCached = new SelectedSemantics(1, selected);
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
            androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
            if (selected) {
                Modifier aligned = boxScope.a(Alignment.Companion.getCenterStart());
                float indicatorWidth = 3;
                BoxKt.Box(androidx.compose.foundation.a_2.a(ComposeCalls.height(ComposeCalls.width(aligned,
                        indicatorWidth), 40), Palette.accent, y.e_2.b(9, 0.0F, indicatorWidth, indicatorWidth), 4),
                        composer, 0);
            }
            composer.endReplaceGroup();
            Modifier contentModifier = ComposeCalls.padding(boxScope.a(Alignment.Companion.getCenter()), 4, 0.0F, 2);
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
            CompositionExtensions.icon(icon, selected ? Palette.accent : Palette.textSecondary, null, 0.0F,
                    composer, 6, 12);
            SpacerKt.Spacer(ComposeCalls.height(base, 5), composer, 0);
            long labelSize = TextUnitKt.getSp(12);
            // label's bits 16/32 shift right by 3 to 2/4 for the text call.
            ComposeCalls.Text(label, null, selected ? Palette.textPrimary : Palette.textSecondary, labelSize, null, null, 0L,
                    null, 0L, 2, false, 1, 0, null, composer, dirty >> 3 & 0xe | 0xc00, 3120, 120818);
            composer.endNode();
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new NavItemRestart(selected, label, icon, testTag, onClick, changed));
        }
    }

    /**
     * Turns a failed connection into a dialog and a session end into a message through
     * showMessage. The three exits register restarts with variants 0 (failure dialog), 1 (no end
     * reason) and 2 (end reason handled).
     */
    public static final void deviceSection(QualetroConnection connectionManager, SessionState session,
            CurrentGroup membership, Function0 onCopyNetwork, Function0 onZeroTierWebsite, Function1 showMessage,
            Composer composer, int changed) {
        composer.startRestartGroup(65599576);
        int dirty = changed | (composer.changedInstance(connectionManager) ? 4 : 2) | (composer.changedInstance(session) ? 32 : 16)
                | (composer.changedInstance(membership) ? 256 : 128) | (composer.changedInstance(onCopyNetwork) ? 2048 : 1024)
                | (composer.changedInstance(onZeroTierWebsite) ? 16384 : 8192) | (composer.changedInstance(showMessage) ? 131072 : 65536);
        // 0x12493 is 1|2|16|128|1024|8192|65536, and 74898 is that mask minus bit 0.
        if ((0x12493 & dirty) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1383308243);
            ConnectionStatus status = session.status;
            ConnectionStatus failed = ConnectionStatus.FAILED;
            Object empty = Composer.Companion.getEmpty();
            if (status == failed) {
                String failureCode = session.failureCode;
                String failureDetail = session.failureDetail;
                CoordinatorErrorMessage serverError = session.serverError;
                composer.startReplaceGroup(1961749560);
                StringTable strings = (StringTable) composer.consume(Ui.LocalStrings);
                Pair texts = ErrorTexts.describe(failureCode, failureDetail, strings);
                // For a failure code ErrorTexts cannot describe, a generic title is used with a
                // body quoting the code, or "unknown" when the code is null.
                if (texts == null) {
                    String fallbackTitle = strings.get("connection.failed");
                    String code = failureCode == null ? "unknown" : failureCode;
                    String fallbackBody = strings.get("android.connectFailedCode", new Pair("code", code));
                    texts = new Pair(fallbackTitle, fallbackBody);
                }
                if (serverError != null) {
                    String errorCode = serverError.code;
                    FailureKind kind = serverError.kind;
                    // Administrative errors with a built-in code keep the local texts. Every other
                    // server error is applied below.
                    if (kind != FailureKind.ADMINISTRATIVE || !CoordinatorErrorMessage.BUILT_IN_CODES.contains(errorCode)) {
                        Pair described;
                        // An ERROR kind whose code ErrorTexts can describe replaces both title and
                        // body.
                        if (kind == FailureKind.ERROR && (described = ErrorTexts.describe(errorCode, failureDetail,
                                strings)) != null) {
                            texts = described;
                        } else {
                            // Otherwise the title stays and only the body takes the server text in
                            // the current language, falling back to the existing body.
                            Object keptTitle = texts.d;
                            LocalizedText serverText = serverError.text;
                            String serverBody;
                            if (serverText == null || (serverBody = serverText.resolve(strings.language)) == null) {
                                serverBody = (String) texts.e;
                            }
                            texts = new Pair(keptTitle, serverBody);
                        }
                    }
                }
                composer.endReplaceGroup();
                String title = (String) texts.d;
                String body = (String) texts.e;
                composer.startReplaceGroup(5004770);
                boolean managerChanged = composer.changedInstance(connectionManager);
                Object dismissCached = composer.rememberedValue();
                if (managerChanged || dismissCached == empty) {
                    dismissCached = new ConnectionDismissAction(connectionManager, 0);
                    composer.updateRememberedValue(dismissCached);
                }
                Function0 onDismiss = (Function0) dismissCached;
                composer.endReplaceGroup();
                Components.dialog(title, onDismiss, session.message, false, false, false, null, null,
                        ComposableLambdaKt.rememberComposableLambda(1235642562, new DismissButtonContent(0, connectionManager), composer),
                        ComposableLambdaKt.rememberComposableLambda(-1613698580, new ComposableContent(session, membership, onCopyNetwork,
                        onZeroTierWebsite, body), composer), composer, 805306368, 504);
                composer.endReplaceGroup();
                ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
                if (scopeUpdate != null) {
                    scopeUpdate.d = new ConnectionMessagesRestart(connectionManager, session, membership,
                            onCopyNetwork, onZeroTierWebsite, showMessage, changed, 0);
                }
                return;
            }
            composer.endReplaceGroup();
            String endReason = session.endReason;
            if (endReason == null) {
                ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
                if (scopeUpdate != null) {
                    scopeUpdate.d = new ConnectionMessagesRestart(connectionManager, session, membership,
                            onCopyNetwork, onZeroTierWebsite, showMessage, changed, 1);
                }
                return;
            }
            String endMessage;
            // "peer_ended" and any unrecognized reason share the remote-ended text.
            // "media_network_timeout" gets the network text. "local" gives null.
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
            // (dirty & 0x70000) == 131072 is showMessage changing. The work is rebuilt then, or
            // when the message or manager changes, and it is paired with session.
            boolean effectChanged = (dirty & 0x70000) == 131072 | composer.changed(endMessage)
                    | composer.changedInstance(connectionManager);
            Object effectCached = composer.rememberedValue();
            if (effectChanged || effectCached == empty) {
                SuspendWork work = new SuspendWork(endMessage, showMessage, connectionManager, null, 5);
                composer.updateRememberedValue(work);
                effectCached = work;
            }
            Function2 endEffect = (Function2) effectCached;
            composer.endReplaceGroup();
            ComposeCalls.LaunchedEffect(session, composer, endEffect);
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.d = new ConnectionMessagesRestart(connectionManager, session, membership, onCopyNetwork,
                    onZeroTierWebsite, showMessage, changed, 2);
        }
    }

    /**
     * Settings tab: header, status banner, then the settings sections with editable host, port and
     * external address, and a saved message.
     */
    public static final void SettingsPage(SessionController controller, ControllerSettings settings,
            AgentState state, boolean openFlag, Function0 onFlagHandled, Composer composer, int changed) {
        composer.startRestartGroup(1037533094);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(controller) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(settings) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(state) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(openFlag) ? 2048 : 1024;
        }
        int dirtyAll = (changed & 0x6000) == 0 ? dirty | (composer.changedInstance(onFlagHandled) ? 16384 : 8192) : dirty;
        if ((dirtyAll & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // These field holders take settings.host, settings.port and settings.externalAddress
            // as input keys. CoordinatorSetup, by contrast, passes none.
            Object[] hostKeys = {settings.host};
            composer.startReplaceGroup(5004770);
            boolean hostSettingsChanged = composer.changedInstance(settings);
            Object hostInitCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (hostSettingsChanged || hostInitCached == empty) {
                hostInitCached = new SettingsFieldInit(settings, 0);
                composer.updateRememberedValue(hostInitCached);
            }
            Function0 hostInit = (Function0) hostInitCached;
            composer.endReplaceGroup();
            MutableState hostState = (MutableState) s0.j_2.c(hostKeys, hostInit, composer, 0);
            Object[] portKeys = {settings.port};
            composer.startReplaceGroup(5004770);
            boolean portSettingsChanged = composer.changedInstance(settings);
            Object portInitCached = composer.rememberedValue();
            if (portSettingsChanged || portInitCached == empty) {
                portInitCached = new SettingsFieldInit(settings, 1);
                composer.updateRememberedValue(portInitCached);
            }
            Function0 portInit = (Function0) portInitCached;
            composer.endReplaceGroup();
            MutableState portState = (MutableState) s0.j_2.c(portKeys, portInit, composer, 0);
            Object[] addressKeys = {settings.externalAddress};
            composer.startReplaceGroup(5004770);
            boolean addressSettingsChanged = composer.changedInstance(settings);
            Object addressInitCached = composer.rememberedValue();
            if (addressSettingsChanged || addressInitCached == empty) {
                addressInitCached = new SettingsFieldInit(settings, 2);
                composer.updateRememberedValue(addressInitCached);
            }
            Function0 addressInit = (Function0) addressInitCached;
            composer.endReplaceGroup();
            MutableState addressState = (MutableState) s0.j_2.c(addressKeys, addressInit, composer, 0);
            composer.startReplaceGroup(1849434622);
            Object messageCached = composer.rememberedValue();
            if (messageCached == empty) {
                messageCached = ComposeCalls.mutableStateOf(null);
                composer.updateRememberedValue(messageCached);
            }
            MutableState messageState = (MutableState) messageCached;
            composer.endReplaceGroup();
            Object[] flagInputs = new Object[0];
            composer.startReplaceGroup(5004770);
            int flagBits = dirtyAll & 0x1c00;
            // flagBits == 2048 means openFlag changed. The initial-value lambda for flagState is
            // then rebuilt with the new value.
            boolean flagChanged = flagBits == 2048;
            Object flagInitCached = composer.rememberedValue();
            if (flagChanged || flagInitCached == empty) {
                flagInitCached = new InitialValue(openFlag);
                composer.updateRememberedValue(flagInitCached);
            }
            Function0 flagInit = (Function0) flagInitCached;
            composer.endReplaceGroup();
            MutableState flagState = (MutableState) s0.j_2.c(flagInputs, flagInit, composer, 0);
            Boolean flagKey = openFlag;
            composer.startReplaceGroup(-1746271574);
            // (0xe000 & dirtyAll) == 16384 is onFlagHandled changing. A new flag value or a new
            // flagState holder also rebuilds the sync work.
            boolean syncChanged = (0xe000 & dirtyAll) == 16384 | (flagBits == 2048 | composer.changed(flagState));
            Object syncCached = composer.rememberedValue();
            if (syncChanged || syncCached == empty) {
                SyncEffect sync = new SyncEffect(openFlag, onFlagHandled, flagState, null, 1);
                composer.updateRememberedValue(sync);
                syncCached = sync;
            }
            Function2 syncEffect = (Function2) syncCached;
            composer.endReplaceGroup();
            ComposeCalls.LaunchedEffect(flagKey, composer, syncEffect);
            String hostInvalid = GroupTheme.localize("android.hostInvalid", new Pair[0], composer);
            String portInvalid = GroupTheme.localize("android.portInvalid", new Pair[0], composer);
            String saved = GroupTheme.localize("common.saved", new Pair[0], composer);
            composer.startReplaceGroup(-1224400529);
            // Save is rebuilt when any field holder, the controller, or one of the three localized
            // strings changes.
            boolean saveChanged = composer.changed(hostState) | composer.changed(portState) | composer.changed(portInvalid)
                    | composer.changed(hostInvalid) | composer.changedInstance(controller) | composer.changed(addressState) | composer.changed(saved);
            Object saveCached = composer.rememberedValue();
            if (saveChanged || saveCached == empty) {
                SaveCoordinatorAction saveAction = new SaveCoordinatorAction(portInvalid, hostInvalid, controller,
                        saved, hostState, portState, messageState, addressState);
                composer.updateRememberedValue(saveAction);
                saveCached = saveAction;
            }
            Function0 onSave = (Function0) saveCached;
            composer.endReplaceGroup();
            ComposableLambda savedMessage = ComposableLambdaKt.rememberComposableLambda(-2006969928, new ContentLambda(messageState, saved), composer);
            Modifier pageModifier = ComposeCalls.padding(ComposeCalls.fillMaxSize(Modifier.Companion), 16,
                    0.0F, 2);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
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
            ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey);
            }
            ComposeCalls.set(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
            PageHeader(GroupTheme.localize("navigation.settings", new Pair[0], composer),
                    GroupTheme.localize("android.settingsDescription", new Pair[0], composer), composer, 0);
            composer.startReplaceGroup(5004770);
            boolean flagStateChanged = composer.changed(flagState);
            Object statusActionCached = composer.rememberedValue();
            if (flagStateChanged || statusActionCached == empty) {
                statusActionCached = new SettingToggleAction(flagState, 3);
                composer.updateRememberedValue(statusActionCached);
            }
            Function0 onStatusAction = (Function0) statusActionCached;
            composer.endReplaceGroup();
            // state at 256 >> 6 becomes 4, the first slot. settings stays in 0x70 as the second.
            CompositionExtensions.statusBanner(state, settings, onStatusAction, composer,
                    dirtyAll >> 6 & 0xe | dirtyAll & 0x70, 0);
            Modifier fullWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            if (!(1.0F > 0.0)) {
                ComposeCalls.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            s.b_2.a(fullWidth.c(new LayoutWeightElement(1.0F, true)), null,
                    ComposableLambdaKt.rememberComposableLambda(1477623154, new SettingsPageContent(state, settings, flagState, addressState, hostState,
                    portState, savedMessage, onSave, controller), composer), composer, 3072, 6);
            composer.endNode();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new SettingsPageRestart(controller, settings, state, openFlag, onFlagHandled, changed));
        }
    }

    /**
     * Setting row showing a value. It takes an optional detail, a tint and an enabled flag.
     */
    public static final void ActionButton(String label, String value, String detail, long tint, boolean enabled,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1289017765);
        int dirty = (composer.changed(label) ? 4 : 2) | changed | (composer.changed(value) ? 32 : 16);
        int dirtyAll = ((changed & 0x180) == 0 ? dirty | (composer.changed(detail) ? 256 : 128) : dirty)
                | (composer.changed(tint) ? 2048 : 1024);
        // Bit 0x10 of defaults means enabled was omitted. It becomes true and its slot is marked
        // 0x6000.
        int enabledDefault = defaults & 0x10;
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
            Components.settingRow(label, detail != null && detail.length() > 0 ? detail : null, null, enabled, tint,
                    ComposableLambdaKt.rememberComposableLambda(-2030049313, new ValueText(1, value), composer), composer,
                    dirtyAll & 0xe | 0x30000 | dirtyAll >> 3 & 0x1c00 | dirtyAll << 3 & 0xe000, 4);
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new InfoRowRestart(label, value, detail, tint, enabled, changed, defaults));
        }
    }

    /**
     * Detail line for the agent's current error, or null when there is nothing to add.
     */
    public static final String errorMessage(AgentState state, Composer composer) {
        composer.startReplaceGroup(-1330039683);
        StringTable strings = (StringTable) composer.consume(Ui.LocalStrings);
        AgentStatus status = state.status;
        String code = state.errorCode;
        String language = strings.language;
        CoordinatorErrorMessage serverError = state.coordinatorError;
        String result = null;
        FailureKind kind = serverError != null ? serverError.kind : null;
        String adminKey = "network.adminDisconnected";
        FailureKind administrative = FailureKind.ADMINISTRATIVE;
        // ADMINISTRATIVE: the server text is used unless its code is built in or the text is
        // missing or untranslated. In that case the fallback is the ban text when state.errorCode
        // is a ban code, and the admin-disconnected text otherwise.
        if (kind == administrative) {
            LocalizedText serverText;
            if (serverError.kind == administrative && CoordinatorErrorMessage.BUILT_IN_CODES.contains(serverError.code)
                    || (serverText = serverError.text) == null || (result = serverText.resolve(language)) == null) {
                result = strings.get(i4.m_2.o0((Iterable) i4.a0_2.Z(new String[]{"device_banned",
                        "device_globally_banned"}), code) ? "network.deviceBanned" : adminKey);
            }
        } else {
            AgentStatus blocked = AgentStatus.BLOCKED;
            if (serverError != null) {
                String serverCode = serverError.code;
                // Server codes outside KNOWN_CODES never reach the switch. The result is the
                // server text if available, else the raw code when BLOCKED, else "errors.generic".
                if (!ErrorTexts.KNOWN_CODES.contains(serverCode)) {
                    LocalizedText serverText = serverError.text;
                    if (serverText != null) {
                        result = serverText.resolve(language);
                        if (result != null) {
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
            // A known server code takes precedence over state.errorCode. With neither code, the
            // result stays null.
            if (serverError != null && (knownCode = serverError.code) != null) {
                code = knownCode;
            } else if (code == null) {
                composer.endReplaceGroup();
                return result;
            }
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
                case "dns_failure":
                    result = strings.get("network.dnsFailure");
                    break;
                case "identity_in_use_elsewhere":
                    result = strings.get("android.identityInUseElsewhereDetail");
                    break;
                case "node_busy":
                    result = strings.get("network.nodeBusySingle");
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
                    // Unmapped codes are shown raw only when BLOCKED. Otherwise the result is null
                    // and ConnectionNotices shows just the title.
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
     * Title line for the agent state, used as the first line of the connection notice.
     */
    public static final String statusMessage(AgentState state, Composer composer) {
        composer.startReplaceGroup(1656066010);
        StringTable strings = (StringTable) composer.consume(Ui.LocalStrings);
        Iterable bannedCodes = (Iterable) i4.a0_2.Z(new String[]{"device_banned", "device_globally_banned"});
        String code = state.errorCode;
        String title;
        // Ban codes win over everything else, followed by the admin-disconnect flag or admin
        // codes.
        if (i4.m_2.o0(bannedCodes, code)) {
            title = strings.get("network.deviceBanned");
        } else if (!state.adminDisconnected && !i4.m_2.o0((Iterable) i4.a0_2.Z(new String[]{
                "device_administratively_disconnected", "administratively_disconnected"}), code)) {
            // The mapping goes by AgentStatus ordinal, so reordering that enum changes the titles.
            // 0 gives setup, 1 and 2 give connecting, 3 gives signaling online, 4 gives offline,
            // and 5 gives a code-specific title with offline as the default. Any other ordinal
            // throws.
            int ordinal = state.status.ordinal();
            String key;
            if (ordinal != 0) {
                if (ordinal != 1 && ordinal != 2) {
                    if (ordinal != 3) {
                        key = "coordinator.offline";
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                throw new NoWhenBranchMatchedException();
                            }
                            // Codes not listed here keep "coordinator.offline".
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
                    // With an error code set, the title reads as reconnecting instead of
                    // connecting.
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

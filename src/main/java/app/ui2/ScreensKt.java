package app.ui2;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.actions.ClickAction;
import app.connection.CompositionExtensions;
import app.connection.ConnectionManager;
import app.connection.ConnectionStatus;
import app.connection.SessionState2;
import app.dns.Loader;
import app.dns.ProviderFactory;
import app.groups.security.GroupScreensKt;
import app.groups.security.GroupSecurityKt;
import app.hold.SessionController;
import app.session.ControllerSettings;
import app.session.CoordinatorErrorMessage;
import app.session.CurrentGroup;
import app.session.DeviceEntry;
import app.session.DirectoryStatus;
import app.session.FailureKind;
import app.session.GroupDirectory;
import app.session.GroupPermissions;
import app.session.GroupScope;
import app.session.LocalizedText;
import app.session.NetUtil;
import app.session.NetworkInfo;
import app.session.PortMappingStatus2;
import app.session.PortMappingView;
import app.session.ReloadPhase;
import app.session.ReloadState;
import app.session.ZeroTierObservation;
import app.session.ZeroTierPortStatus;
import app.session.ZeroTierUtil;
import app.signal.ActionLambda;
import app.signal.AgentState;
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
public abstract class NetworkScreen {
    public static final float PANEL_WIDTH = 168;

    /**
     * Root content. request and onRequestHandled go only to Loader, together with the tab and
     * group-dialog holders. While the connection state reports streaming, only SessionScreen is
     * drawn and the function returns early, before any navigation or dialog.
     */
    public static final void ShowContent(SessionController controller, String request, u4.a_2 onRequestHandled,
            j0.q_2 composer, int changed) {
        DeviceSessionManager coordinator = controller.coordinator;
        composer.a0(-1754357633);
        int dirty = changed | (composer.i(controller) ? 4 : 2) | (composer.g(request) ? 32 : 16)
                | (composer.i(onRequestHandled) ? 256 : 128);
        // 0x93 keeps bit 0 and the lower bit of the three argument slots (1|2|16|128). 146 is
        // 2|16|128, so the body is bypassed only when no argument check returned true, bit 0 is
        // clear and composer.D() holds.
        if ((dirty & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            j0.x0_2 agentState = CompositionExtensions.collectAsState(coordinator.state, composer);
            j0.o2_2 settingsState = CompositionExtensions.collectAsState((i5.o_2) controller.settingsStore.settings,
                    composer);
            Object[] tabInputs = new Object[0];
            composer.Z(1849434622);
            Object tabInitCached = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (tabInitCached == empty) {
                tabInitCached = new ProviderFactory(3);
                composer.j0(tabInitCached);
            }
            u4.a_2 tabInit = (u4.a_2) tabInitCached;
            composer.q(false);
            j0.x0_2 tabState = (j0.x0_2) s0.j_2.c(tabInputs, tabInit, composer, 48);
            Object[] flagInputs = new Object[0];
            composer.Z(1849434622);
            Object flagInitCached = composer.O();
            if (flagInitCached == empty) {
                flagInitCached = new ProviderFactory(4);
                composer.j0(flagInitCached);
            }
            u4.a_2 flagInit = (u4.a_2) flagInitCached;
            composer.q(false);
            j0.x0_2 settingsFlagState = (j0.x0_2) s0.j_2.c(flagInputs, flagInit, composer, 48);
            String fingerprint = ((AgentState) agentState.getValue()).coordinatorFingerprint;
            composer.Z(1830215408);
            composer.Z(5004770);
            boolean fingerprintChanged = composer.g(fingerprint);
            Object dialogCached = composer.O();
            // The group-dialog holder is recreated whenever the coordinator fingerprint changes. A
            // dialog opened against the previous coordinator therefore starts over from null.
            if (fingerprintChanged || dialogCached == empty) {
                dialogCached = j0.b_2.r(null);
                composer.j0(dialogCached);
            }
            j0.x0_2 groupDialogState = (j0.x0_2) dialogCached;
            composer.q(false);
            composer.q(false);
            composer.Z(-1224400529);
            // (dirty & 0x70) == 32 and (dirty & 0x380) == 256 test the upper bits of the request
            // and onRequestHandled slots. A new request string or a new callback therefore builds
            // a fresh Loader, as does a change of either holder.
            boolean loaderChanged = (dirty & 0x70) == 32 | composer.g(tabState) | composer.g(groupDialogState)
                    | (dirty & 0x380) == 256;
            Object loaderCached = composer.O();
            if (loaderChanged || loaderCached == empty) {
                loaderCached = new Loader(request, onRequestHandled, tabState, groupDialogState, null);
                composer.j0(loaderCached);
            }
            u4.e_2 loader = (u4.e_2) loaderCached;
            composer.q(false);
            j0.b_2.e(composer, request, loader);
            Object scopeCached = composer.O();
            if (scopeCached == empty) {
                scopeCached = j0.b_2.k(composer);
                composer.j0(scopeCached);
            }
            f5.w_2 scope = (f5.w_2) scopeCached;
            composer.Z(1849434622);
            Object presenterCached = composer.O();
            // The Presenter is built only when nothing is stored yet, using the coordinator and
            // scope from that first pass. Passing a controller with a different coordinator later
            // does not replace it, because this check has no key.
            if (presenterCached == empty) {
                presenterCached = new Presenter(coordinator, scope);
                composer.j0(presenterCached);
            }
            Presenter presenter = (Presenter) presenterCached;
            composer.q(false);
            Object[] ackInputs = new Object[0];
            composer.Z(1849434622);
            Object ackInitCached = composer.O();
            if (ackInitCached == empty) {
                ackInitCached = new ProviderFactory(5);
                composer.j0(ackInitCached);
            }
            u4.a_2 ackInit = (u4.a_2) ackInitCached;
            composer.q(false);
            j0.o2_2 acknowledgedFingerprint = (j0.x0_2) s0.j_2.c(ackInputs, ackInit, composer, 48);
            composer.Z(1849434622);
            Object snackbarCached = composer.O();
            if (snackbarCached == empty) {
                snackbarCached = new g0.z1_2();
                composer.j0(snackbarCached);
            }
            g0.z1_2 snackbarHost = (g0.z1_2) snackbarCached;
            composer.q(false);
            Object messageScopeCached = composer.O();
            if (messageScopeCached == empty) {
                messageScopeCached = j0.b_2.k(composer);
                composer.j0(messageScopeCached);
            }
            f5.w_2 messageScope = (f5.w_2) messageScopeCached;
            j0.x0_2 connectionState = CompositionExtensions.collectAsState(controller.connection.state, composer);
            Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
            composer.Z(1849434622);
            Object startedCached = composer.O();
            if (startedCached == empty) {
                // startedState begins TRUE. The ON_START and ON_STOP handlers below are
                // SettingToggleAction variants 0 and 1 on this holder, and the refresh and
                // observer work below also receive it.
                startedCached = j0.b_2.r(Boolean.TRUE);
                composer.j0(startedCached);
            }
            j0.x0_2 startedState = (j0.x0_2) startedCached;
            Object installedCached = androidx.lifecycle.n0_2.k(1849434622, composer, false);
            if (installedCached == empty) {
                installedCached = j0.b_2.r(null);
                composer.j0(installedCached);
            }
            // The installed and port-mapping holders start null, meaning not yet observed. The
            // refresh work receives both. A null installed value is not read as "not installed"
            // further down.
            j0.x0_2 zeroTierInstalledState = (j0.x0_2) installedCached;
            Object portCached = androidx.lifecycle.n0_2.k(1849434622, composer, false);
            if (portCached == empty) {
                portCached = j0.b_2.r(null);
                composer.j0(portCached);
            }
            j0.x0_2 portMappingState = (j0.x0_2) portCached;
            composer.q(false);
            androidx.lifecycle.n_2 onStart = androidx.lifecycle.n_2.ON_START;
            composer.Z(5004770);
            Object startCached = composer.O();
            if (startCached == empty) {
                startCached = new SettingToggleAction(startedState, 0);
                composer.j0(startCached);
            }
            u4.a_2 startAction = (u4.a_2) startCached;
            composer.q(false);
            a.a_2.h(onStart, null, startAction, composer, 390);
            androidx.lifecycle.n_2 onStop = androidx.lifecycle.n_2.ON_STOP;
            composer.Z(5004770);
            Object stopCached = composer.O();
            if (stopCached == empty) {
                stopCached = new SettingToggleAction(startedState, 1);
                composer.j0(stopCached);
            }
            u4.a_2 stopAction = (u4.a_2) stopCached;
            composer.q(false);
            // The four entries are read fresh on every pass: controller, the shown tab, the
            // started flag, and whether the session is streaming. The rebuild check below tests
            // the holders themselves (tabState, connectionState) plus controller and context, not
            // these values.
            Object[] refreshKeys = new Object[4];
            refreshKeys[0] = controller;
            a.a_2.h(onStop, null, stopAction, composer, 390);
            refreshKeys[1] = (DeviceTab) tabState.getValue();
            refreshKeys[2] = (Boolean) startedState.getValue();
            refreshKeys[3] = ((SessionState2) connectionState.getValue()).isStreaming();
            composer.Z(-1224400529);
            boolean refreshChanged = composer.g(tabState) | composer.g(connectionState) | composer.i(controller)
                    | composer.i(context);
            Object refreshCached = composer.O();
            if (refreshChanged || refreshCached == empty) {
                Screens_BindingUpdate_Function refresh = new Screens_BindingUpdate_Function(controller, tabState,
                        startedState, connectionState, portMappingState, context, zeroTierInstalledState, null);
                composer.j0(refresh);
                refreshCached = refresh;
            }
            u4.e_2 refreshEffect = (u4.e_2) refreshCached;
            composer.q(false);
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
            String zeroTierState = v4.j_2.a(installed, Boolean.FALSE) ? "not-installed"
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
            String failureCode = ((SessionState2) connectionState.getValue()).failureCode;
            // Ready needs three things: ZeroTier enabled, a mapping whose state is "mapped", and
            // reachable set. A null mapping yields a null state, which never equals "mapped", so
            // mapping.reachable is not read in that case.
            boolean portReady = zeroTierEnabled && (v4.j_2.a(mapping != null ? mapping.state : null, "mapped")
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
                    && (v4.j_2.a(mapping != null ? mapping.state : null, "table-full")
                    || v4.j_2.a(mapping != null ? mapping.state : null, "refused")
                    && v4.j_2.a(mapping.reason, "table-full"));
            // Help is also shown for the three listed session failure codes, even when the port
            // status itself reads ready or checking.
            boolean showHelp = portMissing || i4.m_2.o0((Iterable) i4.a0_2.Z(new String[]{"p2p_timeout",
                    "media_connect_timeout", "media_network_failure"}), failureCode);
            ZeroTierPortStatus portStatus = new ZeroTierPortStatus(portKey, tableFull, showHelp);
            composer.Z(-1633490746);
            boolean copyChanged = composer.i(controller) | composer.i(context);
            Object copyCached = composer.O();
            if (copyChanged || copyCached == empty) {
                copyCached = new ActionRunner(1, controller, context);
                composer.j0(copyCached);
            }
            u4.a_2 onCopyNetwork = (u4.a_2) copyCached;
            composer.q(false);
            composer.Z(5004770);
            boolean websiteChanged = composer.i(context);
            Object websiteCached = composer.O();
            if (websiteChanged || websiteCached == empty) {
                websiteCached = new ClickAction(4, context);
                composer.j0(websiteCached);
            }
            u4.a_2 onZeroTierWebsite = (u4.a_2) websiteCached;
            composer.q(false);
            Object[] observerKeys = new Object[9];
            observerKeys[0] = controller;
            Boolean started = (Boolean) startedState.getValue();
            DeviceTab shownTab = (DeviceTab) tabState.getValue();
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
            composer.Z(-1224400529);
            // The observer is rebuilt when tabState, agentState, controller or networkId change.
            // observerKeys carries nine current values read on this pass, including the scope id,
            // the acknowledged flag and the installed flag.
            boolean observerChanged = composer.g(tabState) | composer.g(agentState) | composer.i(controller)
                    | composer.g(networkId);
            Object observerCached = composer.O();
            if (observerChanged || observerCached == empty) {
                SettingsObserver observer = new SettingsObserver(controller, networkId, startedState, tabState,
                        agentState, zeroTierInstalledState, null);
                composer.j0(observer);
                observerCached = observer;
            }
            u4.e_2 observerEffect = (u4.e_2) observerCached;
            composer.q(false);
            j0.b_2.g(observerKeys, observerEffect, composer);
            composer.Z(1984590627);
            // While streaming, the session screen replaces everything else. No connection
            // messages, navigation, group dialogs or identity prompt are drawn. The restart
            // registered here carries variant 1, whereas the normal end of the function uses 0.
            if (((SessionState2) connectionState.getValue()).isStreaming()) {
                SessionScreen.show(controller, (SessionState2) connectionState.getValue(),
                        (ControllerSettings) settingsState.getValue(), composer, dirty & 0xe);
                composer.q(false);
                j0.r1_2 scopeUpdate = composer.u();
                if (scopeUpdate != null) {
                    scopeUpdate.d = new ScreenContent(controller, request, onRequestHandled, changed, 1);
                }
                return;
            }
            composer.q(false);
            ConnectionManager connectionManager = controller.connection;
            SessionState2 session = (SessionState2) connectionState.getValue();
            CurrentGroup membership = ((AgentState) agentState.getValue()).membership;
            composer.Z(-1633490746);
            boolean messageChanged = composer.i(messageScope);
            Object messageCached = composer.O();
            if (messageChanged || messageCached == empty) {
                messageCached = new ActionLambda(3, messageScope, snackbarHost);
                composer.j0(messageCached);
            }
            u4.c_2 showMessage = (u4.c_2) messageCached;
            composer.q(false);
            // Connection messages are evaluated on every non-streaming pass, whichever tab is
            // shown, so a failure dialog or end message is not tied to the computers page.
            ConnectionMessages(connectionManager, session, membership, onCopyNetwork, onZeroTierWebsite, showMessage,
                    composer, 0);
            // Back is intercepted only while the settings tab is open. onBack is
            // SettingToggleAction variant 2 on tabState.
            boolean settingsOpen = (DeviceTab) tabState.getValue() == DeviceTab.SETTINGS;
            composer.Z(5004770);
            boolean backChanged = composer.g(tabState);
            Object backCached = composer.O();
            if (backChanged || backCached == empty) {
                backCached = new SettingToggleAction(tabState, 2);
                composer.j0(backCached);
            }
            u4.a_2 onBack = (u4.a_2) backCached;
            composer.q(false);
            GroupSecurityKt.backHandler(settingsOpen, onBack, composer, 0, 0);
            FillElement fillMaxSize = androidx.compose.foundation.layout.c_2.c;
            v0.r_2 rootModifier = Ui.rootModifier(androidx.compose.foundation.a_2.b(fillMaxSize, Palette.BACKGROUND,
                    c1.a0_2.a));
            r1.h0_2 boxPolicy = s.p_2.d(v0.c_2.d, false);
            int boxKey = Long.hashCode(composer.S);
            j0.l1_2 boxLocals = composer.m();
            v0.r_2 boxModifier = v0.a_2.c(composer, rootModifier);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            t1.h_2 setPolicy = t1.j_2.f;
            j0.b_2.v(composer, boxPolicy, setPolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.v(composer, boxLocals, setLocals);
            t1.h_2 setKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), boxKey)) {
                androidx.lifecycle.n0_2.v(boxKey, composer, boxKey, setKey);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.v(composer, boxModifier, setModifier);
            s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, v0.c_2.m, composer, 0);
            int rowKey = Long.hashCode(composer.S);
            j0.l1_2 rowLocals = composer.m();
            v0.r_2 rowModifier = v0.a_2.c(composer, fillMaxSize);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, rowPolicy, setPolicy);
            j0.b_2.v(composer, rowLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), rowKey)) {
                androidx.lifecycle.n0_2.v(rowKey, composer, rowKey, setKey);
            }
            j0.b_2.v(composer, rowModifier, setModifier);
            DeviceTab navTab = (DeviceTab) tabState.getValue();
            String version = controller.version;
            composer.Z(5004770);
            boolean pageChanged = composer.g(tabState);
            Object pageCached = composer.O();
            if (pageChanged || pageCached == empty) {
                pageCached = new StateSetterLambda(tabState, 1);
                composer.j0(pageCached);
            }
            u4.c_2 onPage = (u4.c_2) pageCached;
            composer.q(false);
            NavigationRail(navTab, version, onPage, composer, 0);
            if (!(1.0F > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero");
            }
            v0.r_2 contentModifier = new LayoutWeightElement(1.0F, true).c(androidx.compose.foundation.layout.c_2.b);
            s.j1_2 insets = s.m0_2.e(composer).k;
            int insetSides = s.b_2.d | 0x30;
            v0.r_2 paddedContent = v0.a_2.a(s.o1_2.a(contentModifier, new s.v0_2(insets, insetSides)),
                    new s.p1_2(3));
            s.v_2 columnPolicy = s.u_2.a(s.j_2.c, v0.c_2.p, composer, 0);
            int columnKey = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.r_2 columnModifier = v0.a_2.c(composer, paddedContent);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, setPolicy);
            j0.b_2.v(composer, columnLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), columnKey)) {
                androidx.lifecycle.n0_2.v(columnKey, composer, columnKey, setKey);
            }
            j0.b_2.v(composer, columnModifier, setModifier);
            // Ordinal 0 renders ComputersPage and ordinal 1 renders SettingsPage. Any other
            // DeviceTab ordinal throws, so a new tab value needs its own branch here.
            int ordinal = ((DeviceTab) tabState.getValue()).ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    composer.Z(-827916290);
                    composer.q(false);
                    throw new f5.q_2(0);
                }
                composer.Z(-827870986);
                ControllerSettings pageSettings = (ControllerSettings) settingsState.getValue();
                AgentState pageState = (AgentState) agentState.getValue();
                boolean settingsFlag = (Boolean) settingsFlagState.getValue();
                composer.Z(5004770);
                boolean flagChanged = composer.g(settingsFlagState);
                Object flagCached = composer.O();
                if (flagChanged || flagCached == empty) {
                    flagCached = new SettingToggleAction(settingsFlagState, 6);
                    composer.j0(flagCached);
                }
                u4.a_2 onFlagHandled = (u4.a_2) flagCached;
                composer.q(false);
                // SettingsPage receives the current value of the open flag together with
                // onFlagHandled (variant 6 on the same holder). dirty & 0xe forwards the
                // controller slot unchanged.
                SettingsPage(controller, pageSettings, pageState, settingsFlag, onFlagHandled, composer, dirty & 0xe);
                composer.q(false);
            } else {
                composer.Z(104444327);
                AgentState listState = (AgentState) agentState.getValue();
                SessionState2 listSession = (SessionState2) connectionState.getValue();
                ControllerSettings listSettings = (ControllerSettings) settingsState.getValue();
                r0.c_2 zeroTierHelp = r0.h_2.d(-884263413, new ContentLambda(0, controller, settingsState), composer);
                composer.Z(5004770);
                boolean saveChanged = composer.i(controller);
                Object saveCached = composer.O();
                if (saveChanged || saveCached == empty) {
                    saveCached = new CallbackDispatcher(controller, 0, (byte) 0);
                    composer.j0(saveCached);
                }
                u4.e_2 onSaveCoordinator = (u4.e_2) saveCached;
                composer.q(false);
                composer.Z(5004770);
                boolean retryChanged = composer.i(controller);
                Object retryCached = composer.O();
                if (retryChanged || retryCached == empty) {
                    retryCached = new StatusProvider(controller, 0);
                    composer.j0(retryCached);
                }
                u4.a_2 onRetry = (u4.a_2) retryCached;
                composer.q(false);
                composer.Z(5004770);
                boolean refreshActionChanged = composer.i(controller);
                Object refreshActionCached = composer.O();
                if (refreshActionChanged || refreshActionCached == empty) {
                    refreshActionCached = new StatusProvider(controller, 1);
                    composer.j0(refreshActionCached);
                }
                u4.a_2 onRefresh = (u4.a_2) refreshActionCached;
                composer.q(false);
                composer.Z(-1224400529);
                boolean groupDialogChanged = composer.i(controller) | composer.g(agentState)
                        | composer.g(groupDialogState);
                Object groupDialogCached = composer.O();
                if (groupDialogChanged || groupDialogCached == empty) {
                    Callback0 groupDialogAction = new Callback0(controller, presenter, agentState, groupDialogState, 0);
                    composer.j0(groupDialogAction);
                    groupDialogCached = groupDialogAction;
                }
                u4.c_2 onGroupDialog = (u4.c_2) groupDialogCached;
                composer.q(false);
                composer.Z(5004770);
                boolean connectChanged = composer.i(controller);
                Object connectCached = composer.O();
                if (connectChanged || connectCached == empty) {
                    connectCached = new EventHandler(controller, 0);
                    composer.j0(connectCached);
                }
                u4.c_2 onConnect = (u4.c_2) connectCached;
                composer.q(false);
                composer.Z(-1633490746);
                boolean openSettingsChanged = composer.g(settingsFlagState) | composer.g(tabState);
                Object openSettingsCached = composer.O();
                if (openSettingsChanged || openSettingsCached == empty) {
                    // onOpenSettings is built from both settingsFlagState and tabState. It is
                    // rebuilt when either holder changes, and it works on the same flag that the
                    // settings branch passes to SettingsPage.
                    openSettingsCached = new SearchFieldAction(settingsFlagState, tabState, 0);
                    composer.j0(openSettingsCached);
                }
                u4.a_2 onOpenSettings = (u4.a_2) openSettingsCached;
                composer.q(false);
                // 100666368 is 0x6000C00. It sets both bits in slot 3 (finder, 0x1c00) and slot 8
                // (zeroTierHelp, 0xe000000), and ComputersPage performs no check of its own for
                // those two arguments.
                ComputersPage(listState, listSession, listSettings, presenter, observation, portStatus, onCopyNetwork,
                        onZeroTierWebsite, zeroTierHelp, onSaveCoordinator, onRetry, onRefresh, onGroupDialog,
                        onConnect, onOpenSettings, composer, 100666368);
                composer.q(false);
            }
            composer.q(true);
            composer.q(true);
            v0.j_2 bottomCenter = v0.c_2.k;
            g0.t0_2.b(snackbarHost,
                    androidx.compose.foundation.layout.a_2.f(s.o1_2.a(androidx.compose.foundation.layout.b_2.a.a(bottomCenter),
                    s.m0_2.e(composer).k), 16), ScreenSingletons.snackbar, composer, 390);
            composer.q(true);
            AgentState dialogAgentState = (AgentState) agentState.getValue();
            GroupDialog groupDialog = (GroupDialog) groupDialogState.getValue();
            // Group dialogs are enabled only on the computers tab and only while the membership's
            // permissions report the lobby.
            boolean showGroupDialogs = (DeviceTab) tabState.getValue() == DeviceTab.COMPUTERS
                    && GroupSecurityKt.permissionsOf(((AgentState) agentState.getValue()).membership).inLobby;
            composer.Z(5004770);
            boolean dialogStateChanged = composer.g(groupDialogState);
            Object dialogChangeCached = composer.O();
            if (dialogStateChanged || dialogChangeCached == empty) {
                dialogChangeCached = new StateSetterLambda(groupDialogState, 0);
                composer.j0(dialogChangeCached);
            }
            u4.c_2 onGroupDialogChange = (u4.c_2) dialogChangeCached;
            composer.q(false);
            int controllerBits = dirty & 0xe;
            // controllerBits reuses the controller slot of this function's dirty int. 0x30 fills
            // the presenter's slot with both bits.
            GroupScreensKt.groupDialogs(controller, presenter, dialogAgentState, groupDialog, showGroupDialogs,
                    onGroupDialogChange, composer, controllerBits | 0x30);
            composer.Z(1984688027);
            CurrentGroup currentMembership = ((AgentState) agentState.getValue()).membership;
            GroupScope groupScope = currentMembership.scope;
            // The pending-group notice needs three things: a scope of kind "group", that scope not
            // yet acknowledged, and a network on the membership.
            if (v4.j_2.a(groupScope.kind, "group") && !groupScope.acknowledged && currentMembership.network != null) {
                GroupScreensKt.pendingGroupNotice(controller, (AgentState) agentState.getValue(), composer,
                        controllerBits);
            }
            composer.q(false);
            String newFingerprint = ((AgentState) agentState.getValue()).coordinatorFingerprint;
            // The identity prompt needs all four of: code "coordinator_key_changed", a permanent
            // error, a non-null fingerprint, and a fingerprint different from
            // acknowledgedFingerprint. Once the acknowledged value equals the current fingerprint,
            // the prompt stays hidden until the fingerprint changes again.
            if (v4.j_2.a(((AgentState) agentState.getValue()).errorCode, "coordinator_key_changed")
                    && ((AgentState) agentState.getValue()).permanentError && newFingerprint != null
                    && !v4.j_2.a((String) acknowledgedFingerprint.getValue(), newFingerprint)) {
                composer.Z(5004770);
                boolean resetChanged = composer.i(controller);
                Object resetCached = composer.O();
                if (resetChanged || resetCached == empty) {
                    resetCached = new FailureCallback(controller, null, 0);
                    composer.j0(resetCached);
                }
                u4.c_2 onReset = (u4.c_2) resetCached;
                composer.q(false);
                composer.Z(-1633490746);
                boolean acknowledgeChanged = composer.g(acknowledgedFingerprint) | composer.g(newFingerprint);
                Object acknowledgeCached = composer.O();
                if (acknowledgeChanged || acknowledgeCached == empty) {
                    // ActionRunner variant 0 receives the fingerprint being shown and the
                    // acknowledged holder. It is rebuilt when either changes, so it never carries
                    // an older fingerprint than the dialog displays.
                    acknowledgeCached = new ActionRunner(0, newFingerprint, acknowledgedFingerprint);
                    composer.j0(acknowledgeCached);
                }
                u4.a_2 onAcknowledge = (u4.a_2) acknowledgeCached;
                composer.q(false);
                IdentityChangedDialog(newFingerprint, onReset, onAcknowledge, composer, 0);
            }
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new ScreenContent(controller, request, onRequestHandled, changed, 0);
        }
    }

    /**
     * Grid of itemCount cells. It is built from itemContent, minCellWidth, spacing and the current
     * density via GridContent, and fills the available width.
     */
    public static final void AdaptiveGrid(float minCellWidth, float spacing, int itemCount, r0.c_2 itemContent,
            j0.q_2 composer, int changed) {
        composer.a0(1162168149);
        // Only itemCount is checked here (256 when its check is true, 128 otherwise). The other
        // slots come from changed. Callers pass 3126 = 6 | 48 | 3072, which gives both bits to
        // minCellWidth, spacing and itemContent and leaves the itemCount slot to this check. 0x493
        // is 1|2|16|128|1024, and 1170 is the same without bit 0.
        if ((((composer.e(itemCount) ? 256 : 128) | changed) & 0x493) == 1170 && composer.D()) {
            composer.U();
        } else {
            q2.c_2 density = (q2.c_2) composer.k(u1.f1_2.h);
            s.b_2.a(androidx.compose.foundation.layout.c_2.b(v0.o_2.a, 1.0F), null,
                    r0.h_2.d(-2117788225, new GridContent(density, spacing, minCellWidth, itemCount, itemContent),
                    composer), composer, 3078, 6);
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new AdaptiveGridRestart(minCellWidth, spacing, itemCount, itemContent, changed);
        }
    }

    /**
     * Selectable tab with a shaped background, a left indicator when selected, and a single-line
     * label. Setting bit 8 in defaults means modifier was omitted, and the base modifier v0.o_2.a
     * is used instead.
     */
    public static final void TabButton(String label, boolean selected, String testTag, v0.r_2 modifier,
            u4.a_2 onClick, j0.q_2 composer, int changed, int defaults) {
        composer.a0(-185187641);
        int dirty = (composer.g(label) ? 4 : 2) | changed | (composer.h(selected) ? 32 : 16)
                | (composer.g(testTag) ? 256 : 128);
        int modifierDefault = defaults & 8;
        v0.r_2 actualModifier;
        if (modifierDefault != 0) {
            // An omitted modifier gets both bits (0xc00) in its slot, so it never counts as
            // changed.
            dirty |= 0xc00;
            actualModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            actualModifier = modifier;
            dirty |= composer.g(modifier) ? 2048 : 1024;
        } else {
            actualModifier = modifier;
        }
        int dirtyAll = dirty | (composer.i(onClick) ? 16384 : 8192);
        // 0x2493 keeps bit 0 and the lower bit of five slots. 9362 is 2|16|128|1024|8192.
        if ((dirtyAll & 0x2493) == 9362 && composer.D()) {
            composer.U();
        } else {
            v0.o_2 base = v0.o_2.a;
            if (modifierDefault != 0) {
                actualModifier = base;
            }
            v0.r_2 clickable = androidx.compose.foundation.a_2.f(androidx.compose.foundation.a_2.b(r.a_2.f(androidx.compose.foundation.layout.c_2.d(actualModifier,
                    38), Palette.TAB_SHAPE), selected ? Palette.SELECTED_SURFACE : c1.n_2.f, c1.a0_2.a), false, null,
                    new b2.g_2(4), onClick, 3);
            composer.Z(5004770);
            // (dirtyAll & 0x70) == 32 means selected changed. The semantics lambda is then rebuilt
            // with the new flag, so accessibility state matches what is drawn.
            boolean selectedChanged = (dirtyAll & 0x70) == 32;
            Object semanticsCached = composer.O();
            if (selectedChanged || semanticsCached == j0.l_2.a) {
                semanticsCached = new SelectedSemantics(2, selected);
                composer.j0(semanticsCached);
            }
            u4.c_2 semantics = (u4.c_2) semanticsCached;
            composer.q(false);
            v0.r_2 tagged = androidx.compose.ui.platform.a_2.a(b2.l_2.a(clickable, false, semantics), testTag);
            v0.j_2 centerStart = v0.c_2.g;
            r1.h0_2 boxPolicy = s.p_2.d(centerStart, false);
            int boxKey = Long.hashCode(composer.S);
            j0.l1_2 boxLocals = composer.m();
            v0.r_2 boxModifier = v0.a_2.c(composer, tagged);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, boxPolicy, t1.j_2.f);
            j0.b_2.v(composer, boxLocals, t1.j_2.e);
            t1.h_2 setKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), boxKey)) {
                androidx.lifecycle.n0_2.v(boxKey, composer, boxKey, setKey);
            }
            j0.b_2.v(composer, boxModifier, t1.j_2.d);
            composer.Z(-132861509);
            // The 3-unit indicator is drawn only for the selected tab, aligned to the start edge.
            if (selected) {
                v0.r_2 aligned = androidx.compose.foundation.layout.b_2.a.a(centerStart);
                float indicatorWidth = 3;
                s.p_2.a(androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.m(aligned,
                        indicatorWidth), 22), Palette.INDICATOR, y.e_2.b(9, 0.0F, indicatorWidth, indicatorWidth), 4),
                        composer, 0);
            }
            composer.q(false);
            long fontSize = q2.s_2.h(14);
            long color = selected ? Palette.TEXT_PRIMARY : Palette.TEXT_SECONDARY;
            g0.j2_2.b(label, androidx.compose.foundation.layout.a_2.h(base, 14, 0.0F, 2), color, fontSize, null, null,
                    0L, null, 0L, 0, false, 1, 0, null, composer, dirtyAll & 0xe | 0xc30, 3072, 122864);
            composer.q(true);
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new TabButtonRestart(label, selected, testTag, actualModifier, onClick, changed, defaults);
        }
    }

    /**
     * Body of the computers tab. Order: header, status banner, connection notices, then one of two
     * layouts. An unconfigured agent gets the coordinator setup card. Otherwise the page shows the
     * ZeroTier panel and group header, followed by either the lobby or the group's searchable
     * device list.
     */
    public static final void ComputersPage(AgentState state, SessionState2 connection, ControllerSettings settings,
            Presenter finder, ZeroTierObservation zeroTier, ZeroTierPortStatus portStatus, u4.a_2 onCopyNetwork,
            u4.a_2 onZeroTierWebsite, r0.c_2 zeroTierHelp, u4.e_2 onSaveCoordinator, u4.a_2 onRetry,
            u4.a_2 onRefresh, u4.c_2 onGroupDialog, u4.c_2 onConnect, u4.a_2 onOpenSettings, j0.q_2 composer,
            int changed) {
        CurrentGroup membership = state.membership;
        List devices = state.devices;
        composer.a0(1091079801);
        int dirty = changed | (composer.i(state) ? 4 : 2) | (composer.i(connection) ? 32 : 16)
                | (composer.i(settings) ? 256 : 128);
        // dirty1 holds the state, connection and settings slots plus slots 4 to 9. finder (slot 3,
        // 0x1c00) and zeroTierHelp (slot 8) are never checked here and keep whatever changed
        // supplies. The five callbacks after these continue in dirty2, starting again at 0xe.
        int dirty1 = dirty | (composer.i(zeroTier) ? 16384 : 8192) | (composer.i(portStatus) ? 131072 : 65536)
                | (composer.i(onCopyNetwork) ? 1048576 : 524288) | (composer.i(onZeroTierWebsite) ? 8388608 : 4194304)
                | (composer.i(onSaveCoordinator) ? 536870912 : 268435456);
        int dirty2 = (composer.i(onRetry) ? 4 : 2) | (composer.i(onRefresh) ? 32 : 16)
                | (composer.i(onGroupDialog) ? 256 : 128) | (composer.i(onConnect) ? 2048 : 1024)
                | (composer.i(onOpenSettings) ? 16384 : 8192);
        // 0x12492493 keeps bit 0 and the lower bit of ten slots, and 306783378 is that mask minus
        // bit 0. Both words must report no change before the body is bypassed.
        if ((dirty1 & 0x12492493) == 306783378 && (dirty2 & 0x2493) == 9362 && composer.D()) {
            composer.U();
        } else {
            Object[] searchInputs = new Object[0];
            composer.Z(1849434622);
            Object searchInitCached = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (searchInitCached == empty) {
                searchInitCached = new ProviderFactory(6);
                composer.j0(searchInitCached);
            }
            u4.a_2 searchInit = (u4.a_2) searchInitCached;
            composer.q(false);
            j0.x0_2 searchState = (j0.x0_2) s0.j_2.c(searchInputs, searchInit, composer, 48);
            composer.Z(1849434622);
            Object reloadCached = composer.O();
            // reloadState is created once with a fresh ReloadState and handed to BackgroundTask
            // and the reload button action, which move it through its phases.
            if (reloadCached == empty) {
                reloadCached = j0.b_2.r(new ReloadState());
                composer.j0(reloadCached);
            }
            j0.o2_2 reloadState = (j0.x0_2) reloadCached;
            composer.q(false);
            ReloadState reload = (ReloadState) reloadState.getValue();
            Integer revision = state.revision;
            Boolean connected = state.isConnected();
            composer.Z(-1633490746);
            boolean stateChanged = composer.i(state);
            Object taskCached = composer.O();
            // BackgroundTask is rebuilt whenever a different state object arrives. The holder
            // below is recreated when revision, the ReloadState instance or the connected flag
            // changes, so any of those pairs the current task with a new holder.
            if (stateChanged || taskCached == empty) {
                taskCached = new BackgroundTask(state, reloadState, null, 11);
                composer.j0(taskCached);
            }
            u4.e_2 task = (u4.e_2) taskCached;
            composer.q(false);
            l4.h_2 effectContext = composer.Q;
            boolean reloadChanged = composer.g(reload);
            boolean keysChanged = composer.g(revision) | reloadChanged | composer.g(connected);
            Object effectCached = composer.O();
            if (keysChanged || effectCached == empty) {
                effectCached = new j0.r0_2(effectContext, task);
                composer.j0(effectCached);
            }
            j0.r0_2 effect = (j0.r0_2) effectCached;
            v0.r_2 scrollable = x4.a_2.Y(androidx.compose.foundation.layout.c_2.c, x4.a_2.S(composer), true);
            float padding = 16;
            v0.r_2 pageModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.a_2.h(scrollable,
                    padding, 0.0F, 2), 0.0F, 0.0F, 0.0F, padding, 7);
            s.c_2 vertical = s.j_2.c;
            v0.h_2 start = v0.c_2.p;
            s.v_2 columnPolicy = s.u_2.a(vertical, start, composer, 0);
            int columnKey = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.r_2 columnModifier = v0.a_2.c(composer, pageModifier);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            t1.h_2 setPolicy = t1.j_2.f;
            j0.b_2.v(composer, columnPolicy, setPolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.v(composer, columnLocals, setLocals);
            t1.h_2 setKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), columnKey)) {
                androidx.lifecycle.n0_2.v(columnKey, composer, columnKey, setKey);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.v(composer, columnModifier, setModifier);
            composer.Z(987111346);
            PageHeader(Ui.text("navigation.computers", new h4.f_2[0], composer),
                    Ui.text("devices.pageDescription", new h4.f_2[0], composer), composer, 0);
            int stateBits = dirty1 & 0xe;
            // settings sits at 128/256 in dirty1, and >> 3 moves it to 16/32 (0x70).
            // onOpenSettings sits at 8192/16384 in dirty2, and >> 6 moves it to 128/256 (0x380).
            // state keeps slot 0xe.
            CompositionExtensions.statusBanner(state, settings, onOpenSettings, composer,
                    dirty1 >> 3 & 0x70 | stateBits | dirty2 >> 6 & 0x380, 0);
            // onRetry sits at 2/4 in dirty2. << 6 moves it to 128/256, the third slot of
            // ConnectionNotices.
            ConnectionNotices(state, connection.status, onRetry, composer, stateBits | dirty2 << 6 & 0x380);
            composer.Z(-383800128);
            AgentStatus status = state.status;
            AgentStatus unconfigured = AgentStatus.UNCONFIGURED;
            v0.o_2 base = v0.o_2.a;
            // An unconfigured agent sees only the setup card. The ZeroTier panel, group header,
            // search and device list are skipped entirely.
            if (status == unconfigured) {
                s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 4));
                v0.r_2 fullWidth = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
                y.d_2 cardShape = Palette.CARD_SHAPE;
                v0.r_2 cardModifier = androidx.compose.foundation.layout.a_2.f(CompositionExtensions.border(androidx.compose.foundation.a_2.b(r.a_2.f(fullWidth,
                        cardShape), Palette.SURFACE, c1.a0_2.a), 1, Palette.BORDER, cardShape), padding);
                s.v_2 cardPolicy = s.u_2.a(vertical, start, composer, 0);
                int cardKey = Long.hashCode(composer.S);
                j0.l1_2 cardLocals = composer.m();
                v0.r_2 cardNodeModifier = v0.a_2.c(composer, cardModifier);
                composer.c0();
                if (composer.R) {
                    composer.l(nodeFactory);
                } else {
                    composer.m0();
                }
                j0.b_2.v(composer, cardPolicy, setPolicy);
                j0.b_2.v(composer, cardLocals, setLocals);
                if (composer.R || !v4.j_2.a(composer.O(), cardKey)) {
                    androidx.lifecycle.n0_2.v(cardKey, composer, cardKey, setKey);
                }
                j0.b_2.v(composer, cardNodeModifier, setModifier);
                // settings at 256 >> 6 gives 4 (slot 0xe). onSaveCoordinator at 536870912 >> 24
                // gives 32 (slot 0x70).
                CoordinatorSetup(settings, onSaveCoordinator, composer, dirty1 >> 6 & 0xe | dirty1 >> 24 & 0x70);
                composer.q(true);
                composer.q(false);
                composer.q(false);
            } else {
                composer.q(false);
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
                s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 4));
                r0.c_2 headerTitle = r0.h_2.d(545457672, new ComposableBlock(2, permissions, state), composer);
                r0.c_2 headerActions = r0.h_2.d(-1722753461, new GroupHeaderContent(state, permissions, onGroupDialog),
                        composer);
                composer.Z(5004770);
                int groupDialogBits = dirty2 & 0x380;
                // groupDialogBits == 256 means onGroupDialog changed. The header click handler
                // (CallbackInvoker variant 2) is rebuilt only then.
                boolean groupDialogChanged = groupDialogBits == 256;
                Object headerCached = composer.O();
                if (groupDialogChanged || headerCached == empty) {
                    headerCached = new CallbackInvoker(onGroupDialog, 2);
                    composer.j0(headerCached);
                }
                u4.a_2 onHeaderClick = (u4.a_2) headerCached;
                composer.q(false);
                GroupSecurityKt.groupHeader(state, onHeaderClick, composer, stateBits);
                s.b_2.a(androidx.compose.foundation.layout.c_2.b(base, 1.0F), null,
                        r0.h_2.d(746570797, new ComposableBlock(0, headerTitle, headerActions), composer), composer,
                        3078, 6);
                s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 14));
                composer.Z(-383688272);
                // In the lobby, LobbyGroups replaces the search row and device list.
                if (permissions.inLobby) {
                    // 6 gives finder's slot both bits. state's bits move from 4 to 32 via << 3.
                    // groupDialogBits already sits in the third slot.
                    LobbyGroups(finder, state, onGroupDialog, composer, dirty1 << 3 & 0x70 | 6 | groupDialogBits);
                    composer.q(false);
                    composer.q(false);
                } else {
                    composer.q(false);
                    v0.i_2 centerVertically = v0.c_2.n;
                    s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
                    int rowKey = Long.hashCode(composer.S);
                    j0.l1_2 rowLocals = composer.m();
                    v0.r_2 rowModifier = v0.a_2.c(composer, base);
                    composer.c0();
                    if (composer.R) {
                        composer.l(nodeFactory);
                    } else {
                        composer.m0();
                    }
                    j0.b_2.v(composer, rowPolicy, setPolicy);
                    j0.b_2.v(composer, rowLocals, setLocals);
                    if (composer.R || !v4.j_2.a(composer.O(), rowKey)) {
                        androidx.lifecycle.n0_2.v(rowKey, composer, rowKey, setKey);
                    }
                    j0.b_2.v(composer, rowModifier, setModifier);
                    String query = (String) searchState.getValue();
                    composer.Z(5004770);
                    boolean searchChanged = composer.g(searchState);
                    Object queryCached = composer.O();
                    if (searchChanged || queryCached == empty) {
                        queryCached = new StateSetterLambda(searchState, 2);
                        composer.j0(queryCached);
                    }
                    u4.c_2 onQuery = (u4.c_2) queryCached;
                    composer.q(false);
                    if (!(1.0F > 0.0)) {
                        t.a_2.a("invalid weight; must be greater than zero");
                    }
                    Components.searchField(query, onQuery, new LayoutWeightElement(1.0F, true), null, null,
                            Ui.text("devices.searchPlaceholder", new h4.f_2[0], composer), false, 0, false,
                            "device-search", 0.0F, composer, 805306368, 0, 1496);
                    s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(base, 10));
                    // ReloadPhase ordinal 0 shows "common.reload", 1 shows "devices.reloading" and
                    // 2 shows "devices.updated". Any other ordinal throws.
                    int phase = ((ReloadState) reloadState.getValue()).phase.ordinal();
                    String reloadKey;
                    if (phase != 0) {
                        if (phase != 1) {
                            if (phase != 2) {
                                throw new f5.q_2(0);
                            }
                            reloadKey = "devices.updated";
                        } else {
                            reloadKey = "devices.reloading";
                        }
                    } else {
                        reloadKey = "common.reload";
                    }
                    String reloadLabel = Ui.text(reloadKey, new h4.f_2[0], composer);
                    composer.Z(-1746271574);
                    // Rebuilt when state changes or when (dirty2 & 0x70) == 32, that is, when
                    // onRefresh changed.
                    boolean reloadActionChanged = composer.i(state) | (dirty2 & 0x70) == 32;
                    Object reloadActionCached = composer.O();
                    if (reloadActionChanged || reloadActionCached == empty) {
                        reloadActionCached = new ReloadAction(state, onRefresh, reloadState, 1);
                        composer.j0(reloadActionCached);
                    }
                    u4.a_2 onReload = (u4.a_2) reloadActionCached;
                    composer.q(false);
                    v0.r_2 reloadTag = androidx.compose.ui.platform.a_2.a(base, "reload-devices");
                    // Reload is enabled only while connected and in the IDLE phase. The animation
                    // runs only during RELOADING, so in the updated phase the button is disabled
                    // and still.
                    boolean reloadEnabled = state.isConnected()
                            && ((ReloadState) reloadState.getValue()).phase == ReloadPhase.IDLE;
                    float reloadWidth = 44;
                    boolean reloading = ((ReloadState) reloadState.getValue()).phase == ReloadPhase.RELOADING;
                    composer.Z(-245158644);
                    Iterable frameKeys = ReloadState.ANIMATION_KEYS;
                    // One localized string per ANIMATION_KEYS entry, in key order. The list is
                    // pre-sized from the key count.
                    ArrayList frames = new ArrayList<>(i4.o_2.h0(frameKeys));
                    for (String frameKey : (Iterable<String>) frameKeys) {
                        frames.add(Ui.text(frameKey, new h4.f_2[0], composer));
                    }
                    composer.q(false);
                    Components.button(reloadLabel, onReload, reloadTag, null, reloadEnabled, reloadWidth, 14, null,
                            reloading, frames, composer, 1769856, 136);
                    composer.q(true);
                    s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, padding));
                    composer.Z(-383655012);
                    // Without a group, only the lobby description appears below the search row and
                    // reload button, which still render.
                    if (!membership.hasGroup()) {
                        Components.notice(Ui.text("groups.lobbyDescription", new h4.f_2[0], composer), null, false,
                                composer, 0, 6);
                        composer.q(false);
                        composer.q(false);
                    } else {
                        composer.q(false);
                        String otherDevices = Ui.text("devices.otherDevices", new h4.f_2[0], composer);
                        long labelSize = q2.s_2.h(13);
                        g0.j2_2.b(otherDevices, null, Palette.TEXT_SECONDARY, labelSize, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, composer, 3072, 0, 131058);
                        s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 8));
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
                        r0.c_2 deviceItems = r0.h_2.d(87398950,
                                new DeviceGridItems(matching, state, connection, zeroTier, onConnect), composer);
                        float gridSpacing = 12;
                        AdaptiveGrid(280, gridSpacing, matchCount, deviceItems, composer, 3126);
                        composer.Z(-383593985);
                        // This tests the unfiltered list. A query that matches nothing shows an
                        // empty grid without the no-devices text.
                        if (devices.isEmpty()) {
                            String noDevices = Ui.text("android.noDevicesInGroup", new h4.f_2[0], composer);
                            long noDevicesSize = q2.s_2.h(14);
                            g0.j2_2.b(noDevices, null, Palette.TEXT_SECONDARY, noDevicesSize, null, null, 0L, null, 0L,
                                    0, false, 0, 0, null, composer, 3072, 0, 131058);
                        }
                        composer.q(false);
                        composer.Z(-383589670);
                        // The setup hint is shown while the group has no computer yet.
                        boolean hasComputer = false;
                        for (Object entry : devices) {
                            if (((DeviceEntry) entry).computer) {
                                hasComputer = true;
                                break;
                            }
                        }
                        if (!hasComputer) {
                            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, gridSpacing));
                            Components.notice(Ui.text("groups.mobileSetupHint", new h4.f_2[0], composer),
                                    androidx.compose.ui.platform.a_2.a(base, "computer-setup-guide"), false, composer,
                                    48, 4);
                        }
                        composer.q(false);
                        composer.q(false);
                    }
                }
            }
            composer.q(true);
        }
        j0.r1_2 scopeUpdate = composer.u();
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
    public static final void IdentityChangedDialog(String fingerprint, u4.c_2 onReset, u4.a_2 onDismiss,
            j0.q_2 composer, int changed) {
        composer.a0(-1704355092);
        int dirty;
        // An argument is checked only when its slot in changed is still 0. A caller that already
        // fills the slot decides that argument's bits.
        if ((changed & 6) == 0) {
            dirty = (composer.g(fingerprint) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(onReset) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.i(onDismiss) ? 256 : 128;
        }
        if ((dirty & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            Object scopeCached = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (scopeCached == empty) {
                scopeCached = j0.b_2.k(composer);
                composer.j0(scopeCached);
            }
            f5.w_2 scope = (f5.w_2) scopeCached;
            composer.Z(1849434622);
            Object confirmedCached = composer.O();
            if (confirmedCached == empty) {
                confirmedCached = j0.b_2.r(Boolean.FALSE);
                composer.j0(confirmedCached);
            }
            j0.x0_2 confirmedState = (j0.x0_2) confirmedCached;
            Object pendingCached = androidx.lifecycle.n0_2.k(1849434622, composer, false);
            if (pendingCached == empty) {
                pendingCached = j0.b_2.r(Boolean.FALSE);
                composer.j0(pendingCached);
            }
            j0.x0_2 pendingState = (j0.x0_2) pendingCached;
            composer.q(false);
            // dirty >> 3 & 0x70 moves onDismiss from 128/256 to 16/32, the slot of the dialog's
            // second argument. 0x30000000 is a fixed mark for a later slot.
            Components.dialog(Ui.text("network.identityChanged", new h4.f_2[0], composer), onDismiss,
                    Ui.text("network.identityChangedDetail", new h4.f_2[0], composer), false, false, false, null, null,
                    r0.h_2.d(-810009497, new ComposableContent(onDismiss, scope, onReset, pendingState, confirmedState,
                    0), composer),
                    r0.h_2.d(-1895840259, new ComposableBlock(3, fingerprint, confirmedState), composer), composer,
                    dirty >> 3 & 0x70 | 0x30000000, 504);
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new TripleArgRestart((Object) fingerprint, (Object) onReset, (Object) onDismiss, changed,
                    0);
        }
    }

    /**
     * Shows the agent status notice, a retry button when blocked, and a clock-skew warning. None
     * of these render while a session is in progress.
     */
    public static final void ConnectionNotices(AgentState state, ConnectionStatus connectionStatus, u4.a_2 onRetry,
            j0.q_2 composer, int changed) {
        AgentStatus status = state.status;
        composer.a0(1750649468);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.i(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // A null connectionStatus is encoded as -1, so the check still works on an int.
            dirty |= composer.e(connectionStatus == null ? -1 : connectionStatus.ordinal()) ? 32 : 16;
        }
        int dirtyAll = (changed & 0x180) == 0 ? dirty | (composer.i(onRetry) ? 256 : 128) : dirty;
        if ((dirtyAll & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            composer.Z(-1253035116);
            // idle covers IDLE and FAILED, that is, no session is being set up or running.
            boolean idle = i4.a0_2.Z(new ConnectionStatus[]{ConnectionStatus.IDLE, ConnectionStatus.FAILED})
                    .contains(connectionStatus);
            v0.o_2 base = v0.o_2.a;
            Number skewSeconds = null;
            // The notice needs idle, an agent that is not UNCONFIGURED, and either a status other
            // than ONLINE or a coordinator error while ONLINE.
            if (idle && status != AgentStatus.UNCONFIGURED
                    && (status != AgentStatus.ONLINE || state.coordinatorError != null)) {
                s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 12));
                s.v_2 columnPolicy = s.u_2.a(s.j_2.g(8), v0.c_2.p, composer, 6);
                int columnKey = Long.hashCode(composer.S);
                j0.l1_2 columnLocals = composer.m();
                v0.r_2 columnModifier = v0.a_2.c(composer, base);
                t1.i_2 nodeFactory = t1.j_2.b;
                composer.c0();
                if (composer.R) {
                    composer.l(nodeFactory);
                } else {
                    composer.m0();
                }
                j0.b_2.v(composer, columnPolicy, t1.j_2.f);
                j0.b_2.v(composer, columnLocals, t1.j_2.e);
                t1.h_2 setKey = t1.j_2.g;
                if (composer.R || !v4.j_2.a(composer.O(), columnKey)) {
                    androidx.lifecycle.n0_2.v(columnKey, composer, columnKey, setKey);
                }
                j0.b_2.v(composer, columnModifier, t1.j_2.d);
                String message = statusTitle(state, composer);
                String detail = errorDetail(state, composer);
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
                composer.Z(1762267192);
                // Retry is offered only for BLOCKED with a non-permanent error. A permanent error
                // leaves only the notice.
                if (status == blocked && !state.permanentError) {
                    // dirtyAll >> 3 & 0x70 moves onRetry from 128/256 to 16/32, the button's
                    // second slot. 0x180 fixes the third.
                    Components.button(Ui.text("android.retry", new h4.f_2[0], composer), onRetry,
                            androidx.compose.ui.platform.a_2.a(base, "retry"), null, false, 0.0F, 0, null, false, null,
                            composer, dirtyAll >> 3 & 0x70 | 0x180, 1016);
                }
                composer.q(false);
                composer.q(true);
            }
            composer.q(false);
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
                h4.f_2[] args = new h4.f_2[1];
                long seconds = skewSeconds.longValue();
                s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 12));
                Long boxedSeconds = seconds;
                args[0] = new h4.f_2("seconds", boxedSeconds);
                Components.notice(Ui.text("android.clockSkew", args, composer), null, true, composer, 384, 2);
            }
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new TripleArgRestart((Object) state, (Object) connectionStatus, (Object) onRetry, changed,
                    1);
        }
    }

    /**
     * First-run coordinator form. The host and port fields start from settings through
     * SettingsFieldInit variants 3 and 4, with no input keys. errorState starts null.
     */
    public static final void CoordinatorSetup(ControllerSettings settings, u4.e_2 onSave, j0.q_2 composer,
            int changed) {
        composer.a0(-898838525);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.i(settings) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(onSave) ? 32 : 16;
        }
        // 0x13 is 1|2|16, and 18 is 2|16: both arguments unchanged and bit 0 clear.
        if ((dirty & 0x13) == 18 && composer.D()) {
            composer.U();
        } else {
            Object[] hostInputs = new Object[0];
            composer.Z(5004770);
            boolean hostSettingsChanged = composer.i(settings);
            Object hostInitCached = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (hostSettingsChanged || hostInitCached == empty) {
                hostInitCached = new SettingsFieldInit(settings, 3);
                composer.j0(hostInitCached);
            }
            u4.a_2 hostInit = (u4.a_2) hostInitCached;
            composer.q(false);
            j0.x0_2 hostState = (j0.x0_2) s0.j_2.c(hostInputs, hostInit, composer, 0);
            Object[] portInputs = new Object[0];
            composer.Z(5004770);
            boolean portSettingsChanged = composer.i(settings);
            Object portInitCached = composer.O();
            if (portSettingsChanged || portInitCached == empty) {
                portInitCached = new SettingsFieldInit(settings, 4);
                composer.j0(portInitCached);
            }
            u4.a_2 portInit = (u4.a_2) portInitCached;
            composer.q(false);
            j0.x0_2 portState = (j0.x0_2) s0.j_2.c(portInputs, portInit, composer, 0);
            composer.Z(1849434622);
            Object errorCached = composer.O();
            if (errorCached == empty) {
                errorCached = j0.b_2.r(null);
                composer.j0(errorCached);
            }
            j0.x0_2 errorState = (j0.x0_2) errorCached;
            composer.q(false);
            String hostInvalid = Ui.text("android.hostInvalid", new h4.f_2[0], composer);
            String portInvalid = Ui.text("android.portInvalid", new h4.f_2[0], composer);
            s.v_2 columnPolicy = s.u_2.a(s.j_2.g(14), v0.c_2.p, composer, 6);
            int columnKey = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.o_2 base = v0.o_2.a;
            v0.r_2 columnModifier = v0.a_2.c(composer, base);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, t1.j_2.f);
            j0.b_2.v(composer, columnLocals, t1.j_2.e);
            t1.h_2 setKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), columnKey)) {
                androidx.lifecycle.n0_2.v(columnKey, composer, columnKey, setKey);
            }
            j0.b_2.v(composer, columnModifier, t1.j_2.d);
            String title = Ui.text("android.setupTitle", new h4.f_2[0], composer);
            long titleSize = q2.s_2.h(20);
            i2.k_2 titleWeight = i2.k_2.h;
            g0.j2_2.b(title, null, Palette.TEXT_PRIMARY, titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 199680, 0, 131026);
            String note = Ui.text("network.pickerNote", new h4.f_2[0], composer);
            long noteSize = q2.s_2.h(14);
            g0.j2_2.b(note, null, Palette.TEXT_SECONDARY, noteSize, null, null, 0L, null, q2.s_2.h(20), 0, false, 0,
                    0, null, composer, 3072, 6, 130034);
            composer.Z(-576338513);
            composer.q(false);
            Components.errorText((String) errorState.getValue(), composer, 0);
            String saveLabel = Ui.text("android.saveAndConnect", new h4.f_2[0], composer);
            composer.Z(-1224400529);
            boolean saveChanged = (dirty & 0x70) == 32;
            // The save action is rebuilt when onSave changed ((dirty & 0x70) == 32), when either
            // field holder changes, or when either localized error string changes, so validation
            // messages follow the current language.
            boolean inputsChanged = composer.g(hostState) | saveChanged | composer.g(portState)
                    | composer.g(portInvalid) | composer.g(hostInvalid);
            Object saveCached = composer.O();
            if (inputsChanged || saveCached == empty) {
                ClickAction saveAction = new ClickAction(onSave, portInvalid, hostInvalid, hostState, portState,
                        errorState);
                composer.j0(saveAction);
                saveCached = saveAction;
            }
            u4.a_2 onSaveClick = (u4.a_2) saveCached;
            composer.q(false);
            Components.button(saveLabel, onSaveClick, androidx.compose.ui.platform.a_2.a(base, "save-coordinator"),
                    ButtonStyle.PRIMARY, false, 0.0F, 0, null, false, null, composer, 3456, 1008);
            composer.q(true);
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new SetupRestart(changed, 0, settings, onSave);
        }
    }

    /**
     * Button that exports diagnostics, with exporting and failed flags that both start FALSE.
     */
    public static final void ExportDiagnosticsButton(SessionController controller, j0.q_2 composer, int changed) {
        composer.a0(1921955789);
        // There is a single argument. Mask 3 keeps bit 0 and the controller's lower bit, and 2
        // means unchanged.
        if (((changed | (composer.i(controller) ? 4 : 2)) & 3) == 2 && composer.D()) {
            composer.U();
        } else {
            Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
            Object scopeCached = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (scopeCached == empty) {
                scopeCached = j0.b_2.k(composer);
                composer.j0(scopeCached);
            }
            f5.w_2 scope = (f5.w_2) scopeCached;
            composer.Z(1849434622);
            Object exportingCached = composer.O();
            if (exportingCached == empty) {
                exportingCached = j0.b_2.r(Boolean.FALSE);
                composer.j0(exportingCached);
            }
            j0.x0_2 exportingState = (j0.x0_2) exportingCached;
            Object failedCached = androidx.lifecycle.n0_2.k(1849434622, composer, false);
            if (failedCached == empty) {
                failedCached = j0.b_2.r(Boolean.FALSE);
                composer.j0(failedCached);
            }
            j0.x0_2 failedState = (j0.x0_2) failedCached;
            composer.q(false);
            h4.f_2[] noArgs = new h4.f_2[0];
            String exportKey = "android.exportDiagnostics";
            String exportTitle = Ui.text("android.exportDiagnostics", noArgs, composer);
            s.v_2 columnPolicy = s.u_2.a(s.j_2.g(6), v0.c_2.p, composer, 6);
            int columnKey = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.o_2 base = v0.o_2.a;
            v0.r_2 columnModifier = v0.a_2.c(composer, base);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, t1.j_2.f);
            j0.b_2.v(composer, columnLocals, t1.j_2.e);
            t1.h_2 setKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), columnKey)) {
                androidx.lifecycle.n0_2.v(columnKey, composer, columnKey, setKey);
            }
            j0.b_2.v(composer, columnModifier, t1.j_2.d);
            // While exportingState is true, the label switches to the exporting text and the
            // button is disabled, so a second export cannot start from it.
            String label = Ui.text(((Boolean) exportingState.getValue()).booleanValue()
                    ? "android.exportingDiagnostics" : exportKey, new h4.f_2[0], composer);
            composer.Z(-1224400529);
            // Rebuilt when scope, context, controller or exportTitle changes. exportTitle is
            // always the idle label, so the label swap alone does not rebuild the action.
            boolean exportChanged = composer.i(scope) | composer.i(context) | composer.i(controller)
                    | composer.g(exportTitle);
            Object exportCached = composer.O();
            if (exportChanged || exportCached == empty) {
                ExportDiagnosticsAction exportAction = new ExportDiagnosticsAction(scope, exportingState, failedState,
                        context, controller, exportTitle, 0);
                composer.j0(exportAction);
                exportCached = exportAction;
            }
            u4.a_2 onExport = (u4.a_2) exportCached;
            composer.q(false);
            Components.button(label, onExport, androidx.compose.ui.platform.a_2.a(base, "export-diagnostics"), null,
                    !(Boolean) exportingState.getValue(), 0.0F, 0, null, false, null, composer, 384, 1000);
            composer.Z(-1606665295);
            // The failure text shows whenever failedState is true, independent of the exporting
            // flag.
            if ((Boolean) failedState.getValue()) {
                String failedText = Ui.text("android.exportDiagnosticsFailed", new h4.f_2[0], composer);
                long failedSize = q2.s_2.h(13);
                g0.j2_2.b(failedText, null, Palette.ERROR, failedSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3072, 0, 131058);
            }
            composer.q(false);
            composer.q(true);
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new CallbackDispatcher(controller, changed);
        }
    }

    /**
     * General and about sections of the settings page. extraContent has no check of its own and
     * takes its slot from changed only.
     */
    public static final void SettingsSections(SessionController controller, ControllerSettings settings,
            AgentState state, String text, u4.c_2 onTextChange, u4.a_2 onAction, r0.c_2 extraContent,
            j0.q_2 composer, int changed) {
        composer.a0(-1989739866);
        // 0x92493 keeps bit 0 and the lower bit of six slots, and 599186 is that mask minus bit 0.
        if (((changed | (composer.i(controller) ? 4 : 2) | (composer.i(settings) ? 32 : 16)
                | (composer.i(state) ? 256 : 128) | (composer.g(text) ? 2048 : 1024)
                | (composer.i(onTextChange) ? 16384 : 8192) | (composer.i(onAction) ? 131072 : 65536)) & 0x92493)
                == 599186 && composer.D()) {
            composer.U();
        } else {
            Components.section(Ui.text("settings.generalHeading", new h4.f_2[0], composer), null, null,
                    r0.h_2.d(883212521, new GeneralSettingsContent(settings, controller, extraContent, text,
                    onTextChange, onAction, 0), composer), composer, 3072, 6);
            Components.section(Ui.text("android.about", new h4.f_2[0], composer), null, null,
                    r0.h_2.d(499314144, new ComposableBlock(4, controller, state), composer), composer, 3072, 6);
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new SettingsSectionsRestart(controller, settings, state, text, onTextChange, onAction,
                    extraContent, changed);
        }
    }

    /**
     * Group directory shown in the lobby: setup hint, search row with reload, then either a grid
     * of groups or a card with the directory status and join and create actions.
     */
    public static final void LobbyGroups(Presenter finder, AgentState state, u4.c_2 onGroupDialog, j0.q_2 composer,
            int changed) {
        composer.a0(495528693);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(finder) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(state) ? 32 : 16;
        }
        int dirtyAll = (changed & 0x180) == 0 ? dirty | (composer.i(onGroupDialog) ? 256 : 128) : dirty;
        if ((dirtyAll & 0x93) == 146 && composer.D()) {
            composer.U();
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
                composer.Z(-538281075);
                DirectoryStatus directoryStatus = (DirectoryStatus) finder.directoryStatus.getValue();
                StringTable strings = (StringTable) composer.k(Ui.LocalStrings);
                LocalizedText message;
                // On failure, the server's message in the current language is preferred. A missing
                // status, message or translation falls back to "groups.directoryUnavailable".
                if (directoryStatus == null || (message = directoryStatus.message) == null
                        || (statusText = message.resolve(strings.language)) == null) {
                    statusText = strings.get("groups.directoryUnavailable");
                }
                composer.q(false);
            } else {
                composer.Z(-538278859);
                // A directory that loaded cleanly but shows no groups reads "groups.lobbyEmpty".
                statusText = Ui.text(statusKey == null ? "groups.lobbyEmpty" : statusKey, new h4.f_2[0], composer);
                composer.q(false);
            }
            String setupHint = Ui.text("groups.mobileSetupHint", new h4.f_2[0], composer);
            v0.o_2 base = v0.o_2.a;
            Components.notice(setupHint, androidx.compose.ui.platform.a_2.a(base, "computer-setup-guide"), false,
                    composer, 48, 4);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 14));
            v0.i_2 centerVertically = v0.c_2.n;
            s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
            int rowKey = Long.hashCode(composer.S);
            j0.l1_2 rowLocals = composer.m();
            v0.r_2 rowModifier = v0.a_2.c(composer, base);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            t1.h_2 setPolicy = t1.j_2.f;
            j0.b_2.v(composer, rowPolicy, setPolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.v(composer, rowLocals, setLocals);
            t1.h_2 setKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), rowKey)) {
                androidx.lifecycle.n0_2.v(rowKey, composer, rowKey, setKey);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.v(composer, rowModifier, setModifier);
            String query = directory.query;
            composer.Z(5004770);
            int finderBits = dirtyAll & 0xe;
            // finderBits == 4 means finder changed. The query, reload and load-more handlers are
            // all rebuilt from that one slot.
            boolean queryFinderChanged = finderBits == 4;
            Object queryCached = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (queryFinderChanged || queryCached == empty) {
                queryCached = new QueryChangeAction(finder, 0);
                composer.j0(queryCached);
            }
            u4.c_2 onQuery = (u4.c_2) queryCached;
            composer.q(false);
            if (!(1.0F > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero");
            }
            Components.searchField(query, onQuery, new LayoutWeightElement(1.0F, true), null, null,
                    Ui.text("groups.searchPlaceholder", new h4.f_2[0], composer), false, 0, false,
                    "lobby-group-search", 0.0F, composer, 805306368, 0, 1496);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(base, 10));
            String reloadLabel = Ui.text("common.reload", new h4.f_2[0], composer);
            composer.Z(5004770);
            boolean reloadFinderChanged = finderBits == 4;
            Object reloadCached = composer.O();
            if (reloadFinderChanged || reloadCached == empty) {
                reloadCached = new DirectoryAction(finder, 0);
                composer.j0(reloadCached);
            }
            u4.a_2 onReload = (u4.a_2) reloadCached;
            composer.q(false);
            // Reload is enabled only while connected and not already loading.
            Components.button(reloadLabel, onReload, androidx.compose.ui.platform.a_2.a(base, "reload-groups"), null,
                    state.isConnected() && !directory.loading, 44, 14, null, false, null, composer, 1769856, 904);
            composer.q(true);
            float padding = 16;
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, padding));
            String lobbyTitle = Ui.text("groups.lobbyTitle", new h4.f_2[0], composer);
            long titleSize = q2.s_2.h(13);
            long secondary = Palette.TEXT_SECONDARY;
            g0.j2_2.b(lobbyTitle, null, secondary, titleSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    3072, 0, 131058);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 8));
            if (groups.isEmpty()) {
                composer.Z(493995403);
                v0.r_2 cardModifier = androidx.compose.foundation.layout.a_2.f(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.b(base,
                        1.0F), Palette.SURFACE, Palette.CARD_SHAPE), padding);
                s.v_2 cardPolicy = s.u_2.a(s.j_2.g(12), v0.c_2.p, composer, 6);
                int cardKey = Long.hashCode(composer.S);
                j0.l1_2 cardLocals = composer.m();
                v0.r_2 cardNodeModifier = v0.a_2.c(composer, cardModifier);
                composer.c0();
                if (composer.R) {
                    composer.l(nodeFactory);
                } else {
                    composer.m0();
                }
                j0.b_2.v(composer, cardPolicy, setPolicy);
                j0.b_2.v(composer, cardLocals, setLocals);
                if (composer.R || !v4.j_2.a(composer.O(), cardKey)) {
                    androidx.lifecycle.n0_2.v(cardKey, composer, cardKey, setKey);
                }
                j0.b_2.v(composer, cardNodeModifier, setModifier);
                long statusSize = q2.s_2.h(14);
                g0.j2_2.b(statusText, androidx.compose.ui.platform.a_2.a(base, "lobby-group-status"), secondary,
                        statusSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131056);
                composer.Z(2124061576);
                // Join-by-id appears only after a clean load and is enabled only while connected.
                // (dirtyAll & 0x380) == 256 is onGroupDialog changing.
                if (statusKey == null) {
                    String joinLabel = Ui.text("groups.joinById", new h4.f_2[0], composer);
                    composer.Z(5004770);
                    boolean joinChanged = (dirtyAll & 0x380) == 256;
                    Object joinCached = composer.O();
                    if (joinChanged || joinCached == empty) {
                        joinCached = new CallbackInvoker(onGroupDialog, 3);
                        composer.j0(joinCached);
                    }
                    u4.a_2 onJoin = (u4.a_2) joinCached;
                    composer.q(false);
                    Components.button(joinLabel, onJoin, androidx.compose.ui.platform.a_2.a(base, "lobby-join-by-id"),
                            null, state.isConnected(), 0.0F, 0, null, false, null, composer, 384, 1000);
                }
                composer.q(false);
                composer.Z(2124068344);
                // Create needs the same clean load plus canCreateGroups on the current membership.
                if (statusKey == null && GroupSecurityKt.permissionsOf(membership).canCreateGroups) {
                    String createLabel = Ui.text("groups.create", new h4.f_2[0], composer);
                    composer.Z(5004770);
                    boolean createChanged = (dirtyAll & 0x380) == 256;
                    Object createCached = composer.O();
                    if (createChanged || createCached == empty) {
                        createCached = new CallbackInvoker(onGroupDialog, 4);
                        composer.j0(createCached);
                    }
                    u4.a_2 onCreate = (u4.a_2) createCached;
                    composer.q(false);
                    v0.r_2 createTag = androidx.compose.ui.platform.a_2.a(base, "lobby-create-group");
                    boolean connected = state.isConnected();
                    Components.button(createLabel, onCreate, createTag, ButtonStyle.PRIMARY, connected, 0.0F, 0, null,
                            false, null, composer, 3456, 992);
                }
                composer.q(false);
                composer.q(true);
                composer.q(false);
            } else {
                composer.Z(494810951);
                float gridSpacing = 12;
                AdaptiveGrid(280, gridSpacing, groups.size(),
                        r0.h_2.d(962952052, new GroupGridItems(groups, finder, onGroupDialog, state), composer),
                        composer, 3126);
                // With groups shown, a loading or failure status appears under the grid and the
                // load-more button is left out.
                if (statusKey != null) {
                    composer.Z(495732271);
                    long statusSize = q2.s_2.h(14);
                    g0.j2_2.b(statusText, androidx.compose.foundation.layout.a_2.j(base, 0.0F, gridSpacing, 0.0F, 0.0F,
                            13), secondary, statusSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120,
                            0, 131056);
                    composer.q(false);
                } else if (directory.nextCursor != null && v4.j_2.a(directory.loadedQuery, directory.query)) {
                    composer.Z(-538193746);
                    String loadMoreLabel = Ui.text("groups.loadMore", new h4.f_2[0], composer);
                    composer.Z(5004770);
                    boolean loadMoreChanged = finderBits == 4;
                    Object loadMoreCached = composer.O();
                    if (loadMoreChanged || loadMoreCached == empty) {
                        loadMoreCached = new DirectoryAction(finder, 1);
                        composer.j0(loadMoreCached);
                    }
                    u4.a_2 onLoadMore = (u4.a_2) loadMoreCached;
                    composer.q(false);
                    Components.button(loadMoreLabel, onLoadMore,
                            androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.j(base, 0.0F,
                            gridSpacing, 0.0F, 0.0F, 13), "lobby-group-load-more"), null, state.isConnected(), 0.0F, 0,
                            null, false, null, composer, 384, 1000);
                    composer.q(false);
                } else {
                    composer.Z(496010093);
                    composer.q(false);
                }
                composer.q(false);
            }
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new TripleArgRestart(finder, state, onGroupDialog, changed, 2);
        }
    }

    /**
     * Rail 72 units wide with the logo, the computers and settings items, and the version pinned
     * to the bottom.
     */
    public static final void NavigationRail(DeviceTab page, String version, u4.c_2 onPage, j0.q_2 composer,
            int changed) {
        composer.a0(1768272739);
        // page takes part in the check through its ordinal, so two values with the same ordinal
        // would compare equal.
        int dirty = changed | (composer.e(page.ordinal()) ? 4 : 2) | (composer.g(version) ? 32 : 16)
                | (composer.i(onPage) ? 256 : 128);
        if ((dirty & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            float railWidth = 72;
            v0.o_2 base = v0.o_2.a;
            v0.r_2 railModifier = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.m(base,
                    railWidth).c(androidx.compose.foundation.layout.c_2.b), Palette.SURFACE, c1.a0_2.a);
            composer.Z(1849434622);
            Object drawCached = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (drawCached == empty) {
                drawCached = new DrawBehindLambda(20);
                composer.j0(drawCached);
            }
            u4.c_2 drawBorder = (u4.c_2) drawCached;
            composer.q(false);
            v0.r_2 bordered = androidx.compose.ui.draw.a_2.a(railModifier, drawBorder);
            s.j1_2 insets = s.m0_2.e(composer).k;
            int insetSides = s.b_2.c | 0x30;
            v0.r_2 padded = s.o1_2.a(bordered, new s.v0_2(insets, insetSides));
            v0.h_2 centerHorizontally = v0.c_2.q;
            s.v_2 columnPolicy = s.u_2.a(s.j_2.c, centerHorizontally, composer, 48);
            int columnKey = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.r_2 columnModifier = v0.a_2.c(composer, padded);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, t1.j_2.f);
            j0.b_2.v(composer, columnLocals, t1.j_2.e);
            t1.h_2 setKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), columnKey)) {
                androidx.lifecycle.n0_2.v(columnKey, composer, columnKey, setKey);
            }
            j0.b_2.v(composer, columnModifier, t1.j_2.d);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 18));
            CompositionExtensions.logo(null, 40, composer, 48);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 20));
            boolean computersSelected = page == DeviceTab.COMPUTERS;
            String computersLabel = Ui.text("navigation.computers", new h4.f_2[0], composer);
            composer.Z(5004770);
            int pageBits = dirty & 0x380;
            // pageBits == 256 means onPage changed. Both items rebuild their CallbackInvoker
            // (variants 0 and 1) from that one test.
            boolean computersChanged = pageBits == 256;
            Object computersCached = composer.O();
            if (computersChanged || computersCached == empty) {
                computersCached = new CallbackInvoker(onPage, 0);
                composer.j0(computersCached);
            }
            u4.a_2 onComputers = (u4.a_2) computersCached;
            composer.q(false);
            NavItem(computersSelected, computersLabel, "devices", "nav-computers", onComputers, composer, 3456);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 4));
            boolean settingsSelected = page == DeviceTab.SETTINGS;
            String settingsLabel = Ui.text("navigation.settings", new h4.f_2[0], composer);
            composer.Z(5004770);
            boolean settingsChanged = pageBits == 256;
            Object settingsCached = composer.O();
            if (settingsChanged || settingsCached == empty) {
                settingsCached = new CallbackInvoker(onPage, 1);
                composer.j0(settingsCached);
            }
            u4.a_2 onSettings = (u4.a_2) settingsCached;
            composer.q(false);
            NavItem(settingsSelected, settingsLabel, "settings", "open-settings", onSettings, composer, 3456);
            if (!(1.0F > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero");
            }
            // This weighted spacer takes the remaining height, which pushes the version label to
            // the bottom of the rail.
            s.b_2.d(composer, new LayoutWeightElement(1.0F, true));
            // For example, version "1.2.0" becomes "v1.2.0".
            String versionLabel = "v".concat(version);
            long versionSize = q2.s_2.h(11);
            long secondary = Palette.TEXT_SECONDARY;
            g0.j2_2.b(versionLabel, androidx.compose.foundation.layout.a_2.j(base, 0.0F, 0.0F, 0.0F, 14, 7), secondary,
                    versionSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131056);
            composer.q(true);
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new NavigationRailRestart(page, version, onPage, changed, 0);
        }
    }

    /**
     * Coordinator and direct-connection sections, plus the identity-changed and restore-default
     * dialogs that those sections open through their holders.
     */
    public static final void NetworkSettings(ControllerSettings settings, AgentState state, String host, String port,
            u4.c_2 onHost, u4.c_2 onPort, u4.a_2 save, r0.c_2 coordinatorExtra, u4.c_2 onUpnp,
            u4.a_2 testConnection, u4.c_2 resetCoordinator, u4.a_2 restoreDefault, r0.c_2 directExtra,
            j0.q_2 composer, int changed) {
        composer.a0(-1185409210);
        int dirty = changed | (composer.i(settings) ? 4 : 2) | (composer.i(state) ? 32 : 16)
                | (composer.g(host) ? 256 : 128) | (composer.g(port) ? 2048 : 1024)
                | (composer.i(onHost) ? 16384 : 8192) | (composer.i(onPort) ? 131072 : 65536)
                | (composer.i(save) ? 1048576 : 524288) | (composer.i(onUpnp) ? 67108864 : 33554432)
                | (composer.i(testConnection) ? 536870912 : 268435456);
        // Only resetCoordinator and restoreDefault are checked (slots 0xe and 0x70). 0x180 and
        // 0x400 are fixed marks for the next two slots. coordinatorExtra and directExtra take
        // their bits from changed.
        int dirty1 = 0x400 | (0x180 | (composer.i(resetCoordinator) ? 4 : 2) | (composer.i(restoreDefault) ? 32 : 16));
        if ((dirty & 0x12492493) == 306783378 && (dirty1 & 0x493) == 1170 && composer.D()) {
            composer.U();
        } else {
            composer.W();
            if ((changed & 1) != 0 && !composer.A()) {
                composer.U();
            }
            // Clears the fourth slot of dirty1 before its bits are forwarded to
            // IdentityChangedDialog.
            int dirty2 = dirty1 & ~0x1c00;
            composer.r();
            composer.Z(1849434622);
            Object identityCached = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (identityCached == empty) {
                identityCached = j0.b_2.r(Boolean.FALSE);
                composer.j0(identityCached);
            }
            j0.x0_2 identityDialogState = (j0.x0_2) identityCached;
            Object restoreCached = androidx.lifecycle.n0_2.k(1849434622, composer, false);
            if (restoreCached == empty) {
                restoreCached = j0.b_2.r(Boolean.FALSE);
                composer.j0(restoreCached);
            }
            j0.x0_2 restoreDialogState = (j0.x0_2) restoreCached;
            composer.q(false);
            // Custom means anything other than host "coordinator.example" (in any letter case) on
            // port 7800. The same host on another port counts as custom.
            boolean customCoordinator = !(settings.host.equalsIgnoreCase("coordinator.example")
                    && settings.port == 7800);
            Components.section(Ui.text("network.coordinator", new h4.f_2[0], composer), null,
                    Ui.text("network.pickerNote", new h4.f_2[0], composer),
                    r0.h_2.d(1274624675, new CoordinatorSectionContent(state, testConnection, host, port, onHost,
                    onPort, save, customCoordinator, settings, coordinatorExtra, restoreDialogState), composer),
                    composer, 3072, 2);
            Components.section(Ui.text("network.directConnection", new h4.f_2[0], composer), null, null,
                    r0.h_2.d(779409612, new ComposableContent(state, settings, onUpnp, directExtra,
                    identityDialogState), composer), composer, 3072, 6);
            composer.Z(-1011784979);
            // The identity dialog needs both the toggle and a permanent error. If the error
            // clears, the dialog hides while the toggle stays true.
            if ((Boolean) identityDialogState.getValue() && state.permanentError) {
                String fingerprint = state.coordinatorFingerprint;
                // A null fingerprint is shown as an empty string.
                if (fingerprint == null) {
                    fingerprint = "";
                }
                composer.Z(5004770);
                Object identityDismissCached = composer.O();
                if (identityDismissCached == empty) {
                    identityDismissCached = new SettingToggleAction(identityDialogState, 4);
                    composer.j0(identityDismissCached);
                }
                u4.a_2 onIdentityDismiss = (u4.a_2) identityDismissCached;
                composer.q(false);
                // resetCoordinator's bits 2/4 shift by 3 to 16/32, the onReset slot. 0x180 gives
                // onDismiss both bits.
                IdentityChangedDialog(fingerprint, resetCoordinator, onIdentityDismiss, composer,
                        dirty2 << 3 & 0x70 | 0x180);
            }
            composer.q(false);
            if ((Boolean) restoreDialogState.getValue()) {
                String restoreTitle = Ui.text("network.restoreDefault", new h4.f_2[0], composer);
                String restoreMessage = Ui.text("network.restoreDefaultConfirm", new h4.f_2[0], composer);
                composer.Z(5004770);
                Object restoreDismissCached = composer.O();
                if (restoreDismissCached == empty) {
                    restoreDismissCached = new SettingToggleAction(restoreDialogState, 5);
                    composer.j0(restoreDismissCached);
                }
                u4.a_2 onRestoreDismiss = (u4.a_2) restoreDismissCached;
                composer.q(false);
                Components.dialog(restoreTitle, onRestoreDismiss, restoreMessage, false, false, false, null, null,
                        r0.h_2.d(700843801, new RestoreDefaultConfirm(restoreDefault, onHost, onPort,
                        restoreDialogState, 0), composer), ScreenSingletons.dismissButton, composer, 805306416, 504);
            }
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new NetworkSettingsRestart(settings, state, host, port, onHost, onPort, save,
                    coordinatorExtra, onUpnp, testConnection, resetCoordinator, restoreDefault, directExtra, changed);
        }
    }

    /**
     * Page title row followed by a secondary description line.
     */
    public static final void PageHeader(String title, String description, j0.q_2 composer, int changed) {
        composer.a0(1321679511);
        int dirty = changed | (composer.g(title) ? 4 : 2) | (composer.g(description) ? 32 : 16);
        if ((dirty & 0x13) == 18 && composer.D()) {
            composer.U();
        } else {
            v0.o_2 base = v0.o_2.a;
            float verticalPadding = 14;
            v0.r_2 headerModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.b(base,
                    1.0F), 0.0F, verticalPadding, 0.0F, verticalPadding, 5);
            s.v_2 columnPolicy = s.u_2.a(s.j_2.c, v0.c_2.p, composer, 0);
            int columnKey = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.r_2 columnModifier = v0.a_2.c(composer, headerModifier);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            t1.h_2 setPolicy = t1.j_2.f;
            j0.b_2.v(composer, columnPolicy, setPolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.v(composer, columnLocals, setLocals);
            t1.h_2 setKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), columnKey)) {
                androidx.lifecycle.n0_2.v(columnKey, composer, columnKey, setKey);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.v(composer, columnModifier, setModifier);
            v0.i_2 centerVertically = v0.c_2.n;
            s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
            int rowKey = Long.hashCode(composer.S);
            j0.l1_2 rowLocals = composer.m();
            v0.r_2 rowModifier = v0.a_2.c(composer, base);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, rowPolicy, setPolicy);
            j0.b_2.v(composer, rowLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), rowKey)) {
                androidx.lifecycle.n0_2.v(rowKey, composer, rowKey, setKey);
            }
            j0.b_2.v(composer, rowModifier, setModifier);
            e2.l0_2 titleStyle = Ui.TITLE_STYLE;
            if (!(1.0F > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero");
            }
            g0.j2_2.b(title, new LayoutWeightElement(1.0F, true), 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0,
                    titleStyle, composer, dirty & 0xe, 3120, 55292);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(base, 12));
            composer.q(true);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 4));
            long descriptionSize = q2.s_2.h(14);
            // description's bits 16/32 shift right by 3 to 2/4, the first slot of the text call.
            g0.j2_2.b(description, null, Palette.TEXT_SECONDARY, descriptionSize, null, null, 0L, null, q2.s_2.h(20), 0,
                    false, 0, 0, null, composer, dirty >> 3 & 0xe | 0xc00, 6, 130034);
            composer.q(true);
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new HeaderRestart(changed, 0, title, description);
        }
    }

    /**
     * Rail item with an icon, a label and a start indicator when selected. icon and testTag have
     * no checks here. Callers pass 3456 = 0x180 | 0xC00, both bits in those two slots.
     */
    public static final void NavItem(boolean selected, String label, String icon, String testTag, u4.a_2 onClick,
            j0.q_2 composer, int changed) {
        composer.a0(2116975519);
        int dirty = changed | (composer.h(selected) ? 4 : 2) | (composer.g(label) ? 32 : 16)
                | (composer.i(onClick) ? 16384 : 8192);
        if ((dirty & 0x2493) == 9362 && composer.D()) {
            composer.U();
        } else {
            v0.o_2 base = v0.o_2.a;
            v0.r_2 clickable = androidx.compose.foundation.a_2.f(androidx.compose.foundation.layout.c_2.b(base, 1.0F),
                    false, label, new b2.g_2(4), onClick, 1);
            composer.Z(5004770);
            // (dirty & 0xe) == 4 means selected changed, which rebuilds the semantics lambda.
            boolean selectedChanged = (dirty & 0xe) == 4;
            Object semanticsCached = composer.O();
            if (selectedChanged || semanticsCached == j0.l_2.a) {
                semanticsCached = new SelectedSemantics(1, selected);
                composer.j0(semanticsCached);
            }
            u4.c_2 semantics = (u4.c_2) semanticsCached;
            composer.q(false);
            v0.r_2 itemModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.ui.platform.a_2.a(b2.l_2.a(clickable,
                    false, semantics), testTag), 0.0F, 9, 1);
            r1.h0_2 boxPolicy = s.p_2.d(v0.c_2.d, false);
            int boxKey = Long.hashCode(composer.S);
            j0.l1_2 boxLocals = composer.m();
            v0.r_2 boxModifier = v0.a_2.c(composer, itemModifier);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            t1.h_2 setPolicy = t1.j_2.f;
            j0.b_2.v(composer, boxPolicy, setPolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.v(composer, boxLocals, setLocals);
            t1.h_2 setKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), boxKey)) {
                androidx.lifecycle.n0_2.v(boxKey, composer, boxKey, setKey);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.v(composer, boxModifier, setModifier);
            composer.Z(-667041057);
            androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
            if (selected) {
                v0.r_2 aligned = boxScope.a(v0.c_2.g);
                float indicatorWidth = 3;
                s.p_2.a(androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.m(aligned,
                        indicatorWidth), 40), Palette.INDICATOR, y.e_2.b(9, 0.0F, indicatorWidth, indicatorWidth), 4),
                        composer, 0);
            }
            composer.q(false);
            v0.r_2 contentModifier = androidx.compose.foundation.layout.a_2.h(boxScope.a(v0.c_2.h), 4, 0.0F, 2);
            v0.h_2 centerHorizontally = v0.c_2.q;
            s.v_2 columnPolicy = s.u_2.a(s.j_2.c, centerHorizontally, composer, 48);
            int columnKey = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.r_2 columnModifier = v0.a_2.c(composer, contentModifier);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, setPolicy);
            j0.b_2.v(composer, columnLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), columnKey)) {
                androidx.lifecycle.n0_2.v(columnKey, composer, columnKey, setKey);
            }
            j0.b_2.v(composer, columnModifier, setModifier);
            CompositionExtensions.icon(icon, selected ? Palette.ICON_SELECTED : Palette.TEXT_SECONDARY, null, 0.0F,
                    composer, 6, 12);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(base, 5));
            long labelSize = q2.s_2.h(12);
            // label's bits 16/32 shift right by 3 to 2/4 for the text call.
            g0.j2_2.b(label, null, selected ? Palette.TEXT_PRIMARY : Palette.TEXT_SECONDARY, labelSize, null, null, 0L,
                    null, 0L, 2, false, 1, 0, null, composer, dirty >> 3 & 0xe | 0xc00, 3120, 120818);
            composer.q(true);
            composer.q(true);
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new NavItemRestart(selected, label, icon, testTag, onClick, changed);
        }
    }

    /**
     * Turns a failed connection into a dialog and a session end into a message through
     * showMessage. The three exits register restarts with variants 0 (failure dialog), 1 (no end
     * reason) and 2 (end reason handled).
     */
    public static final void ConnectionMessages(ConnectionManager connectionManager, SessionState2 session,
            CurrentGroup membership, u4.a_2 onCopyNetwork, u4.a_2 onZeroTierWebsite, u4.c_2 showMessage,
            j0.q_2 composer, int changed) {
        composer.a0(65599576);
        int dirty = changed | (composer.i(connectionManager) ? 4 : 2) | (composer.i(session) ? 32 : 16)
                | (composer.i(membership) ? 256 : 128) | (composer.i(onCopyNetwork) ? 2048 : 1024)
                | (composer.i(onZeroTierWebsite) ? 16384 : 8192) | (composer.i(showMessage) ? 131072 : 65536);
        // 0x12493 is 1|2|16|128|1024|8192|65536, and 74898 is that mask minus bit 0.
        if ((0x12493 & dirty) == 74898 && composer.D()) {
            composer.U();
        } else {
            composer.Z(-1383308243);
            ConnectionStatus status = session.status;
            ConnectionStatus failed = ConnectionStatus.FAILED;
            j0.t0_2 empty = j0.l_2.a;
            if (status == failed) {
                String failureCode = session.failureCode;
                String failureDetail = session.failureDetail;
                CoordinatorErrorMessage serverError = session.serverError;
                composer.Z(1961749560);
                StringTable strings = (StringTable) composer.k(Ui.LocalStrings);
                h4.f_2 texts = ErrorTexts.describe(failureCode, failureDetail, strings);
                // For a failure code ErrorTexts cannot describe, a generic title is used with a
                // body quoting the code, or "unknown" when the code is null.
                if (texts == null) {
                    String fallbackTitle = strings.get("connection.failed");
                    String code = failureCode == null ? "unknown" : failureCode;
                    String fallbackBody = strings.get("android.connectFailedCode", new h4.f_2("code", code));
                    texts = new h4.f_2(fallbackTitle, fallbackBody);
                }
                if (serverError != null) {
                    String errorCode = serverError.code;
                    FailureKind kind = serverError.kind;
                    // Administrative errors with a built-in code keep the local texts. Every other
                    // server error is applied below.
                    if (kind != FailureKind.ADMINISTRATIVE || !CoordinatorErrorMessage.BUILT_IN_CODES.contains(errorCode)) {
                        h4.f_2 described;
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
                            texts = new h4.f_2(keptTitle, serverBody);
                        }
                    }
                }
                composer.q(false);
                String title = (String) texts.d;
                String body = (String) texts.e;
                composer.Z(5004770);
                boolean managerChanged = composer.i(connectionManager);
                Object dismissCached = composer.O();
                if (managerChanged || dismissCached == empty) {
                    dismissCached = new ConnectionDismissAction(connectionManager, 0);
                    composer.j0(dismissCached);
                }
                u4.a_2 onDismiss = (u4.a_2) dismissCached;
                composer.q(false);
                Components.dialog(title, onDismiss, session.message, false, false, false, null, null,
                        r0.h_2.d(1235642562, new DismissButtonContent(0, connectionManager), composer),
                        r0.h_2.d(-1613698580, new ComposableContent(session, membership, onCopyNetwork,
                        onZeroTierWebsite, body), composer), composer, 805306368, 504);
                composer.q(false);
                j0.r1_2 scopeUpdate = composer.u();
                if (scopeUpdate != null) {
                    scopeUpdate.d = new ConnectionMessagesRestart(connectionManager, session, membership,
                            onCopyNetwork, onZeroTierWebsite, showMessage, changed, 0);
                }
                return;
            }
            composer.q(false);
            String endReason = session.endReason;
            if (endReason == null) {
                j0.r1_2 scopeUpdate = composer.u();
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
                composer.Z(-1383276361);
                endMessage = Ui.text("android.sessionEndedRemote", new h4.f_2[0], composer);
                composer.q(false);
            } else if (endReason.equals("media_network_timeout")) {
                composer.Z(-1383274216);
                endMessage = Ui.text("android.sessionEndedNetwork", new h4.f_2[0], composer);
                composer.q(false);
            } else if (endReason.equals("local")) {
                composer.Z(68076165);
                composer.q(false);
                endMessage = null;
            } else {
                composer.Z(-1383272649);
                endMessage = Ui.text("android.sessionEndedRemote", new h4.f_2[0], composer);
                composer.q(false);
            }
            composer.Z(-1746271574);
            // (dirty & 0x70000) == 131072 is showMessage changing. The work is rebuilt then, or
            // when the message or manager changes, and it is paired with session.
            boolean effectChanged = (dirty & 0x70000) == 131072 | composer.g(endMessage)
                    | composer.i(connectionManager);
            Object effectCached = composer.O();
            if (effectChanged || effectCached == empty) {
                SuspendWork work = new SuspendWork(endMessage, showMessage, connectionManager, null, 5);
                composer.j0(work);
                effectCached = work;
            }
            u4.e_2 endEffect = (u4.e_2) effectCached;
            composer.q(false);
            j0.b_2.e(composer, session, endEffect);
        }
        j0.r1_2 scopeUpdate = composer.u();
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
            AgentState state, boolean openFlag, u4.a_2 onFlagHandled, j0.q_2 composer, int changed) {
        composer.a0(1037533094);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.i(controller) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(settings) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.i(state) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(openFlag) ? 2048 : 1024;
        }
        int dirtyAll = (changed & 0x6000) == 0 ? dirty | (composer.i(onFlagHandled) ? 16384 : 8192) : dirty;
        if ((dirtyAll & 0x2493) == 9362 && composer.D()) {
            composer.U();
        } else {
            // These field holders take settings.host, settings.port and settings.externalAddress
            // as input keys. CoordinatorSetup, by contrast, passes none.
            Object[] hostKeys = {settings.host};
            composer.Z(5004770);
            boolean hostSettingsChanged = composer.i(settings);
            Object hostInitCached = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (hostSettingsChanged || hostInitCached == empty) {
                hostInitCached = new SettingsFieldInit(settings, 0);
                composer.j0(hostInitCached);
            }
            u4.a_2 hostInit = (u4.a_2) hostInitCached;
            composer.q(false);
            j0.x0_2 hostState = (j0.x0_2) s0.j_2.c(hostKeys, hostInit, composer, 0);
            Object[] portKeys = {settings.port};
            composer.Z(5004770);
            boolean portSettingsChanged = composer.i(settings);
            Object portInitCached = composer.O();
            if (portSettingsChanged || portInitCached == empty) {
                portInitCached = new SettingsFieldInit(settings, 1);
                composer.j0(portInitCached);
            }
            u4.a_2 portInit = (u4.a_2) portInitCached;
            composer.q(false);
            j0.x0_2 portState = (j0.x0_2) s0.j_2.c(portKeys, portInit, composer, 0);
            Object[] addressKeys = {settings.externalAddress};
            composer.Z(5004770);
            boolean addressSettingsChanged = composer.i(settings);
            Object addressInitCached = composer.O();
            if (addressSettingsChanged || addressInitCached == empty) {
                addressInitCached = new SettingsFieldInit(settings, 2);
                composer.j0(addressInitCached);
            }
            u4.a_2 addressInit = (u4.a_2) addressInitCached;
            composer.q(false);
            j0.x0_2 addressState = (j0.x0_2) s0.j_2.c(addressKeys, addressInit, composer, 0);
            composer.Z(1849434622);
            Object messageCached = composer.O();
            if (messageCached == empty) {
                messageCached = j0.b_2.r(null);
                composer.j0(messageCached);
            }
            j0.x0_2 messageState = (j0.x0_2) messageCached;
            composer.q(false);
            Object[] flagInputs = new Object[0];
            composer.Z(5004770);
            int flagBits = dirtyAll & 0x1c00;
            // flagBits == 2048 means openFlag changed. The initial-value lambda for flagState is
            // then rebuilt with the new value.
            boolean flagChanged = flagBits == 2048;
            Object flagInitCached = composer.O();
            if (flagChanged || flagInitCached == empty) {
                flagInitCached = new InitialValue(openFlag);
                composer.j0(flagInitCached);
            }
            u4.a_2 flagInit = (u4.a_2) flagInitCached;
            composer.q(false);
            j0.x0_2 flagState = (j0.x0_2) s0.j_2.c(flagInputs, flagInit, composer, 0);
            Boolean flagKey = openFlag;
            composer.Z(-1746271574);
            // (0xe000 & dirtyAll) == 16384 is onFlagHandled changing. A new flag value or a new
            // flagState holder also rebuilds the sync work.
            boolean syncChanged = (0xe000 & dirtyAll) == 16384 | (flagBits == 2048 | composer.g(flagState));
            Object syncCached = composer.O();
            if (syncChanged || syncCached == empty) {
                SyncEffect sync = new SyncEffect(openFlag, onFlagHandled, flagState, null, 1);
                composer.j0(sync);
                syncCached = sync;
            }
            u4.e_2 syncEffect = (u4.e_2) syncCached;
            composer.q(false);
            j0.b_2.e(composer, flagKey, syncEffect);
            String hostInvalid = Ui.text("android.hostInvalid", new h4.f_2[0], composer);
            String portInvalid = Ui.text("android.portInvalid", new h4.f_2[0], composer);
            String saved = Ui.text("common.saved", new h4.f_2[0], composer);
            composer.Z(-1224400529);
            // Save is rebuilt when any field holder, the controller, or one of the three localized
            // strings changes.
            boolean saveChanged = composer.g(hostState) | composer.g(portState) | composer.g(portInvalid)
                    | composer.g(hostInvalid) | composer.i(controller) | composer.g(addressState) | composer.g(saved);
            Object saveCached = composer.O();
            if (saveChanged || saveCached == empty) {
                SaveCoordinatorAction saveAction = new SaveCoordinatorAction(portInvalid, hostInvalid, controller,
                        saved, hostState, portState, messageState, addressState);
                composer.j0(saveAction);
                saveCached = saveAction;
            }
            u4.a_2 onSave = (u4.a_2) saveCached;
            composer.q(false);
            r0.c_2 savedMessage = r0.h_2.d(-2006969928, new ContentLambda(messageState, saved), composer);
            v0.r_2 pageModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.layout.c_2.c, 16,
                    0.0F, 2);
            s.v_2 columnPolicy = s.u_2.a(s.j_2.c, v0.c_2.p, composer, 0);
            int columnKey = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.r_2 columnModifier = v0.a_2.c(composer, pageModifier);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, t1.j_2.f);
            j0.b_2.v(composer, columnLocals, t1.j_2.e);
            t1.h_2 setKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), columnKey)) {
                androidx.lifecycle.n0_2.v(columnKey, composer, columnKey, setKey);
            }
            j0.b_2.v(composer, columnModifier, t1.j_2.d);
            PageHeader(Ui.text("navigation.settings", new h4.f_2[0], composer),
                    Ui.text("android.settingsDescription", new h4.f_2[0], composer), composer, 0);
            composer.Z(5004770);
            boolean flagStateChanged = composer.g(flagState);
            Object statusActionCached = composer.O();
            if (flagStateChanged || statusActionCached == empty) {
                statusActionCached = new SettingToggleAction(flagState, 3);
                composer.j0(statusActionCached);
            }
            u4.a_2 onStatusAction = (u4.a_2) statusActionCached;
            composer.q(false);
            // state at 256 >> 6 becomes 4, the first slot. settings stays in 0x70 as the second.
            CompositionExtensions.statusBanner(state, settings, onStatusAction, composer,
                    dirtyAll >> 6 & 0xe | dirtyAll & 0x70, 0);
            v0.r_2 fullWidth = androidx.compose.foundation.layout.c_2.b(v0.o_2.a, 1.0F);
            if (!(1.0F > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero");
            }
            s.b_2.a(fullWidth.c(new LayoutWeightElement(1.0F, true)), null,
                    r0.h_2.d(1477623154, new SettingsPageContent(state, settings, flagState, addressState, hostState,
                    portState, savedMessage, onSave, controller), composer), composer, 3072, 6);
            composer.q(true);
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new SettingsPageRestart(controller, settings, state, openFlag, onFlagHandled, changed);
        }
    }

    /**
     * Setting row showing a value. It takes an optional detail, a tint and an enabled flag.
     */
    public static final void InfoRow(String label, String value, String detail, long tint, boolean enabled,
            j0.q_2 composer, int changed, int defaults) {
        composer.a0(-1289017765);
        int dirty = (composer.g(label) ? 4 : 2) | changed | (composer.g(value) ? 32 : 16);
        int dirtyAll = ((changed & 0x180) == 0 ? dirty | (composer.g(detail) ? 256 : 128) : dirty)
                | (composer.f(tint) ? 2048 : 1024);
        // Bit 0x10 of defaults means enabled was omitted. It becomes true and its slot is marked
        // 0x6000.
        int enabledDefault = defaults & 0x10;
        if (enabledDefault != 0) {
            dirtyAll |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirtyAll |= composer.h(enabled) ? 16384 : 8192;
        }
        if ((dirtyAll & 0x2493) == 9362 && composer.D()) {
            composer.U();
        } else {
            if (enabledDefault != 0) {
                enabled = true;
            }
            // An empty detail is passed as null. Slot moves: enabled goes from 16384 >> 3 to 2048
            // (0x1c00), and tint goes from 2048 << 3 to 16384 (0xe000). label stays in 0xe, and
            // 0x30000 gives the value content both bits.
            Components.settingRow(label, detail != null && detail.length() > 0 ? detail : null, null, enabled, tint,
                    r0.h_2.d(-2030049313, new ValueText(1, value), composer), composer,
                    dirtyAll & 0xe | 0x30000 | dirtyAll >> 3 & 0x1c00 | dirtyAll << 3 & 0xe000, 4);
        }
        j0.r1_2 scopeUpdate = composer.u();
        if (scopeUpdate != null) {
            scopeUpdate.d = new InfoRowRestart(label, value, detail, tint, enabled, changed, defaults);
        }
    }

    /**
     * Detail line for the agent's current error, or null when there is nothing to add.
     */
    public static final String errorDetail(AgentState state, j0.q_2 composer) {
        composer.Z(-1330039683);
        StringTable strings = (StringTable) composer.k(Ui.LocalStrings);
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
                            composer.q(false);
                            return result;
                        }
                    }
                    if (status == blocked) {
                        result = serverCode;
                        composer.q(false);
                        return result;
                    }
                    result = strings.get("errors.generic");
                    composer.q(false);
                    return result;
                }
            }
            String knownCode;
            // A known server code takes precedence over state.errorCode. With neither code, the
            // result stays null.
            if (serverError != null && (knownCode = serverError.code) != null) {
                code = knownCode;
            } else if (code == null) {
                composer.q(false);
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
        composer.q(false);
        return result;
    }

    /**
     * Title line for the agent state, used as the first line of the connection notice.
     */
    public static final String statusTitle(AgentState state, j0.q_2 composer) {
        composer.Z(1656066010);
        StringTable strings = (StringTable) composer.k(Ui.LocalStrings);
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
                                throw new f5.q_2(0);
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
        composer.q(false);
        return title;
    }
}

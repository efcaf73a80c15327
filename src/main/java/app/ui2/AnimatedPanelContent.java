/*
 * Receives an AnimatedVisibilityScope, a composer and a Number, and assembles the session menu.
 * invoke builds three content lambdas through r0.j_2.d and six callbacks, then passes them to
 * SessionComposables.showSessionMenu along with the session state and the current netLatencyState
 * flag. Each callback follows one guarded pattern: a value is read with composer.O. A new object
 * is built and passed to composer.j0 only when composer.i or composer.g returns true for an input
 * it captures, or when the read value equals composerEmptyKey. Otherwise the read value itself is
 * used. Of the MutableState fields, only peerId, notificationState and netLatencyState are used
 * here; the rest are forwarded into ScreenContent2.
 */
package app.ui2;

import app.connection.CapturedAction;
import app.control.TouchMode;
import app.display.SessionController;
import app.net2.ControllerSettings;
import app.net2.ParserState;
import app.session2.QualetroConnection;
import app.session2.SessionState;
import j0.MutableState;
import j4.Unit;
import l.AnimatedVisibilityScope;
import w4.Function0;
import w4.Function1;
import w4.Function3;
import app.collections.Intrinsics;

public final class AnimatedPanelContent implements Function3 {
    public final SessionState $state;
    public final QualetroConnection $peerConnection;
    public final MutableState peerId;
    public final MutableState notificationState;
    public final MutableState netLatencyState;
    public final ControllerSettings $controllerConfig;
    public final boolean $enabled;
    public final Function1 $onClose;
    public final c.m_2 $transitionSpec;
    public final TouchMode $touchMode;
    public final Function0 $doneBlock;
    public final MutableState $fullscreen;
    public final Function0 $fadeIn;
    public final boolean $awaitingRemoteInput;
    public final MutableState netLossState;
    public final SessionController $sessionController;
    public final Function0 $onShowSettings;
    public final ParserState $errorRecovery;
    public final j0.p2_2 $snapshotState;
    public final MutableState globalState;
    public final MutableState $managerLoading;
    public final MutableState peerConfigCache;
    public final MutableState isRefreshing;

    public AnimatedPanelContent(SessionState state, QualetroConnection peerConnection,
            MutableState peerId, MutableState notificationState, MutableState netLatencyState,
            ControllerSettings controllerSettings, boolean z, Function1 onClose, c.m_2 transitionSpec,
            TouchMode touchMode, Function0 doneBlock, MutableState fullscreen, Function0 fadeIn, boolean z2,
            MutableState netLossState, SessionController sessionController, Function0 onShowSettings, ParserState parserState,
            j0.p2_2 snapshotState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4,
            MutableState mutableState5) {
        this.$state = state;
        this.$peerConnection = peerConnection;
        this.peerId = peerId;
        this.notificationState = notificationState;
        this.netLatencyState = netLatencyState;
        this.$controllerConfig = controllerSettings;
        this.$enabled = z;
        this.$onClose = onClose;
        this.$transitionSpec = transitionSpec;
        this.$touchMode = touchMode;
        this.$doneBlock = doneBlock;
        this.$fullscreen = fullscreen;
        this.$fadeIn = fadeIn;
        this.$awaitingRemoteInput = z2;
        this.netLossState = netLossState;
        this.$sessionController = sessionController;
        this.$onShowSettings = onShowSettings;
        this.$errorRecovery = parserState;
        this.$snapshotState = snapshotState;
        this.globalState = mutableState2;
        this.$managerLoading = mutableState3;
        this.peerConfigCache = mutableState4;
        this.isRefreshing = mutableState5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) obj;
        j0.q_2 composer = (j0.q_2) obj2;
        ((Number) obj3).intValue();
        Intrinsics.f(animatedVisibilityScope, "$this$AnimatedVisibility");
        SessionState sessionState = this.$state;
        QualetroConnection peerConnection = this.$peerConnection;
        // The first content lambda wraps GroupOwner variant 6, built from the session state and
        // the peer connection.
        r0.e_2 d2 = r0.j_2.d(
                64975651, new GroupOwner(6, sessionState, peerConnection), composer);
        composer.Z(5004770);
        // Both InputRelay callbacks capture only peerConnection, so only peerConnection is tested.
        // A new relay is made when composer.i flags it or the read value equals composerEmptyKey.
        boolean i = composer.i(peerConnection);
        Object O = composer.O();
        j0.u0_2 composerEmptyKey = j0.l_2.a;
        if (i || O == composerEmptyKey) {
            O = new InputRelay(peerConnection, 1);
            composer.j0(O);
        }
        Function1 function1 = (Function1) O;
        composer.q(false);
        composer.Z(5004770);
        boolean i2 = composer.i(peerConnection);
        Object O2 = composer.O();
        if (i2 || O2 == composerEmptyKey) {
            O2 = new InputRelay(peerConnection, 2);
            composer.j0(O2);
        }
        Function1 function12 = (Function1) O2;
        composer.q(false);
        // DialogDismissAction variant 4 captures peerId and notificationState, so both are tested
        // with composer.g and OR-ed together. Testing only one would let the read value be reused
        // after the other changes.
        composer.Z(-1633490746);
        MutableState mutableState2 = this.peerId;
        boolean g = composer.g(mutableState2);
        MutableState mutableState3 = this.notificationState;
        boolean g2 = g | composer.g(mutableState3);
        Object O3 = composer.O();
        if (g2 || O3 == composerEmptyKey) {
            O3 = new DialogDismissAction(mutableState2, mutableState3, 4);
            composer.j0(O3);
        }
        Function0 function0 = (Function0) O3;
        composer.q(false);
        Function1 function13 = this.$onClose;
        c.m_2 transitionSpec = this.$transitionSpec;
        SessionState sessionState2 = this.$state;
        ControllerSettings controllerSettings = this.$controllerConfig;
        boolean enabled = this.$enabled;
        // SecurityCheckContent and ScreenContent2 are constructed anew on every invoke and wrapped
        // by r0.j_2.d. onClose goes to both, and peerId goes to ScreenContent2 as well as to two
        // of the callbacks.
        r0.e_2 d3 = r0.j_2.d(
                1162056095,
                new SecurityCheckContent(
                        sessionState2, controllerSettings, enabled, function13, transitionSpec),
                composer);
        r0.e_2 d4 = r0.j_2.d(
                -711157442,
                new ScreenContent2(
                        this.$touchMode, this.$onClose, this.$controllerConfig, mutableState2,
                        this.$doneBlock, this.$fullscreen, this.$fadeIn, this.$state,
                        this.$awaitingRemoteInput, this.netLossState, this.$sessionController, this.$onShowSettings,
                        this.$errorRecovery, this.$snapshotState, this.globalState,
                        this.$managerLoading, this.peerConfigCache, this.isRefreshing),
                composer);
        MutableState mutableState6 = this.netLatencyState;
        // The flag is read once per invoke and passed to showSessionMenu. StateToggleAction
        // variant 11, built below, inverts this same state, so the menu receives both the current
        // value and a way to flip it.
        boolean booleanValue = ((Boolean) mutableState6.getValue()).booleanValue();
        composer.Z(5004770);
        boolean g3 = composer.g(mutableState6);
        Object O4 = composer.O();
        if (g3 || O4 == composerEmptyKey) {
            O4 = new StateToggleAction(mutableState6, 11);
            composer.j0(O4);
        }
        Function0 function02 = (Function0) O4;
        composer.q(false);
        composer.Z(-1633490746);
        // CapturedAction 18 captures peerConnection and the session state, so both are tested with
        // composer.i and combined with OR.
        boolean i3 = composer.i(peerConnection);
        SessionState sessionState3 = this.$state;
        boolean i4 = i3 | composer.i(sessionState3);
        Object O5 = composer.O();
        if (i4 || O5 == composerEmptyKey) {
            O5 = new CapturedAction(18, peerConnection, sessionState3);
            composer.j0(O5);
        }
        Function0 function03 = (Function0) O5;
        composer.q(false);
        composer.Z(-1633490746);
        // CapturedAction 19 pairs peerConnection with peerId, so it tests peerId with composer.g
        // and the connection with composer.i.
        boolean g4 = composer.g(mutableState2) | composer.i(peerConnection);
        Object O6 = composer.O();
        if (g4 || O6 == composerEmptyKey) {
            O6 = new CapturedAction(19, peerConnection, mutableState2);
            composer.j0(O6);
        }
        Function0 function04 = (Function0) O6;
        composer.q(false);
        // Arguments in order: the session state, the GroupOwner content, the two InputRelay
        // callbacks, the dismiss action, the two content lambdas, the latency flag and its toggle,
        // the two CapturedAction callbacks, the composer, and a fixed int.
        SessionComposables.showSessionMenu(sessionState, d2, function1, function12, function0, d3, d4, booleanValue, function02, function03, function04, composer, 1769520);
        return Unit.INSTANCE;
    }
}

/*
 * Receives an AnimatedVisibilityScope, a composer and a Number, and assembles the session menu.
 * invoke builds three content lambdas through rememberComposableLambda and six callbacks, then passes them to
 * SessionComposables.SessionMenu along with the session state and the current netLatencyState
 * flag. Each callback follows one guarded pattern: a value is read with composer.rememberedValue. A new object
 * is built and passed to composer.updateRememberedValue only when composer.changedInstance or composer.changed returns true for an input
 * it captures, or when the read value equals composerEmptyKey. Otherwise the read value itself is
 * used. Of the MutableState fields, only peerId, notificationState and netLatencyState are used
 * here; the rest are forwarded into DashboardContentLambda.
 */
package app.ui2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.connection.CapturedAction;
import app.control.TouchMode;
import app.display.SessionController;
import app.net2.ControllerSettings;
import app.net2.ParserState;
import app.session2.QualetroConnection;
import app.session2.SessionState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import androidx.compose.animation.AnimatedVisibilityScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatedPanelContent implements Function3 {
    public final SessionState $state;
    public final QualetroConnection $peerConnection;
    public final MutableState peerId;
    public final MutableState notificationState;
    public final MutableState netLatencyState;
    public final ControllerSettings $controllerConfig;
    public final boolean $enabled;
    public final Function1 $onClose;
    public final ActivityResultLauncher $transitionSpec;
    public final TouchMode $touchMode;
    public final Function0 $doneBlock;
    public final MutableState $fullscreen;
    public final Function0 $fadeIn;
    public final boolean $awaitingRemoteInput;
    public final MutableState netLossState;
    public final SessionController $sessionController;
    public final Function0 $onShowSettings;
    public final ParserState $errorRecovery;
    public final State $snapshotState;
    public final MutableState globalState;
    public final MutableState $managerLoading;
    public final MutableState peerConfigCache;
    public final MutableState isRefreshing;

    public AnimatedPanelContent(SessionState state, QualetroConnection peerConnection,
            MutableState peerId, MutableState notificationState, MutableState netLatencyState,
            ControllerSettings controllerSettings, boolean z, Function1 onClose, ActivityResultLauncher transitionSpec,
            TouchMode touchMode, Function0 doneBlock, MutableState fullscreen, Function0 fadeIn, boolean z2,
            MutableState netLossState, SessionController sessionController, Function0 onShowSettings, ParserState parserState,
            State snapshotState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4,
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
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(animatedVisibilityScope, "$this$AnimatedVisibility");
        SessionState sessionState = this.$state;
        QualetroConnection peerConnection = this.$peerConnection;
        // The first content lambda wraps SectionRenderer section 6, built from the session state and
        // the peer connection.
        ComposableLambda d2 = ComposableLambdaKt.rememberComposableLambda(
                64975651, true, new SectionRenderer(6, sessionState, peerConnection), composer, 0);
        composer.startReplaceGroup(5004770);
        // Both InputRelay callbacks capture only peerConnection, so only peerConnection is tested.
        // A new relay is made when composer.changedInstance flags it or the read value equals composerEmptyKey.
        boolean i = composer.changedInstance(peerConnection);
        Object O = composer.rememberedValue();
        Object composerEmptyKey = Composer.Companion.getEmpty();
        if (i || O == composerEmptyKey) {
            O = new InputRelay(peerConnection, 1);
            composer.updateRememberedValue(O);
        }
        Function1 function1 = (Function1) O;
        composer.endReplaceGroup();
        composer.startReplaceGroup(5004770);
        boolean i2 = composer.changedInstance(peerConnection);
        Object O2 = composer.rememberedValue();
        if (i2 || O2 == composerEmptyKey) {
            O2 = new InputRelay(peerConnection, 2);
            composer.updateRememberedValue(O2);
        }
        Function1 function12 = (Function1) O2;
        composer.endReplaceGroup();
        // DialogDismissAction variant 4 captures peerId and notificationState, so both are tested
        // with composer.changed and OR-ed together. Testing only one would let the read value be reused
        // after the other changes.
        composer.startReplaceGroup(-1633490746);
        MutableState mutableState2 = this.peerId;
        boolean g = composer.changed(mutableState2);
        MutableState mutableState3 = this.notificationState;
        boolean g2 = g | composer.changed(mutableState3);
        Object O3 = composer.rememberedValue();
        if (g2 || O3 == composerEmptyKey) {
            O3 = new DialogDismissAction(mutableState2, mutableState3, 4);
            composer.updateRememberedValue(O3);
        }
        Function0 function0 = (Function0) O3;
        composer.endReplaceGroup();
        Function1 function13 = this.$onClose;
        ActivityResultLauncher transitionSpec = this.$transitionSpec;
        SessionState sessionState2 = this.$state;
        ControllerSettings controllerSettings = this.$controllerConfig;
        boolean enabled = this.$enabled;
        // SecurityCheckContent and DashboardContentLambda are constructed anew on every invoke and wrapped
        // by rememberComposableLambda. onClose goes to both, and peerId goes to DashboardContentLambda as well as to two
        // of the callbacks.
        ComposableLambda d3 = ComposableLambdaKt.rememberComposableLambda(
                1162056095, true,
                new SecurityCheckContent(
                        sessionState2, controllerSettings, enabled, function13, transitionSpec),
                composer, 0);
        ComposableLambda d4 = ComposableLambdaKt.rememberComposableLambda(
                -711157442, true,
                new DashboardContentLambda(
                        this.$touchMode, this.$onClose, this.$controllerConfig, mutableState2,
                        this.$doneBlock, this.$fullscreen, this.$fadeIn, this.$state,
                        this.$awaitingRemoteInput, this.netLossState, this.$sessionController, this.$onShowSettings,
                        this.$errorRecovery, this.$snapshotState, this.globalState,
                        this.$managerLoading, this.peerConfigCache, this.isRefreshing),
                composer, 0);
        MutableState mutableState6 = this.netLatencyState;
        // The flag is read once per invoke and passed to SessionMenu. StateToggleAction
        // variant 11, built below, inverts this same state, so the menu receives both the current
        // value and a way to flip it.
        boolean booleanValue = ((Boolean) mutableState6.getValue()).booleanValue();
        composer.startReplaceGroup(5004770);
        boolean g3 = composer.changed(mutableState6);
        Object O4 = composer.rememberedValue();
        if (g3 || O4 == composerEmptyKey) {
            O4 = new StateToggleAction(mutableState6, 11);
            composer.updateRememberedValue(O4);
        }
        Function0 function02 = (Function0) O4;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-1633490746);
        // CapturedAction 18 captures peerConnection and the session state, so both are tested with
        // composer.changedInstance and combined with OR.
        boolean i3 = composer.changedInstance(peerConnection);
        SessionState sessionState3 = this.$state;
        boolean i4 = i3 | composer.changedInstance(sessionState3);
        Object O5 = composer.rememberedValue();
        if (i4 || O5 == composerEmptyKey) {
            O5 = new CapturedAction(18, peerConnection, sessionState3);
            composer.updateRememberedValue(O5);
        }
        Function0 function03 = (Function0) O5;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-1633490746);
        // CapturedAction 19 pairs peerConnection with peerId, so it tests peerId with composer.changed
        // and the connection with composer.changedInstance.
        boolean g4 = composer.changed(mutableState2) | composer.changedInstance(peerConnection);
        Object O6 = composer.rememberedValue();
        if (g4 || O6 == composerEmptyKey) {
            O6 = new CapturedAction(19, peerConnection, mutableState2);
            composer.updateRememberedValue(O6);
        }
        Function0 function04 = (Function0) O6;
        composer.endReplaceGroup();
        // Arguments in order: the session state, the SectionRenderer content, the two InputRelay
        // callbacks, the dismiss action, the two content lambdas, the latency flag and its toggle,
        // the two CapturedAction callbacks, the composer, and a fixed int.
        SessionComposables.SessionMenu(sessionState, d2, function1, function12, function0, d3, d4, booleanValue, function02, function03, function04, composer, 1769520);
        return Unit.INSTANCE;
    }
}

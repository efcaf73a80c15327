/*
 * Draws the ready-state content as a composable body with two arguments, the composer and a change
 * mask. When nothing needs redrawing it skips. Otherwise it reads the session, error and tab state
 * and builds five callbacks. Each callback is taken from the composer's stored slot unless one of
 * its inputs changed or the slot holds the empty marker j0.l_2.a. It then passes everything to
 * NetworkUiKt.GamepadLayoutsPanel. Each Z call is paired with q(false), so every remembered value
 * sits in its own bracketed group.
 */
package app.ui2;

import app.display.SessionController;
import app.net2.GamepadLayouts;
import app.net2.ParserState;
import app.session2.SessionState;
import app.ui3.NetworkUiKt;

public final class ReadyStateContent implements w4.e_2 {
    public final SessionState $sessionState;
    public final boolean $isKeyboardVisible;
    public final j0.y0_2 $showTitle$delegate;
    public final j0.y0_2 $showError$delegate;
    public final SessionController $repository;
    public final w4.a_2 $onSelect;
    public final ParserState $source;
    public final j0.p2_2 $tab$delegate;
    public final w4.a_2 $onEnter;
    public final j0.y0_2 $dialogState;
    public final j0.y0_2 $errorState;
    public final j0.y0_2 $showProgress$delegate;
    public final j0.y0_2 $pendingState;
    public final j0.y0_2 $showStartButton$delegate;

    public ReadyStateContent(SessionState sessionState, boolean isKeyboardVisible, j0.y0_2 showTitle, j0.y0_2 showError, SessionController sessionController, w4.a_2 onSelect, ParserState source, j0.p2_2 tab, w4.a_2 onEnter, j0.y0_2 dialogState, j0.y0_2 errorState, j0.y0_2 showProgress, j0.y0_2 pendingState, j0.y0_2 showStartButton) {
        this.$sessionState = sessionState;
        this.$isKeyboardVisible = isKeyboardVisible;
        this.$showTitle$delegate = showTitle;
        this.$showError$delegate = showError;
        this.$repository = sessionController;
        this.$onSelect = onSelect;
        this.$source = source;
        this.$tab$delegate = tab;
        this.$onEnter = onEnter;
        this.$dialogState = dialogState;
        this.$errorState = errorState;
        this.$showProgress$delegate = showProgress;
        this.$pendingState = pendingState;
        this.$showStartButton$delegate = showStartButton;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        j0.q_2 composer = (j0.q_2) obj;
        int changed = ((Number) obj2).intValue();
        // Skips only when the low two bits of changed equal 2 and composer.D() agrees. For
        // example, changed 6 gives 6 & 3 = 2. In that case composer.U() runs and no callback is
        // rebuilt.
        if ((changed & 3) == 2 && composer.D()) {
            composer.U();
        } else {
            // The check is an exact, case-sensitive match on "ready". Any other status string, or
            // a different case, gives false.
            boolean isReady = this.$sessionState.seat.status.equals("ready");
            float spacing = SessionComposables.defaultSpacing;
            j0.y0_2 showError = this.$showError$delegate;
            boolean showErrorValue = ((Boolean) showError.getValue()).booleanValue();
            j0.p2_2 tab = this.$tab$delegate;
            GamepadLayouts gamepadLayouts = (GamepadLayouts) tab.getValue();
            composer.Z(-1633490746);
            j0.y0_2 showTitle = this.$showTitle$delegate;
            // Uses the non-short-circuit | so composer.g runs for both states on every pass, even
            // when the first already reports a change.
            boolean dismissChanged = composer.g(showTitle) | composer.g(showError);
            Object dismissAction = composer.O();
            j0.u0_2 empty = j0.l_2.a;
            // Builds a new DialogDismissAction in two cases: either state object changed, or
            // nothing was stored yet. The new action is then stored with j0 so later passes can
            // reuse it.
            if (dismissChanged || dismissAction == empty) {
                dismissAction = new DialogDismissAction(showTitle, showError, 5);
                composer.j0(dismissAction);
            }
            w4.a_2 onDismiss = (w4.a_2) dismissAction;
            composer.q(false);
            composer.Z(5004770);
            SessionController repository = this.$repository;
            // Only the controller is compared here, with composer.i rather than composer.g. A new
            // SessionController instance gives a new ViewEventHandler.
            boolean repositoryChanged = composer.i(repository);
            Object eventHandler = composer.O();
            if (repositoryChanged || eventHandler == empty) {
                eventHandler = new ViewEventHandler(repository, 9);
                composer.j0(eventHandler);
            }
            w4.c_2 onEvent = (w4.c_2) eventHandler;
            composer.q(false);
            composer.Z(-1224400529);
            // Only these five inputs are checked. ScanAction also captures onEnter, dialogState,
            // errorState, showProgress and pendingState. A new value in only those keeps the
            // cached action, along with the objects it captured.
            boolean scanChanged = composer.g(showTitle) | composer.g(this.$onSelect) | composer.g(showError) | composer.i(this.$source) | composer.g(tab);
            Object scanAction = composer.O();
            if (scanChanged || scanAction == empty) {
                ScanAction action = new ScanAction(this.$onEnter, this.$onSelect, this.$source, showTitle, this.$dialogState, showError, this.$tab$delegate, this.$errorState, this.$showProgress$delegate, this.$pendingState);
                composer.j0(action);
                scanAction = action;
            }
            w4.a_2 onScan = (w4.a_2) scanAction;
            composer.q(false);
            composer.Z(-1633490746);
            // Both location updaters are keyed only on tab. Variant 0 and variant 1 share the same
            // tab and start-button state but are stored in separate groups.
            boolean tabChanged = composer.g(tab);
            Object firstUpdater = composer.O();
            j0.y0_2 showStartButton = this.$showStartButton$delegate;
            if (tabChanged || firstUpdater == empty) {
                firstUpdater = new LocationUpdater(tab, showStartButton, 0);
                composer.j0(firstUpdater);
            }
            w4.a_2 onFirstUpdate = (w4.a_2) firstUpdater;
            composer.q(false);
            composer.Z(-1633490746);
            boolean tabChangedAgain = composer.g(tab);
            Object secondUpdater = composer.O();
            if (tabChangedAgain || secondUpdater == empty) {
                secondUpdater = new LocationUpdater(tab, showStartButton, 1);
                composer.j0(secondUpdater);
            }
            w4.a_2 onSecondUpdate = (w4.a_2) secondUpdater;
            composer.q(false);
            // Passes 0 as the change mask, so the panel gets no change information from this call.
            NetworkUiKt.GamepadLayoutsPanel(this.$isKeyboardVisible, showErrorValue, onDismiss, gamepadLayouts, onEvent, onScan, onFirstUpdate, onSecondUpdate, isReady, composer, 0);
        }
        return j4.m_2.a;
    }
}

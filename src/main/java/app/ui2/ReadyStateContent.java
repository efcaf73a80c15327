/*
 * Draws the ready-state content as a composable body with two arguments, the composer and a change
 * mask. When nothing needs redrawing it skips. Otherwise it reads the session, error and tab state
 * and builds five callbacks. Each callback is taken from the composer's stored slot unless one of
 * its inputs changed or the slot holds the empty marker Composer.Companion.getEmpty(). It then passes everything to
 * NetworkUiKt.GamepadLayoutsPanel. Each Z call is paired with q(false), so every remembered value
 * sits in its own bracketed group.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.display.SessionController;
import app.net2.GamepadLayout;
import app.net2.GamepadLayouts;
import app.net2.ParserState;
import app.session2.SessionState;
import app.ui3.NetworkUiKt;

public final class ReadyStateContent implements Function2 {
    public final SessionState $sessionState;
    public final boolean $isKeyboardVisible;
    public final MutableState $showTitle$delegate;
    public final MutableState $showError$delegate;
    public final SessionController $repository;
    public final Function0 $onSelect;
    public final ParserState $source;
    public final State $tab$delegate;
    public final Function0 $onEnter;
    public final MutableState $dialogState;
    public final MutableState $errorState;
    public final MutableState $showProgress$delegate;
    public final MutableState $pendingState;
    public final MutableState $showStartButton$delegate;

    public ReadyStateContent(SessionState sessionState, boolean isKeyboardVisible, MutableState showTitle, MutableState showError, SessionController sessionController, Function0 onSelect, ParserState source, State tab, Function0 onEnter, MutableState dialogState, MutableState errorState, MutableState showProgress, MutableState pendingState, MutableState showStartButton) {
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
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Skips only when the low two bits of changed equal 2 and composer.getSkipping() agrees. For
        // example, changed 6 gives 6 & 3 = 2. In that case composer.skipToGroupEnd() runs and no callback is
        // rebuilt.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The check is an exact, case-sensitive match on "ready". Any other status string, or
            // a different case, gives false.
            boolean isReady = this.$sessionState.features.state.equals("ready");
            MutableState showError = this.$showError$delegate;
            boolean showErrorValue = ((Boolean) showError.getValue()).booleanValue();
            State tab = this.$tab$delegate;
            GamepadLayouts gamepadLayouts = (GamepadLayouts) tab.getValue();
            composer.startReplaceGroup(-1633490746);
            MutableState showTitle = this.$showTitle$delegate;
            // Uses the non-short-circuit | so composer.g runs for both states on every pass, even
            // when the first already reports a change.
            boolean dismissChanged = composer.changed(showTitle) | composer.changed(showError);
            Object dismissAction = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Builds a new DialogDismissAction in two cases: either state object changed, or
            // nothing was stored yet. The new action is then stored with j0 so later passes can
            // reuse it.
            if (dismissChanged || dismissAction == empty) {
                dismissAction = new DialogDismissAction(showTitle, showError, 5);
                composer.updateRememberedValue(dismissAction);
            }
            Function0 onDismiss = (Function0) dismissAction;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            SessionController repository = this.$repository;
            // Only the controller is compared here, with composer.i rather than composer.g. A new
            // SessionController instance gives a new ViewEventHandler.
            boolean repositoryChanged = composer.changedInstance(repository);
            Object eventHandler = composer.rememberedValue();
            if (repositoryChanged || eventHandler == empty) {
                eventHandler = new ViewEventHandler(repository, 9);
                composer.updateRememberedValue(eventHandler);
            }
            Function1 onEvent = (Function1) eventHandler;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1224400529);
            // Only these five inputs are checked. The edit action also captures onEnter, dialogState,
            // errorState, showProgress and pendingState. A new value in only those keeps the
            // cached action, along with the objects it captured.
            boolean scanChanged = composer.changed(showTitle) | composer.changed(this.$onSelect) | composer.changed(showError) | composer.changedInstance(this.$source) | composer.changed(tab);
            Object scanAction = composer.rememberedValue();
            if (scanChanged || scanAction == empty) {
                Function0 action = startEditing(this.$onEnter, this.$onSelect, this.$source, showTitle, this.$dialogState, showError, this.$tab$delegate, this.$errorState, this.$showProgress$delegate, this.$pendingState);
                composer.updateRememberedValue(action);
                scanAction = action;
            }
            Function0 onScan = (Function0) scanAction;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1633490746);
            // Both dialog openers are keyed only on tab. The rename and the delete opener share the
            // same tab and dialog state but are stored in separate groups.
            boolean tabChanged = composer.changed(tab);
            Object firstUpdater = composer.rememberedValue();
            MutableState showStartButton = this.$showStartButton$delegate;
            if (tabChanged || firstUpdater == empty) {
                firstUpdater = (Function0) () -> {
                    openLayoutDialog(tab, showStartButton, false);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(firstUpdater);
            }
            Function0 onFirstUpdate = (Function0) firstUpdater;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1633490746);
            boolean tabChangedAgain = composer.changed(tab);
            Object secondUpdater = composer.rememberedValue();
            if (tabChangedAgain || secondUpdater == empty) {
                secondUpdater = (Function0) () -> {
                    openLayoutDialog(tab, showStartButton, true);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(secondUpdater);
            }
            Function0 onSecondUpdate = (Function0) secondUpdater;
            composer.endReplaceGroup();
            // Passes 0 as the change mask, so the panel gets no change information from this call.
            NetworkUiKt.GamepadLayoutsPanel(this.$isKeyboardVisible, showErrorValue, onDismiss, gamepadLayouts, onEvent, onScan, onFirstUpdate, onSecondUpdate, isReady, composer, 0);
        }
        return Unit.INSTANCE;
    }

    /**
     * Starts editing the selected layout: the keyboard goes away, held inputs are released, the
     * menu closes and the overlay shows, and the editor starts from the layout's placements (the
     * built-in layout has none and starts from its defaults).
     */
    public static Function0 startEditing(Function0 toggleKeyboard, Function0 releaseInputs, ParserState parserState, MutableState menuOpen,
            MutableState keyboardShown, MutableState overlayShown, State layouts, MutableState editState, MutableState barAtBottom,
            MutableState layoutEditing) {
        return () -> {
            if (SessionComposables.isKeyboardShown(keyboardShown)) {
                toggleKeyboard.invoke();
            }
            releaseInputs.invoke();
            SessionComposables.setFlag(menuOpen, false);
            SessionComposables.setFlag(overlayShown, true);
            GamepadLayout selected = ((GamepadLayouts) layouts.getValue()).selected();
            parserState.reset();
            parserState.headers = selected != null ? selected.placements : null;
            parserState.settings = MapsKt.emptyMap();
            parserState.cached = MapsKt.emptyMap();
            parserState.started = true;
            parserState.refresh();
            editState.setValue(new LayoutEditState());
            SessionComposables.setFlag(barAtBottom, false);
            SessionComposables.setFlag(layoutEditing, true);
            return Unit.INSTANCE;
        };
    }

    /**
     * Opens the rename or the delete dialog for the selected layout; the built-in layout, which is
     * not a saved one, opens neither.
     */
    public static void openLayoutDialog(State layouts, MutableState dialogState, boolean delete) {
        GamepadLayout selected = ((GamepadLayouts) layouts.getValue()).selected();
        if (selected != null) {
            dialogState.setValue(delete ? new DeleteAction(selected.id, selected.name) : new ExistingLayoutTarget(selected.id, selected.name));
        }
    }
}
